/*
 * Keeps the score from before the change; comparing oldScore with the player's current score gives
 * the change, e.g. 3 then 5 is a gain of 2.
 */
package net.zalnotra.minesweeper.events.game;

import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;

/**
 * Fired after a score changed; the player holds the new score.
 */
public class GameScoreChanged extends GameEvent {

	private final MinesweeperPlayingPlayer player;
	private final int oldScore;

	public GameScoreChanged(MinesweeperMap map, MinesweeperPlayingPlayer player, int oldScore) {
		super(map);
		this.player = player;
		this.oldScore = oldScore;
	}

	public MinesweeperPlayingPlayer getPlayer() {
		return player;
	}

	public int getOldScore() {
		return oldScore;
	}

}
