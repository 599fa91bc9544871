/*
 * Records one click as a row, a column and a click type, and prints them through toString.
 */
package net.zalnotra.mario.classes;

public class Click {
	public int row, col;
	public Enums.ClickType clickType;
	
	/**
	 * Takes y before x: y is stored as row and x as col.
	 */
	public Click(int y, int x, Enums.ClickType clickType)	{
		this.row = y;
		this.col = x;
		this.clickType = clickType;
	}
	
	public String toString() {
		return "Click [row=" + row + ", col=" + col + ", clickType=" + clickType + "]";
	}
}
