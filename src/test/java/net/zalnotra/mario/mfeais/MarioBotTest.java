/*
 * Seats the Mario AI alone on maps loaded from saved grids. It checks the moves the AI picks, its
 * answers to chat commands, its board logging, and its draw and invite replies. Every message the
 * AI sends is collected in chat.
 */
package net.zalnotra.mario.mfeais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import net.zalnotra.mario.classes.Board;
import net.zalnotra.minesweeper.ais.MarioAnalyze;
import net.zalnotra.minesweeper.events.player.PlayerCommandEvent;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperMove;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;
import net.zalnotra.minesweeper.game.MoveAllowedState;
import net.zalnotra.minesweeper.game.model.MapFactoryImpl;

public class MarioBotTest {

	private final List<String> chat = new ArrayList<String>();

	/** Mario seated as player 0 of a map loaded from the grid, chatting into the list. */
	private MinesweeperPlayingPlayer seat(String grid) {
		// The interrupt check always answers false, so the AI is never asked to stop.
		MinesweeperMap map = MapFactoryImpl.newFactory().withAI(new MarioAnalyze(() -> false), null)
				.withPlayers(1).withDefaultWeapons().loadFrom(grid).map();
		MinesweeperPlayingPlayer pp = map.getPlayingPlayers().get(0);
		assertTrue(pp.isAI());
		pp.getAI().init((player, message) -> chat.add(message));
		return pp;
	}

	private MoveAllowedState play(MinesweeperPlayingPlayer pp, int x, int y) {
		MinesweeperMove move = pp.getAI().play(pp);
		assertNotNull(move);
		// A negative x skips the target check, so only the move's being allowed is asserted.
		if (x >= 0)
			assertEquals(Arrays.asList(x, y), Arrays.asList(move.getField().getX(), move.getField().getY()));
		return pp.getMap().performMove(move);
	}

	@Test
	public void playsTheCertainMineAndStillGuesses() {
		// Mines sit at (0, 0) and (3, 3). The 1 at (1, 0) needs a mine among (0, 0), (2, 0) and
		// (2, 1), and the 1 at (0, 1) needs one among (0, 0), (0, 2) and (1, 2). The 1 at (1, 1)
		// sees all of these and allows only one mine, so the mine must be at (0, 0). After it,
		// only guesses remain.
		MinesweeperPlayingPlayer pp = seat("x1__-11__-____-___x");
		assertEquals(MoveAllowedState.OK, play(pp, 0, 0));
		assertEquals(1, pp.getScore());
		assertEquals(MoveAllowedState.OK, play(pp, -1, -1));
		assertEquals(MoveAllowedState.OK, play(seat("____-__x_"), -1, -1));
	}

	@Test
	public void answersCommandsFromTheBoard() {
		// Both mines lie among the five unclicked fields the 2 sees, so each field has a chance of
		// 2/5 = 0.4, and the expected value 0.4 × (1 + 1/4) = 0.5 is the same everywhere.
		MinesweeperPlayingPlayer pp = seat("x2x-___");
		Slow_AI_Mario_A2 ai = (Slow_AI_Mario_A2) pp.getAI();
		ai.respondTo(new PlayerCommandEvent(null, "mario", "analyze"));
		assertEquals(6, chat.size());
		assertEquals("I would make this move: Click [row=0, col=0, clickType=NORMAL]", chat.get(1));
		Board board = ai.getBot().getBoard();
		chat.clear();
		// Words are split on spaces like chat input; "expval 2 1" is answered with the two numbers
		// swapped, and an unknown word or an empty command gets the help line.
		for (String words : new String[] { "expval 2 1", "square 1 1", "maxexp", "max1exp", "minexp", "min1exp", "tostr", "hello", "" })
			ai.respondTo(new PlayerCommandEvent(null, "mario", words.split(" ")));
		String help = "I don't know how to respond to that. Try with one of these: expval, square, maxexp, max1exp, minexp, min1exp, tostr, analyze";
		assertEquals(Arrays.asList("First expected value of (1,2) is 0.4", board.square[1][1].toString(),
				"Max expected value is 0.5", "Max first expected value is 0.4", "Min expected value is 0.5",
				"Min first expected value is 0.4", board.toString(), help, help), chat);
	}

	@Test
	public void logsBothBoardsRefusesDrawsAcceptsInvites() {
		MinesweeperPlayingPlayer pp = seat("x1-__");
		AbstractMarioBot ai = (AbstractMarioBot) pp.getAI();
		// The board handed to the bot shows the mine as '_', while saveMapMultiline gives the real
		// state.
		char[][] board = NightmareTools.fixBoard(pp, ai.getBot());
		AbstractMarioBot.logBoards(pp, ai, board, null);
		List<String> expected = new ArrayList<String>(Arrays.asList("The board I got was:", "_1", "__", "While the real board is:"));
		expected.addAll(Arrays.asList(pp.getMap().saveMapMultiline()));
		assertEquals(expected, chat);
		assertFalse(ai.agreeDraw(pp));
		assertTrue(ai.respondToInvite(null));
	}
}
