/*
 * Takes a MinesweeperGame rather than a plain map, so getGame yields the game passed in.
 */
package net.zalnotra.minesweeper.events.game;

import net.zalnotra.minesweeper.game.MinesweeperGame;

public class GameStartEvent extends GameEvent {
	
	public GameStartEvent(MinesweeperGame game) {
		super(game);
	}
	
}
