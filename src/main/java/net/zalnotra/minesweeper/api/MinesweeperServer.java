/*
 * Server lookups: a game by id and a player by name.
 */
package net.zalnotra.minesweeper.api;

import net.zalnotra.minesweeper.game.MinesweeperGame;

public interface MinesweeperServer {

	/**
	 * @return The game with that id, or null if there is none.
	 */
	MinesweeperGame getGame(int id);

	MinesweeperPlayer getPlayerByName(String name);

}
