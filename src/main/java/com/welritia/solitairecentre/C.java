/*
 * Integer codes for the three game modes returned by PreferenceManager.getGameMode().
 */
package com.welritia.solitairecentre;

public class C {
	public static final int PYRAMID =1;
	public static final int ACEAS =2;
	public static final int SOLITAIRE =3;
}
