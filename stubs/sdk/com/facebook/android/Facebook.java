// Stand-in for the Facebook Android SDK's Facebook class: the sign-in and Graph service that this app
// can't reach. Signing in succeeds at once; posts are kept here, where a check can read them.
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	/** The params of each POST made while signed in, in order. */
	public final List<Bundle> posts = new ArrayList<Bundle>();
	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	/** Signs in at once with a token valid for an hour, and tells the listener. */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		accessToken = appId + "|" + UUID.randomUUID();
		accessExpires = System.currentTimeMillis() + 3600 * 1000L;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	/** The sign-in finishes inside authorize, so no activity result is awaited. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public String request(String graphPath) {
		return request(graphPath, new Bundle(), "GET");
	}

	/**
	 * Without a valid session the service answers "false". A POST is kept in posts and answered with
	 * the new post's id; a GET with the id of the path's object.
	 */
	public String request(String graphPath, Bundle params, String httpMethod) {
		if (accessToken == null || System.currentTimeMillis() > accessExpires)
			return "false";
		if ("POST".equals(httpMethod)) {
			posts.add(params);
			return "{\"id\":\"" + graphPath + "_" + posts.size() + "\"}";
		}
		return "{\"id\":\"" + graphPath + "\"}";
	}
}
