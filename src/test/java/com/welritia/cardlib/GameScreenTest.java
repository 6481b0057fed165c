/*
 * Runs all three modes, each with a stored level of 2 and a score of 100, so the screen opens on
 * level 3. The tests check the countdown, the pause dialogue and a time-out. Each mode is paired
 * with its expected starting total in seconds, and the timer is reached through whichever game
 * class the mode builds.
 */
package com.welritia.cardlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.welritia.solitairecentre.PreferenceManager;
import com.welritia.solitairecentre.R;
import com.welritia.solitairecentre.TimeManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

/** The game screen in each mode, started on stored level 2 with a stored score of 100. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GameScreenTest {

	@Parameters(name = "mode {0}")
	public static Collection<Object[]> modes() {
		// level 3 plays pattern 3, of 9 cards: 10 s a card in Pyramid, 15 in Ace Solitaire
		return Arrays.asList(new Object[][] { { 1, 90 }, { 2, 135 }, { 3, 600 } });
	}

	private final int mode, total;
	private GameScreen screen;

	public GameScreenTest(int mode, int total) {
		this.mode = mode;
		this.total = total;
	}

	@Before
	public void start() {
		PreferenceManager.setGameMode(mode);
		PreferenceManager.putScore(100, 2);
		screen = new GameScreen(mode);
	}

	@After
	public void close() {
		screen.close();
	}

	/**
	 * Reads the time view as mm:ss and converts it to seconds; for example, "Time: 02:15" gives 2
	 * * 60 + 15 = 135. Any other format fails the match assertion.
	 */
	private int seconds() {
		Matcher time = Pattern.compile("Time: (\\d\\d):(\\d\\d)").matcher(screen.text(R.id.timeView));
		assertTrue(time.matches());
		return Integer.parseInt(time.group(1)) * 60 + Integer.parseInt(time.group(2));
	}

	private TimeManager timer() {
		Object game = screen.game();
		// Pyramid, Ace Solitaire and Solitaire each hold their own tManager, so the game object's
		// class picks which one to read. Any other class is cast to Solitaire.
		return game instanceof Pyramid ? ((Pyramid) game).tManager
				: game instanceof Aceas ? ((Aceas) game).tManager : ((Solitaire) game).tManager;
	}

	@Test
	public void startsCountingDownFromTheModesTotal() {
		screen.play(100);
		int first = seconds();
		// After 100 ms of frames, the shown time must be below the total but no more than five
		// seconds under it.
		assertTrue(first < total && first >= total - 5);
		assertFalse(screen.shown(R.id.splashscreen));
		assertEquals("Level: 3", screen.text(R.id.levelView));
		assertEquals("Score: 100", screen.text(R.id.scoreView));
		screen.play(1100);
		assertTrue(seconds() < first);
	}

	@Test
	public void menuOrBackPausesNoResumesYesFinishes() {
		screen.activity.findViewById(R.id.menuText).performClick();
		assertTrue(screen.shown(R.id.exit_dialogue));
		// The time is captured while the dialogue is open and must stay the same over 1.2 s of
		// frames until No is pressed.
		String paused = screen.text(R.id.timeView);
		screen.play(1200);
		assertEquals(paused, screen.text(R.id.timeView));
		screen.activity.findViewById(R.id.exit_No).performClick();
		assertFalse(screen.shown(R.id.exit_dialogue));
		screen.play(1200);
		assertNotEquals(paused, screen.text(R.id.timeView));

		screen.activity.onBackPressed();
		assertTrue(screen.shown(R.id.exit_dialogue));
		screen.activity.findViewById(R.id.exit_yes).performClick();
		assertTrue(screen.activity.isFinishing());
	}

	@Test
	public void timeOutEndsTheGameSavingNothingAndNextReplaysTheLevel() {
		// Moving start_time back by total * 1000 ms (90 000 for Pyramid) uses up the whole
		// allowance. The change is made on the GL thread.
		screen.onGlThread(() -> timer().start_time -= total * 1000);
		screen.until(() -> screen.shown(R.id.levelUp));
		ImageView logo = screen.activity.findViewById(R.id.levellogo);
		assertEquals(R.drawable.gameoverlogo, shadowOf(logo.getDrawable()).getCreatedFromResId());
		assertEquals("Score: 100", screen.text(R.id.score));
		assertEquals("Level: 3", screen.text(R.id.level));
		assertEquals("Time Bonus: 0", screen.text(R.id.timeBonus));
		// The stored score and level stay at 100 and 2, so nothing from the failed level is saved.
		assertEquals(100, PreferenceManager.getScore());
		assertEquals(2, PreferenceManager.getLevel());

		screen.activity.findViewById(R.id.nextButton).performClick();
		assertTrue(screen.activity.isFinishing());
		screen.close();
		// A fresh screen opens on level 3 again, so the same level is replayed.
		screen = new GameScreen(mode);
		assertEquals("Level: 3", screen.text(R.id.levelView));
	}
}
