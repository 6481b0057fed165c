// Stand-in for the Facebook Android SDK's AsyncFacebookRunner; the app only names it as a field's type.
package com.facebook.android;

public class AsyncFacebookRunner {
}
