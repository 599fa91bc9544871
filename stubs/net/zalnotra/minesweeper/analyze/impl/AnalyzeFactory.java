package net.zalnotra.minesweeper.analyze.impl;

// Small replacement of the outside mine-probability analysis library: where an analysis starts.

import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.model.MapFactoryImpl;

public class AnalyzeFactory {

	/**
	 * @param hidden Whether to analyse a copy of the map that refuses any look at an unclicked field.
	 */
	public static AnalyzeProvider analyze(MinesweeperMap map, boolean hidden) {
		return new AnalyzeProvider(hidden ? MapFactoryImpl.newFactory().hiddenMap(map) : map);
	}

}
