/*
 * Runs the Duga plugin's chat commands against small loaded maps. It checks the printed field
 * groups, rules, solutions, details, timings, win chance and regeneration. Each command is fired
 * as a PlayerCommandEvent on the shared handlers, and everything the plugin sends to the player is
 * collected and split into lines.
 */
package net.zalnotra.mfe.plugin;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import net.zalnotra.minesweeper.events.player.PlayerCommandEvent;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.model.MapFactoryImpl;
import net.zalnotra.minesweeper.game.model.MinesweeperEvents;
import net.zalnotra.minesweeper.player.PlayerHelper;
import net.zalnotra.minesweeper.player.SimplePlayer;

public class DugaPluginTest {

	/**
	 * 8 x 2, mines at 00, 41 and 71. The 1 at 01 sees only 00, so 00 is a mine and the 1s at 10
	 * and 11 leave 20 and 21 safe. The 1s at 30 and 50 share 40 and 41: a mine there (2 ways)
	 * leaves the third mine to 70 or 71 (2 ways); else 31 and one of 60, 51, 61 hold them (3
	 * ways). So 2 solutions and 4 + 3 = 7 layouts.
	 */
	private static final String BOARD = "x1_1_1__-11__x__x";
	/**
	 * Nine pairs of 1s, each pair with a mine on the fields both see or one on each side, and a
	 * sea row: 2^9 solutions.
	 */
	private static final String PAIRS_ROWS = "__x____x____x___-_1_1__1_1__1_1__-________________-";
	/**
	 * Ten rows, each 16 wide: three copies of the pairs block, then a row of nine mines and seven
	 * unclicked fields.
	 */
	private static final String PAIRS = PAIRS_ROWS + PAIRS_ROWS + PAIRS_ROWS + "xxxxxxxxx_______";

	private final StringBuilder chat = new StringBuilder();
	private MinesweeperMap map;
	private SimplePlayer player;

	@Before
	public void setUp() {
		// The shared handlers are cleared before the plugin is enabled, so handlers left from
		// earlier tests do not also answer.
		MinesweeperEvents.clearListeners();
		new DugaPlugin().onEnable();
		load(BOARD);
		// sendText appends without a line break and alert adds one, so run's split sees one line
		// per alert; getMap reads the field, so commands see the map from the latest load.
		player = new SimplePlayer(new PlayerHelper() {
			@Override
			public void sendText(String string) {
				chat.append(string);
			}

			@Override
			public MinesweeperMap getMap() {
				return map;
			}

			@Override
			public void alert(String string) {
				chat.append(string).append('\n');
			}
		});
	}

	private void load(String grid) {
		map = MapFactoryImpl.newFactory().withPlayers(2).withDefaultWeapons().loadFrom(grid).map();
	}

	private List<String> run(String command, String... parameters) {
		chat.setLength(0);
		MinesweeperEvents.getCreate().executeEvent(new PlayerCommandEvent(player, command, parameters));
		return Arrays.asList(chat.toString().split("\n"));
	}

	@Test
	public void dugaCountsGroupsRulesAndSolutions() {
		List<String> lines = run("duga");
		// Coordinates print as x then y, so "41" is x 4, y 1. [40, 41] holds a mine in 4 of 7
		// layouts, shared by two fields: 4/7 × 1/2 = 2/7 each. [60, 51, 61] holds one in 3 of 7,
		// shared by three fields: 1/7 each.
		assertEquals(Arrays.asList("6 FieldGroups:", "[00] has probability 1.0", "[20, 21] has probability 0.0",
				"[40, 41] has probability " + 2 / 7d, "[60, 51, 61] has probability " + 1 / 7d,
				"[70, 71] has probability " + 2 / 7d, "[31] has probability " + 3 / 7d, "Total rules is 6",
				"Total fields is 11", "Total field groups is 6", "Solution groups: 2", "Total combinations is 7.0",
				"Number of 100% 1", "Number of 0% 2", "Number of unclicked fields 11"), lines.subList(0, 15));
		assertTrue(lines.get(15).startsWith("Analyze time: "));

		String all = run("duga1").toString();
		assertTrue(all, all.contains("7.0 combinations."));
		assertTrue(all, all.contains("[00, 20, 40, 60, 70, 21, 31, 41, 51, 61, 71] = 3"));
		assertTrue(all, all.contains("6 groups:, [00], [20, 21], [40, 41], [60, 51, 61], [70, 71], [31]"));
		assertTrue(all, all.contains("2 solutions:, 1 in [00], 0 in [20, 21], 0 in [40, 41], 1 in [60, 51, 61], 0 in [70, 71], 1 in [31]"));

		// There is one rule per shown number, with that number as its cause, and a last rule with
		// no cause that puts all 3 mines among the 11 unclicked fields.
		assertEquals(Arrays.asList("6 FieldRules:", "[00, 20, 21] = 1 with cause 10=1",
				"[20, 40, 21, 31, 41] = 1 with cause 30=1", "[40, 60, 41, 51, 61] = 1 with cause 50=1",
				"[00] = 1 with cause 01=1", "[00, 20, 21] = 1 with cause 11=1",
				"[00, 20, 40, 60, 70, 21, 31, 41, 51, 61, 71] = 3 with cause null"), run("duga_rules"));
	}

