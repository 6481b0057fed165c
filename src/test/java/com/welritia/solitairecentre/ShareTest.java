/*
 * Runs a Pyramid time-out, then checks that the level-end Facebook button posts the level and
 * score, shows a success toast and saves the session token through SessionStore. The menus must
 * show an ad banner.
 */
package com.welritia.solitairecentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.welritia.cardlib.C;
import com.welritia.cardlib.GameScreen;
import com.welritia.cardlib.Pyramid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * Only the layout's direct children are searched for an AdView.
	 */
	private static boolean hasBanner(ViewGroup layout) {
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof AdView)
				return true;
		return false;
	}

	@Test
	public void fButtonSignsInAndPostsTheLevelAndScore() {
		PreferenceManager.setGameMode(C.PYRAMID);
		PreferenceManager.putScore(100, 2);
		GameScreen screen = new GameScreen(C.PYRAMID);
		Pyramid game = screen.game();
		// Running the timer out on level 3 (stored level 2) brings up the level-end screen with
		// the share button.
		screen.onGlThread(() -> game.tManager.start_time -= game.tManager.total * 1000);
		screen.until(() -> screen.shown(R.id.levelUp));
		MainActivity activity = screen.activity;
		activity.findViewById(R.id.fbookButton).performClick();

		assertTrue(activity.facebook.posts.get(0).getString("message").contains(" at level 3 with score 100 "));
		assertEquals("Message was successfully posted on your wall", ShadowToast.getTextOfLatestToast());
		// The token saved under SessionStore.KEY must equal the session's current access token.
		assertEquals(activity.facebook.getAccessToken(), activity
				.getSharedPreferences(SessionStore.KEY, Context.MODE_PRIVATE).getString("access_token", null));
		assertTrue(hasBanner(activity.findViewById(R.id.gamebaseLayout)));
		screen.close();
	}

	@Test
	public void menusAddTheBannerWhileNotTheFullVersion() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertTrue(hasBanner(start.findViewById(R.id.menubaseLayout)));
		GateWay gateWay = Robolectric.buildActivity(GateWay.class).setup().get();
		assertTrue(hasBanner(gateWay.findViewById(R.id.mainLayout)));
	}
}
