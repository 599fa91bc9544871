/*
 * Base of events about one account, which is fixed when the event is made.
 */
package net.zalnotra.minesweeper.events.player;

import net.zalnotra.minesweeper.api.MinesweeperPlayer;
import net.zalnotra.minesweeper.events.BaseEvent;

public abstract class PlayerEvent extends BaseEvent {

	private final MinesweeperPlayer player;

	public PlayerEvent(MinesweeperPlayer player) {
		this.player = player;
	}

	public MinesweeperPlayer getPlayer() {
		return player;
	}

}
