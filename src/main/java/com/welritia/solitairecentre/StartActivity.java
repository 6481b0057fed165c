/*
 * Menu screen with one button per card game. A click stores the chosen game mode and opens
 * GateWay, which learns the choice from the preferences. Each creation raises a stored ad counter.
 * Unless the full flag is set, the screen shows a bottom banner and, after enough visits, may load
 * an interstitial that shows itself once loaded. Like the game screen, it holds a full wake lock
 * while resumed.
 */
package com.welritia.solitairecentre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.welritia.cardlib.C;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class StartActivity extends Activity implements View.OnClickListener {

	Button pyramidGame, solitaireGame, aceasGame;
	Intent myIntent;
	FrameLayout parentLayout;
	AdView adView;
	String MY_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private PowerManager pM;
	private PowerManager.WakeLock wL;
	private InterstitialAd interstitial;
	String adId="YOUR_INTERSTITIAL_AD_UNIT_ID";
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        pM = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A full wake lock keeps the screen on until onPause releases it.
        wL = pM.newWakeLock(PowerManager.FULL_WAKE_LOCK, "whatever");
        // acquired in both onCreate and onResume but released once
        wL.setReferenceCounted(false);
        setContentView(R.layout.menuscreen);
        // Counted before loadAdvertisement reads it. The default is 0, so the first creation
        // stores 1.
        PreferenceManager.putad(PreferenceManager.getad() + 1);
        wL.acquire();
        pyramidGame = findViewById(R.id.PyramidGame);
        solitaireGame = findViewById(R.id.SolitaireGame);
        aceasGame = findViewById(R.id.AceGame);
        parentLayout = findViewById(R.id.menubaseLayout);

        pyramidGame.setOnClickListener(this);
        solitaireGame.setOnClickListener(this);
        aceasGame.setOnClickListener(this);
        // One intent serves all three buttons; the chosen mode travels through the stored
        // preference, not intent extras.
        myIntent = new Intent(this, GateWay.class);
        pyramidGame.setTypeface(PreferenceManager.tf);
        solitaireGame.setTypeface(PreferenceManager.tf);
        aceasGame.setTypeface(PreferenceManager.tf);
        if (!PreferenceManager.isFull()) initAdMob(parentLayout);
        if (!PreferenceManager.isFull()) loadAdvertisement();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // One release frees the non-counted lock, however many times it was acquired.
        wL.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wL.acquire();
    }

    @Override
    protected void onDestroy() {
        wL.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Music_Manager.play_Button();

        switch (v.getId()) {
            case R.id.AceGame: {
                // The mode is stored before starting, so the next screen reads the new value.
                PreferenceManager.setGameMode(C.ACEAS);
                startActivity(myIntent);
                break;
            }
            case R.id.PyramidGame: {
                PreferenceManager.setGameMode(C.PYRAMID);
                startActivity(myIntent);
                break;
            }
            case R.id.SolitaireGame: {
                PreferenceManager.setGameMode(C.SOLITAIRE);
                startActivity(myIntent);
                break;

            }
        }
    }

    private void initAdMob(FrameLayout container) {
        adView = new AdView(this);
        adView.setAdUnitId(MY_AD_UNIT_ID);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new ToastAdListener(this));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        container.addView(adView, params);
        adView.loadAd(new AdRequest.Builder().build());
        System.out.println("admob is called");


    }

    void loadAdvertisement() {
        // nextInt(4) yields 0 to 3, and a 2 skips the ad, giving 3 chances in 4. adcnt over 5
        // means only the sixth creation onward qualifies.
        int no = new Random().nextInt(4);
        int adcnt = PreferenceManager.getad();
        System.out.println("adcount:" + adcnt);
        if (adcnt > 5 && no != 2)
            initAdMob();
    }

    /**
     * Loads an interstitial, distinct from the banner overload that takes a layout.
     */
    void initAdMob() {
        System.out.println("ad loaded...");
        interstitial = new InterstitialAd(StartActivity.this);

        interstitial.setAdUnitId(adId);
        interstitial.loadAd(new AdRequest.Builder().build());

        // The listener shows the ad from onAdLoaded, re-checking isLoaded, so nothing appears
        // until loading finishes.
        interstitial.setAdListener(new ToastAdListener(StartActivity.this) {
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
