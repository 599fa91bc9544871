/*
 * Stores a player's color and difficulty behind plain getters and setters, and leaves move, which
 * turns a char board into a list of clicks, to subclasses.
 */
package net.zalnotra.mario.classes;

import java.util.List;

public abstract class Player {
	
	protected Enums.PlayerColor playerColor;
	protected Enums.Difficult difficulty;
	
	
	public Enums.PlayerColor getPlayerColor() {
		return this.playerColor;
	}
	public void setPlayerColor(Enums.PlayerColor value) {
		this.playerColor = value;
	}
	public Enums.Difficult getDifficult() { return this.difficulty; }
	public void setDifficult(Enums.Difficult value) {
		this.difficulty = value;
	}
	
	public abstract List<Click> move(char[][] board);
}
