/*
 * A mutable row and column pair; toString gives "(3,5)" for row 3, column 5.
 */
package net.zalnotra.mario.classes;

public class Point {
	public int row;
	public int col;

	public Point(int row, int col) {
		this.row = row;
		this.col = col;
	}

	public String toString() {
		return "(" + this.row + "," + this.col + ")";
	}
}
