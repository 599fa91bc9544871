/*
 * Turns a character board into per-square mine chances and a two-click score that Bot ranks moves
 * by. The constructor does all the work once: it collects revealed numbers, buckets unclicked
 * squares into groups by the numbers they touch, splits groups into independent parts, enumerates
 * each part with assign, and joins parts with expect through convolve so that exactly the mines
 * left are placed. A second expect per group, with one of its squares taken as a mine, gives the
 * best chance of a follow-up mine. The getters only read arrays filled here; a
 * CancellationException from the interrupt check leaves no object behind.
 */
package net.zalnotra.mario.classes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;

import net.zalnotra.mario.probability.Combinatory;
import net.zalnotra.minesweeper.analyze.InterruptCheck;

/**
 * Mine chances of a char board [y][x]: '_' unclicked, '0'-'8' a revealed number, a letter a taken
 * mine, anything else a square without a number. Unclicked squares next to the same numbers form
 * one group, and the open sea (unclicked squares next to no number) is one more. Every count of
 * mines per group that meets all numbers and holds all mines left counts with weight: the product
 * of the binomials of the groups. Groups that share no number make separate parts, enumerated
 * apart and joined by their mine counts. Plain doubles: on a 16x16 map no sum passes 2^256.
 */
public class Board {

	/**
	 * One Frequency per square, filled at the end of the constructor; only unclicked squares get
	 * times and a probability set.
	 */
	public Frequency[][] square;
	/**
	 * Kept by reference, not copied; inside, count, extreme and toString read it again after
	 * construction.
	 */
	private final char[][] board;
	private final InterruptCheck interruptCheck;
	/**
	 * Per square: the chance of a mine; stays 0 for squares that are not unclicked.
	 */
	private final double[][] first;
	/**
	 * Per square: first times one plus the best follow-up chance; stays 0 for squares that are not
	 * unclicked.
	 */
	private final double[][] expected;

	/** The revealed numbers next to unclicked squares; tempMines counts the mines placed so far. */
	private final List<KnownPoint> numbers = new ArrayList<KnownPoint>();
	/**
	 * Groups are indexed in first-seen row-major order; groupNumbers holds, at the same index, the
	 * number indices each group touches.
	 */
	private final List<Region> groups = new ArrayList<Region>();
	private final List<int[]> groupNumbers = new ArrayList<int[]>();
	/**
	 * Filled only when minesLeft is not negative; expect walks it in this order.
	 */
	private final List<Part> parts = new ArrayList<Part>();
	/**
	 * Per number: the mines it still needs and its unassigned squares; per group: its mines in the
	 * layout being built and the layouts that give it a mine.
	 */
	private int[] need, room, counts, times;
	/**
	 * Mines of the whole map less the letter squares; a negative value skips the whole analysis.
	 */
	private int minesLeft;
	/**
	 * Calls to assign so far; its low 12 bits decide when the interrupt check runs.
	 */
	private long nodes;

	/**
	 * Groups joined by shared numbers, with their weights by the mines they hold ([t]), the
	 * weighted mines of each group ([t][i]) and of each pair of squares in groups i <= j
	 * ([t][i][j]).
	 */
	private static class Part {
		int[] groups;
		double[] weights;
		double[][] mines;
		double[][][] pairs;
	}

