/*
 * Game event that requires a MinesweeperGame, so getGame returns the game passed in.
 */
package net.zalnotra.minesweeper.events.game.server;

import net.zalnotra.minesweeper.events.game.GameEvent;
import net.zalnotra.minesweeper.game.MinesweeperGame;

public class GameRemovedEvent extends GameEvent {

	public GameRemovedEvent(MinesweeperGame game) {
		super(game);
	}

}
