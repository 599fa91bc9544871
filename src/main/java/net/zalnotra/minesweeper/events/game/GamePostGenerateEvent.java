/*
 * Game event carrying the map after generation; it adds nothing to GameEvent.
 */
package net.zalnotra.minesweeper.events.game;

import net.zalnotra.minesweeper.game.MinesweeperMap;

public class GamePostGenerateEvent extends GameEvent {

	public GamePostGenerateEvent(MinesweeperMap game) {
		super(game);
	}

}
