// Stand-in for the Google Mobile Ads SDK's AdSize (no ad network here).
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
