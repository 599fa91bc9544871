/*
 * Makes a seat whose moves come from an AI, which is asked for once per seat.
 */
package net.zalnotra.minesweeper.game.model;

import net.zalnotra.minesweeper.api.MinesweeperPlayer;
import net.zalnotra.minesweeper.api.ai.AISupplier;
import net.zalnotra.minesweeper.api.ai.MinesweeperAI;
import net.zalnotra.minesweeper.game.MinesweeperMap;

/**
 * A seat played by an AI, which the supplier gives once for this seat.
 */
public class MfeAI extends MfePlayer {

	private final MinesweeperAI ai;

	public MfeAI(MinesweeperMap map, MinesweeperPlayer player, AISupplier aiSupplier, int index) {
		super(map, player, index);
		// The supplier gets this seat after the MfePlayer constructor has run but before ai is
		// set, so getAI returns null during that call.
		this.ai = aiSupplier.get(this);
	}

	@Override
	public boolean isAI() {
		return true;
	}

	@Override
	public MinesweeperAI getAI() {
		return ai;
	}

}
