/*
 * Builds and runs a Klondike-style table. It cuts four textures into 52 card faces and deals a
 * random permutation into seven tableau columns (decks 0–6), a stock (7), a waste (8) and four
 * foundations (9–12). A gesture must go handleTouchDown, handleDrag, then handleTouch: the first
 * stores the held deck in deckNo, and the last validates and moves cards, then clears it. draw
 * also advances the stock-to-waste slide, so a flip completes only while frames are being drawn.
 */
package com.welritia.cardlib;

import com.welritia.solitairecentre.Music_Manager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class SolitaireArrayManager {

	Card[] card = new Card[52];
	Card[] MovingCards = new Card[10];
	Texture kali, chirkut, fuli, lal;
	/**
	 * Positions 0–12, 13–25, 26–38 and 39–51 come from kali, fuli, chirkut and lal, each sheet
	 * read top to bottom.
	 */
	TextureRegion[] totalR = new TextureRegion[52];
	int texheight = 155;
	Card tempCard;
	int width = 0, height = 0, sourcex, destx, sourcey, desty,
			movingCounter = -1;
	/**
	 * deckNo is the deck pressed at touch down, or -1 between gestures; draw renders it last so
	 * held cards sit on top.
	 */
	int deckNo = -1, level = 0;
	Deck[] deck = new Deck[13];
	boolean Drag = false;
	float originX = 0, originY = 0;
	long Score = 0;
	Boolean levelup = false;
	Random rand = new Random();
	TextureRegion rg;
	Sprite sprt;

	SolitaireArrayManager(long score, int startLevel) {
		loadTextures();
		loadRegions();
		this.Score = score;
		this.level = startLevel;
		// Six card heights fill the screen height and width keeps a 100:136 ratio; a
		// 720-pixel-high screen gives height 120 and width 88.
		height = Gdx.graphics.getHeight() / 6;
		width = height * 100 / 136;
		int incx = Gdx.graphics.getWidth() / 7;
		for (int i = 0; i < 7; i++) {
			deck[i] = new Deck(i, i * incx + width / 2, (Gdx.graphics
					.getHeight() * 55) / 100, i - 1, width, height);
		}

		sourcex = width;
		// Stock and waste sit over columns 0 and 1 and the foundations over columns 3–6, leaving
		// column 2's slot empty.
		sourcey = (int) (Gdx.graphics.getHeight() - height * 1.6);
		desty = sourcey;
		deck[7] = new Deck(100, deck[0].posx, sourcey, -1, width, height);
		deck[8] = new Deck(101, deck[1].posx, sourcey, -1, width, height);
		deck[9] = new Deck(102, deck[3].posx, sourcey, -1, width, height);
		deck[10] = new Deck(103, deck[4].posx, sourcey, -1, width, height);
		deck[11] = new Deck(104, deck[5].posx, sourcey, -1, width, height);
		deck[12] = new Deck(105, deck[6].posx, sourcey, -1, width, height);
		loadCards();
		setCards();

	}

	/**
	 * Column i gets i+1 cards, 28 in all; the other 24 go to the stock.
	 */
	private void setCards() {
		int temp = 0;
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j <= i; j++) {
				deck[i].insertCard(card[temp]);
				temp++;
			}
		}

		while (temp < 52) {
			deck[7].insertCard(card[temp]);
			temp++;
		}
	}

	/**
	 * Retries taken positions, so card[] ends as a random permutation of all 52 faces.
	 */
	private void loadCards() {
		Boolean[] allocated = new Boolean[52];
		for (int i = 0; i < 52; i++)
			allocated[i] = false;
		for (int i = 0; i < 52; i++) {
			int temp = rand.nextInt(52);
			while (allocated[temp] == true) {
				temp = rand.nextInt(52);
			}
			// Sheet rows run from high to low value; position 14 gives value 13 - 1 = 12 with
			// colour code 2.
			Byte Value = (byte) (13 - temp % 13);
			Byte ColorType;
			if (temp < 13) {
				ColorType = 1;
			} // spades
			else if (temp < 26) {
				ColorType = 2;
			} // clubs
			else if (temp < 39) {
				ColorType = 3;
			} // diamond
			else {
				ColorType = 4;
			} // hearts
			card[i] = new Card(totalR[temp], width, height, ColorType, Value);
			allocated[temp] = true;
		}
	}

	private void loadTextures() {
		kali = new Texture(Gdx.files.internal("data/kali1.png"));
		chirkut = new Texture(Gdx.files.internal("data/chirkut1.png"));
		fuli = new Texture(Gdx.files.internal("data/fuli1.png"));
		lal = new Texture(Gdx.files.internal("data/lal1.png"));

		kali.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		chirkut.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fuli.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		lal.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	/**
	 * Frees the four card textures and all 13 decks; the regions and cards are cut from these
	 * textures.
	 */
	public void dispose() {
		kali.dispose();
		chirkut.dispose();
		fuli.dispose();
		lal.dispose();
		for (int i = 0; i < 13; i++)
			deck[i].dispose();
	}

	private void loadRegions() {
		int f = 0;
		for (int i = 0; i < 13; i++) { // kali
			totalR[i] = new TextureRegion(kali, 0, texheight * f, 112, 155);
			f++;
		}
		f = 0;
		for (int i = 13; i < 26; i++) { // fuli
			totalR[i] = new TextureRegion(fuli, 0, texheight * f, 112, 155);
			f++;
		}
		f = 0;
		for (int i = 26; i < 39; i++) { // chirkut
			totalR[i] = new TextureRegion(chirkut, 0, texheight * f, 112, 155);
			f++;
		}
		f = 0;
		for (int i = 39; i < 52; i++) { // lal
			totalR[i] = new TextureRegion(lal, 0, texheight * f, 112, 155);
			f++;
		}

	}

	public void draw(SpriteBatch batch) {
		for (int i = 0; i < 13; i++) {

			if (i == 7 || i == 8) {
				continue;
			} else if (deckNo != i) {
				deck[i].draw(batch);
			}

		}
		deck[8].draw(batch);
		deck[7].draw(batch);
		// A tapped stock card slides right by a tenth of a card width per frame (8 pixels at width
		// 88) until it reaches the waste's x. It then moves onto the waste and the selection
		// clears.
		if (deck[7].selectedCard >= 0) {
			int temp = deck[7].card[deck[7].selectedCard].x; //pointing at last selected pos
			if (temp>= deck[8].posx) {
				MoveCards(7, 8);
				deck[7].selectedCard = -1;
			} else {
				deck[7].card[deck[7].selectedCard].x = deck[7].card[deck[7].selectedCard].x
						+ width / 10;
				deck[7].card[deck[7].selectedCard].setPosition(
						deck[7].card[deck[7].selectedCard].x,
						deck[7].card[deck[7].selectedCard].y);
			}

		}
		if (deckNo >= 0)
			deck[deckNo].draw(batch);
	}

	/**
	 * Runs on release and uses the wider drop hit area. A stock tap selects its top card to slide
	 * to the waste, or, when the stock is empty, returns the waste to it. Releasing on the pressed
	 * deck only resets that deck. Otherwise, a held card from any deck but the stock may go to any
	 * deck but the waste if valid agrees, which scores 25.
	 */
	public void handleTouch(float x, float y) {
		int deckCode = findTouchedDeckForDrag(x, y);
		if (deckCode != -1) {
			if (deckCode == 7) {// tapped on new cards decks
				if (deck[7].Counter >= 0) {// if its not empty reveal its top
											// card

					deck[7].selectCardForMove();
					Music_Manager.play_Tap();
				} else if (deck[8].Counter >= 0) {// make the deck[8] reverse
					shuffledeck();
					Music_Manager.play_swap();
				}
			}
			else if(deckCode==deckNo)
			{
				deck[deckCode].Reset();
			}
			else if (deckNo != 7 && deckCode != 8 && deckNo != -1
					&& deckCode != -1) {// moved a card
				if (deck[deckNo].selectedCard != -1) {
					if (valid(deckNo, deckCode)) {
						Score += 25;
						MoveCards(deckNo, deckCode);
						checkOpen(deckNo);
						Music_Manager.play_Tap();
					}
				}

			}
		}

		// Whatever happened, the held deck is reset and the press forgotten, so the next gesture
		// starts from handleTouchDown.
		if (deckNo >= 0)
			deck[deckNo].Reset();
		deckNo = -1;
	}

	/**
	 * A move that leaves a face-down top card (its index equal to closeCounter) turns it up;
	 * Counter 3 with closeCounter 3 becomes open card 3 and closeCounter 2.
	 */
	private void checkOpen(int deckIndex) {
		if (deck[deckIndex].closeCounter != -1) {
			if (deck[deckIndex].Counter != -1)
				if (deck[deckIndex].closeCounter == deck[deckIndex].Counter) {
					deck[deckIndex].closeCounter--;
					deck[deckIndex].card[deck[deckIndex].Counter].status = Engine.OPENED;
				}
		}

	}

	/**
	 * On a tableau column, an empty column takes only value 13; otherwise the card must be one
	 * lower and from the other colour pair (1-2 against 3-4). A foundation takes only the top card of
	 * its pile: value 1 when empty, otherwise one higher with the same colour code.
	 */
	private boolean valid(int sdeck, int ddeck) {
		if (sdeck != -1 && ddeck != -1) {
			// When reached through handleTouch, the other branch only sees foundations 9–12,
			// because stock and waste are excluded there. For example, a value-6 card of code 3
			// fits on a value-7 card of code 1.
			if (ddeck < 7) {
				if (deck[ddeck].Counter == -1 && sdeck != -1) {
					if (deck[sdeck].card[deck[sdeck].selectedCard].Value == 13)
						return true;
					else
						return false;
				} else {
					if (deck[sdeck].card[deck[sdeck].selectedCard].Value == deck[ddeck].card
							[deck[ddeck].Counter].Value - 1) {
						if ((deck[sdeck].card[deck[sdeck].selectedCard].Color == 1 || deck[sdeck].card
								[deck[sdeck].selectedCard].Color == 2)
								&& (deck[ddeck].card[deck[ddeck].Counter].Color == 3 || deck[ddeck].card
										[deck[ddeck].Counter].Color == 4)) {
							return true;
						} else if ((deck[sdeck].card[deck[sdeck].selectedCard].Color == 3 || deck[sdeck].card
								[deck[sdeck].selectedCard].Color == 4)
								&& (deck[ddeck].card[deck[ddeck].Counter].Color == 1 || deck[ddeck].card
										[deck[ddeck].Counter].Color == 2)) {
							return true;
						} else {
							return false;
						}
					} else {

						return false;

					}

				}

			}
			else if (deck[sdeck].selectedCard == deck[sdeck].Counter) {
				if (deck[ddeck].Counter == -1) {
					if (deck[sdeck].card[deck[sdeck].selectedCard].Value == 1) {

						return true;
					} else {
						return false;
					}
				} else {
					if (deck[sdeck].card[deck[sdeck].selectedCard].Value == deck[ddeck].card
							[deck[ddeck].Counter].Value + 1
							&& deck[sdeck].card[deck[sdeck].selectedCard].Color
									== deck[ddeck].card[deck[ddeck].Counter].Color) {

						return true;
					} else
						return false;

				}

			}

		}
		return false;
	}

	/**
	 * Appends the selected card and all cards above it in order, then shortens the source by that
	 * count; selectedCard 2 with Counter 4 moves three cards and leaves Counter 1.
	 */
	private void MoveCards(int sourceDeckNo, int destDeckNo) {
		if (sourceDeckNo < 0 || sourceDeckNo > 12 || destDeckNo < 0
				|| sourceDeckNo > 12)
			return;
		int temp = 0;
		for (int j = deck[sourceDeckNo].selectedCard; j <= deck[sourceDeckNo].Counter; j++) {
			deck[destDeckNo].insertCard(deck[sourceDeckNo].card[j]);
			temp++;
		}
		deck[sourceDeckNo].Counter = deck[sourceDeckNo].Counter - temp;

	}

	/**
	 * Stores the press as the drag origin and makes a non-empty touched deck the held one.
	 * Dragging is allowed only when the selected card lies above closeCounter, i.e. is face up;
	 * otherwise the selection clears.
	 */
	public void handleTouchDown(float x, float y) {
		originX = x;
		originY = y;
		int deckCode = findTouchedDeck(x, y);
		if (deckCode != -1) {
			if (deck[deckCode].Counter >= 0) {
				deckNo = deckCode; // search for touched card in deck
									// ,store its value if its open for drag
				if (deckCode != 7)
					deck[deckCode].getTouchedCardCounter(originX, originY);
				if (deck[deckCode].selectedCard > deck[deckCode].closeCounter) {
					Drag = true;
				} else {
					Drag = false;
					deck[deckCode].selectedCard = -1;
				}
			}
		}

	}

	public void handleDrag(float x, float y) {
		if (Drag) {
			// Deltas are measured from the previous event, since the origin updates on each call;
			// moving from x 100 to 90 passes 10.
			int tempx = (int) (originX - x);
			int tempy = (int) (originY - y);
			originX = x;
			originY = y;
			if (deckNo < 13 && deckNo >= 0 && deckNo != 7
					&& deck[deckNo].Counter >= 0)
				deck[deckNo].setDrag(tempx, tempy);

		}
	}

	/**
	 * Returns the first deck 0–12 whose band holds the point, else -1. The band reaches a third of
	 * a card width beyond each side (29 pixels at width 88). Vertically it spans from the top
	 * card's y minus a third of a card height up to the starting y plus one card height.
	 */
	public int findTouchedDeck(float oX, float oY) {
		int deckCode = -1;
		for (int i = 0; i < 13; i++) {
			if (oX >= deck[i].posx - width / 3
					&& oX <= deck[i].posx + width + width / 3) {
				float startY = deck[i].startingy;
				float endY;

				if (deck[i].Counter >= 0) {
					endY = deck[i].card[deck[i].Counter].y;
				} else {
					endY = deck[i].startingy;
				}
				if (oY <= height + startY && oY >= endY - (height / 3)) {
					deckCode = i; // return arrayindex of touched deck
					break;
				}

			}
		}
		return deckCode;
	}

	public int findTouchedDeckForDrag(float oX, float oY) {
		int deckCode = -1;
		for (int i = 0; i < 13; i++) {
			if (oX >= deck[i].posx - width / 3
					&& oX <= deck[i].posx + width + width / 3) {
				float startY = deck[i].startingy;
				float endY;

				if (deck[i].Counter >= 0) {
					// Reaches one more card height, so the whole face of the top card accepts
					// drops.
					endY = deck[i].card[deck[i].Counter].y - height;
				} else {
					endY = deck[i].startingy;
				}
				if (oY <= height + startY && oY >= endY - (height / 3)) {
					deckCode = i; // return arrayindex of touched deck
					break;
				}

			}
		}
		return deckCode;
	}

	/**
	 * Puts the waste back onto the stock in reversed order, without randomising, then empties the
	 * waste.
	 */
	public void shuffledeck() {

		for (int i = deck[8].Counter; i >= 0; i--) {
			deck[7].insertCard(deck[8].card[i]);
		}
		deck[8].Counter = -1;
	}



	public boolean GameUp() {
		// Returns true, with levelup set, only when each foundation 9–12 holds more than one card
		// and is topped by a value 13.
		for (int i = 9; i <=12; i++) {
			if (deck[i].Counter > 0 && deck[i].card[deck[i].Counter].Value == 13)
				continue;
			return false;
		}
		levelup=true;
		return true;
	}

}
