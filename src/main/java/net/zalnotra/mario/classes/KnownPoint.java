/*
 * Board coordinate with a scratch counter tempMines that starts at 0, built either from a Point or
 * from a row and a column.
 */
package net.zalnotra.mario.classes;

public class KnownPoint {
    public int row;
    public int col;
    public int tempMines;

    public KnownPoint(Point p) {
        this.row = p.row;
        this.col = p.col;
        this.tempMines = 0;
    }
    
    public KnownPoint(int row, int col) {
    	this.row = row;
    	this.col = col;
    	this.tempMines = 0;
	}

	public String toString() {
        return ("(" + this.row + "," + this.col + ")");
    }

    /**
     * Takes a KnownPoint, so it overloads rather than overrides equals(Object); calls made through
     * Object, as collections make them, compare identity.
     */
    public boolean equals(KnownPoint other) {
    	return other.row == this.row && other.col == this.col;
    }
}
