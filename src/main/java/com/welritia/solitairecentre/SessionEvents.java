/*
 * Keeps one static list of sign-in listeners for the whole process; each report call runs every
 * listener added so far, in order, on the caller's thread.
 */
package com.welritia.solitairecentre;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells each added listener how a Facebook sign-in ended.
 */
public class SessionEvents {

	private static final List<AuthListener> authListeners = new ArrayList<AuthListener>();

	public interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}

	/**
	 * The same listener added twice is told twice.
	 */
	public static void addAuthListener(AuthListener listener) {
		authListeners.add(listener);
	}

	public static void onLoginSuccess() {
		for (AuthListener listener : authListeners)
			listener.onAuthSucceed();
	}

	public static void onLoginError(String error) {
		for (AuthListener listener : authListeners)
			listener.onAuthFail(error);
	}
}
