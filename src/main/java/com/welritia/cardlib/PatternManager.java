package com.welritia.cardlib;

/**
 * The layouts of Pyramid and Ace Solitaire, by pattern code. Each is a row of peaks: every peak
 * has a bottom row of a given width, and each row above it one card fewer, indented by one more
 * leading empty cell (half a card), so that each card lies between, and is covered by, the two
 * below it. The patterns grow with the code.
 */
public class PatternManager {

	/** Peaks, bottom width and rows for each code, 0 to 19. */
	private static final int[][] SHAPES = { { 1, 2, 2 }, { 1, 3, 3 }, { 2, 2, 2 }, { 3, 2, 2 },
			{ 1, 4, 4 }, { 4, 2, 2 }, { 2, 3, 3 }, { 5, 2, 2 }, { 1, 5, 5 }, { 3, 3, 3 },
			{ 2, 4, 4 }, { 1, 6, 5 }, { 1, 7, 5 }, { 2, 5, 4 }, { 1, 9, 4 }, { 2, 5, 5 },
			{ 1, 8, 5 }, { 1, 10, 4 }, { 1, 9, 5 }, { 1, 10, 5 } };

	public int[] raws = new int[SHAPES.length];
	public int[] ele = new int[SHAPES.length];
	public Pattern[] Pat = new Pattern[SHAPES.length];

	public PatternManager() {
		for (int code = 0; code < SHAPES.length; code++) {
			int peaks = SHAPES[code][0], width = SHAPES[code][1], rows = SHAPES[code][2];
			int cards = 0;
			int[][] data = new int[6][10];
			// Row r counted from the top stands rows-1-r rows above the bottom one: that many
			// leading empty cells, then each peak's cards with as many empty cells between peaks.
			for (int r = 0; r < rows; r++) {
				int up = rows - 1 - r, col = up;
				for (int p = 0; p < peaks; p++) {
					for (int c = 0; c < width - up; c++, cards++)
						data[r][col++] = 1;
					col += up;
				}
			}
			Pat[code] = new Pattern(rows, cards);
			Pat[code].data = data;
			raws[code] = rows;
			ele[code] = cards;
		}
	}
}
