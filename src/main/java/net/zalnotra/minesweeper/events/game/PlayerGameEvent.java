/*
 * Game events about one player, built from either side: the seat constructor asks the seat for its
 * account, the game constructor asks the game for the account's seat.
 */
package net.zalnotra.minesweeper.events.game;

import net.zalnotra.minesweeper.api.MinesweeperPlayer;
import net.zalnotra.minesweeper.game.MinesweeperGame;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;

/**
 * A game event about one player: either the seat in the game or the account.
 */
public abstract class PlayerGameEvent extends GameEvent {

	private final MinesweeperPlayingPlayer playingPlayer;
	private final MinesweeperPlayer player;

	public PlayerGameEvent(MinesweeperMap map, MinesweeperPlayingPlayer player) {
		super(map);
		this.playingPlayer = player;
		// A null seat throws a NullPointerException here.
		this.player = player.getPlayer();
	}

	public PlayerGameEvent(MinesweeperGame game, MinesweeperPlayer player) {
		super(game);
		// The game decides the seat; an account with no seat leaves playingPlayer as the game
		// returns it.
		this.playingPlayer = game.getPlayingPlayer(player);
		this.player = player;
	}

	/**
	 * May be null when the account is not seated in the game.
	 */
	public MinesweeperPlayingPlayer getPlayingPlayer() {
		return playingPlayer;
	}

	/**
	 * May be null for a seat that no account holds.
	 */
	public MinesweeperPlayer getPlayer() {
		return player;
	}

}
