/*
 * Supplies AIs to the game: get passes to analyze, which builds a new Slow_AI_Mario_A2 on each
 * call, and all of them share the single InterruptCheck given to this supplier.
 */
package net.zalnotra.minesweeper.ais;

import net.zalnotra.mario.mfeais.Slow_AI_Mario_A2;
import net.zalnotra.minesweeper.analyze.InterruptCheck;
import net.zalnotra.minesweeper.api.ai.AISupplier;
import net.zalnotra.minesweeper.api.ai.MinesweeperAI;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;

/**
 * Seats Mario: each player gets its own Slow_AI_Mario_A2.
 */
public class MarioAnalyze implements AISupplier {

	private final InterruptCheck interruptCheck;

	public MarioAnalyze(InterruptCheck interruptCheck) {
		this.interruptCheck = interruptCheck;
	}

	public Slow_AI_Mario_A2 analyze(MinesweeperPlayingPlayer pp) {
		return new Slow_AI_Mario_A2(this.interruptCheck, pp);
	}

	@Override
	public MinesweeperAI get(MinesweeperPlayingPlayer player) {
		return analyze(player);
	}
}
