/*
 * Carries one three-character special move string, such as a draw, surrender or walkover, and
 * reads its type and named player from it.
 */
package net.zalnotra.minesweeper.game.model;

import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;

/**
 * A move that is no click: "#D1" player 1 proposes a draw, "#S2" player 2 surrenders, "#W1"
 * player 1 loses by walkover, "#DW" the draw was agreed.
 */
public class SpecialMove extends MfeMove {

	private final String data;

	public SpecialMove(MinesweeperPlayingPlayer player, String data) {
		super(player, "#", null);
		this.data = data;
	}

	/**
	 * @return "D", "S" or "W".
	 */
	public String getType() {
		// The type is the second character, so "#S2" gives "S".
		return data.substring(1, 2);
	}

	/**
	 * @return The index of the player the move names, or -1 when it names none ("#DW").
	 */
	public int getPlayerIndex() {
		char digit = data.charAt(2);
		// The third character minus '1' gives a zero-based index, so "#S2" gives 1; the 'W' of
		// "#DW" is no digit, so that string gives -1.
		return Character.isDigit(digit) ? digit - '1' : -1;
	}

	@Override
	public String getMoveString() {
		return data;
	}

	@Override
	public String toString() {
		return "(Special " + data + " by " + getPlayer() + ")";
	}

}
