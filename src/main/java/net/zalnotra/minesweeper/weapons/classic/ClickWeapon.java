/*
 * The basic weapon: any player may use it on any unclicked field, and it opens that field,
 * spreading through fields that show 0.
 */
package net.zalnotra.minesweeper.weapons.classic;

import net.zalnotra.minesweeper.functional.Supplier;
import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMove;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;
import net.zalnotra.minesweeper.weapons.MinesweeperWeapon;

/**
 * The plain click: reveals one unclicked field, and a revealed 0 opens its neighbours.
 */
public class ClickWeapon implements MinesweeperWeapon {

	public static Supplier<MinesweeperWeapon> supplier = new Supplier<MinesweeperWeapon>() {
		@Override
		public MinesweeperWeapon get() {
			return new ClickWeapon();
		}
	};

	@Override
	public String getWeaponType() {
		return MinesweeperMove.STANDARD_CLICK;
	}

	@Override
	public boolean canUse(MinesweeperPlayingPlayer player) {
		return true;
	}

	@Override
	public boolean canUseAt(MinesweeperPlayingPlayer player, MinesweeperField field) {
		return field != null && !field.isClicked();
	}

	@Override
	public void resetUsage() {
	}

	@Override
	public void use(MinesweeperMove move) {
		reveal(move.getMovePosition(), move);
	}

	/**
	 * Activates the field if it is unclicked; a field that shows 0 opens its neighbours too.
	 */
	static void reveal(MinesweeperField field, MinesweeperMove move) {
		// This check also ends the spread: a field reached again through another zero neighbour is
		// not activated twice.
		if (field.isClicked())
			return;
		// Every field opened by the spread is activated with the same move that started it.
		field.activate(move);
		// A mine never spreads, even when its value is 0. A plain 0 opens all its neighbours, and
		// each neighbour that also shows 0 keeps the spread going.
		if (!field.isMine() && field.getValue() == 0) {
			for (MinesweeperField neighbor : field.getNeighbors())
				reveal(neighbor, move);
		}
	}

}
