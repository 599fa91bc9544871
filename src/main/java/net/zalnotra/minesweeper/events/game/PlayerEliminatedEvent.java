/*
 * Player game event whose map comes from the player's own getMap, so the player must not be null.
 */
package net.zalnotra.minesweeper.events.game;

import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;

public class PlayerEliminatedEvent extends PlayerGameEvent {
	
	public PlayerEliminatedEvent(MinesweeperPlayingPlayer player) {
		super(player.getMap(), player);
	}

}
