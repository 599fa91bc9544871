/*
 * Picks clicks from a fresh Board built on every move, using the mines count that setMines last
 * gave, or Configuration's 51 until then. move keeps each Board for getBoard and returns every
 * unclicked square whose expected value is within EPSILON of the highest, in descending order of
 * that value.
 */
package net.zalnotra.mario.classes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CancellationException;

import net.zalnotra.minesweeper.analyze.InterruptCheck;

public class Bot extends Player {

	/** Expected values closer than this count as tied. */
	private static final double EPSILON = 1e-9;

	private final InterruptCheck interruptCheck;
	private int mines = Configuration.BasicConfig().MINES;
	private Board board;

	public Bot(InterruptCheck interruptCheck, Enums.PlayerColor playerColor, Enums.Difficult difficulty) {
		this.interruptCheck = interruptCheck;
		this.playerColor = playerColor;
		this.difficulty = difficulty;
	}

	/** The board of the last move. */
	public Board getBoard() {
		return this.board;
	}

	/** The mines of the whole map, taken ones included. */
	public void setMines(int mines) {
		this.mines = mines;
	}

	/**
	 * Every unclicked square tied at the highest expected value, best first. Empty when the
	 * InterruptCheck stops the analysis.
	 */
	@Override
	public List<Click> move(char[][] board) {
		List<Click> clicks = new ArrayList<Click>();
		try {
			// If construction is cancelled, this.board keeps the Board of the previous move.
			this.board = new Board(board, this.mines, this.interruptCheck);
		}
		catch (CancellationException e) {
			return clicks;
		}
		final double[][] expected = this.board.ExpectedValue();
		// With no unclicked square the maximum is 0 and the loop below adds nothing.
		double max = this.board.MaxExpectedValue();
		for (int y = 0; y < board.length; y++)
			for (int x = 0; x < board[y].length; x++)
				if (board[y][x] == '_' && expected[y][x] >= max - EPSILON)
					clicks.add(new Click(y, x, Enums.ClickType.NORMAL));
		Collections.sort(clicks, new Comparator<Click>() {
			public int compare(Click a, Click b) {
				// Arguments are swapped for descending order; Collections.sort is stable, so ties
				// keep row-major order.
				return Double.compare(expected[b.row][b.col], expected[a.row][a.col]);
			}
		});
		return clicks;
	}
}
