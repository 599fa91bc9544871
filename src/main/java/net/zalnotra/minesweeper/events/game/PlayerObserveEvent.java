/*
 * Player game event pairing a MinesweeperGame with a general MinesweeperPlayer rather than a
 * playing player.
 */
package net.zalnotra.minesweeper.events.game;

import net.zalnotra.minesweeper.api.MinesweeperPlayer;
import net.zalnotra.minesweeper.game.MinesweeperGame;

public class PlayerObserveEvent extends PlayerGameEvent {

	public PlayerObserveEvent(MinesweeperGame game, MinesweeperPlayer player) {
		super(game, player);
	}

}
