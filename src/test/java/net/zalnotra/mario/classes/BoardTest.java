/*
 * Checks Board's mine chances and expected values against numbers worked by hand on small
 * character grids. It also checks that Bot clicks every tied square and stops when its interrupt
 * check answers true. The result arrays are indexed by row, then column.
 */
package net.zalnotra.mario.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import net.zalnotra.mfe.plugin.ThreadInterruptCheck;

public class BoardTest {

	private static final double DELTA = 1e-9;

	private static char[][] board(String... rows) {
		char[][] board = new char[rows.length][];
		for (int y = 0; y < rows.length; y++)
			board[y] = rows[y].toCharArray();
		return board;
	}

	/**
	 * (0,0) is a certain mine, (2,0) and (2,1) are safe, (0,3) and (0,5) hold one mine, the taken
	 * 'B' leaves 2 mines for the 8 squares of the open sea.
	 */
	@Test
	public void chancesCountedByHand() {
		Board board = new Board(board("_1#_1_", "#1####", "__#___", "___B__"), 5, new ThreadInterruptCheck());
		double[][] first = board.FirstExpectedValue();
		assertEquals(1, first[0][0], DELTA);
		assertEquals(0, first[2][0], DELTA);
		assertEquals(0, first[2][1], DELTA);
		assertEquals(0.5, first[0][3], DELTA);
		assertEquals(0.5, first[0][5], DELTA);
		assertEquals(0.25, first[2][3], DELTA);
		assertEquals(0.25, first[3][0], DELTA);
		assertEquals(0, first[3][3], DELTA);
		assertEquals(0.25, board.square[3][5].getProbability(), DELTA);
		// A mine at (0,0) leaves the pair's 0.5 the best; a mine in the pair empties the other.
		double[][] expected = board.ExpectedValue();
		assertEquals(1.5, expected[0][0], DELTA);
		assertEquals(1, expected[0][3], DELTA);
		assertEquals(0.5, expected[2][3], DELTA);
		assertEquals(1.5, board.MaxExpectedValue(), DELTA);
		assertEquals(0, board.MinExpectedValue(), DELTA);
		assertEquals(1, board.MaxFirstExpectedValue(), DELTA);
		assertEquals(0, board.MinFirstExpectedValue(), DELTA);
		// Each cell takes six characters: chances with three decimals, numbers as they stand, and
		// blocked squares as '#'.
		assertTrue(board.toString().startsWith(" 1.000     1     # 0.500     1 0.500\n"));
	}

	/**
	 * Two mines: the middle square (1 mine, 5 ways in the sea) against both ends (2 mines, 1 way).
	 */
	@Test
	public void openSeaWeighsTheBorder() {
		Board board = new Board(board("_1_1_", "#####", "_____"), 2, new ThreadInterruptCheck());
		// The chances add up to the 2 mines: 5/6 + 2 × 1/6 on the border, plus 5 × 1/6 in the sea.
		assertEquals(5d / 6, board.FirstExpectedValue()[0][2], DELTA);
		assertEquals(1d / 6, board.FirstExpectedValue()[0][0], DELTA);
		assertEquals(1d / 6, board.FirstExpectedValue()[2][3], DELTA);
		// Each expected value fits chance × (1 + best chance left after a mine there). In the
		// middle that is 5/6 × (1 + 1/5) = 1; at an end it is 1/6 × (1 + 1) = 1/3, because the
		// other end is then certain.
		assertEquals(1, board.ExpectedValue()[0][2], DELTA);
		assertEquals(1d / 3, board.ExpectedValue()[0][4], DELTA);
		assertEquals(1d / 3, board.ExpectedValue()[2][0], DELTA);
	}

	/** Two mines in three squares: a second one is left 1 in 2, not 2 in 3. */
	@Test
	public void secondMineInTheSameGroup() {
		Board board = new Board(board("___", "#2#"), 2, new ThreadInterruptCheck());
		assertEquals(2d / 3, board.FirstExpectedValue()[0][1], DELTA);
		// By the same measure, 2/3 × (1 + 1/2) = 1.
		assertEquals(1, board.ExpectedValue()[0][1], DELTA);
	}

	@Test
	public void botPlaysEveryTiedSquareUntilInterrupted() {
		Bot bot = new Bot(new ThreadInterruptCheck(), Enums.PlayerColor.BLUE, Enums.Difficult.VERY_HARD);
		bot.setMines(1);
		List<Click> clicks = bot.move(board("_1_"));
		assertEquals(2, clicks.size());
		assertEquals("Click [row=0, col=0, clickType=NORMAL]", clicks.get(0).toString());
		assertEquals(2, clicks.get(1).col);
		// Either square gives 0.5 × (1 + 0) = 0.5, since a mine in one leaves the other safe.
		assertEquals(0.5, bot.getBoard().MaxExpectedValue(), DELTA);

		// An interrupt check that always answers true stops the bot before it returns any click.
		Bot stopped = new Bot(() -> true, Enums.PlayerColor.RED, Enums.Difficult.VERY_HARD);
		assertTrue(stopped.move(board("_1_")).isEmpty());
	}
}
