/*
 * Passes its map straight to GameEvent and adds nothing; subclasses carry their own data.
 */
package net.zalnotra.minesweeper.events.game;

import net.zalnotra.minesweeper.game.MinesweeperMap;

/**
 * Base of events that plugins define and execute on a map themselves.
 */
public abstract class CustomEvent extends GameEvent {

	public CustomEvent(MinesweeperMap map) {
		super(map);
	}

}
