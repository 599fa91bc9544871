package net.zalnotra.minesweeper.analyze.impl;

// Small replacement of the outside mine-probability analysis library: a map with its solved analysis.

import net.zalnotra.minesweeper.analyze.AnalyzeResult;
import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMap;

/**
 * The map that was analysed and its analysis.
 */
public class AnalyzeProvider {

	private final MinesweeperMap map;
	private final AnalyzeResult<MinesweeperField> analyze;

	public AnalyzeProvider(MinesweeperMap map) {
		this.map = map;
		this.analyze = new MineprobabilityAnalyze(map).solve();
	}

	public MinesweeperMap getMap() {
		return map;
	}

	public AnalyzeResult<MinesweeperField> getAnalyze() {
		return analyze;
	}

}
