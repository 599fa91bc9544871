package net.zalnotra.minesweeper.analyze.impl;

// Small replacement of the outside mine-probability analysis library: the rules a map's revealed numbers make.

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.zalnotra.minesweeper.analyze.AnalyzeResult;
import net.zalnotra.minesweeper.analyze.RuleConstraint;
import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMap;

/**
 * Reads only what a player sees: which fields are clicked, the taken mines and the revealed numbers.
 */
public class MineprobabilityAnalyze {

	private final MinesweeperMap map;

	public MineprobabilityAnalyze(MinesweeperMap map) {
		this.map = map;
	}

	/**
	 * @return A rule for each revealed number with unclicked neighbours, then one for all unclicked
	 *         fields, which hold the mines left.
	 */
	public List<RuleConstraint<MinesweeperField>> getRules() {
		List<RuleConstraint<MinesweeperField>> rules = new ArrayList<>();
		for (MinesweeperField field : map.getAllFields()) {
			if (!field.isClicked() || field.isBlocked() || field.isDiscoveredMine())
				continue;
			List<MinesweeperField> unclicked = new ArrayList<>();
			int value = field.getValue() - unclickedNeighbors(field, unclicked);
			if (!unclicked.isEmpty())
				rules.add(new RuleConstraint<>(unclicked, value, field));
		}
		rules.add(new RuleConstraint<MinesweeperField>(map.getAllUnclickedFields(), map.getMinesLeft(), null));
		return rules;
	}

	/**
	 * Adds the field's unclicked neighbours to unclicked, by row, then by column.
	 * @return The number of mines taken around the field.
	 */
	static int unclickedNeighbors(MinesweeperField field, List<MinesweeperField> unclicked) {
		int taken = 0;
		for (MinesweeperField neighbor : field.getNeighbors()) {
			if (!neighbor.isClicked())
				unclicked.add(neighbor);
			else if (neighbor.isDiscoveredMine())
				taken++;
		}
		Collections.sort(unclicked, new Comparator<MinesweeperField>() {
			@Override
			public int compare(MinesweeperField a, MinesweeperField b) {
				return a.getY() != b.getY() ? Integer.compare(a.getY(), b.getY()) : Integer.compare(a.getX(), b.getX());
			}
		});
		return taken;
	}

	public AnalyzeResult<MinesweeperField> solve() {
		return new AnalyzeResult<>(map.getAllUnclickedFields(), getRules());
	}

}
