/*
 * Start menu for the card games. It holds a full wake lock while in front and shows the logo for
 * the stored game mode. It starts MainActivity either directly (Solitaire mode) or after a
 * slide-in selector where the player picks one of three card styles and backgrounds, saved through
 * PreferenceManager. New Game zeroes the stored score first; Continue keeps it. Unless the full
 * version is recorded, a bottom banner and, three times in four, an interstitial are requested.
 */
package com.welritia.solitairecentre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class GateWay extends Activity implements View.OnClickListener {

	FrameLayout parentLayout, selector;
	/**
	 * card and back are the tappable choices; selCard and selBg are the matching marks, one of
	 * each visible, indexed 0–2 like the saved preferences.
	 */
	ImageView[] card = new ImageView[3], back = new ImageView[3],
			selCard = new ImageView[3], selBg = new ImageView[3];
	ImageView logo;
	Button newBtn, continueBtn, playButton, helpButton, backButton;
	/**
	 * Built once in onCreate and reused for every launch.
	 */
	Intent startGame, Help;
	private PowerManager pM;
	private PowerManager.WakeLock wL;
	Animation translate;
	AdView adView;
	/**
	 * Banner unit id; adId below is the interstitial unit.
	 */
	String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
	String adId = "ca-app-pub-0000000000000000/0000000002";
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pM = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wL = pM.newWakeLock(PowerManager.FULL_WAKE_LOCK, "whatever");
		// acquired in both onCreate and onResume but released once
		wL.setReferenceCounted(false);
		setContentView(R.layout.gatewaymenu);
		// Views are looked up here, after setContentView, and every step below relies on them.
		Initialize();
		wL.acquire();
		// The selector stays hidden until New Game or Continue is pressed in a non-Solitaire mode.
		selector.setVisibility(View.GONE);
		translate = AnimationUtils.loadAnimation(GateWay.this, R.anim.falling);
		logo = findViewById(R.id.gatewayLogo);
		setClickListeners();
		// setClickListeners has just hidden every mark, so only the saved style and background
		// marks show; the stored indices must be 0–2.
		selCard[PreferenceManager.getcardStyle()].setVisibility(View.VISIBLE);
		selBg[PreferenceManager.getBG()].setVisibility(View.VISIBLE);
		startGame = new Intent(GateWay.this, MainActivity.class);
		Help = new Intent(GateWay.this, HelpActivity.class);
		selectLogo();
		if (!PreferenceManager.isFull())
			initAdMob(parentLayout);
		if (!PreferenceManager.isFull())
			loadAdvertisement();

	}

	private void setClickListeners() {
		newBtn.setOnClickListener(this);
		continueBtn.setOnClickListener(this);
		newBtn.setTypeface(PreferenceManager.tf);
		continueBtn.setTypeface(PreferenceManager.tf);
		playButton.setOnClickListener(this);
		for (int i = 0; i < 3; i++) {
			card[i].setOnClickListener(this);
			back[i].setOnClickListener(this);
			selCard[i].setVisibility(View.GONE);
			selBg[i].setVisibility(View.GONE);

		}
		helpButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The lock is held only while the activity is in front.
		wL.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the buttons that opening the selector disabled.
		helpButton.setEnabled(true);
		backButton.setEnabled(true);
		wL.acquire();
	}

	@Override
	protected void onDestroy() {

		wL.release();
		super.onDestroy();
	}

	private void selectLogo() {
		// Any mode other than ACEAS or PYRAMID gets the Solitaire logo.
		if (PreferenceManager.getGameMode() == C.ACEAS)
			logo.setImageResource(R.drawable.ace_solitaire);
		else if (PreferenceManager.getGameMode() == C.PYRAMID)
			logo.setImageResource(R.drawable.pyramid);
		else
			logo.setImageResource(R.drawable.solitaire);

	}

	private void Initialize() {
		selector = findViewById(R.id.selectionLayout);
		parentLayout = findViewById(R.id.mainLayout);
		newBtn = findViewById(R.id.NewGame);
		continueBtn = findViewById(R.id.continueBtn);
		playButton = findViewById(R.id.playButton);

		card[0] = findViewById(R.id.card1);
		card[1] = findViewById(R.id.card2);
		card[2] = findViewById(R.id.card3);
		back[0] = findViewById(R.id.bg1);
		back[1] = findViewById(R.id.bg2);
		back[2] = findViewById(R.id.bg3);
		selCard[0] = findViewById(R.id.selectCard1);
		selCard[1] = findViewById(R.id.selectcard2);
		selCard[2] = findViewById(R.id.selectcard3);
		selBg[0] = findViewById(R.id.selectBg1);
		selBg[1] = findViewById(R.id.selectBg2);
		selBg[2] = findViewById(R.id.selectBg3);
		helpButton = findViewById(R.id.helpButton);
		backButton = findViewById(R.id.BackButton);

	}

	@Override
	public void onClick(View v) {
		// Every click plays the button sound first, style and background choices included.
		Music_Manager.play_Button();
		switch (v.getId()) {
		case R.id.helpButton:
			startActivity(Help);
			break;
		case R.id.BackButton:
			finish();
			System.gc();
			break;
		case R.id.NewGame:
			// Zeroes the saved score before starting; Continue leaves it as it is.
			PreferenceManager.putScore(0, 0);
			if (PreferenceManager.getGameMode() == C.SOLITAIRE)
				startActivity(startGame);
			else {
				// Other modes first show the selector with the falling animation, and Back and
				// Help stay disabled until the menu resumes.
				selector.startAnimation(translate);
				selector.setVisibility(View.VISIBLE);
				backButton.setEnabled(false);
				helpButton.setEnabled(false);
			}

			break;
		case R.id.continueBtn:
			if (PreferenceManager.getGameMode() == C.SOLITAIRE)
				startActivity(startGame);
			else {
				selector.startAnimation(translate);
				selector.setVisibility(View.VISIBLE);
				backButton.setEnabled(false);
				helpButton.setEnabled(false);
			}

			break;
		case R.id.playButton:
			// Hides the selector before launching, so the menu comes back without it; onResume
			// re-enables the buttons.
			selector.setVisibility(View.GONE);
			startActivity(startGame);

			break;
		case R.id.card1:
			selectCard(0);
			break;
		case R.id.card2:
			selectCard(1);

			break;
		case R.id.card3:
			selectCard(2);

			break;
		case R.id.bg1:
			selectBg(0);
			break;
		case R.id.bg2:
			selectBg(1);

			break;
		case R.id.bg3:
			selectBg(2);

			break;

		}

	}

	/**
	 * Shows only the mark for i and saves i as the card style; selectCard(1) shows mark 1, hides
	 * marks 0 and 2, and saves style 1.
	 */
	private void selectCard(int i) {
		for (int j = 0; j < 3; j++) {
			if (i == j) {
				selCard[i].setVisibility(View.VISIBLE);
				PreferenceManager.setcardStyle(i);
			} else
				selCard[j].setVisibility(View.GONE);
		}

	}

	/**
	 * Same pattern for the background choice.
	 */
	private void selectBg(int i) {
		for (int j = 0; j < 3; j++) {
			if (i == j) {
				selBg[i].setVisibility(View.VISIBLE);
				PreferenceManager.setBackground(i);
			} else
				selBg[j].setVisibility(View.GONE);
		}
	}

	/**
	 * Adds a smart banner at the bottom centre of the given layout and requests an ad at once.
	 */
	private void initAdMob(FrameLayout mark) {
		adView = new AdView(this);
		adView.setAdUnitId(MY_AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new ToastAdListener(this));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL);
		mark.addView(adView, params);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		System.out.println("admob is called");
	}

	void loadAdvertisement() {
		Random rnd = new Random();
		// nextInt(4) yields 0–3 and 2 skips the request, so an interstitial is requested three
		// times in four.
		int use = rnd.nextInt(4);
		if (use != 2)
			initAdMob();
	}

	/**
	 * Shows the interstitial as soon as it loads, over whatever screen is in front; load failures
	 * go only to the parent listener.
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
