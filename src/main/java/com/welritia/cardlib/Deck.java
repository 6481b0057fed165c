/*
 * Keeps one pile of up to 30 cards as a stack, with Counter indexing the top card and -1 meaning
 * empty, and sets each card's screen position as it is inserted. Piles numbered below 7 fan
 * downward and start partly face down; other piles stack every card on one spot. draw paints
 * closed cards with a shared back sprite, and pile 100 shows only its selected card plus a back.
 * Touch, drag and move selection all work through selectedCard and Counter.
 */
package com.welritia.cardlib;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Deck {
	Card card[] = new Card[30];
	float posx, originX, originY;
	float posy[] = new float[30];
	float startingy;
	float increment = 0;
	int Counter = -1;
	int deckNo = 0;
	int selectedCard = -1;
	int closeCounter = -1;
	Texture topCard, darkCard ;
	TextureRegion topRegion, darkRegion;
	Sprite topSprite, darksprite;
	int cardWidth, cardHeight;
	Card tempCard;
	
	Deck(int no, float x, float y, int c, int w, int h) {
		startingy = y;
		posx = x;
		deckNo = no;
		topCard = new Texture("data/backSide.png");
		topCard.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		topRegion = new TextureRegion(topCard, 0, 0, 112, 154);
		topSprite = new Sprite(topRegion);
		closeCounter = c;
		
		darkCard = new Texture("data/upcard.png");
		darkCard.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		darkRegion = new TextureRegion(darkCard, 0, 0, 112, 154);
		darksprite = new Sprite(darkRegion);
		
		cardWidth = w;
		cardHeight = h;
	}

	public void dispose() {
		topCard.dispose();
		darkCard.dispose();
	}

	public void insertCard(Card c) {
		c.status = Engine.OPENED;
		if (deckNo < 7) {
			// cards below the close counter are laid face down
			if(Counter <  closeCounter) {
				c.status = Engine.CLOSED;
			} else {
				c.status = Engine.OPENED;
			}
			Counter++;
			card[Counter] = c;

			if (Counter == 0) {
				card[Counter].setPosition(posx, startingy);
			} else {			
				// Each card sits 30% of its own height below the previous one, so a card 100 high
				// lands 30 units lower.
				card[Counter].setPosition(posx, card[Counter - 1].gety() - (c.getHeight()*30f/100f) );
			}
		} else {
			Counter++;

			card[Counter] = c;
			card[Counter].setPosition(posx, startingy);
		}
	}

	public void draw(SpriteBatch batch) {
		if (deckNo != 100) {
			for (int i = 0; i <= Counter; i++) {
				if(card[i].status == Engine.OPENED) {
					card[i].draw(batch);
				} else {
					topSprite.setSize(card[i].cardWidth, card[i].cardHeight);
					topSprite.setOrigin(topSprite.getWidth() / 2,
							topSprite.getHeight() / 2);
					topSprite.setPosition(card[i].x, card[i].y);
					topSprite.draw(batch);
				}
			}
		} else {
			if (selectedCard >= 0) {
				card[selectedCard].draw(batch);
			}
			if (Counter >= 0) {
				topSprite.setSize(card[0].cardWidth, card[0].cardHeight);
				topSprite.setOrigin(topSprite.getWidth() / 2,
						topSprite.getHeight() / 2);
				topSprite.setPosition(posx, startingy);
				topSprite.draw(batch);
			}
		}
		// Piles numbered above 101 show a dark placeholder at the pile spot once they are empty.
		if(deckNo > 101 && Counter < 0) {
			darksprite.setSize(cardWidth, cardHeight);
			darksprite.setOrigin(topSprite.getWidth() / 2f,
					topSprite.getHeight() / 2f);
			darksprite.setPosition(posx, startingy);
			darksprite.draw(batch);
		}		
	}

	/**
	 * Returns the old top without clearing its slot; the pile must be non-empty, since on empty
	 * this reads card[-1] and throws.
	 */
	public Card RemoveCard() {
		Counter--;

		return (card[Counter + 1]);
	}

	/**
	 * Scans from the top down, so the topmost card whose vertical span holds originY wins; only Y
	 * is tested, and selectedCard keeps its old value when nothing matches.
	 */
	public void getTouchedCardCounter(float originX, float originY) {
		for(int i = Counter ; i >=0; i--) {
			if(originY > card[i].y && originY < card[i].y + card[i].cardHeight) {
				selectedCard = i;
				break;
			}
		}
	}

	public void setDrag(float x, float y) {
		if (selectedCard >= 0 && selectedCard <= Counter) {
			// Subtracts the offset from the selected card and every card above it, so the dragged
			// run moves together.
			for (int i = Counter; i >= selectedCard; i--) {
				card[i].setPosition(card[i].getx() - x, card[i].gety() - y);

			}
		}
	}

	/**
	 * Re-inserting in order recomputes positions and resets face-down state from the current
	 * closeCounter.
	 */
	public void Reset() {
		Card tempCards[] = new Card[30];
		int tempCounter = 0;

		for (int i = 0; i <= Counter; i++) {
			tempCards[i] = card[i];
			tempCounter = i + 1;
		}
		Counter = -1;
		for (int i = 0; i < tempCounter; i++) {
			insertCard(tempCards[i]);
		}

	}

	public void selectCardForMove() {
		card[Counter].status = Engine.MOVINGLEFTTORIGHT;
		selectedCard = Counter;
	}
}
