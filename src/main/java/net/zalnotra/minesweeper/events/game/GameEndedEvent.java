/*
 * Game event carrying the map of an ended game; it adds nothing to GameEvent.
 */
package net.zalnotra.minesweeper.events.game;

import net.zalnotra.minesweeper.game.MinesweeperMap;

public class GameEndedEvent extends GameEvent {

	public GameEndedEvent(MinesweeperMap game) {
		super(game);
	}

}
