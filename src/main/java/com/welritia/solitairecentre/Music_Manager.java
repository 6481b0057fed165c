/*
 * Plays three short sound effects from one SoundPool held in static fields. The constructor, which
 * PreferenceManager calls when the application starts, loads them, so no play call may come before
 * it. Mute is an in-memory switch that each play method checks.
 */
package com.welritia.solitairecentre;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class Music_Manager 
{
	private static SoundPool  spool;
	static Boolean Mute=false;
	private static int soundID[] = new int[3 ];
	static int btn,tap,swap;
	Context mcontext;
	Music_Manager(Context mcontext)
	{
		spool = new SoundPool(3,AudioManager.STREAM_MUSIC,0);
		btn=spool.load(mcontext, R.raw.button, 1);
		tap=spool.load(mcontext, R.raw.cardtap, 1);
		swap=spool.load(mcontext, R.raw.cardxwipe, 1);
	}

	public static void play_Button()
	{
		if(!Mute)
		spool.play(btn, 100f, 100f, 1, 0, 1);
	}
	public static void play_Tap()
	{
		if(!Mute) spool.play(tap, 100f, 100f, 1, 0, 1);
	}
	public static void play_swap()
	{
		if(!Mute) spool.play(swap, 100f, 100f, 1, 0, 1);
	}
	public static void Mute_Task()
	{
		Mute=true;
	}
	public static void sound_Task()
	{
		Mute=false;
	}
	
	public static void release()
	{
		System.out.println("Release called");
		// A released pool cannot play again until the constructor builds a new one.
		spool.release();
		
	}
}
