/*
 * Wraps one card's Sprite together with colour and value bytes, a cached size, and an integer copy
 * of its position for getx and gety. setPosition and setSize keep the sprite and these cached
 * fields in step.
 */
package com.welritia.cardlib;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Card {


	Byte Color=0;
	Byte Value=-1;
	int status=Engine.CLOSED;
	int x =0;
	int y =0;
	int xEnd=0;
	int yEnd=0;
	float cardWidth=0;
	float cardHeight=0;
	public Sprite image;
	
	
	Card(TextureRegion r,float w,float h,Byte C,Byte V){
		image = new Sprite(r);
		image.setSize(w, h);
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
		cardWidth=w;
		cardHeight=h;
		Color=C;
		Value=V;
	}	

	public void setPosition(float w,float h){
		image.setBounds(w,h,cardWidth,cardHeight);
		x=(int)w;
		y=(int)h;
	}
	/**
	 * The new sprite takes the region's own size and position 0, while cardWidth, cardHeight, x
	 * and y keep their old values.
	 */
	public void setSprite(TextureRegion r){
		image= new Sprite (r);
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
		
	}
	public void setSize(float w,float h){
		image.setSize(w, h);
		cardWidth=w;
		cardHeight=h;
	}
	
	public float getHeight(){
    	return cardHeight;
    }
	public float getwidth(){
    	return cardWidth;
    }
	public void draw(SpriteBatch batch) {
	
		image.draw(batch);
		
	}
	public int getx(){
		return x;
	}
	public int gety(){
		return y;
	}
}
