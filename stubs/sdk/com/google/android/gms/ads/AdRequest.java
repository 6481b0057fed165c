// Stand-in for the Google Mobile Ads SDK's AdRequest (no ad network here).
package com.google.android.gms.ads;

public final class AdRequest {
	/** Answered to a listener when a load fails, as it always does without an ad network. */
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
