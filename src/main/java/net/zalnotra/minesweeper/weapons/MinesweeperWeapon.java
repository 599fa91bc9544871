/*
 * Defines what a weapon gives a move: a one-character type for move strings, checks on whether a
 * player may use it at all and at a given field, a usage reset, and the effect itself.
 */
package net.zalnotra.minesweeper.weapons;

import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMove;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;

public interface MinesweeperWeapon {

	/**
	 * The one character that stands for this weapon in a move string.
	 */
	String getWeaponType();

	boolean canUse(MinesweeperPlayingPlayer player);

	/**
	 * @param field The target, may be null.
	 */
	boolean canUseAt(MinesweeperPlayingPlayer player, MinesweeperField field);

	void resetUsage();

	/**
	 * Plays this weapon on an allowed move.
	 */
	void use(MinesweeperMove move);

}
