/*
 * Adapts a Bot to the MinesweeperAI player API. On each turn, play has NightmareTools.fixBoard
 * build a char grid from the player and the bot, asks bot.move for candidate clicks, and turns one
 * of them into a move with code "P" at the click's column and row. The same bot also answers chat
 * commands in respondTo, which reads values off the bot's board and replies to the player given at
 * construction.
 */
package net.zalnotra.mario.mfeais;

import java.util.List;

import net.zalnotra.UtilZalnotraList;
import net.zalnotra.mario.classes.Board;
import net.zalnotra.mario.classes.Bot;
import net.zalnotra.mario.classes.Click;
import net.zalnotra.mario.classes.Enums;
import net.zalnotra.mario.classes.Point;
import net.zalnotra.minesweeper.analyze.InterruptCheck;
import net.zalnotra.minesweeper.api.Invite;
import net.zalnotra.minesweeper.api.ai.MinesweeperAI;
import net.zalnotra.minesweeper.events.player.PlayerCommandEvent;
import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperGame;
import net.zalnotra.minesweeper.game.MinesweeperMove;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;

public abstract class AbstractMarioBot extends MinesweeperAI {

	/**
	 * When true, play takes a random entry of the candidate list instead of the first; it is
	 * static, so every bot instance shares it.
	 */
	public static boolean USE_RANDOMNESS = false;

	private final MinesweeperPlayingPlayer player;
	private Bot bot;

	public Bot getBot() {
		return bot;
	}

	public AbstractMarioBot(InterruptCheck interruptCheck, String name, MinesweeperPlayingPlayer player, Enums.Difficult difficulty) {
		super(name);
		this.player = player;
		// Player index 0 plays BLUE, and any other index plays RED.
		this.bot = new Bot(interruptCheck, player.getIndex() == 0 ? Enums.PlayerColor.BLUE : Enums.PlayerColor.RED, difficulty);
	}
	
	public boolean agreeDraw(MinesweeperPlayingPlayer pp) {
		return false;
	}

	/**
	 * The grid is built anew from pp and the bot on every call, then handed to bot.move.
	 */
	@Override
	public MinesweeperMove play(MinesweeperPlayingPlayer pp) {
		char[][] board = NightmareTools.fixBoard(pp, bot);

		try {
			List<Click> moves = bot.move(board);
			Click click = null;
			if (USE_RANDOMNESS) {
				click = UtilZalnotraList.getRandom(moves);
			}
			else {
				// In the ordered branch, an empty candidate list ends the turn with null instead
				// of a move.
				if (moves.isEmpty())
					return null;
				
				click = moves.get(0);
			}
			// A null pick is replaced by a random unclicked field of the player's map.
			if (click == null) {
				MinesweeperField field = UtilZalnotraList.getRandom(pp.getMap().getAllUnclickedFields());
				return pp.createMove("P", field);
			}
			sendClickInfo(click, this.bot.getBoard());
			// getPosition takes the column first and then the row, so click.col and click.row are
			// passed in that order.
			return pp.createMove("P", pp.getMap().getPosition(click.col, click.row));
		}
		catch (Exception e) {
			// Any exception ends the turn with null, after posting its class, its message and at
			// most the first 20 stack frames to chat.
			sendChatMessage(pp, e.getClass() + ": " + e.getMessage());
			StackTraceElement[] stack = e.getStackTrace();
			for (int i = 0; i < stack.length && i < 20; i++) {
				sendChatMessage(pp, stack[i].toString());
			}
			return null;
		}
	}
	
	private void sendClickInfo(Click click, Board board) {
	}

	/**
	 * Posts the grid the bot received line by line, then the map's own multiline dump, so the two
	 * can be compared in chat.
	 */
	public static void logBoards(MinesweeperPlayingPlayer pp, MinesweeperAI ai, char[][] board, MinesweeperGame game) {
		ai.sendChatMessage(pp, "The board I got was:");
		for (char[] ch : board)
			ai.sendChatMessage(pp, new String(ch));
		ai.sendChatMessage(pp, "While the real board is:");
		for (String str : pp.getMap().saveMapMultiline()) {
			ai.sendChatMessage(pp, str);
		}
	}
	
	public boolean respondToInvite(Invite invite) {
		return true;
	}
	
	/**
	 * Parameter 0 picks the query. For expval and square, x comes from parameter 1 and y from
	 * parameter 2, and the board arrays are indexed [y][x], so coordinates outside the board
	 * throw.
	 */
	public void respondTo(PlayerCommandEvent event) {
		if (event.getParameter(0).contentEquals("expval")) {
			int x = event.getParameterInt(1, 0);
			int y = event.getParameterInt(2, 0);
			// Point takes the row first, hence (y, x).
			this.sendChatMessage(this.player, "First expected value of " + new Point(y, x) + " is " + this.bot.getBoard().FirstExpectedValue()[y][x]);
		}
		else if (event.getParameter(0).contentEquals("square")) {
			int x = event.getParameterInt(1, 0);
			int y = event.getParameterInt(2, 0);
			this.sendChatMessage(this.player, this.bot.getBoard().square[y][x].toString());
		}
		else if (event.getParameter(0).contentEquals("maxexp")) {
			this.sendChatMessage(this.player, "Max expected value is " + this.bot.getBoard().MaxExpectedValue());
		}
		else if (event.getParameter(0).contentEquals("max1exp")) {
			this.sendChatMessage(this.player, "Max first expected value is " + this.bot.getBoard().MaxFirstExpectedValue());
		}
		else if (event.getParameter(0).contentEquals("minexp")) {
			this.sendChatMessage(this.player, "Min expected value is " + this.bot.getBoard().MinExpectedValue());
		}
		else if (event.getParameter(0).contentEquals("min1exp")) {
			this.sendChatMessage(this.player, "Min first expected value is " + this.bot.getBoard().MinFirstExpectedValue());
		}
		else if (event.getParameter(0).contentEquals("tostr")) {
			this.sendChatMessage(this.player, this.bot.getBoard().toString());
		}
		else if (event.getParameter(0).contentEquals("analyze")) {
			// Runs a full bot.move on a freshly built grid and lists every candidate without
			// playing any of them.
			char[][] board = NightmareTools.fixBoard(this.player, this.bot);
			sendChatMessage(this.player, "Analyzing on command.");
			for (Click move : this.bot.move(board)) {
				sendChatMessage(this.player, "I would make this move: " + move);
			}
		}
		else {
			this.sendChatMessage(this.player, "I don't know how to respond to that. Try with one of these: expval, square, maxexp, max1exp, minexp, min1exp, tostr, analyze");
		}
	}
	

}
