/*
 * Sets up and plays one pyramid-style round: it loads the card-face, card-back and joker textures,
 * shuffles 52 card sprites, lays a pattern chosen by the level out in rows, and tracks every card
 * through Engine status codes. The constructor needs a fixed order of calls: textures, then the
 * regions cut from them, then the shuffled sprites, then the layout. The layout step overwrites
 * the CLOSED status of each card it places. After that, handleTouch marks cards that may move to
 * the pile, changeTop puts a card or the joker on the pile, and GameUp and GameOver read the
 * statuses to end the round.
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

public class PyramidTextureManager {

	TextureRegion kaliR[] = new TextureRegion[13];
	TextureRegion chirkutR[] = new TextureRegion[13];
	TextureRegion lalR[] = new TextureRegion[13];
	TextureRegion fuliR[] = new TextureRegion[13];
	/**
	 * Indices 0-12 come from kali, 13-25 from lal, 26-38 from chirkut and 39-51 from fuli, in the
	 * row order of each texture.
	 */
	TextureRegion totalR[] = new TextureRegion[52];
	Texture kali, chirkut, fuli, lal;
	Card card[] = new Card[56];
	public float x, y, inc = 0;
	public float minx = 2000, miny = 2000 , maxx = 0, maxy = 0;
	
	/**
	 * Height of one card cell in the face textures. loadTextures sets it to 155 for styles 0 and
	 * 1; any other style keeps 156.
	 */
	int texheight = 156;

	int current = 0, temp = 0, level = 0;
	Boolean finished = false, levelUp = false, gameOver = false, jokerUsed = false;
	Sprite sprites[] = new Sprite[56];
	long Score = 0;
	int status[] = new int[56];
	int jokerStatus = Engine.JOKER;
	/**
	 * dex/dey start at the pile for every card, and setSprites replaces them with layout slots.
	 * posx/posy hold only layout slots and have 40 entries, so a pattern can place at most 40
	 * cards.
	 */
	int dex[] = new int[52];
	int dey[] = new int[52];
	int values[] = new int[52];
	int posx[] = new int[40];
	int posy[] = new int[40];
	/**
	 * Card height is a sixth of the screen height (integer division), and width keeps a 100:136
	 * ratio. On a 720-pixel-high screen that gives 120 by about 88.2.
	 */
	public float height = Gdx.graphics.getHeight()/6;
	public float width = height*100/136; 
	public float sx, sy;
	Texture topCard; TextureRegion topRegion; Sprite topSprite;
	Texture jokerTexture; TextureRegion jokerregion; Sprite joker;
	Random rand;
	public PatternManager Manager;
	public float destx;
	int raws, OpenedCards;
	public float partWidth;
	int top;

	PyramidTextureManager(long score, int startLevel){
		this.Score = score;
		this.level = startLevel;
		// The deck is centred horizontally at 13% of the screen height. The joker sits 1.5 card
		// widths to its left and the pile (destx) 1.5 widths to its right.
		sx = (Gdx.graphics.getWidth()/2)-(width/2);
		sy = (Gdx.graphics.getHeight()*13)/100;
		topCard = new Texture(Gdx.files.internal("data/backSide.png"));
		topCard.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		topRegion = new TextureRegion(topCard, 0, 0, 112, 154);
		topSprite = new Sprite(topRegion);
		topSprite.setSize(width, height);
		topSprite.setOrigin(topSprite.getWidth()/2, topSprite.getHeight()/2);
		topSprite.setPosition(sx, sy);

		jokerTexture = new Texture(Gdx.files.internal("data/joker.png"));
		jokerTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		jokerregion = new TextureRegion(jokerTexture, 0, 0, 113, 155);
		joker = new Sprite(jokerregion);
		joker.setSize(width, height);
		joker.setOrigin(joker.getWidth()/2, joker.getHeight()/2);
		joker.setPosition(sx-(width*1.5f), sy);
		rand = new Random();
		int temp;


		// Levels below 20 use their own number as the pattern code, so level 5 uses pattern 5. The
		// code is kept in Engine.PATTERNCODE, which the layout reads back.
		if(this.level >= 20){
			// from level 20 on, pick a random pattern between 12 and 19
			temp = rand.nextInt(20);
			while(temp < 12){
				temp = rand.nextInt(20);
			}
			Engine.PATTERNCODE = temp;
		}
		else
			Engine.PATTERNCODE = this.level;
		Manager = new PatternManager();
		destx = (float)(sx+(width*1.5));
		loadTextures();
		
		loadRegions();
		loadSprites();
		for(int i=0; i<52; i++)
		{
			dex[i] = (int)destx;
			dey[i] = (int)sy;
		}
		raws = Manager.raws[Engine.PATTERNCODE];
		// The touch checks and end checks treat indices below OpenedCards as pattern cards. The
		// card at OpenedCards is sent to the pile as the first top, and dealing goes on from
		// OpenedCards+1.
		OpenedCards = Manager.ele[Engine.PATTERNCODE];
		current = OpenedCards+1;
		partWidth = width/2;
		setSprites();
		status[OpenedCards] = Engine.MOVINGLEFTTORIGHT;
		top = values[OpenedCards] ;
	}

	/**
	 * Walks the pattern grid row by row from the top, ten columns per row. Every cell of 1 or more
	 * gets the next sprite index, so indices run top to bottom and left to right.
	 */
	private void setSprites(){
		Music_Manager.play_swap();
		y = (Gdx.graphics.getHeight()*83)/100;
		float decY = (height*60)/100;
		int spriteIndex = 0;
		for(int i=0; i<Manager.raws[Engine.PATTERNCODE]; i++){
			boolean started = false;
			y = y - decY;
			// Each row starts a third of the way into the space left after ten card widths. On a
			// 1280-wide screen with 88.2-wide cards that is 1 + (1280 - 882.35) / 3, about 133.5.
			float incRaw = 1+((Gdx.graphics.getWidth() -  (10* width))/3);
			for(int col=0; col<10; col++){
				if(Manager.Pat[Engine.PATTERNCODE].data[i][col] < 1){
					// Empty cells before a row's first card shift that row by half a card, which
					// staggers the rows. Empty cells after a card skip a full slot, including the
					// 1/20-width gap.
					if(!started){
						incRaw = incRaw+this.partWidth;
					}
					else{
						incRaw = incRaw + width + width/20;
					}
				}
				else
				{	started= true;
				dex[spriteIndex] = (int) incRaw;
				dey[spriteIndex] = (int) y;
				posx[spriteIndex] = (int)incRaw;
				posy[spriteIndex] = (int)y;

				if(maxx < posx[spriteIndex])
					maxx = posx[spriteIndex];
				if(maxy < posy[spriteIndex])
					maxy = posy[spriteIndex];
				
				if(minx > posx[spriteIndex])
					minx = posx[spriteIndex];
				if(miny > posy[spriteIndex])
					miny = posy[spriteIndex];
				
				status[spriteIndex] = Engine.TARGETCREATION;
				incRaw = incRaw + width + width/20;
				spriteIndex++;
				}
			}
		}
	}

	/**
	 * Shuffles by drawing random region indices and drawing again on any index already dealt, so
	 * each of the 52 regions is used exactly once. Every sprite starts closed on the deck.
	 */
	private void loadSprites()
	{
		boolean dealed[] = new boolean[52];
		for(int i=0; i<52; i++)
			dealed[i] = false;
		for(int i=0; i<52;i++)
		{
			temp = rand.nextInt(52);
			while(dealed[temp])
			{
				temp = rand.nextInt(52);
			}
			sprites[i] = new Sprite(totalR[temp]);
			sprites[i].setSize(width, height);
			sprites[i].setOrigin(sprites[i].getWidth()/2, sprites[i].getHeight()/2);
			sprites[i].setPosition(sx, sy);
			status[i] = Engine.CLOSED;
			// The rank comes from the row within a block: row 0 gives 13 and row 12 gives 1.
			// Region 27 is row 1 of the third block, so it gives 12.
			values[i] = 13-temp%13;
			dealed[temp] = true;
		}
	}
	/*
	 * Function to Load The Cards Texture Regions
	 * maps the regions to total textures
	 */

	private void loadRegions() {

		for(int i=0;i<13;i++){
			totalR[i] = new TextureRegion(kali, 0, texheight*i, 112, texheight);
		}
		for(int i=13;i<26;i++){
			totalR[i] = new TextureRegion(lal, 0, texheight*(i-13), 112, texheight);
		}
		for(int i=26;i<39;i++){
			totalR[i] = new TextureRegion(chirkut, 0, texheight*(i-26), 112, texheight);
		}
		for(int i=39;i<52;i++){
			totalR[i] = new TextureRegion(fuli, 0, texheight*(i-39), 112, texheight);
		}
	}

	/*
	 * Function To Load the Texture 
	 */

	private void loadTextures() {

		// Any card style other than 0 or 1 falls through to the third texture set.
		if(PreferenceManager.getcardStyle() == 0){
			kali = new Texture(Gdx.files.internal("data/kali0.png"));
			chirkut = new Texture(Gdx.files.internal("data/chirkut0.png"));
			fuli = new Texture(Gdx.files.internal("data/fuli0.png"));
			lal =  new Texture(Gdx.files.internal("data/lal0.png"));
			texheight = 155;
		}
		else if(PreferenceManager.getcardStyle() == 1){
			kali = new Texture(Gdx.files.internal("data/kali1.png"));
			chirkut = new Texture(Gdx.files.internal("data/chirkut1.png"));
			fuli = new Texture(Gdx.files.internal("data/fuli1.png"));
			lal =  new Texture(Gdx.files.internal("data/lal1.png"));
			texheight = 155;
		}
		else{
			kali = new Texture(Gdx.files.internal("data/kali2.png"));
			chirkut = new Texture(Gdx.files.internal("data/chirkut2.png"));
			fuli = new Texture(Gdx.files.internal("data/fuli2.png"));
			lal =  new Texture(Gdx.files.internal("data/lal2.png"));
		}

		kali.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		chirkut.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		fuli.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		lal.setFilter(TextureFilter.Linear, TextureFilter.Linear);

	}

	public void dispose() {
		kali.dispose();
		chirkut.dispose();
		fuli.dispose();
		lal.dispose();
		topCard.dispose();
		jokerTexture.dispose();
	}

	/**
	 * Runs three separate tests on each touch: a hit inside the layout box tries to select a card,
	 * a hit on the deck deals one, and a hit on the unused joker starts it moving. The joker test
	 * runs even when one of the first two matched.
	 */
	public void handleTouch(float x, float y) {
		if(x>minx && x < maxx+width && y > miny && y<maxy + height){
			int touched = findTouchedCard(x, y);
			if(touched != -1)
			{
				// A card fits when its rank is one above or below top, with 1 and 13 wrapping, or
				// when the joker is on the pile. For top 13, both 12 and 1 fit.
				if(values[touched]-1 == top || values[touched]+1 == top || (values[touched] == 1 && top == 13) ||(values[touched] == 13 && top == 1) || jokerStatus == Engine.TOP)
				{
					float sourcex = sprites[touched].getX();
					float sourcey = sprites[touched].getY();
					float maxSX = sourcex+width;
					float maxy = sourcey + height;
					boolean go = false ;
					// a card is blocked when a later card overlaps its top edge
					for(int i = touched+1;i<=OpenedCards; i++)
					{
						float destx = sprites[i].getX();
						float maxDX = destx+width;
						float desty = sprites[i].getY();
						if(((destx>=sourcex) && (destx<maxSX)) || ((maxDX>sourcex)	&&	(maxDX<maxSX)))
						{
							if(height+desty > sourcey && height+desty < maxy)
							{
								go = true;
								break;
							}
							else
								go = false;
						}
						else
							go = false;
					}
					if(!go)
					{
						status[touched] = Engine.SELECTEDTOMOVE;
						Score = Score + 25;
					}
				}
			}
		}
		else if(y > sy && y<sy+height && x>sx && x<sx+width)
		{
			Music_Manager.play_Tap();
			// Once all 52 indices are dealt, a further deck tap sets finished, and only then does
			// GameOver start judging.
			if(current<52)
			{
				status[current] = Engine.MOVINGLEFTTORIGHT;
				current++;
			}
			else
				finished = true;
		}
		if(x >= joker.getX() && x <= (joker.getX()+width) && y >= joker.getY() && y <= (joker.getY()+height) && !jokerUsed)
		{
			jokerStatus = Engine.JOKERMOVING;
		}
	}



	/**
	 * Keeps the last hit, so where cards overlap the higher index (a lower row) wins. Returns -1
	 * on no hit and plays the tap sound once per hit.
	 */
	private int findTouchedCard(float x, float y) {
		int temp = -1;
		for (int i=0; i<OpenedCards; i++){
			if(x >= sprites[i].getX() && x <= (sprites[i].getX()+width) && y >= sprites[i].getY() && y <= (sprites[i].getY()+height)){
				temp = i;
				Music_Manager.play_Tap();
			}
		}

		return temp;
	}

	/**
	 * Sets the old pile card back to CLOSED, marks a joker that was on the pile as used, then
	 * places the given card, or the joker for 100.
	 */
	public void changeTop(int index) {
		for(int i=0; i<52; i++)
		{
			if(status[i]  == Engine.TOP)
			{status[i] = Engine.CLOSED; break;}
		}
		if(jokerStatus == Engine.TOP){
			jokerStatus = Engine.CLOSED;
			jokerUsed  = true;
		}
		// index 100 stands for the joker
		if(index != 100){
			status[index] = Engine.TOP;
			top = values[index];
			sprites[index].setPosition(destx, sy);
		}
		else
			jokerStatus = Engine.TOP;
	}

	public boolean GameUp() {
		boolean result = true;
		for(int i=0; i<OpenedCards; i++)
		{
			if(status[i] == Engine.TARGETCREATION)
			{
				result = false;
				break;
			}
		}
		if(result)
			levelUp = true;
		return result;
	}

	/**
	 * Returns false until the deck is used up. After that the round is over unless a pattern card
	 * still in play fits top and passes findifOpen.
	 */
	public boolean GameOver() {
		boolean over = true;
		if(finished)
		{
			for(int i=0; i<OpenedCards; i++)
			{
				if(status[i] == Engine.TARGETCREATION || status[i] == Engine.SELECTEDTOMOVE || status[i] == Engine.MOVINGDOWN)
				{
					if(values[i]-1 == top || values[i]+1 == top || (values[i] == 1 && top == 13) ||(values[i] == 13 && top == 1) || jokerStatus == Engine.TOP)
					{
						//find if open
						boolean move = findifOpen(i);
						if(move)
						{
							over = false;
							break;
						}
						else
							over = true;
					}
				}
			}
		gameOver = over;
		return gameOver;
		}
		else 
			return false;

	}

	/**
	 * Uses the same overlap test as handleTouch, but only cards still TARGETCREATION and below
	 * OpenedCards can block, so cards already taken cover nothing.
	 */
	private boolean findifOpen(int i) {
		float sourcex = sprites[i].getX();
		float sourcey = sprites[i].getY();
		float maxSX = sourcex+width;
		float maxy = sourcey + height;
		boolean move = true;
		for(int j=i+1; j<OpenedCards; j++)
		{
			if(status[j] == Engine.TARGETCREATION)
			{
				float destx = sprites[j].getX();
				float maxDX = destx+width;
				float desty = sprites[j].getY();
				float maxdy = desty + height;
				if(((destx>=sourcex) && (destx<maxSX)) || ((maxDX>sourcex)	&&	(maxDX<maxSX)))
					if(maxdy > sourcey	&&	maxdy<maxy)
						return false;
			}
		}
		return move;
	}

}
