/*
 * Plays Pyramid on level 1 by tapping the real screen, setting ranks on the GL thread so that each
 * move's outcome is known. Setup waits until the layout is dealt and the first animation has
 * finished. The tests cover which cards may go onto the pile, the stock and the joker, clearing
 * the pattern for a level up with a time bonus, and the end of the game when no play is left.
 */
package com.welritia.cardlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.welritia.solitairecentre.MainActivity;
import com.welritia.solitairecentre.PreferenceManager;
import com.welritia.solitairecentre.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PyramidTest {

	GameScreen screen;
	PyramidTextureManager cards;

	@Before
	public void start() {
		screen = new GameScreen(C.PYRAMID);
		cards = ((Pyramid) screen.game()).TextureManager;
		// dealt: every layout card in place, the first stock card on the pile
		screen.until(() -> cards.status[cards.OpenedCards] == Engine.TOP
				&& ((Pyramid) screen.game()).AnimationManager[0].steps == 100);
	}

	@After
	public void close() {
		screen.close();
	}

	private void tapCard(int i) {
		screen.tap(cards.sprites[i].getX() + cards.width / 2, cards.sprites[i].getY() + cards.height / 2);
	}

	/** Gives card i the rank and taps it; returns whether it moved onto the pile. */
	private boolean play(int i, int rank) {
		// The rank is written on the GL thread before the tap, so the game reads it between
		// frames.
		screen.onGlThread(() -> cards.values[i] = rank);
		tapCard(i);
		// A refused card keeps TARGETCREATION right after the tap. An accepted one is waited on
		// until it lands as TOP or the level ends.
		if (cards.status[i] == Engine.TARGETCREATION)
			return false;
		screen.until(() -> cards.status[i] == Engine.TOP || cards.levelUp);
		return true;
	}

	@Test
	public void dealsTheLevelsPatternAndPlaysCardsStockAndJoker() {
		// PatternManager's shape for code 1 is one peak of width 3 with 3 rows, so 3 + 2 + 1 = 6
		// cards.
		assertEquals(new PatternManager().ele[1], cards.OpenedCards);
		int last = cards.OpenedCards - 1;
		// top % 13 + 1 is one rank above the top, wrapping a king (13) to an ace (1). The last
		// index is on the bottom row, which is filled last, so that card is uncovered.
		assertTrue(play(last, cards.top % 13 + 1));
		assertEquals(25, cards.Score);
		assertEquals("Score: 25", screen.text(R.id.scoreView));

		// current is the next stock card; tapping the stock at sx, sy turns it onto the pile.
		int next = cards.current;
		screen.tap(cards.sx + cards.width / 2, cards.sy + cards.height / 2);
		screen.until(() -> cards.status[next] == Engine.TOP);
		assertEquals(cards.values[next], cards.top);

		// Once the joker is on top, a card with the same rank as top still plays, which also sets
		// jokerUsed.
		screen.tap(cards.joker.getX() + cards.width / 2, cards.joker.getY() + cards.height / 2);
		screen.until(() -> cards.jokerStatus == Engine.TOP);
		assertTrue(play(last - 1, cards.top));
		assertTrue(cards.jokerUsed);
	}

	@Test
	public void onlyUncoveredCardsOneRankFromTheTopPlayKingAndAceAdjoining() {
		// With a king on top, card 0 (the apex) is covered and is refused even at 12, and 11 is
		// refused as two ranks away. Then 1, 13 and 12 each adjoin the new top, giving 3 × 25 =
		// 75.
		screen.onGlThread(() -> cards.top = 13);
		assertFalse(play(0, 12));
		int last = cards.OpenedCards - 1;
		assertFalse(play(last, 11));
		assertTrue(play(last, 1));
		assertTrue(play(last - 1, 13));
		assertTrue(play(last - 2, 12));
		assertEquals(75, cards.Score);
	}

	@Test
	public void clearingThePatternLevelsUpAndNextPlaysTheNextLevel() {
		// Going from the last index down to 0 plays each bottom card before the cards it uncovers,
		// giving six cards at 25 = 150.
		for (int i = cards.OpenedCards - 1; i >= 0; i--)
			assertTrue(play(i, cards.top % 13 + 1));
		screen.until(() -> screen.shown(R.id.levelUp));
		// The bonus is remainingtime * 10. The stored score adds it to the 150, while the level-up
		// screen's SCORE shows 150 alone.
		int bonus = PreferenceManager.remainingtime * 10;
		assertTrue(bonus > 0);
		assertEquals("SCORE: 150", screen.text(R.id.score));
		assertEquals("Level: 1", screen.text(R.id.level));
		assertEquals("Time Bonus: " + bonus, screen.text(R.id.timeBonus));
		assertEquals(150 + bonus, PreferenceManager.getScore());
		assertEquals(1, PreferenceManager.getLevel());

		screen.activity.findViewById(R.id.nextButton).performClick();
		assertTrue(screen.activity.isFinishing());
		// Next finishes this activity and starts MainActivity again. The test rebuilds the screen
		// itself, which then plays pattern 2: two peaks of 2 + 1, giving 6 cards.
		Intent restart = shadowOf(screen.activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		screen.close();
		screen = new GameScreen(C.PYRAMID);
		assertEquals("Level: 2", screen.text(R.id.levelView));
		PyramidTextureManager next = ((Pyramid) screen.game()).TextureManager;
		assertEquals(new PatternManager().ele[2], next.OpenedCards);
		assertEquals(150 + bonus, next.Score);
	}

	@Test
	public void spentStockUsedJokerAndNoPlayEndTheGame() {
		screen.onGlThread(() -> {
			// current is set to 52 and the joker is marked used, and every layout rank is moved
			// well away from top. A single stock tap then leaves no play, so the game ends.
			cards.current = 52;
			cards.jokerUsed = true;
			for (int i = 0; i < cards.OpenedCards; i++)
				cards.values[i] = cards.top % 13 + 7;
		});
		screen.tap(cards.sx + cards.width / 2, cards.sy + cards.height / 2);
		screen.until(() -> screen.shown(R.id.levelUp));
		ImageView logo = screen.activity.findViewById(R.id.levellogo);
		assertEquals(R.drawable.gameoverlogo, shadowOf(logo.getDrawable()).getCreatedFromResId());
	}
}
