package net.zalnotra.minesweeper.analyze;

// Small replacement of the outside mine-probability analysis library: the solved analysis.

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.zalnotra.minesweeper.analyze.detail.DetailedResults;
import net.zalnotra.minesweeper.analyze.impl.DetailNeighborImpl;

/**
 * Splits the fields into groups by the rules they stand in, and finds every count of mines per
 * group that meets all rules, each weighted by the ways to place its mines in the groups.
 */
public class AnalyzeResult<T> {

	private final List<T> fields;
	private final List<RuleConstraint<T>> rules;
	private final List<FieldGroup<T>> groups = new ArrayList<>();
	private final List<BitSet> groupRules = new ArrayList<>();
	private final List<Solution<T>> solutions = new ArrayList<>();
	private double total;
	// The search state: the groups in the order they get a count, and per rule the mines given
	// and the fields not yet given a count.
	private final Integer[] order;
	private final int[] mines, given, room;

	public AnalyzeResult(List<T> fields, List<RuleConstraint<T>> rules) {
		this.fields = fields;
		this.rules = rules;
		Map<BitSet, FieldGroup<T>> bySignature = new LinkedHashMap<>();
		for (T field : fields) {
			BitSet signature = new BitSet();
			for (int r = 0; r < rules.size(); r++) {
				if (rules.get(r).getFields().contains(field))
					signature.set(r);
			}
			if (!bySignature.containsKey(signature))
				bySignature.put(signature, new FieldGroup<T>());
			bySignature.get(signature).add(field);
		}
		groups.addAll(bySignature.values());
		groupRules.addAll(bySignature.keySet());
		order = new Integer[groups.size()];
		mines = new int[groups.size()];
		given = new int[rules.size()];
		room = new int[rules.size()];
		for (int g = 0; g < order.length; g++) {
			order[g] = g;
			for (int r = groupRules.get(g).nextSetBit(0); r >= 0; r = groupRules.get(g).nextSetBit(r + 1))
				room[r] += groups.get(g).size();
		}
		// Groups of the first rules first, so that each rule is settled as early as it can be.
		Arrays.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				return Integer.compare(groupRules.get(a).nextSetBit(0), groupRules.get(b).nextSetBit(0));
			}
		});
		search(0, 1);
		for (Solution<T> solution : solutions) {
			solution.probability = solution.combinations / total;
			for (int g = 0; g < groups.size(); g++)
				groups.get(g).probability += solution.probability * solution.getMines(g) / groups.get(g).size();
		}
	}

	private void search(int step, double combinations) {
		if (step == order.length) {
			solutions.add(new Solution<>(groups, mines.clone(), combinations));
			total += combinations;
			return;
		}
		int g = order[step];
		int size = groups.get(g).size();
		BitSet in = groupRules.get(g);
		int low = 0;
		int high = size;
		for (int r = in.nextSetBit(0); r >= 0; r = in.nextSetBit(r + 1)) {
			int need = rules.get(r).getValue() - given[r];
			room[r] -= size;
			high = Math.min(high, need);
			low = Math.max(low, need - room[r]);
		}
		for (int k = low; k <= high; k++) {
			mines[g] = k;
			for (int r = in.nextSetBit(0); r >= 0; r = in.nextSetBit(r + 1))
				given[r] += k;
			search(step + 1, combinations * choose(size, k));
			for (int r = in.nextSetBit(0); r >= 0; r = in.nextSetBit(r + 1))
				given[r] -= k;
		}
		for (int r = in.nextSetBit(0); r >= 0; r = in.nextSetBit(r + 1))
			room[r] += size;
	}

	/**
	 * @return The number of ways to choose k of n, 0 when k is out of 0..n.
	 */
	public static double choose(int n, int k) {
		if (k < 0 || k > n)
			return 0;
		double result = 1;
		for (int i = 1; i <= k; i++)
			result = result * (n - k + i) / i;
		return result;
	}

	public List<RuleConstraint<T>> getRules() {
		return rules;
	}

	public List<T> getFields() {
		return fields;
	}

	public List<FieldGroup<T>> getGroups() {
		return groups;
	}

	public List<Solution<T>> getSolutions() {
		return solutions;
	}

	/**
	 * @return The number of layouts of mines that meet every rule.
	 */
	public double getTotal() {
		return total;
	}

	public DetailedResults<T> analyzeDetailed(DetailNeighborImpl neighbors) {
		return new DetailedResults<>(this, neighbors);
	}

}
