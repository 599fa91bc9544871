/*
 * Game event carrying the map whose update is being sent; it adds nothing else.
 */
package net.zalnotra.minesweeper.events.game;

import net.zalnotra.minesweeper.game.MinesweeperMap;

public class GameSendUpdateEvent extends GameEvent {

	public GameSendUpdateEvent(MinesweeperMap game) {
		super(game);
	}

}
