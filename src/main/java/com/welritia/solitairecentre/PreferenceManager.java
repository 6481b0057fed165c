/*
 * At process start, opens the app's private SharedPreferences, counts launches, loads the shared
 * font and builds the sound pool. The activities then use its static methods to read and write
 * game mode, per-mode level and score, the full flag, mute, card style, background and an ad
 * counter. Each setter commits at once. It also holds static fields that MainActivity reads during
 * play: time text, running score and remaining time.
 */
package com.welritia.solitairecentre;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;

public class PreferenceManager extends Application {

	static SharedPreferences preferences;
	static SharedPreferences.Editor prefEditor;
	/**
	 * gamemode is in memory and changes only through setGameMode. putScore, getScore and getLevel
	 * pick their keys by it, while getGameMode reads the stored value instead.
	 */
	static int counter, gamemode = 0;
	static Boolean FULL = false;
	static Typeface tf;
	Music_Manager mmanager;
	static int cardStyle = 1;
    static int background = 3;
	public static String timeString;
	public static long tempScore = 0; // Score Temp
	/**
	 * On a level-up, MainActivity adds ten points for each unit left here.
	 */
	public static int remainingtime = 0; // Time + Score

	@Override
	public void onCreate() {
		super.onCreate();
		timeString = "";
		preferences = getSharedPreferences("myGamePreferences", MODE_PRIVATE);
		prefEditor = preferences.edit();
		// The stored count defaults to 1 and is raised before saving, so the first launch stores
		// 2.
		counter = preferences.getInt("Counter", 1);
		counter += 1;
		prefEditor.putInt("Counter", counter);
		prefEditor.commit();
		tf= Typeface.createFromAsset(getAssets(), "fonts/ARCHIVE.OTF");
		mmanager = new Music_Manager(this);

	}

	/**
	 * Level and score go under keys for the current mode. With any other mode value nothing is
	 * put, but the commit still runs.
	 */
	public static void putScore(long score, int level) {
		if(gamemode==C.ACEAS){
			prefEditor.putInt("AceasLevel", level);
			prefEditor.putLong("AceasScore", score);
		}
		else if(gamemode==C.PYRAMID){
			prefEditor.putInt("PyramidLevel", level);
			prefEditor.putLong("PyramidScore", score);
		}
		else if(gamemode==C.SOLITAIRE)
		{
		prefEditor.putInt("SolitaireLevel", level);
		prefEditor.putLong("SolitaireScore", score);
		}
		prefEditor.commit();
	}

	/**
	 * Returns 0 when nothing is stored for the mode or the mode matches none of the three.
	 */
	public static long getScore() {
		long temp=0;
		if(gamemode==C.ACEAS){
			temp= preferences.getLong("AceasScore", 0);
		}
		else if(gamemode==C.PYRAMID){
			temp= preferences.getLong("PyramidScore", 0);
		}
		else if(gamemode==C.SOLITAIRE)
		{
		temp= preferences.getLong("SolitaireScore", 0);
		}
		return temp;
	}

	/**
	 * Zero-based; 0 when unset or when the mode is unknown.
	 */
	public static int getLevel() {
		int templvl = 0;
		if(gamemode==C.ACEAS){
			templvl = preferences.getInt("AceasLevel", 0);
		}
		else if(gamemode==C.PYRAMID){
			templvl = preferences.getInt("PyramidLevel", 0);
		}
		else if(gamemode==C.SOLITAIRE)
		{
		templvl = preferences.getInt("SolitaireLevel", 0);
		}
		else System.out.println("someproblem is there");
		return templvl;
	}

	public static void setGameMode(int mode) {
		gamemode = mode;
		prefEditor.putInt("GameMode", mode);
		prefEditor.commit();
	}

	public static int getGameMode() {
		// Returns 1 when no mode has ever been stored.
		return preferences.getInt("GameMode", 1);
	}

	public static void setFull() {

		prefEditor.putBoolean("FULL", true);
		prefEditor.commit();
	}

	public static Boolean isFull() {
		return preferences.getBoolean("FULL", false);
	}

	public static void setMute(boolean t) {
		prefEditor.putBoolean("MUTE", t);
		prefEditor.commit();
	}

	public static boolean getMute() {
		return preferences.getBoolean("MUTE", false);
	}

	public static void setcardStyle(int t) {
		prefEditor.putInt("CARD", t);
		prefEditor.commit();
	}

	public static int getcardStyle() {
		return preferences.getInt("CARD", 0);
	}
	public static void setBackground(int t) {
		prefEditor.putInt("BG", t);
		prefEditor.commit();
	}

	public static int getBG() {
		return preferences.getInt("BG", 0);
	}
	public static void putad(int adcount) {
		prefEditor.putInt("ad", adcount);
		prefEditor.commit();
	}

	public static int getad() {
		return preferences.getInt("ad", 0);
	}

}
