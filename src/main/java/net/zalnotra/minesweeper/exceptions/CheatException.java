package net.zalnotra.minesweeper.exceptions;

import net.zalnotra.minesweeper.game.MinesweeperField;

/**
 * Should be thrown when there are security issues, such as trying to read a value
 * from a field that should not be visible. 
 */
public class CheatException extends RuntimeException {

	private static final long serialVersionUID = 5037678966675270646L;

	public CheatException(MinesweeperField protectedField) {
		// Calls toString on the field, so a null field throws NullPointerException instead.
		super(protectedField.toString() + " is protected.");
	}
	
}