	@Test
	public void dugaSolsListsAllOrDrawsWithoutRepeats() {
		List<String> all = run("duga_sols");
		assertEquals(Arrays.asList("2 Solutions:",
				"1 in [00], 0 in [20, 21], 0 in [40, 41], 1 in [60, 51, 61], 0 in [70, 71], 1 in [31] with probability " + 3 / 7d,
				"1 in [00], 0 in [20, 21], 1 in [40, 41], 0 in [60, 51, 61], 1 in [70, 71], 0 in [31] with probability " + 4 / 7d), all);
		List<String> drawn = run("duga_sols", "5");
		// Asking for 5 of the 2 solutions prints the header and both solutions, the same lines as
		// the full list.
		assertEquals(3, drawn.size());
		assertEquals(new HashSet<>(all), new HashSet<>(drawn));
		assertEquals(2, run("duga_sols", "1").size());

		load(PAIRS);
		// With 512 solutions only the header is printed, both for the plain command and for a
		// request of 101.
		assertEquals(Arrays.asList("512 Solutions:"), run("duga_sols"));
		assertEquals(Arrays.asList("512 Solutions:"), run("duga_sols", "101"));
		// The header plus three different solutions shows that drawn solutions do not repeat.
		assertEquals(4, new HashSet<>(run("duga_sols", "3")).size());
	}

	@Test
	public void dugaDetailsListsProxiesOrOneFieldWithItsEV() {
		// 40, if no mine, sees 41 when 40 41 hold a mine (2/7), else 31 and 51 by 1/3 (3/7): shows
		// 1 by 4/5, 2 by 1/5. A 1 makes no mine certain that was not, a 2 makes 31 and 51 certain:
		// (1 - 2/7) * 2/5 = 2/7.
		List<String> lines = run("duga_details", "4", "0");
		assertEquals("Information for 4, 0: [40, 41]: mine 0.2857, else shows 1: 0.8000 2: 0.2000", lines.get(2));
		assertTrue(lines.get(3), lines.get(3).endsWith(
				" Result is: mine chance 0.2857, certain mines expected for the next player 0.2857, EV 0.0000"));
		assertEquals("Number of unique: 7", lines.get(4));

		load(PAIRS);
		lines = run("duga_details");
		assertEquals(13, lines.size());
		assertTrue(lines.get(2), lines.get(2).startsWith("[00]: mine "));
		// The 512-solution board counts more than 10 unique, against 7 on the small board.
		assertTrue(Integer.parseInt(lines.get(12).substring("Number of unique: ".length())) > 10);
	}

	@Test
	public void dugaTimeTimesOnACopyAndDugaSolveGivesTheWinChance() {
		List<String> lines = run("duga_time");
		assertEquals(4, lines.size());
		assertTrue(lines.get(0).startsWith("Quill mine probabilities: "));
		assertTrue(lines.get(3).startsWith("Mario analyze: "));
		// The saved board is unchanged afterwards, so timing leaves the map as it was.
		assertEquals(BOARD, map.saveMap());

		// Player 0 has one of 3 mines and needs one more: 2 of the 3 fields are mines; if he misses,
		// player 1 finds both.
		load("Ax_x");
		// Player 0 is to move, so the printed chance is his.
		map.setCurrentPlayerTurn(0);
		lines = run("duga_solve");
		assertEquals("Chance that Player 0 wins: 0.6667", lines.get(0));
		assertTrue(lines.get(1).startsWith("Analyze took "));
	}

	@Test
	public void regenerateLaysMinesAnewThatMeetTheNumbers() {
		String shown = BOARD.replace('x', '_');
		Set<String> layouts = new HashSet<>();
		for (int i = 0; i < 20; i++) {
			run("regenerate");
			String saved = map.saveMap();
			layouts.add(saved);
			// With the mines hidden, the shown board is the same every time; only the mines move.
			assertEquals(shown, saved.replace('x', '_'));
			// Counts the 'x' characters by how much shorter the string gets when they are removed.
			assertEquals(3, saved.length() - saved.replace("x", "").length());
			assertEquals(3, map.getMinesCount());
		}
		// 20 runs over the 7 possible layouts should show more than one layout.
		assertTrue(layouts.toString(), layouts.size() > 1);
	}

}
