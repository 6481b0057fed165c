/*
 * Help screen that reveals the title and text for the saved game mode and closes on its button.
 * Unless the full version is recorded, it requests an interstitial three times in four.
 */
package com.welritia.solitairecentre;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class HelpActivity extends Activity implements View.OnClickListener {

	Button close;
	TextView soliHelp, aceHelp, pyraHelp, soliTitle, pyraTitle, aceTitle;
	private InterstitialAd interstitial;
	/**
	 * Same interstitial unit id as the menu uses.
	 */
	String adId = "ca-app-pub-0000000000000000/0000000002";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.helpscreen);
		super.onCreate(savedInstanceState);
		findviewsbyId();
		close.setOnClickListener(this);
		// Only the matching title and text are made visible; an unrecognised mode reveals neither,
		// and the button sound plays on opening.
		sethelp(PreferenceManager.getGameMode());
		if (!PreferenceManager.isFull())
			loadAdvertisement();

	}

	private void sethelp(int gameMode) {
		Music_Manager.play_Button();
		switch (gameMode) {

		case C.PYRAMID:
			pyraHelp.setVisibility(View.VISIBLE);
			pyraTitle.setVisibility(View.VISIBLE);
			break;
		case C.ACEAS:
			aceHelp.setVisibility(View.VISIBLE);
			aceTitle.setVisibility(View.VISIBLE);
			break;
		case C.SOLITAIRE:
			soliHelp.setVisibility(View.VISIBLE);
			soliTitle.setVisibility(View.VISIBLE);

			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.closeButton:
			finish();
			// Ends this screen, so the screen beneath it shows again.
			System.gc();
			break;
		}
	}

	private void findviewsbyId() {
		close = findViewById(R.id.closeButton);
		soliHelp = findViewById(R.id.solitaireHelp);
		aceHelp = findViewById(R.id.aceSolitaireHelp);
		pyraHelp = findViewById(R.id.pyramidHelp);
		soliTitle = findViewById(R.id.solitaireTitle);
		aceTitle = findViewById(R.id.aceasTitle);
		pyraTitle = findViewById(R.id.pyramidTitle);
	}

	void loadAdvertisement() {
		Random rnd = new Random();
		// Values 0–3 with 2 skipped give the three-in-four chance.
		int use = rnd.nextInt(4);
		if (use != 2)
			initAdMob();
	}

	/**
	 * The interstitial shows as soon as it loads, over the help text.
	 */
	void initAdMob() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(adId);
		interstitial.loadAd(new AdRequest.Builder().build());
		interstitial.setAdListener(new ToastAdListener(this) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});
	}

}
