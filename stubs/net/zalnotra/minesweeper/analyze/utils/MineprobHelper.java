package net.zalnotra.minesweeper.analyze.utils;

// Small replacement of the outside mine-probability analysis library: helpers around an analysis.

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.zalnotra.minesweeper.analyze.AnalyzeResult;
import net.zalnotra.minesweeper.analyze.Solution;
import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMap;

public class MineprobHelper {

	/**
	 * Lays the unclicked mines anew: a solution drawn by its probability, its mines placed at random
	 * within each group; the values are then recomputed.
	 */
	public static void regenerate(MinesweeperMap map, AnalyzeResult<MinesweeperField> result, Random random) {
		if (result.getSolutions().isEmpty())
			throw new IllegalStateException("No layout of mines meets the revealed numbers.");
		Solution<MinesweeperField> drawn = null;
		double left = random.nextDouble();
		for (Solution<MinesweeperField> solution : result.getSolutions()) {
			drawn = solution;
			left -= solution.getProbability();
			if (left < 0)
				break;
		}
		for (int g = 0; g < result.getGroups().size(); g++) {
			List<MinesweeperField> fields = new ArrayList<>(result.getGroups().get(g));
			Collections.shuffle(fields, random);
			for (int i = 0; i < fields.size(); i++)
				fields.get(i).setMine(i < drawn.getMines(g));
		}
		map.initFields();
	}

	public static double nanoToMilli(long nanos) {
		return nanos / 1000000.0;
	}

}
