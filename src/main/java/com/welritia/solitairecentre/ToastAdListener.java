/*
 * Ad listener that keeps the given Context and overrides each ad event callback with an empty
 * body, so loads, failures, opens, closes and exits all pass without action.
 */
package com.welritia.solitairecentre;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

	public class ToastAdListener extends AdListener {
		
		  private Context mContext;

		  public ToastAdListener(Context context) {
		    mContext = context;
		  }

		  @Override
		  public void onAdLoaded() {
		  }

		  @Override
		  public void onAdFailedToLoad(int errorCode) {
		  }

		  @Override
		  public void onAdOpened() {
		  }

		  @Override
		  public void onAdClosed() {
		  }

		  @Override
		  public void onAdLeftApplication() {
		  }
		};
