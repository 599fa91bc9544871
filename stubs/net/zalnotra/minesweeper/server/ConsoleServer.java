package net.zalnotra.minesweeper.server;

// Plain stand-in for the host game server, which is not rebuilt here: it enables DugaPlugin, seats
// the AIs, holds the games and chat, and reads a user's moves and commands from the console.

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnotra.mario.mfeais.AbstractMarioBot;
import net.zalnotra.mfe.plugin.DugaPlugin;
import net.zalnotra.mfe.plugin.ThreadInterruptCheck;
import net.zalnotra.minesweeper.ais.MarioAnalyze;
import net.zalnotra.minesweeper.api.MapFactory;
import net.zalnotra.minesweeper.api.Minesweeper;
import net.zalnotra.minesweeper.api.MinesweeperPlayer;
import net.zalnotra.minesweeper.api.MinesweeperServer;
import net.zalnotra.minesweeper.api.ai.AIHelper;
import net.zalnotra.minesweeper.events.player.PlayerCommandEvent;
import net.zalnotra.minesweeper.game.MinesweeperGame;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;
import net.zalnotra.minesweeper.game.MoveAllowedState;
import net.zalnotra.minesweeper.game.model.MapFactoryImpl;
import net.zalnotra.minesweeper.game.model.MfePlayer;
import net.zalnotra.minesweeper.game.model.MinesweeperEvents;

public class ConsoleServer implements MinesweeperServer {

	static final String HELP = "Type: click x y | bomb x y | draw | surrender | /command params | ai word params\n"
			+ "Board: _ unclicked, digit revealed, A your mine, B the opponent's mine, x a mine shown to you.";

	private final Map<Integer, MinesweeperGame> games = new HashMap<>();
	private final Map<String, MinesweeperPlayer> players = new HashMap<>();
	private final MarioAnalyze mario = new MarioAnalyze(new ThreadInterruptCheck());

	public ConsoleServer() {
		login("#AI_MarioA2", null);
		login("#AI_Hard", null);
	}

	public ConsolePlayer login(String name, PrintStream out) {
		ConsolePlayer player = new ConsolePlayer(this, name, out);
		players.put(name, player);
		return player;
	}

	@Override
	public MinesweeperGame getGame(int id) {
		return games.get(id);
	}

	@Override
	public MinesweeperPlayer getPlayerByName(String name) {
		return players.get(name);
	}

	/**
	 * Starts a standard game of the players in this order; the AI accounts are seated with Mario.
	 */
	MinesweeperGame startGame(List<MinesweeperPlayer> gamePlayers) {
		final ServerGame game = new ServerGame(this, games.size() + 1, gamePlayers);
		MapFactory factory = MapFactoryImpl.fromMap(game).setAIHelper(new AIHelper() {
			@Override
			public void sendMessage(MinesweeperPlayingPlayer player, String message) {
				game.sendChatMessage(message, player.getName());
			}
		});
		for (MinesweeperPlayer player : gamePlayers)
			factory = player.getName().startsWith("#AI") ? factory.withAI(mario, player) : factory.withPlayer(player);
		factory.withDefaultWeapons().map();
		games.put(game.getGameID(), game);
		for (MinesweeperPlayer player : gamePlayers)
			((ConsolePlayer) player).join(game);
		game.sendChatMessage("Game " + game.getGameID() + " started: " + game.getPlayingPlayers());
		return game;
	}

	/**
	 * The players leave the game; it stays on the server.
	 */
	void leave(ServerGame game) {
		for (MinesweeperPlayer player : game.getPlayers())
			((ConsolePlayer) player).join(null);
	}

	/**
	 * Plays one line of the user's: a move, a command for the plug-in, or words for the AI.
	 */
	public void handle(ConsolePlayer user, String line, PrintStream out) {
		String[] words = line.trim().split("\\s+");
		String[] rest = Arrays.copyOfRange(words, 1, words.length);
		MinesweeperGame game = user.getGame();
		MinesweeperPlayingPlayer pp = game == null ? null : game.getPlayingPlayer(user);
		try {
			if (words[0].startsWith("/")) {
				String command = words[0].substring(1);
				if (!MinesweeperEvents.getRegistredCommands().contains(command))
					out.println("Unknown command: " + command);
				MinesweeperEvents.getCreate().executeEvent(new PlayerCommandEvent(user, command, rest));
			}
			else if (pp == null) {
				out.println("You are in no game; /tough_map starts one.");
			}
			else if (words[0].equals("click") || words[0].equals("bomb")) {
				MoveAllowedState state = game.performMove(pp.createMove(words[0].equals("click") ? "P" : "B",
						game.getPosition(Integer.parseInt(rest[0]), Integer.parseInt(rest[1]))));
				if (state != MoveAllowedState.OK)
					out.println("Move refused: " + state);
			}
			else if (words[0].equals("draw")) {
				out.println(pp.proposeDraw() ? "You propose a draw." : "A draw is possible once 20 mines are found.");
			}
			else if (words[0].equals("surrender")) {
				((MfePlayer) pp).surrender();
			}
			else if (words[0].equals("ai")) {
				for (MinesweeperPlayingPlayer other : game.getPlayingPlayers()) {
					if (other.isAI())
						((AbstractMarioBot) other.getAI()).respondTo(new PlayerCommandEvent(user, "ai", rest));
				}
			}
			else {
				out.println(HELP);
			}
		}
		catch (RuntimeException | AssertionError e) {
			out.println("Refused: " + e);
		}
		game = user.getGame();
		if (game == null)
			return;
		game.callAI();
		out.println(user.boardView());
		for (MinesweeperPlayingPlayer player : game.getPlayingPlayers())
			out.println(player.getName() + ": " + player.getScore() + (player.isMyTurn() && !game.isGameOver() ? " (to move)" : ""));
		if (game.isGameOver()) {
			for (MinesweeperPlayingPlayer player : game.getPlayingPlayers()) {
				if (game.isDraw() || player.getResultPosition() == 1)
					out.println((game.isDraw() ? "Draw: " : "Winner: ") + player.getName());
			}
			out.println("Game " + game.getGameID() + " is over.");
			game.endGame();
		}
	}

	/**
	 * Sets this server, enables DugaPlugin, starts a game of the user against Mario and reads the
	 * user's lines until the end of input.
	 */
	public static void run(BufferedReader in, PrintStream out) throws IOException {
		ConsoleServer server = new ConsoleServer();
		Minesweeper.setServer(server);
		new DugaPlugin().onEnable();
		ConsolePlayer user = server.login("You", out);
		out.println(HELP);
		user.createInvitation(null).forceAdd(server.getPlayerByName("#AI_MarioA2")).startGame();
		out.println(user.boardView());
		String line;
		while ((line = in.readLine()) != null) {
			if (!line.trim().isEmpty())
				server.handle(user, line, out);
		}
	}

	public static void main(String[] args) throws IOException {
		run(new BufferedReader(new InputStreamReader(System.in)), System.out);
	}

}
