/*
 * The results a move check can report, OK first, then the refusals.
 */
package net.zalnotra.minesweeper.game;

public enum MoveAllowedState {
	OK, NO_PLAYER, NO_WEAPON, NOT_PLAYER_TURN, WEAPON_DENIED, WEAPON_POSITION_DENIED, GAME_OVER
}
