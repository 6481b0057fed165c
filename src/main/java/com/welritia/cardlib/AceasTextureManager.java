/*
 * Runs the board for a card game in which cards are cleared by selecting ones whose values sum to
 * exactly 11. The constructor picks a layout pattern from the level, shuffles 52 card faces into
 * sprites, and assigns grid positions to the first block of indices, while the remaining indices
 * form a deck at (sx, sy). Each card is tracked by its index across the parallel arrays status,
 * values, sprites and the position arrays. handleTouch moves cards only by changing their status
 * codes, and changeTop, changeTop2 and changepos place a given card index into a waste slot or a
 * tableau gap.
 */
package com.welritia.cardlib;

import com.welritia.solitairecentre.Music_Manager;
import com.welritia.solitairecentre.PreferenceManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class AceasTextureManager {

	Texture lal, chirkut, fuli, kali;
	TextureRegion[] kaliR = new TextureRegion[13];
	TextureRegion[] chirkutR = new TextureRegion[13];
	TextureRegion[] lalR = new TextureRegion[13];
	TextureRegion[] fuliR = new TextureRegion[13];
	/**
	 * Face regions by index: 0 to 39 are ten rows from each of the four sheets, and 40 to 51 are
	 * the row-12 face of a randomly chosen sheet.
	 */
	TextureRegion[] totalR = new TextureRegion[52];
	Card[] card = new Card[56];
	public float inc = 0.0f;
	/**
	 * Bounding box of the tableau layout, grown by setSprites; the starting extremes let the first
	 * placed card set all four bounds.
	 */
	public float x, y, minx = 2000, miny = 2000, maxx = 0, maxy = 0;
	int top, top2;
	int texheight = 156;
	/**
	 * current1 is the next deck index to draw; stat1 and stat2 hold the card indices in the first
	 * and second waste slots, or -1 when a slot is empty.
	 */
	int current1 = 0, current2 = 0, temp = 0, stat1 = -1, stat2 = -1,
			totalValue = 0, selectionPointer = 0;
	Boolean finished = false, levelUp = false;
	Sprite sprites[] = new Sprite[56];
	long Score = 0;
	int level = 0;
	/**
	 * Engine status code per card index; every touch handler reads and changes this array.
	 */
	int[] status = new int[56];
	/**
	 * Per-card destinations: each card starts with the first waste slot (dex) or the second (dex2)
	 * at deck height, and setSprites replaces dex and dey of tableau cards with their grid
	 * position.
	 */
	int[] dex = new int[52];
	int[] dey = new int[52];
	int[] dex2 = new int[52];
	/**
	 * Point value per sprite index, from 1 to 10, fixed at shuffle time and carried along by
	 * changepos.
	 */
	int[] values = new int[52];
	/**
	 * Grid position of each tableau slot, written by setSprites and reused by changepos to refill
	 * a gap.
	 */
	int[] posx = new int[40];
	int[] posy = new int[40];

	/**
	 * Indices of selected cards; since each value is at least 1 and the total is capped at 11, at
	 * most 11 entries are held before a reset.
	 */
	int[] selected = new int[11];
	/**
	 * Integer division happens first, so a 720-pixel screen gives a height of 120 and a width of
	 * about 88.2.
	 */
	public float height = (Gdx.graphics.getHeight() / 6), width = height * 100
			/ 136;
	public float sx, sy;

	Texture topCard;
	TextureRegion topRegion;
	Sprite topSprite;
	Texture darkCard;
	TextureRegion shadowRegion;
	Sprite shadowSprite;

	Random rand;
	public PatternManager Manager;
	public float destx,destx2;
	int raws;
	/**
	 * The deck starts at this index, because current1 and both waste counters are initialised to
	 * it.
	 */
	int OpenedCards;
	int counterForTop1, CounterForTop2;

	public AceasTextureManager(long s, int l) {
		Music_Manager.play_swap();
		Score = s;
		level = l;
		sx = (float) ((Gdx.graphics.getWidth() / 2) - width * 1.5);
		sy = (Gdx.graphics.getHeight() * 13 / 100);
		topCard = new Texture("data/backSide.png");
		topCard.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		topRegion = new TextureRegion(topCard, 0, 0, 112, 154);
		topSprite = new Sprite(topRegion);
		topSprite.setSize(width, height);
		topSprite.setOrigin(topSprite.getWidth() / 2, topSprite.getHeight() / 2);
		topSprite.setPosition(sx, sy);

		darkCard = new Texture("data/upcard.png");
		darkCard.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		shadowRegion = new TextureRegion(darkCard, 0, 0, 112, 154);
		shadowSprite = new Sprite(shadowRegion);
		shadowSprite.setSize(width, height);
		shadowSprite.setOrigin(shadowSprite.getWidth() / 2,
				shadowSprite.getHeight() / 2);
		rand = new Random();
		// The code set here is overwritten below, before setSprites reads it.
		Engine.PATTERNCODE = rand.nextInt(20);
		Manager = new PatternManager();

		rand = new Random();
		if (level >= 20) {
			int temp = 0;
			// from level 20 on, pick a random pattern among codes 12..19
			while (true) {
				temp = rand.nextInt(20);
				if (temp >= 12) {
					break;
				}
			}

			Engine.PATTERNCODE = temp;
		} else {
			// Below level 20 the level number is used directly as the pattern code.
			Engine.PATTERNCODE = level;
		}
		

		// The waste slots sit 1.5 card widths apart, right of the deck: with sx 100 and width 88,
		// destx is 232 and destx2 is 364.
		destx = (float) (sx + width * 1.5);
		destx2 = (float) (destx + width * 1.5);
		// Order matters: loadRegions needs the textures and texheight from loadTextures, and
		// loadSprites needs the filled totalR.
		loadTextures();
		loadRegions();
		loadSprites();

		for (int i = 0; i < 52; i++) {
			dex[i] = (int) destx;
			dex2[i]=(int) destx2;
			dey[i] = (int) sy;
			
		}
		raws = Manager.raws[Engine.PATTERNCODE];
		OpenedCards = Manager.ele[Engine.PATTERNCODE];
		current1=OpenedCards;
		counterForTop1=OpenedCards;
		CounterForTop2=OpenedCards;
		// partWidth must be set before setSprites, which uses it as the leading offset of each
		// row.
		partWidth=width/2;
		setSprites();
	}
	public float partWidth;

	/**
	 * Reads the pattern grid row by row, starting 60% of a card height below 83% of screen height
	 * and stepping down by the same amount per row; cells below 1 are gaps. It records coordinates
	 * only, and marks each placed index TARGETCREATION, overriding the CLOSED status set by
	 * loadSprites.
	 */
	private void setSprites() {
		y = (Gdx.graphics.getHeight()) * 83 / 100;
		float decY = height * 60 / 100;
		int f = 0;
		for (int i = 0; i < Manager.raws[Engine.PATTERNCODE]; i++) {

			// Left margin of the row: with a screen width of 1024 and a card width of 73.5, 1 +
			// (1024 - 735)/3 gives about 97.
			float incRaw = 1+(Gdx.graphics.getWidth() - width * 10) / 3;
		
			boolean flag1 = false;
			y -= decY;
			for (int j = 0; j < 10; j++) {
				if (Manager.Pat[Engine.PATTERNCODE].data[i][j] < 1) {
					// Gaps before a row's first card shift it by half a card, which staggers the
					// rows; gaps after it skip a full card plus the 1/20 spacing.
					if(flag1==false){
					incRaw += partWidth;
					}else{
						incRaw = incRaw + width+width/20;
					}
				} else {
					flag1 = true;
					// f counts placed cards, so tableau indices run from the top row down, left to
					// right.
					dex[f] = (int) incRaw;
					dey[f] = (int) y;
					posx[f] = (int) incRaw;
					posy[f] = (int) y;
					if (maxx < posx[f])
						maxx = posx[f];
					if (maxy < posy[f])
						maxy = posy[f];
					if (minx > posx[f])
						minx = posx[f];
					if (miny > posy[f])
						miny = posy[f];
					status[f] = Engine.TARGETCREATION;
				incRaw = incRaw + width+width/20;
					f++;

				}
			}
		}
	}

	/**
	 * Shuffles by rejection sampling: each sprite redraws random region indices until it finds an
	 * unused one, so each of the 52 regions is used exactly once.
	 */
	private void loadSprites() {

		boolean[] allocated = new boolean[52];
		for (int i = 0; i < 52; i++) {
			allocated[i] = false;
		}

		for (int i = 0; i < 52; i++) {
			temp = rand.nextInt(52);
			while (allocated[temp] == true) {
				temp = rand.nextInt(52);
			}
			sprites[i] = new Sprite(totalR[temp]);

			sprites[i].setSize(width, height);
			sprites[i].setOrigin(sprites[i].getWidth() / 2,
					sprites[i].getHeight() / 2);
			sprites[i].setPosition(sx, sy);
			status[i] = Engine.CLOSED;
			// Regions 0 to 39 score from 10 down to 1 by position within their block of ten (index
			// 0 gives 10, index 9 gives 1); regions 40 to 51 score 1.
			if (temp < 40)
				values[i] = 10 - (temp % 10);
			else
				values[i] = 1;
			allocated[temp] = true;

		}
	}

	/**
	 * Cuts each sheet into 112-pixel-wide strips of height texheight, using rows 3 to 12 for each
	 * block of ten indices.
	 */
	private void loadRegions() {
		int f = 3;

		for (int i = 0; i < 10; i++) {
			totalR[i] = new TextureRegion(kali, 0, texheight * f, 112,
					texheight);
			f++;
		}
		f = 3;
		for (int i = 10; i < 20; i++) {
			totalR[i] = new TextureRegion(lal, 0, texheight * f, 112, texheight);
			f++;
		}
		f = 3;
		for (int i = 20; i < 30; i++) {
			totalR[i] = new TextureRegion(chirkut, 0, texheight * f, 112,
					texheight);
			f++;
		}
		f = 3;
		for (int i = 30; i < 40; i++) {
			totalR[i] = new TextureRegion(fuli, 0, texheight * f, 112,
					texheight);
			f++;
		}
		for (int i = 40; i < 52; i++) {
			temp = rand.nextInt(4);
			if (temp == 0) {
				totalR[i] = new TextureRegion(fuli, 0, texheight * 12, 112,
						texheight);
			} else if (temp == 1) {
				totalR[i] = new TextureRegion(lal, 0, texheight * 12, 112,
						texheight);
			} else if (temp == 2) {
				totalR[i] = new TextureRegion(kali, 0, texheight * 12, 112,
						texheight);
			} else if (temp == 3) {
				totalR[i] = new TextureRegion(chirkut, 0, texheight * 12, 112,
						texheight);
			}
		}

	}

	private void loadTextures() {

		// Styles 0 and 1 use 155-pixel rows; any other style keeps the field's initial 156.
		if (PreferenceManager.getcardStyle() == 0) {
			kali = new Texture(Gdx.files.internal("data/kali0.png"));
			chirkut = new Texture(Gdx.files.internal("data/chirkut0.png"));
			fuli = new Texture(Gdx.files.internal("data/fuli0.png"));
			lal = new Texture(Gdx.files.internal("data/lal0.png"));
			texheight = 155;
		} else if (PreferenceManager.getcardStyle() == 1) {

			kali = new Texture(Gdx.files.internal("data/kali1.png"));
			chirkut = new Texture(Gdx.files.internal("data/chirkut1.png"));
			fuli = new Texture(Gdx.files.internal("data/fuli1.png"));
			lal = new Texture(Gdx.files.internal("data/lal1.png"));
			texheight = 155;
		} else {
			kali = new Texture(Gdx.files.internal("data/kali2.png"));
			chirkut = new Texture(Gdx.files.internal("data/chirkut2.png"));
			fuli = new Texture(Gdx.files.internal("data/fuli2.png"));
			lal = new Texture(Gdx.files.internal("data/lal2.png"));
		}
		kali.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		chirkut.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		fuli.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		lal.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	/**
	 * Frees all six textures; every region and sprite built from them is unusable afterwards.
	 */
	public void dispose() {
		kali.dispose();
		chirkut.dispose();
		fuli.dispose();
		lal.dispose();
		topCard.dispose();
		darkCard.dispose();
	}

	/**
	 * Checks three zones in order: the tableau bounding box, then the deck, then the two waste
	 * slots on the deck's row.
	 */
	public void handleTouch(float touchX, float touchY) {
		if (touchX > minx && touchX < (maxx + width) && touchY > miny
				&& touchY < (maxy + height)) {
			// A touch inside the box that falls on no card returns -1 and is ignored.
			int temp = findTouchedCard(touchX, touchY);
			if (temp == -1)
				return;
			float sourcex = sprites[temp].getX();
			float sourcey = sprites[temp].getY();
			float maxSX = sourcex + width;
			float maxy = sourcey + height;
			float destx, desty, maxDX;
			boolean go = false;
			// a card is blocked while an open card of a later row overlaps it
			for (int i = temp + 1 ; i <= OpenedCards; i++) {
			
					destx = sprites[i].getX();
					maxDX = destx + width;
					desty = sprites[i].getY();
					if (status[i] != Engine.CLOSED) {
						// A card blocks when it overlaps horizontally and its top edge lies
						// strictly within the touched card's height.
						if (((destx >= sourcex && destx < maxSX)
								|| (maxDX > sourcex && maxDX < maxSX))) {
							if (((desty + height) > sourcey && (desty + height) < maxy)) {
								go = true;
								break;
							} else {
								go = false;
							}
						} else {
							go = false;
						}
					}
			}
			
			// An unblocked card toggles between SELECTED and TARGETCREATION; cards in any other
			// state do not react.
			if (!go) {
				if (status[temp] == Engine.SELECTED) {
					deSelectCard(temp);
					Music_Manager.play_Tap();
					return;
				} else if (status[temp] == Engine.TARGETCREATION) {
					selectCard(temp);
					Music_Manager.play_Tap();
					return;
				}
			}
		}else 
		if (touchY > sy && touchY < sy + height&&touchX > sx && touchX < sx + width) {

			 // There are three draw cases: the first slot is empty, the second slot is empty, or
			 // both slots are settled, in which case the second-slot card leaves through moveup
			 // before both cards shift.
			 if (current1 < 52) {
				if (stat1 == -1) {
					// Drawing is refused while either waste card is selected.
					if(status[counterForTop1]==Engine.SELECTED)return;
					if(status[CounterForTop2]==Engine.SELECTED)return;				
					status[current1] = Engine.MOVINGLEFTTORIGHT;
					stat1 = current1;

					
					current1++;
				
					Music_Manager.play_Tap();
				
					
				} else if (stat2 == -1) {
					if(status[CounterForTop2]==Engine.SELECTED)return;
					status[stat1] = Engine.MOVINGRIGHTOFRIGHT;
					status[current1] = Engine.MOVINGLEFTTORIGHT;
					stat2 = stat1;
					stat1 = current1;
					current1++;
					Music_Manager.play_Tap();
				} else if (status[stat2] == Engine.TOP2
						&& status[stat1] == Engine.TOP) {
					moveup(stat2);
					status[stat1] = Engine.MOVINGRIGHTOFRIGHT;
					status[current1] = Engine.MOVINGLEFTTORIGHT;

					stat2 = stat1;
					stat1 = current1;
					current1++;
					Music_Manager.play_Tap();

				}
				// Drawing the last card sets finished, and so does a tap on an empty deck.
				if(current1 == 52){
					finished = true;
				}
			} else {
				finished = true;
			}
		}else if(touchY>sy&&touchY<sy+height){
			if(touchX>destx&&touchX<destx+width){
				if (status[counterForTop1] == Engine.TOP) {
					selectCardfromDeck(counterForTop1, 1);
					Music_Manager.play_Tap();
				} else if (status[counterForTop1] == Engine.SELECTED) {
					deSelectCardfromDeck(counterForTop1, 1);
					Music_Manager.play_Tap();
				}
			}else if(touchX>destx2&&touchX<destx2+width){
				if (status[CounterForTop2] == Engine.TOP2) {
					selectCardfromDeck(CounterForTop2, 2);
					Music_Manager.play_Tap();
				} else if (status[CounterForTop2] == Engine.SELECTED) {
					deSelectCardfromDeck(CounterForTop2, 2);
					Music_Manager.play_Tap();
				}
			}
			}
	}

	/**
	 * Looks for the first CLOSED tableau slot; if one exists, the slot becomes ALLOCATED and the
	 * card SELECTEDTOMOVE. Otherwise the card itself is CLOSED.
	 */
	private void moveup(int stat) {
		boolean flag1 = false;
		if (stat != -1) {
			for (int i = 0; i < OpenedCards; i++) {
				if (status[i] == Engine.CLOSED) {

					flag1 = true;
					status[i] = Engine.ALLOCATED;
					status[stat] = Engine.SELECTEDTOMOVE;
			
					break;
				}
			}
		}
		if (flag1 == false) {
			status[stat] = Engine.CLOSED;
		}
	}

	/**
	 * Returns the highest tableau index whose rectangle contains the point, edges included, or -1
	 * if none does.
	 */
	private int findTouchedCard(float touchX, float touchY) {
		int temp = -1;
		for (int i = 0; i < OpenedCards; i++) {
			if (touchX >= sprites[i].getX()
					&& touchX <= (sprites[i].getX() + width)) {
				if (touchY >= sprites[i].getY()
						&& touchY <= (sprites[i].getY() + height)) {
					temp = i;
				}
			}
		}
		return temp;
	}

	/**
	 * Closes the previous TOP card, if any, then makes j the first waste card, storing its value
	 * in top and moving its sprite to destx.
	 */
	public void changeTop(int j) {

		
		for (int i = 0; i < 52; i++) {
			if (status[i] == Engine.TOP) {
				status[i] = Engine.CLOSED;
				break;
			}
		}

		status[j] = Engine.TOP;
		top = values[j];
		sprites[j].setPosition(destx, sy);
		counterForTop1 = j;
	}
	public void changeTop2(int j) {

		
		for (int i = 0; i < 52; i++) {
			if (status[i] == Engine.TOP2) {
				status[i] = Engine.CLOSED;
				break;
			}
		}

		status[j] = Engine.TOP2;
		top2 = values[j];
		sprites[j].setPosition(destx2, sy);
		CounterForTop2 = j;
	}

	/**
	 * Moves card i into the first ALLOCATED slot, copying its value and sprite reference and
	 * placing it at that slot's grid position.
	 */
	public void changepos(int i) {
		int j;
		for (j = 0; j < OpenedCards; j++) {
			if (status[j] == Engine.ALLOCATED)
				break;
		}
		values[j] = values[i];

		sprites[j] = sprites[i];
		sprites[j].setBounds(posx[j], posy[j], width, height);
		status[j] = Engine.TARGETCREATION;
		status[i] = Engine.CLOSED;
	}

	/**
	 * A card is accepted only if the total stays at most 11. For example, with a 6 selected, a 5
	 * makes 11 and both cards close for 50 points, while a 7 is refused.
	 */
	public void selectCard(int selectedCard) {
		
		if (totalValue < 11) {
			if (totalValue + values[selectedCard] <= 11) {
				totalValue += values[selectedCard];
				
				selected[selectionPointer] = selectedCard;
				selectionPointer++;
				status[selectedCard] = Engine.SELECTED;
				if (totalValue == 11) {
					for (int i = 0; i < selectionPointer; i++) {
						status[selected[i]] = Engine.CLOSED;
						Score += 25;
					}
					totalValue = 0;
					selectionPointer = 0;
				}
			}
		}
	}

	/**
	 * Drops the card from selected by shifting later entries left, and takes its value off the
	 * total.
	 */
	public void deSelectCard(int selectedCard) {
		
		status[selectedCard] = Engine.TARGETCREATION;
		if (selectionPointer > 0) {
			for (int i = 0; i < selectionPointer; i++) {
				if (selected[i] == selectedCard) {
					totalValue -= values[selectedCard];
					
					for (int j = i; j < (selectionPointer - 1); j++) {
						selected[j] = selected[j + 1];
					}
					selectionPointer--;
				}

			}
		}
	}

	/**
	 * Same rule as selectCard; clearing stat1 or stat2 frees that waste slot for the next deck
	 * tap.
	 */
	public void selectCardfromDeck(int selectedCard, int deck) {
	
		if (totalValue < 11) {
			if (totalValue + values[selectedCard] <= 11) {
				totalValue += values[selectedCard];
				
				selected[selectionPointer] = selectedCard;
				selectionPointer++;
				status[selectedCard] = Engine.SELECTED;
				if(deck==1)stat1=-1;
				if(deck==2)stat2=-1;
				if (totalValue == 11) {
					for (int i = 0; i < selectionPointer; i++) {
						status[selected[i]] = Engine.CLOSED;
						Score += 25;
					}
					totalValue = 0;
					selectionPointer = 0;
				}
			}
		}
	}
	
	
	/**
	 * Restores TOP or TOP2 and puts the card's index back into its waste slot.
	 */
	public void deSelectCardfromDeck(int selectedCard, int deck) {
		if(deck==1){
		status[selectedCard] = Engine.TOP;
		stat1=selectedCard;
		
		}else{
			status[selectedCard] = Engine.TOP2;	
			stat2=selectedCard;
		}
		if (selectionPointer > 0) {
			for (int i = 0; i < selectionPointer; i++) {
				if (selected[i] == selectedCard) {
					totalValue -= values[selectedCard];
			
					for (int j = i; j < (selectionPointer - 1); j++) {
						selected[j] = selected[j + 1];
					}
					selectionPointer--;
				}

			}
		}
	}
	
	/**
	 * Returns true when every tableau card is CLOSED, stopping at the first open card; a true
	 * result also sets levelUp.
	 */
	public boolean GameUp() {
		boolean z = true;
		for (int i = 0; i < OpenedCards; i++) {
			if (status[i] != Engine.CLOSED) {
				z = false;
				break;
			}
		}
		if (z)
			levelUp = true;
		return z;
	}

}
