/*
 * Plays Solitaire by touching the real screen, and reads and rewrites the manager's decks
 * directly. In these tests, decks 0 to 6 are the columns, 7 is the draw pile, 8 is the turned pile
 * and 9 to 12 are the foundations. A deck's Counter is the index of its top card and is −1 when
 * the deck is empty.
 */
package com.welritia.cardlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.welritia.solitairecentre.PreferenceManager;
import com.welritia.solitairecentre.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SolitaireTest {

	GameScreen screen;
	SolitaireArrayManager m;

	@Before
	public void start() {
		screen = new GameScreen(C.SOLITAIRE);
		m = ((Solitaire) screen.game()).Manager;
	}

	@After
	public void close() {
		screen.close();
	}

	private Card top(int deck) {
		// The top card is card[Counter], so this needs a non-empty deck.
		return m.deck[deck].card[m.deck[deck].Counter];
	}

	/**
	 * Color is the suit number, 1 to 4, which also selects foundation 8 + Color.
	 */
	private static void set(Card card, int value, int color) {
		card.Value = (byte) value;
		card.Color = (byte) color;
	}

	private void tapDrawPile() {
		screen.tap(m.deck[7].posx + m.width / 2, m.deck[7].startingy + m.height / 2);
	}

	/** Drags a card, with those on it, by its top edge onto a deck's top card or its empty place. */
	private void drag(Card card, int deck) {
		Deck to = m.deck[deck];
		// Empty decks and the piles past deck 6 are aimed at their starting y, and a column is
		// aimed at its top card's y.
		float y = to.Counter < 0 || deck > 6 ? to.startingy : top(deck).y;
		// 0.9 of the height up from the card's y is near its top edge in y-up coordinates.
		screen.touch(MotionEvent.ACTION_DOWN, card.x + m.width / 2, card.y + m.height * 0.9f);
		screen.touch(MotionEvent.ACTION_MOVE, to.posx + m.width / 2, y + m.height / 2);
		screen.touch(MotionEvent.ACTION_UP, to.posx + m.width / 2, y + m.height / 2);
	}

	@Test
	public void dealsSevenColumnsWithOnlyTheLastCardFaceUp() {
		// Column i holds i + 1 cards, so its Counter is i and only card i is open. 28 cards in the
		// columns leave 24 on the draw pile, whose Counter is 23.
		for (int i = 0; i < 7; i++) {
			assertEquals(i, m.deck[i].Counter);
			for (int j = 0; j <= i; j++)
				assertEquals(j == i ? Engine.OPENED : Engine.CLOSED, m.deck[i].card[j].status);
		}
		assertEquals(23, m.deck[7].Counter);
	}

	@Test
	public void drawPileTurnsItsTopCardAndTakesThePileBackOnceEmpty() {
		Card first = top(7);
		tapDrawPile();
		// The turned card lands on deck 8 (Counter 0) at deck 8's x, and the draw pile drops from
		// 23 to 22.
		screen.until(() -> m.deck[8].Counter == 0);
		assertSame(first, top(8));
		assertEquals((int) m.deck[8].posx, first.x);
		assertEquals(22, m.deck[7].Counter);

		// Moving every remaining draw card to deck 8 empties the draw pile. The next tap turns
		// deck 8 back, restoring 24 cards with the first turned card on top again.
		screen.onGlThread(() -> {
			while (m.deck[7].Counter >= 0)
				m.deck[8].insertCard(m.deck[7].RemoveCard());
		});
		tapDrawPile();
		assertEquals(-1, m.deck[8].Counter);
		assertEquals(23, m.deck[7].Counter);
		assertSame(first, top(7));
	}

	@Test
	public void movesFollowColourRankKingAndFoundationRules() {
		// The column tops become 9, 8, 5, 10, king, ace and 2, with suit numbers chosen so that
		// each later drag has a known outcome.
		screen.onGlThread(() -> {
			set(top(0), 9, 3);
			set(top(1), 8, 1);
			set(top(2), 5, 1);
			set(top(3), 10, 2);
			set(top(4), 13, 4);
			set(top(5), 1, 4);
			set(top(6), 2, 1);
		});
		Card five = top(2), nine = top(0);
		int y = five.y;
		drag(five, 0);
		assertEquals("5 on 9 goes back", 2, m.deck[2].Counter);
		// A refused card returns to its place, so its y is unchanged.
		assertEquals(y, five.y);
		drag(top(1), 0);
		assertEquals(1, m.deck[0].Counter);
		assertEquals("the card left on top turns", Engine.OPENED, top(1).status);
		drag(nine, 3);
		// Column 3 had Counter 3; the 9 and the 8 on it add two, giving 5, and column 0 is left
		// empty.
		assertEquals("9 moves with the 8 on it", 5, m.deck[3].Counter);
		assertEquals(-1, m.deck[0].Counter);
		drag(five, 0);
		assertEquals("only a king takes an empty column", -1, m.deck[0].Counter);
		drag(top(4), 0);
		assertEquals(13, (int) top(0).Value);
		drag(top(5), 9);
		assertEquals("an ace starts a foundation", 0, m.deck[9].Counter);
		Card two = top(6);
		drag(two, 9);
		assertEquals("another suit is refused", 0, m.deck[9].Counter);
		// Giving the 2 suit 4, the ace's suit, lets it follow on that foundation.
		screen.onGlThread(() -> set(two, 2, 4));
		drag(two, 9);
		assertEquals(1, m.deck[9].Counter);
		// Even as the 3 of that suit, the 9 is refused, because the 8 still lies on it.
		screen.onGlThread(() -> set(nine, 3, 4));
		drag(nine, 9);
		assertEquals("a card under another stays", 1, m.deck[9].Counter);
		assertEquals(5, m.deck[3].Counter);
		assertEquals(125, m.Score);
		assertEquals("Score: 125", screen.text(R.id.scoreView));
	}

	@Test
	public void fourFoundationsUpToTheKingLevelUp() {
		// The one-element array lets the lambda hand back the king it places.
		Card[] king = new Card[1];
		screen.onGlThread(() -> {
			// Every deck is emptied and the cards are refiled from ace up to king, each onto
			// foundation 8 + Color, except the suit-4 king, which goes alone to column 0.
			for (Deck deck : m.deck)
				deck.Counter = -1;
			for (int value = 1; value <= 13; value++)
				for (Card card : m.card)
					if (card.Value == value && card.Color == 4 && value == 13)
						m.deck[0].insertCard(king[0] = card);
					else if (card.Value == value)
						m.deck[8 + card.Color].insertCard(card);
		});
		// Dragging that king onto foundation 12 completes all four foundations.
		drag(king[0], 12);
		screen.until(() -> screen.shown(R.id.levelUp));
		assertEquals("SCORE: 25", screen.text(R.id.score));
		assertEquals("Level: 1", screen.text(R.id.level));
		assertEquals(1, PreferenceManager.getLevel());
		assertTrue(PreferenceManager.getScore() > 25);
	}
}
