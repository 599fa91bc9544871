/*
 * Describes one move: who made it, on which field, with which weapon, and whether it was allowed.
 * The constants "P" and "B" name the standard click and bomb.
 */
package net.zalnotra.minesweeper.game;

import net.zalnotra.minesweeper.weapons.MinesweeperWeapon;

public interface MinesweeperMove {

	public static final String STANDARD_CLICK = "P";
	public static final String STANDARD_BOMB = "B";
	
	MinesweeperPlayingPlayer getPlayer();
	MinesweeperField getField();
	MinesweeperWeapon getWeapon();
	String getWeaponType();
	MinesweeperField getMovePosition();
	
	MoveAllowedState getMoveAllowedState();

	String getMoveString();
	MinesweeperMap getMap();

}
