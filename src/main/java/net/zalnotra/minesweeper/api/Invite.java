/*
 * An invitation that collects players through forceAdd and yields a game from startGame.
 */
package net.zalnotra.minesweeper.api;

import net.zalnotra.minesweeper.game.MinesweeperGame;

public interface Invite {

	/**
	 * Adds the player without asking, and returns this invite so calls can be chained.
	 */
	Invite forceAdd(MinesweeperPlayer player);

	MinesweeperGame startGame();

}
