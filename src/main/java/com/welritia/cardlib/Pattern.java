/*
 * Holds up to 6 rows of 10 coordinate pairs and values, with row and element counts.
 */
package com.welritia.cardlib;

public class Pattern {
	public int elements;
	public float x[][] = new float[6][10];
	public float y[][] = new float[6][10];
	
	public int data[][] = new int[6][10];
	public int raws;
	
	Pattern(int r, int e) {
		raws = r;
		elements = e;
	}
	
}
