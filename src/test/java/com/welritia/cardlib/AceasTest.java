/*
 * Plays Ace Solitaire by tapping the real game screen. Setup waits for the first animation to
 * reach 100 steps, then overrides the six layout ranks so that each sum is known in advance. The
 * tests cover which cards can be selected and paired to eleven, dealing from the stock across the
 * two piles, and clearing the layout to reach the level-up screen.
 */
package com.welritia.cardlib;

import static org.junit.Assert.assertEquals;

import com.welritia.solitairecentre.PreferenceManager;
import com.welritia.solitairecentre.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AceasTest {

	GameScreen screen;
	AceasTextureManager cards;

	@Before
	public void start() {
		screen = new GameScreen(C.ACEAS);
		cards = ((Aceas) screen.game()).TextureManager;
		// Frames are drawn until the first animation counter reaches 100, and only then are the
		// ranks overridden.
		screen.until(() -> ((Aceas) screen.game()).AnimationManager[0].steps == 100);
		// level 1 plays pattern 1: card 0 on top of cards 1 and 2, which lie on 3, 4 and 5
		screen.onGlThread(() -> {
			for (int i = 0; i < 6; i++)
				cards.values[i] = new int[] { 5, 5, 6, 4, 4, 3 }[i];
		});
	}

	@After
	public void close() {
		screen.close();
	}

	private void tapCard(int i) {
		// Taps the centre of the card's sprite, in the game's y-up coordinates that GameScreen.tap
		// expects.
		screen.tap(cards.sprites[i].getX() + cards.width / 2, cards.sprites[i].getY() + cards.height / 2);
	}

	private void tapStock() {
		screen.tap(cards.sx + cards.width / 2, cards.sy + cards.height / 2);
	}

	@Test
	public void selectedUncoveredCardsCloseAtElevenAndTappingAgainDeselects() {
		// Card 4 becomes 8, so 3 and 4 total 4 + 8 = 12, which is refused, while 4 and 5 total 8 +
		// 3 = 11.
		screen.onGlThread(() -> cards.values[4] = 8);
		tapCard(0);
		// Card 0 lies under 1 and 2, so tapping it leaves its status unchanged.
		assertEquals("a covered card", Engine.TARGETCREATION, cards.status[0]);
		tapCard(3);
		assertEquals(Engine.SELECTED, cards.status[3]);
		tapCard(3);
		assertEquals(Engine.TARGETCREATION, cards.status[3]);
		tapCard(3);
		tapCard(4);
		assertEquals("4 + 8 is over 11", Engine.TARGETCREATION, cards.status[4]);
		assertEquals(4, cards.totalValue);
		// Tapping 3 again deselects it and drops the total to 0. Cards 4 (8) and 5 (3) then make
		// exactly eleven and close, 3 stays open, and the total resets.
		tapCard(3);
		tapCard(4);
		tapCard(5);
		assertEquals(Engine.CLOSED, cards.status[4]);
		assertEquals(Engine.CLOSED, cards.status[5]);
		assertEquals(Engine.TARGETCREATION, cards.status[3]);
		assertEquals(0, cards.totalValue);
		assertEquals(50, cards.Score);
		assertEquals("Score: 50", screen.text(R.id.scoreView));
	}

	@Test
	public void stockDealsOntoThePilesAndTheSecondPilesCardBackToAFreeSlot() {
		// current1 indexes the next stock card. The first tap puts it on the first pile, and the
		// second tap moves it to the second pile (TOP2) and deals first + 1 onto the first pile.
		int first = cards.current1;
		tapStock();
		screen.until(() -> cards.status[first] == Engine.TOP);
		tapStock();
		screen.until(() -> cards.status[first] == Engine.TOP2 && cards.status[first + 1] == Engine.TOP);
		// 4 + 4 + 3 = 11 closes the bottom row and frees slot 3. The next stock tap moves the
		// second pile's card into that slot, shifts first + 1 to the second pile and deals first +
		// 2.
		tapCard(3);
		tapCard(4);
		tapCard(5);
		tapStock();
		screen.until(() -> cards.status[3] == Engine.TARGETCREATION);
		assertEquals(cards.values[first], cards.values[3]);
		assertEquals(Engine.TOP2, cards.status[first + 1]);
		assertEquals(Engine.TOP, cards.status[first + 2]);
	}

	@Test
	public void clearingTheLayoutWithAPileCardLevelsUp() {
		// 4 + 4 + 3 and then 5 + 6 close the lower rows, leaving only card 0 (5) uncovered.
		tapCard(3);
		tapCard(4);
		tapCard(5);
		tapCard(1);
		tapCard(2);
		int first = cards.current1;
		tapStock();
		screen.until(() -> cards.status[first] == Engine.TOP);
		// A pile card of 6 pairs with card 0's 5 to make eleven. The pile is tapped at destx,
		// level with the stock, before card 0.
		screen.onGlThread(() -> cards.values[first] = 6);
		screen.tap(cards.destx + cards.width / 2, cards.sy + cards.height / 2);
		tapCard(0);
		screen.until(() -> screen.shown(R.id.levelUp));
		assertEquals("SCORE: 175", screen.text(R.id.score));
		assertEquals("Level: 1", screen.text(R.id.level));
		assertEquals(1, PreferenceManager.getLevel());
	}
}
