/*
 * Drives a console server as the user "You" against the AI "#AI_MarioA2". Each line of text goes
 * to handle, and the test checks what was printed. start logs in, enables the plugin and starts
 * game 1 before every test. say clears the shared buffer first, so its result holds only the
 * answer to one line.
 */
package net.zalnotra.minesweeper.server;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.Before;
import org.junit.Test;

import net.zalnotra.mfe.plugin.DugaPlugin;
import net.zalnotra.minesweeper.api.Minesweeper;
import net.zalnotra.minesweeper.game.GameTag;
import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperGame;
import net.zalnotra.minesweeper.game.model.MinesweeperEvents;

public class ConsoleServerTest {

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final PrintStream out = new PrintStream(bytes, true);
	private ConsoleServer server;
	private ConsolePlayer user;

	@Before
	public void start() {
		MinesweeperEvents.clearListeners();
		server = new ConsoleServer();
		Minesweeper.setServer(server);
		new DugaPlugin().onEnable();
		user = server.login("You", out);
		// The invitation is started with the AI forced in, so every test begins inside game 1.
		user.createInvitation(null).forceAdd(server.getPlayerByName("#AI_MarioA2")).startGame();
	}

	private String say(String line) {
		bytes.reset();
		server.handle(user, line, out);
		return bytes.toString();
	}

	private MinesweeperField unclicked(boolean mine) {
		for (MinesweeperField ff : user.getGame().getAllUnclickedFields()) {
			if (ff.isMine() == mine)
				return ff;
		}
		return null;
	}

	@Test
	public void consoleStartsAGameAgainstMario() throws Exception {
		// run reads input and writes output by itself here. The fields set up in start are not
		// used in this test.
		MinesweeperEvents.clearListeners();
		bytes.reset();
		// The second "click 0 0" hits a field that is already clicked, so it is refused. The x of
		// 16 is off the 16 by 16 board. After these, every field is clicked in row order until the
		// game ends.
		StringBuilder lines = new StringBuilder("click 0 0\nclick 0 0\nclick 16 3\n");
		for (int i = 0; i < 256; i++)
			lines.append("click ").append(i % 16).append(' ').append(i / 16).append('\n');
		ConsoleServer.run(new BufferedReader(new StringReader(lines.toString())), out);
		String text = bytes.toString();
		assertTrue(text.contains("Game 1 started: [0: You (0), 1: #AI_MarioA2 (0)]"));
		assertTrue(text.contains("Move refused: WEAPON_POSITION_DENIED"));
		assertTrue(text, text.contains("Winner: ") && text.contains("Game 1 is over."));
	}

	@Test
	public void userWinsByFindingMines() {
		MinesweeperGame game = user.getGame();
		assertTrue(say("/history").contains("Game is not finished."));
		for (int i = 0; i < 25; i++) {
			MinesweeperField mine = unclicked(true);
			say("click " + mine.getX() + " " + mine.getY());
		}
		// Clicking a mine keeps the turn, so the user finds all 25 mines without the AI moving.
		assertEquals(25, game.getPlayingPlayer(user).getScore());
		MinesweeperField mine = unclicked(true);
		String text = say("bomb " + mine.getX() + " " + mine.getY());
		// The user leads 25 to 0, so the bomb is denied. The 26th mine is more than half of 51 and
		// wins.
		assertTrue(text, text.contains("Move refused: WEAPON_DENIED"));
		text = say("click " + mine.getX() + " " + mine.getY());
		assertTrue(text, text.contains("Winner: You") && text.contains("Game 1 is over."));
		// After the game ends the user has no game, but the finished game can still be found by
		// its number through /history and a server GameTag.
		assertNull(user.getGame());
		assertTrue(say("/history 1").contains("Replay link: http://replay-host.example/replay/"));
		assertTrue(say("/history 7").contains("Game not found."));
		assertSame(game, new GameTag(GameTag.TagType.SERVER, 1, "tag", null, null).getGame());
	}

	@Test
	public void bombDrawAndSurrender() {
		// One point puts the AI ahead, so the user is behind and may use the bomb.
		user.getGame().getPlayingPlayers().get(1).changeScore(1);
		assertFalse(say("bomb 8 8").contains("refused"));
		// (6,10) and (10,6) are corners of the 5 by 5 square around (8,8), so both being clicked
		// shows the whole square was opened.
		assertTrue(user.getGame().getPosition(6, 10).isClicked() && user.getGame().getPosition(10, 6).isClicked());
		assertTrue(say("draw").contains("A draw is possible once 20 mines are found."));
		String text = say("surrender");
		assertTrue(text, text.contains("Winner: AI_MarioA2"));
	}

	@Test
	public void toughMapsStartOutOfAGameOnly() {
		// The map commands are refused while the user is in a game. Surrendering first frees the
		// user, so the next map starts game 2.
		assertTrue(say("/tough_map").contains("Refused: java.lang.AssertionError: Cannot be inside a game"));
		say("surrender");
		String text = say("/tough_map2");
		assertTrue(text, text.contains("Game 2 started: [0: You (0), 1: #AI_Hard (0)]"));
		assertTrue(text, text.contains(" 1 _3_______3___3__") && text.contains("You: 0 (to move)"));
	}

	@Test
	public void regenerateShowsTheLayoutAndTheAIAnswers() {
		MinesweeperField safe = unclicked(false);
		say("click " + safe.getX() + " " + safe.getY());
		say("/regenerate mygel");
		String view = user.boardView();
		// Counting the 'x' characters in the board view gives the mines left, so the regenerated
		// layout keeps that count.
		assertEquals(user.getGame().getMinesLeft(), view.length() - view.replace("x", "").length());
		// Without an argument the view stays the same as after the previous regeneration.
		say("/regenerate");
		assertEquals(view, user.boardView());
		assertTrue(say("ai max1exp").contains("AI_MarioA2: Max first expected value is "));
		assertTrue(say("ai nonsense").contains("Try with one of these: expval"));
		assertTrue(say("/duga").contains("FieldGroups:"));
	}

}
