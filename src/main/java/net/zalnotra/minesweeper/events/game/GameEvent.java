/*
 * Base for events about a map. getGame narrows the stored map to MinesweeperGame and returns null
 * when the map is not a game, so callers must check before using it.
 */
package net.zalnotra.minesweeper.events.game;

import net.zalnotra.minesweeper.events.BaseEvent;
import net.zalnotra.minesweeper.game.MinesweeperGame;
import net.zalnotra.minesweeper.game.MinesweeperMap;

public abstract class GameEvent extends BaseEvent {

	private MinesweeperMap map;

	public GameEvent(MinesweeperMap game) {
		map = game;
	}
	
	public MinesweeperGame getGame() {
		if (map instanceof MinesweeperGame)
			return (MinesweeperGame) map;
		return null;
	}

	public MinesweeperMap getMap() {
		return map;
	}

}