	/**
	 * @param mines the mines of the whole map, taken ones included
	 * @param interruptCheck when it says so, a CancellationException ends the work
	 */
	public Board(char[][] board, int mines, InterruptCheck interruptCheck) {
		this.board = board;
		this.interruptCheck = interruptCheck;
		// Width comes from row 0, so every row must be as long as row 0 for the arrays sized here;
		// an empty board gives 0 by 0.
		int height = board.length, width = height == 0 ? 0 : board[0].length;
		this.square = new Frequency[height][width];
		this.first = new double[height][width];
		this.expected = new double[height][width];
		int[][] numberIndex = new int[height][width];
		int[][] groupIndex = new int[height][width];
		// A board holds at most height*width numbers, so any index n given below fits.
		this.need = new int[height * width];
		this.room = new int[height * width];
		this.minesLeft = mines;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				numberIndex[y][x] = -1;
				if (Character.isLetter(board[y][x]))
					this.minesLeft--;
				// A number with no unclicked neighbour constrains nothing, so it is left out and
				// keeps numberIndex -1.
				if (board[y][x] < '0' || board[y][x] > '8' || count(y, x, false) == 0)
					continue;
				int n = this.numbers.size();
				numberIndex[y][x] = n;
				this.numbers.add(new KnownPoint(y, x));
				// Example: a '3' next to one letter and four unclicked squares gets need 2 and
				// room 4.
				this.need[n] = board[y][x] - '0' - count(y, x, true);
				this.room[n] = count(y, x, false);
			}
		}
		// Groups keyed by the numbers they touch; the sea's key is empty.
		Map<List<Integer>, Integer> keys = new LinkedHashMap<List<Integer>, Integer>();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (board[y][x] != '_')
					continue;
				List<Integer> key = new ArrayList<Integer>();
				// Neighbours are scanned row by row, the order numbers were indexed in, so each
				// key comes out ascending and squares touching the same numbers build equal lists.
				for (int yy = y - 1; yy <= y + 1; yy++)
					for (int xx = x - 1; xx <= x + 1; xx++)
						if (inside(yy, xx) && numberIndex[yy][xx] >= 0)
							key.add(numberIndex[yy][xx]);
				Integer group = keys.get(key);
				if (group == null) {
					group = this.groups.size();
					keys.put(key, group);
					this.groups.add(new Region());
					int[] touched = new int[key.size()];
					for (int i = 0; i < touched.length; i++)
						touched[i] = key.get(i);
					this.groupNumbers.add(touched);
				}
				this.groups.get(group).squaresCount++;
				groupIndex[y][x] = group;
			}
		}
		int count = this.groups.size();
		this.counts = new int[count];
		this.times = new int[count];
		// Per group: the highest chance of a mine on another square, given a square of this group
		// is a mine; stays all zero when minesLeft is negative.
		double[] best = new double[count];
		if (this.minesLeft >= 0) {
			// Joins numbers that share a group; each root (the sea: -1) becomes a part.
			int[] root = new int[this.numbers.size()];
			for (int i = 0; i < root.length; i++)
				root[i] = i;
			Map<Integer, List<Integer>> partGroups = new LinkedHashMap<Integer, List<Integer>>();
			for (int[] touched : this.groupNumbers)
				for (int n : touched)
					root[find(root, n)] = find(root, touched[0]);
			for (int g = 0; g < count; g++) {
				int[] touched = this.groupNumbers.get(g);
				// The sea touches no number and is the only group with the key -1, so it always
				// forms a part alone.
				Integer key = touched.length == 0 ? -1 : find(root, touched[0]);
				if (!partGroups.containsKey(key))
					partGroups.put(key, new ArrayList<Integer>());
				partGroups.get(key).add(g);
			}
			// Index t of every per-part array runs over 0..minesLeft, the mines a part can hold.
			int size = this.minesLeft + 1;
			for (List<Integer> list : partGroups.values()) {
				Part part = new Part();
				part.groups = new int[list.size()];
				for (int i = 0; i < part.groups.length; i++)
					part.groups[i] = list.get(i);
				part.weights = new double[size];
				part.mines = new double[size][part.groups.length];
				part.pairs = new double[size][part.groups.length][part.groups.length];
				// Start at the first group with no mines placed and weight 1.
				assign(part, 0, 0, 1d);
				this.parts.add(part);
			}
			// Unconditioned sums: all[g] is the weighted mines of group g over every layout,
			// all[count] the total weight.
			double[] all = expect(-1, null, null);
			for (int c = 0; c < this.parts.size(); c++) {
				Part part = this.parts.get(c);
				for (int i = 0; i < part.groups.length; i++) {
					Region region = this.groups.get(part.groups[i]);
					// No layout puts a mine in this group, so its mineProbability is not set here
					// and its best stays 0.
					if (all[part.groups[i]] == 0)
						continue;
					// Example: total weight 10 and group weight 6 over 3 squares give 6 / 10 / 3 =
					// 0.2 per square.
					region.mineProbability = all[part.groups[i]] / all[count] / region.squaresCount;
					// The same sums when one square of this group is a mine: each layout weighs
					// its mines there.
					double[] weights = new double[size];
					double[][] pairs = new double[size][part.groups.length];
					for (int t = 0; t < size; t++) {
						// A square of a group with k mines in s squares is a mine k/s of the time;
						// weighting each layout by k is that chance up to the constant 1/s.
						weights[t] = part.mines[t][i];
						for (int j = 0; j < part.groups.length; j++)
							pairs[t][j] = part.pairs[t][Math.min(i, j)][Math.max(i, j)];
					}
					// The same sums as all with part c reweighted: given[h] / given[count] is the
					// expected mines in group h once the chosen square is a mine.
					double[] given = expect(c, weights, pairs);
					for (int h = 0; h < count; h++) {
						// In its own group the chosen square is already counted, leaving s - 1
						// squares for k - 1 mines, which the k(k-1) on the diagonal weighs; a
						// one-square group has no other square and is skipped.
						int others = h == part.groups[i] ? region.squaresCount - 1 : this.groups.get(h).squaresCount;
						if (others > 0)
							best[part.groups[i]] = Math.max(best[part.groups[i]], given[h] / given[count] / others);
					}
				}
			}
		}
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				this.square[y][x] = new Frequency();
				if (board[y][x] != '_')
					continue;
				Region region = this.groups.get(groupIndex[y][x]);
				// times counts whole-part assignments that give the group a mine, not weighted by
				// binomials or by the other parts.
				this.square[y][x].times = this.times[groupIndex[y][x]];
				this.square[y][x].setProbability(region.mineProbability);
				this.first[y][x] = region.mineProbability;
				// Example: chance 0.2 and best 0.5 give 0.2 * (1 + 0.5) = 0.3.
				this.expected[y][x] = this.first[y][x] * (1 + best[groupIndex[y][x]]);
			}
		}
	}

	private static int find(int[] root, int n) {
		// Follows parent links until an index points to itself; no path compression.
		while (root[n] != n)
			n = root[n];
		return n;
	}

	private boolean inside(int y, int x) {
		return y >= 0 && y < this.board.length && x >= 0 && x < this.board[y].length;
	}

	/** Neighbours of (y, x) that are taken mines (letters) or else unclicked squares. */
	private int count(int y, int x, boolean taken) {
		int found = 0;
		for (int yy = y - 1; yy <= y + 1; yy++)
			for (int xx = x - 1; xx <= x + 1; xx++)
				if (inside(yy, xx) && (yy != y || xx != x) && (taken ? Character.isLetter(this.board[yy][xx]) : this.board[yy][xx] == '_'))
					found++;
		return found;
	}

	/**
	 * Tries every mine count of the part's i-th group and the ones after it, keeping each
	 * number's tempMines within what its unassigned squares (room) can still meet. A full
	 * assignment adds its weight to the part's sums and counts in times for each group it
	 * gives a mine.
	 */
	private void assign(Part part, int i, int placed, double weight) {
		// nodes++ & 4095 is 0 once every 4096 calls, so isInterrupted is asked only that often.
		if ((this.nodes++ & 4095) == 0 && this.interruptCheck.isInterrupted())
			throw new CancellationException("Interrupted");
		int[] list = part.groups;
		// All groups assigned: the over and under checks have left every number of the part with
		// exactly its need, so this is a valid layout holding placed mines.
		if (i == list.length) {
			part.weights[placed] += weight;
			// held collects the part-local indices of groups with at least one mine; zero terms
			// would add nothing to the sums.
			int[] held = new int[list.length];
			int count = 0;
			for (int a = 0; a < list.length; a++)
				if (this.counts[list[a]] > 0)
					held[count++] = a;
			double[][] pairs = part.pairs[placed];
			for (int a = 0; a < count; a++) {
				double mines = weight * this.counts[list[held[a]]];
				this.times[list[held[a]]]++;
				part.mines[placed][held[a]] += mines;
				// Diagonal: k(k-1) per layout, the ordered pairs of distinct mined squares inside
				// one group; off-diagonal: k_a times k_b.
				pairs[held[a]][held[a]] += mines * (this.counts[list[held[a]]] - 1);
				for (int b = a + 1; b < count; b++)
					pairs[held[a]][held[b]] += mines * this.counts[list[held[b]]];
			}
			return;
		}
		int size = this.groups.get(list[i]).squaresCount;
		int[] touched = this.groupNumbers.get(list[i]);
		// k is bounded by the group's squares and by the mines left after the earlier groups.
		for (int k = 0; k <= size && placed + k <= this.minesLeft; k++) {
			boolean over = false, under = false;
			for (int n : touched) {
				// over: k more mines push a number past its need; a larger k only adds more, so
				// the loop breaks.
				over |= this.numbers.get(n).tempMines + k > this.need[n];
				// under: even with every other unassigned square of the number mined, k falls
				// short; a larger k may fit, so only this k is skipped. Example: need 2, tempMines
				// 0, room 3, size 2: k = 0 gives 0 + 0 + 3 - 2 = 1 < 2 and is skipped, k = 1 and 2
				// pass.
				under |= this.numbers.get(n).tempMines + k + this.room[n] - size < this.need[n];
			}
			if (over)
				break;
			if (under)
				continue;
			// Book the k mines on each touched number and take the group out of room before
			// recursing; the loop after undoes both so the next k starts from the same state.
			for (int n : touched) {
				this.numbers.get(n).tempMines += k;
				this.room[n] -= size;
			}
			this.counts[list[i]] = k;
			// The weight is multiplied by the group's binomial from Combinatory, the ways to place
			// k mines among its squares.
			assign(part, i + 1, placed + k, weight * Combinatory.BinomialCoefficient(k, size));
			for (int n : touched) {
				this.numbers.get(n).tempMines -= k;
				this.room[n] += size;
			}
		}
	}

	/**
	 * For each group, its mines summed over all layouts that hold the mines left, each by its
	 * weight, part c using the given sums instead of its own; the total weight is the last entry.
	 */
	private double[] expect(int c, double[] weights, double[][] mines) {
		int n = this.parts.size(), m = this.minesLeft;
		// before[p][t]: joined weight of parts 0..p-1 holding t mines; after[p][t]: the same for
		// parts p..n-1.
		double[][] before = new double[n + 1][m + 1], after = new double[n + 1][m + 1];
		// Zero parts hold zero mines in exactly one way.
		before[0][0] = after[n][0] = 1;
		for (int p = 0; p < n; p++)
			before[p + 1] = convolve(before[p], p == c ? weights : this.parts.get(p).weights);
		for (int p = n - 1; p >= 0; p--)
			after[p] = convolve(after[p + 1], p == c ? weights : this.parts.get(p).weights);
		double[] result = new double[this.groups.size() + 1];
		// Only layouts with exactly the mines left count, so the total weight is before[n][m].
		result[this.groups.size()] = before[n][m];
		for (int p = 0; p < n; p++) {
			Part part = this.parts.get(p);
			for (int t = 0; t <= m; t++) {
				// others: weight of all other parts together holding the m - t mines this part
				// does not, from the prefix before p and the suffix after it. Example: two parts,
				// m = 2, p = 0, t = 1 gives others = after[1][1], the weight of part 1 holding one
				// mine.
				double others = 0;
				for (int a = 0; a <= m - t; a++)
					others += before[p][a] * after[p + 1][m - t - a];
				for (int i = 0; i < part.groups.length; i++)
					result[part.groups[i]] += (p == c ? mines : part.mines)[t][i] * others;
			}
		}
		return result;
	}

	/** Weights by mines of two parts joined, up to the mines left. */
	private static double[] convolve(double[] a, double[] b) {
		// Sums past a.length - 1 are dropped: they exceed the mines left and never total exactly
		// m. Example: [1, 2, 0] and [0, 1, 3] give [0, 1, 5].
		double[] result = new double[a.length];
		for (int i = 0; i < a.length; i++)
			for (int j = 0; i + j < a.length; j++)
				result[i + j] += a[i] * b[j];
		return result;
	}

	/** The chance of a mine, the points one click is expected to earn. */
	public double[][] FirstExpectedValue() {
		// Returns the array itself, not a copy, so a caller's writes show in later reads;
		// ExpectedValue does the same.
		return this.first;
	}

	/**
	 * The chance of a mine plus the points of the next click it then gives: that chance times the
	 * best chance of another square when this one is a mine.
	 */
	public double[][] ExpectedValue() {
		return this.expected;
	}

	public double MaxExpectedValue() {
		return extreme(this.expected, true);
	}

	public double MinExpectedValue() {
		return extreme(this.expected, false);
	}

	public double MaxFirstExpectedValue() {
		return extreme(this.first, true);
	}

	public double MinFirstExpectedValue() {
		return extreme(this.first, false);
	}

	/** Over the unclicked squares; 0 when there is none. */
	private double extreme(double[][] values, boolean max) {
		// Infinite start values mean no unclicked square was seen; they turn into 0 at the end.
		double result = max ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
		for (int y = 0; y < values.length; y++)
			for (int x = 0; x < values[y].length; x++)
				if (this.board[y][x] == '_')
					result = max ? Math.max(result, values[y][x]) : Math.min(result, values[y][x]);
		return Double.isInfinite(result) ? 0 : result;
	}

	/** The board, each unclicked square shown by its chance of a mine. */
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		for (int y = 0; y < this.board.length; y++) {
			for (int x = 0; x < this.board[y].length; x++)
				stringBuilder.append(this.board[y][x] == '_' ? String.format(Locale.ROOT, " %.3f", this.first[y][x]) : "     " + this.board[y][x]);
			stringBuilder.append("\n");
		}
		return stringBuilder.toString();
	}
}
