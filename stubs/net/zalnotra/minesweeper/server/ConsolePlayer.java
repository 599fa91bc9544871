package net.zalnotra.minesweeper.server;

// Plain stand-in for the host game server's account of a user at the console, or of an AI.

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import net.zalnotra.minesweeper.api.FieldInfo;
import net.zalnotra.minesweeper.api.Invite;
import net.zalnotra.minesweeper.api.MinesweeperServer;
import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperGame;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;
import net.zalnotra.minesweeper.player.PlayerHelper;
import net.zalnotra.minesweeper.player.SimplePlayer;

public class ConsolePlayer extends SimplePlayer {

	private final ConsoleServer server;
	private final Screen screen;
	/**
	 * Fields last sent to this player as mines.
	 */
	private final Set<MinesweeperField> shownMines = new HashSet<>();

	public ConsolePlayer(ConsoleServer server, String name, PrintStream out) {
		this(server, name, new Screen(out));
	}

	private ConsolePlayer(ConsoleServer server, String name, Screen screen) {
		super(screen);
		this.server = server;
		this.screen = screen;
		setName(name);
	}

	/**
	 * Prints what the player is sent; a player with no output sees nothing.
	 */
	private static class Screen implements PlayerHelper {
		private final PrintStream out;
		private MinesweeperGame game;

		Screen(PrintStream out) {
			this.out = out;
		}

		@Override
		public void sendText(String text) {
			if (out != null)
				out.print(text);
		}

		@Override
		public MinesweeperMap getMap() {
			return game;
		}

		@Override
		public void alert(String alert) {
			sendText("! " + alert + "\n");
		}
	}

	void join(MinesweeperGame game) {
		screen.game = game;
		shownMines.clear();
	}

	@Override
	public MinesweeperGame getGame() {
		return screen.game;
	}

	@Override
	public MinesweeperServer getServer() {
		return server;
	}

	@Override
	public Invite createInvitation(String[] parameters) {
		return new ServerInvite(server, this);
	}

	/**
	 * A user at the console is no admin.
	 */
	@Override
	public boolean hasPermission(String permission) {
		return !"ADMIN".equals(permission);
	}

	@Override
	public void sendFieldInfo(MinesweeperField position, FieldInfo info) {
		if (info == FieldInfo.VISIBLE_MINE)
			shownMines.add(position);
	}

	@Override
	public void sendFieldInfo(MinesweeperField position, MinesweeperPlayingPlayer usePlayer, boolean invert) {
		shownMines.remove(position);
	}

	/**
	 * The board as this player sees it: the game's grid, with an unclicked field marked as a mine
	 * exactly when it was last sent as one, whatever it holds now.
	 */
	public String boardView() {
		MinesweeperGame game = getGame();
		StringBuilder str = new StringBuilder("   ");
		for (int x = 0; x < game.getFieldWidth(); x++)
			str.append(x / 10 == 0 ? ' ' : Character.forDigit(x / 10, 10));
		str.append("\n   ");
		for (int x = 0; x < game.getFieldWidth(); x++)
			str.append(x % 10);
		String[] rows = game.saveMap().split("-");
		for (int y = 0; y < rows.length; y++) {
			str.append(String.format("%n%2d ", y));
			for (int x = 0; x < rows[y].length(); x++) {
				char ch = rows[y].charAt(x);
				if (ch == 'x' || ch == '_')
					ch = shownMines.contains(game.getPosition(x, y)) ? 'x' : '_';
				str.append(ch);
			}
		}
		return str.toString();
	}

}
