package net.zalnotra.minesweeper.analyze.detail;

// Small replacement of the outside mine-probability analysis library: the chances of the numbers fields would show.

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.zalnotra.minesweeper.analyze.AnalyzeResult;
import net.zalnotra.minesweeper.analyze.FieldGroup;
import net.zalnotra.minesweeper.analyze.Solution;
import net.zalnotra.minesweeper.analyze.impl.DetailNeighborImpl;
import net.zalnotra.minesweeper.game.MinesweeperField;

/**
 * A {@link ProbabilityKnowledge} for each unclicked field; fields of the same group with as many
 * neighbours in each group and as many taken mines around share one.
 */
public class DetailedResults<T> {

	private final Map<T, ProbabilityKnowledge<T>> proxyFor = new HashMap<>();
	private final Map<String, ProbabilityKnowledge<T>> proxies = new LinkedHashMap<>();

	public DetailedResults(AnalyzeResult<T> result, DetailNeighborImpl neighbors) {
		List<FieldGroup<T>> groups = result.getGroups();
		Map<T, Integer> groupOf = new HashMap<>();
		for (int g = 0; g < groups.size(); g++) {
			for (T field : groups.get(g))
				groupOf.put(field, g);
		}
		for (T field : result.getFields()) {
			// The field's group, the taken mines around it, then its neighbours in each group.
			int[] around = new int[groups.size() + 2];
			around[0] = groupOf.get(field);
			for (MinesweeperField neighbor : neighbors.getNeighbors((MinesweeperField) field)) {
				Integer group = groupOf.get(neighbor);
				if (group != null)
					around[group + 2]++;
				else if (neighbor.isDiscoveredMine())
					around[1]++;
			}
			String key = Arrays.toString(around);
			if (!proxies.containsKey(key))
				proxies.put(key, knowledge(result, around));
			proxies.get(key).getFields().add(field);
			proxyFor.put(field, proxies.get(key));
		}
	}

	private ProbabilityKnowledge<T> knowledge(AnalyzeResult<T> result, int[] around) {
		List<FieldGroup<T>> groups = result.getGroups();
		int own = around[0];
		double mine = groups.get(own).getProbability();
		int most = around[1];
		for (int g = 0; g < groups.size(); g++)
			most += around[g + 2];
		double[] shows = new double[most + 1];
		for (Solution<T> solution : result.getSolutions()) {
			int size = groups.get(own).size();
			double safe = solution.getProbability() * (size - solution.getMines(own)) / size;
			if (safe == 0)
				continue;
			// The chance of each number of mines among the neighbours, group by group.
			double[] count = { safe };
			for (int g = 0; g < groups.size(); g++) {
				int seen = around[g + 2];
				if (seen == 0)
					continue;
				int fields = groups.get(g).size() - (g == own ? 1 : 0);
				int mines = solution.getMines(g);
				double[] next = new double[count.length + seen];
				for (int j = 0; j <= seen; j++) {
					double chance = AnalyzeResult.choose(mines, j) * AnalyzeResult.choose(fields - mines, seen - j) / AnalyzeResult.choose(fields, seen);
					for (int i = 0; i < count.length; i++)
						next[i + j] += count[i] * chance;
				}
				count = next;
			}
			for (int i = 0; i < count.length; i++)
				shows[around[1] + i] += count[i];
		}
		for (int n = 0; n < shows.length && mine < 1; n++)
			shows[n] /= 1 - mine;
		return new ProbabilityKnowledge<>(mine, shows);
	}

	public ProbabilityKnowledge<T> getProxyFor(T field) {
		return proxyFor.get(field);
	}

	public Collection<ProbabilityKnowledge<T>> getProxies() {
		return proxies.values();
	}

	public int getProxyCount() {
		return proxies.size();
	}

}
