/*
 * Shared integer codes 1, 2 and 3 named PYRAMID, ACEAS and SOLITAIRE.
 */
package com.welritia.cardlib;

public class C {

	public static int PYRAMID = 1, ACEAS = 2, SOLITAIRE = 3;
}
