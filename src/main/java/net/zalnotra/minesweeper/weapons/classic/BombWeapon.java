/*
 * A weapon that tracks its one use in a flag and, when used, reveals every on-board field within
 * two steps of the target through ClickWeapon's reveal.
 */
package net.zalnotra.minesweeper.weapons.classic;

import net.zalnotra.minesweeper.functional.Supplier;
import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMove;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;
import net.zalnotra.minesweeper.weapons.MinesweeperWeapon;

/**
 * Reveals the 5x5 square around a field. Usable once per game, and only by a player behind the
 * leader.
 */
public class BombWeapon implements MinesweeperWeapon {

	/**
	 * Each get returns a new weapon, so the used flag belongs to one weapon object.
	 */
	public static Supplier<MinesweeperWeapon> supplier = new Supplier<MinesweeperWeapon>() {
		@Override
		public MinesweeperWeapon get() {
			return new BombWeapon();
		}
	};

	private boolean used;

	@Override
	public String getWeaponType() {
		return MinesweeperMove.STANDARD_BOMB;
	}

	@Override
	public boolean canUse(MinesweeperPlayingPlayer player) {
		return !used && !player.hasMostScore();
	}

	@Override
	public boolean canUseAt(MinesweeperPlayingPlayer player, MinesweeperField field) {
		return field != null;
	}

	@Override
	public void resetUsage() {
		used = false;
	}

	@Override
	public void use(MinesweeperMove move) {
		used = true;
		// Offsets from -2 to 2 on both axes give 25 fields; those off the board come back null and
		// are skipped, and reveal skips those already clicked.
		for (int dx = -2; dx <= 2; dx++) {
			for (int dy = -2; dy <= 2; dy++) {
				MinesweeperField field = move.getMovePosition().getRelativePosition(dx, dy);
				if (field != null)
					ClickWeapon.reveal(field, move);
			}
		}
	}

}
