/*
 * Drives the menu screens through their buttons: the start menu, the game menu GateWay with its
 * card and background selector, the help screen, and the wake lock that each screen takes. Saved
 * choices are written through PreferenceManager before a screen is built. Started screens are read
 * from the shadow's queue of started intents.
 */
package com.welritia.solitairecentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * The markers are listed in index order, so a stored style or background n shows the nth
	 * marker; for example, card style 1 shows selectcard2.
	 */
	private static final int[] CARD_MARKERS = { R.id.selectCard1, R.id.selectcard2, R.id.selectcard3 };
	private static final int[] BG_MARKERS = { R.id.selectBg1, R.id.selectBg2, R.id.selectBg3 };

	private static boolean shown(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Checks that only the given marker in the group is visible and that every other one is
	 * hidden.
	 */
	private static void assertShownOnly(Activity screen, int[] ids, int shownId) {
		for (int id : ids)
			assertEquals(id == shownId, shown(screen, id));
	}

	/**
	 * Returns the class name of the next started activity, or null if there is none. Reading an
	 * intent takes it off the queue, so each call sees the following start.
	 */
	private static String started(Activity screen) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private static int logo(Activity screen) {
		// The logo is identified by the drawable resource it was created from.
		return shadowOf(((ImageView) screen.findViewById(R.id.gatewayLogo)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startMenuCountsItsOpeningsSavesTheModeAndOpensTheGameMenu() {
		StartActivity menu = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Each button stores its mode and starts GateWay.
		int[][] buttons = { { R.id.PyramidGame, C.PYRAMID }, { R.id.AceGame, C.ACEAS }, { R.id.SolitaireGame, C.SOLITAIRE } };
		for (int[] button : buttons) {
			menu.findViewById(button[0]).performClick();
			assertEquals(button[1], PreferenceManager.getGameMode());
			assertEquals(GateWay.class.getName(), started(menu));
		}
		// getad counts StartActivity openings: it is 1 after the first setup and 2 after a second
		// one.
		assertEquals(1, PreferenceManager.getad());
		Robolectric.buildActivity(StartActivity.class).setup();
		assertEquals(2, PreferenceManager.getad());
	}

	@Test
	public void gameMenuShowsSavedChoicesAndContinueKeepsTheScoreAndPlaysThroughTheSelector() {
		PreferenceManager.setGameMode(C.PYRAMID);
		PreferenceManager.putScore(500, 3);
		PreferenceManager.setcardStyle(1);
		PreferenceManager.setBackground(2);
		GateWay menu = Robolectric.buildActivity(GateWay.class).setup().get();
		assertEquals(R.drawable.pyramid, logo(menu));
		assertShownOnly(menu, CARD_MARKERS, R.id.selectcard2);
		assertShownOnly(menu, BG_MARKERS, R.id.selectBg3);
		assertFalse(shown(menu, R.id.selectionLayout));

		// Continue keeps the stored 500 and level 3, and opens the selector instead of starting
		// the game; help and back stay disabled while the selector shows.
		menu.findViewById(R.id.continueBtn).performClick();
		assertEquals(500, PreferenceManager.getScore());
		assertEquals(3, PreferenceManager.getLevel());
		assertTrue(shown(menu, R.id.selectionLayout));
		assertFalse(menu.findViewById(R.id.helpButton).isEnabled());
		assertFalse(menu.findViewById(R.id.BackButton).isEnabled());
		assertNull(started(menu));

		// Picking card 3 and background 1 moves the markers and stores the indexes 2 and 0. Play
		// then hides the selector and starts MainActivity.
		menu.findViewById(R.id.card3).performClick();
		assertShownOnly(menu, CARD_MARKERS, R.id.selectcard3);
		assertEquals(2, PreferenceManager.getcardStyle());
		menu.findViewById(R.id.bg1).performClick();
		assertShownOnly(menu, BG_MARKERS, R.id.selectBg1);
		assertEquals(0, PreferenceManager.getBG());
		menu.findViewById(R.id.playButton).performClick();
		assertFalse(shown(menu, R.id.selectionLayout));
		assertEquals(MainActivity.class.getName(), started(menu));
	}

	@Test
	public void newGameClearsTheModesScoreSolitaireStartsAtOnceAndBackFinishes() {
		PreferenceManager.setGameMode(C.SOLITAIRE);
		PreferenceManager.putScore(500, 3);
		GateWay menu = Robolectric.buildActivity(GateWay.class).setup().get();
		assertEquals(R.drawable.solitaire, logo(menu));
		// In Solitaire, New Game resets the score and level to 0 and starts the game at once,
		// without the selector.
		menu.findViewById(R.id.NewGame).performClick();
		assertEquals(0, PreferenceManager.getScore());
		assertEquals(0, PreferenceManager.getLevel());
		assertFalse(shown(menu, R.id.selectionLayout));
		assertEquals(MainActivity.class.getName(), started(menu));
		menu.findViewById(R.id.BackButton).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void helpShowsOnlyTheModesRulesAndCloseFinishes() {
		PreferenceManager.setGameMode(C.ACEAS);
		GateWay menu = Robolectric.buildActivity(GateWay.class).setup().get();
		assertEquals(R.drawable.ace_solitaire, logo(menu));
		menu.findViewById(R.id.helpButton).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
		// The help screen is built from the intent GateWay started, and only the Ace Solitaire
		// title and rules must be visible.
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		int[] texts = { R.id.pyramidTitle, R.id.pyramidHelp, R.id.aceasTitle, R.id.aceSolitaireHelp,
				R.id.solitaireTitle, R.id.solitaireHelp };
		for (int id : texts)
			assertEquals(id == R.id.aceasTitle || id == R.id.aceSolitaireHelp, shown(help, id));
		help.findViewById(R.id.closeButton).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void eachScreenHoldsTheWakeLockOnlyWhileResumed() {
		PreferenceManager.setGameMode(C.PYRAMID);
		for (Class<? extends Activity> screen : new Class[] { StartActivity.class, GateWay.class, MainActivity.class }) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			// The latest wake lock is the one this screen's setup created. It must be held while
			// resumed, released on pause, taken again on resume and released by teardown.
			PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
			assertTrue(lock.isHeld());
			controller.pause();
			assertFalse(screen.getName(), lock.isHeld());
			controller.resume();
			assertTrue(lock.isHeld());
			controller.pause().stop().destroy();
			assertFalse(lock.isHeld());
		}
	}
}
