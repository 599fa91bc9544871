package net.zalnotra.minesweeper.analyze;

// Small replacement of the outside mine-probability analysis library: one count of mines per group.

import java.util.List;

/**
 * A number of mines for each group that meets every rule.
 */
public class Solution<T> {

	private final List<FieldGroup<T>> groups;
	private final int[] mines;
	final double combinations;
	double probability;

	Solution(List<FieldGroup<T>> groups, int[] mines, double combinations) {
		this.groups = groups;
		this.mines = mines;
		this.combinations = combinations;
	}

	/**
	 * @return The number of mines in the group of that index in {@link AnalyzeResult#getGroups()}.
	 */
	public int getMines(int group) {
		return mines[group];
	}

	/**
	 * @return This solution's share of all layouts of mines.
	 */
	public double getProbability() {
		return probability;
	}

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < mines.length; i++)
			str.append(i == 0 ? "" : ", ").append(mines[i]).append(" in ").append(groups.get(i));
		return str.toString();
	}

}
