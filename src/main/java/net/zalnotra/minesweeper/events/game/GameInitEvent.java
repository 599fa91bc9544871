/*
 * Game event carrying the map being initialised; it adds nothing to GameEvent.
 */
package net.zalnotra.minesweeper.events.game;

import net.zalnotra.minesweeper.game.MinesweeperMap;

public class GameInitEvent extends GameEvent {

	public GameInitEvent(MinesweeperMap game) {
		super(game);
	}

}
