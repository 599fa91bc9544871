package net.zalnotra.minesweeper.analyze.impl;

// Small replacement of the outside mine-probability analysis library: what a click gives and gives away.

import java.util.ArrayList;
import java.util.List;

import net.zalnotra.minesweeper.analyze.AnalyzeResult;
import net.zalnotra.minesweeper.analyze.FieldGroup;
import net.zalnotra.minesweeper.analyze.RuleConstraint;
import net.zalnotra.minesweeper.analyze.detail.ProbabilityKnowledge;
import net.zalnotra.minesweeper.game.MinesweeperField;

/**
 * Weighs a field's mine chance against the certain mines that the number it may show leaves to
 * the next player.
 */
public class EVCalculator {

	private final AnalyzeProvider provider;

	public EVCalculator(AnalyzeProvider provider) {
		this.provider = provider;
	}

	public EVInfo calcEV(ProbabilityKnowledge<MinesweeperField> proxy) {
		MinesweeperField shown = proxy.getFields().get(0);
		MinesweeperField field = provider.getMap().getPosition(shown.getX(), shown.getY());
		AnalyzeResult<MinesweeperField> before = provider.getAnalyze();
		List<MinesweeperField> fields = new ArrayList<>(before.getFields());
		fields.remove(field);
		List<RuleConstraint<MinesweeperField>> rules = new ArrayList<>();
		for (RuleConstraint<MinesweeperField> rule : before.getRules()) {
			List<MinesweeperField> left = new ArrayList<>(rule.getFields());
			left.remove(field);
			if (!left.isEmpty())
				rules.add(new RuleConstraint<>(left, rule.getValue(), rule.getCause()));
		}
		List<MinesweeperField> unclicked = new ArrayList<>();
		int taken = MineprobabilityAnalyze.unclickedNeighbors(field, unclicked);
		List<MinesweeperField> certain = new ArrayList<>();
		for (FieldGroup<MinesweeperField> group : before.getGroups()) {
			if (group.getProbability() > 1 - 1e-9)
				certain.addAll(group);
		}
		double given = 0;
		double[] numberChance = proxy.getNumberChance();
		for (int number = taken; number < numberChance.length; number++) {
			if (numberChance[number] == 0)
				continue;
			// The number shown adds its rule; the next player takes every mine it makes certain.
			rules.add(new RuleConstraint<>(unclicked, number - taken, field));
			for (FieldGroup<MinesweeperField> group : new AnalyzeResult<>(fields, rules).getGroups()) {
				if (group.getProbability() > 1 - 1e-9) {
					for (MinesweeperField mine : group)
						given += certain.contains(mine) ? 0 : numberChance[number];
				}
			}
			rules.remove(rules.size() - 1);
		}
		return new EVInfo(proxy.getMineChance(), (1 - proxy.getMineChance()) * given);
	}

}
