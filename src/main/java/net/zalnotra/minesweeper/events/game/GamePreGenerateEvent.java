/*
 * Game event carrying the map before generation; it adds nothing to GameEvent.
 */
package net.zalnotra.minesweeper.events.game;

import net.zalnotra.minesweeper.game.MinesweeperMap;

public class GamePreGenerateEvent extends GameEvent {

	public GamePreGenerateEvent(MinesweeperMap game) {
		super(game);
	}

}
