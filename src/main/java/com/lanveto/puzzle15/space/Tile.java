package com.lanveto.puzzle15.space;

/**
 * One tile of the board. mNumber is the cell the tile belongs in; mColor is its hint colour,
 * 1 while it stands on that cell and 0 elsewhere.
 */
public class Tile {
	public int mNumber;
	public int mColor;

	public Tile(int number, int color) {
		mNumber = number;
		mColor = color;
	}
}
