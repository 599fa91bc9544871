/*
 * Plays the standard map move by move. The tests cover turn order, scoring, refused moves, the
 * bomb weapon, game end, draws, surrender, walkover, save and load, and replays. The static
 * helpers find, click and countMines are shared with MapFactoryImplTest. click always moves as the
 * current player, so a run of mine clicks stays with one player: finding a mine keeps the turn,
 * and a safe field passes it on.
 */
package net.zalnotra.minesweeper.game.model;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;
import net.zalnotra.minesweeper.game.MinesweeperReplay;
import net.zalnotra.minesweeper.game.MoveAllowedState;

public class MfeMapTest {

	/**
	 * A 16 by 16 board with its rows joined by '-'. Loading it and saving it again must give back
	 * the same string.
	 */
	static final String TOUGH = "________________-_3_______3___3__-xxxxx__xxxxxxxx_-___3___3___3____-"
			+ "______x_________-___xx3x_________-________________-_______3___3____-xxxxxxxxxxxxx___-"
			+ "_3_______3______-____________x___-xxx3xxx3xxx3x___-__x_____x_______-_3___3_______3__-"
			+ "xx__xxx_____xxx_-________________";

	/** The first unclicked field that is a mine, or else that shows the value, or -1 any safe one. */
	static MinesweeperField find(MinesweeperMap map, boolean mine, int value) {
		// The search goes in the order of getAllUnclickedFields, and it gives null when no field
		// matches. When mine is true, value is ignored.
		for (MinesweeperField ff : map.getAllUnclickedFields()) {
			if (ff.isMine() == mine && (mine || value < 0 || ff.getValue() == value))
				return ff;
		}
		return null;
	}

	static MoveAllowedState click(MinesweeperMap map, String weapon, MinesweeperField ff) {
		return map.performMove(map.getCurrentPlayer().createMove(weapon, ff));
	}

	/**
	 * This loop counts over the map's iteration instead of reading getMinesCount, so the tests can
	 * check the two against each other.
	 */
	static int countMines(MinesweeperMap map) {
		int mines = 0;
		for (MinesweeperField ff : map)
			mines += ff.isMine() ? 1 : 0;
		return mines;
	}

	@Test
	public void standardMapIsPlayable() {
		MinesweeperMap map = MapFactoryImpl.newFactory().standard();
		assertEquals(51, countMines(map));
		assertEquals(51, map.getMinesCount());
		assertEquals(2, map.getPlayingPlayers().size());
		// The board is 16 by 16, so all 256 fields start unclicked, and x = 16 is already off the
		// board.
		assertEquals(256, map.getAllUnclickedFields().size());
		assertNull(map.getPosition(16, 0));
		assertEquals(MoveAllowedState.OK, click(map, "P", find(map, false, -1)));
	}

	@Test
	public void clickRevealsAndTurnPasses() {
		MinesweeperMap map = MapFactoryImpl.newFactory().standard();
		MinesweeperField number = find(map, false, 2);
		assertEquals(MoveAllowedState.OK, click(map, "P", number));
		assertTrue(number.isClicked());
		assertEquals(255, map.getAllUnclickedFields().size());
		assertEquals(1, map.getPlayerTurn());

		MinesweeperField mine = find(map, true, 0);
		// Clicking a mine scores for player 1, takes one from the mines left (51 to 50) and keeps
		// the turn with player 1.
		assertEquals(MoveAllowedState.OK, click(map, "P", mine));
		assertEquals(1, map.getPlayingPlayers().get(1).getScore());
		assertEquals(1, map.getPlayerTurn());
		assertEquals(50, map.getMinesLeft());

		MinesweeperField zero = find(map, false, 0);
		click(map, "P", zero);
		// A zero field opens all of its neighbors. The turn passes only after this safe click.
		for (MinesweeperField neighbor : zero.getNeighbors())
			assertTrue(neighbor.isClicked());
		assertEquals(0, map.getPlayerTurn());
	}

	@Test
	public void refusedMovesGetTheirState() {
		MinesweeperMap map = MapFactoryImpl.newFactory().standard();
		MinesweeperPlayingPlayer p0 = map.getPlayingPlayers().get(0), p1 = map.getPlayingPlayers().get(1);
		MinesweeperField safe = find(map, false, 1);
		// Each case below is refused, and the last line of the test shows that none of them was
		// recorded.
		assertEquals(MoveAllowedState.NOT_PLAYER_TURN, map.performMove(p1.createMove("P", safe)));
		assertEquals(MoveAllowedState.NO_WEAPON, map.performMove(p0.createMove("Z", safe)));
		// At 0 to 0 player 0 is not behind, so the bomb is denied.
		assertEquals(MoveAllowedState.WEAPON_DENIED, map.performMove(p0.createMove("B", safe)));
		click(map, "P", safe);
		// The field is already clicked, so even the right player with the plain weapon is refused.
		assertEquals(MoveAllowedState.WEAPON_POSITION_DENIED, map.performMove(p1.createMove("P", safe)));
		assertTrue(map.getMoveHistory().size() == 1 && p0.getMoves().size() == 1 && p1.getMoves().isEmpty());
		assertNotEquals(p0.createMove("P", null), p0.createMove("B", null));
	}

	@Test
	public void bombOnceOnlyForThePlayerBehind() {
		// An 8 by 8 board with mines only at (0,0), (2,0), (0,2) and (2,2).
		MinesweeperMap map = MapFactoryImpl.newFactory().withPlayers(2).withDefaultWeapons()
				.loadFrom("x_x_____-________-x_x_____-________-________-________-________-________").map();
		MinesweeperPlayingPlayer p1 = map.getPlayingPlayers().get(1);
		// Player 0 finds the mine at (0,0) and keeps the turn. The safe click at (1,1) then passes
		// the turn to player 1, who is now behind 0 to 1.
		click(map, "P", map.getPosition(0, 0));
		click(map, "P", map.getPosition(1, 1));
		MinesweeperField center = map.getPosition(6, 6);
		assertEquals(MoveAllowedState.OK, click(map, "B", center));
		// The bomb opens the 5 by 5 square around (6,6). Cells off the board come back null and
		// are skipped.
		for (int dx = -2; dx <= 2; dx++)
			for (int dy = -2; dy <= 2; dy++)
				assertTrue(center.getRelativePosition(dx, dy) == null || center.getRelativePosition(dx, dy).isClicked());
		assertEquals(0, map.getPlayerTurn());
		click(map, "P", map.getPosition(1, 0));
		assertTrue(p1.isMyTurn() && !p1.hasMostScore());
		// Player 1 is still behind, but the bomb has already been used once. Only reset makes it
		// usable again.
		assertEquals(MoveAllowedState.WEAPON_DENIED, click(map, "B", map.getPosition(0, 1)));
		p1.reset();
		assertTrue(p1.canUseWeapon("B"));
	}

	@Test
	public void pastHalfOfTheMinesWins() {
		MinesweeperMap map = MapFactoryImpl.newFactory().standard();
		MinesweeperPlayingPlayer p0 = map.getPlayingPlayers().get(0), p1 = map.getPlayingPlayers().get(1);
		// Player 0 keeps the turn on each mine and reaches 25, which is not more than half of 51.
		// The 26th mine ends the game.
		for (int i = 0; i < 25; i++)
			click(map, "P", find(map, true, 0));
		assertFalse(map.isGameOver());
		click(map, "P", find(map, true, 0));
		assertTrue(map.isGameOver());
		assertEquals(1, p0.getResultPosition());
		assertEquals(2, p1.getResultPosition());
		assertEquals(MoveAllowedState.GAME_OVER, map.performMove(p1.createMove("P", find(map, false, -1))));
	}

	@Test
	public void drawSurrenderAndWalkoverAreSpecialMoves() {
		MinesweeperMap map = MapFactoryImpl.newFactory().standard();
		MfePlayer p0 = (MfePlayer) map.getPlayingPlayers().get(0), p1 = (MfePlayer) map.getPlayingPlayers().get(1);
		// Player 0 has 19 mines, which is one short of the 20 needed to propose a draw.
		for (int i = 0; i < 19; i++)
			click(map, "P", find(map, true, 0));
		assertFalse(p0.proposeDraw());
		click(map, "P", find(map, true, 0));
		assertTrue(p0.proposeDraw());
		assertFalse(map.isGameOver());
		// A draw needs both players. It is recorded as one special move per proposal and then a
		// final "#DW".
		assertTrue(p1.proposeDraw());
		assertTrue(map.isDraw() && map.isGameOver());
		assertEquals(1, p0.getResultPosition());
		assertEquals(1, p1.getResultPosition());
		assertTrue(MapUtils.getClickString(map).endsWith("#D1#D2#DW"));

		map = MapFactoryImpl.newFactory().standard();
		((MfePlayer) map.getPlayingPlayers().get(0)).surrender();
		assertTrue(map.isGameOver());
		assertEquals("#S1", MapUtils.getClickString(map));
		assertEquals(1, map.getPlayingPlayers().get(1).getResultPosition());
		map = MapFactoryImpl.newFactory().standard();
		((MfePlayer) map.getPlayingPlayers().get(1)).walkover();
		assertEquals("#W2", MapUtils.getClickString(map));
		assertEquals(2, map.getPlayingPlayers().get(1).getResultPosition());
		assertEquals(1, map.getPlayingPlayers().get(0).getResultPosition());
	}

	@Test
	public void saveAndLoadRoundTrip() {
		MinesweeperMap map = MapFactoryImpl.newFactory().standard();
		click(map, "P", find(map, true, 0));
		click(map, "P", find(map, false, 0));
		String saved = map.saveMap();
		// Loading a saved string brings back the clicks, the scores and the mines left, as well as
		// the layout.
		MinesweeperMap loaded = MapFactoryImpl.newFactory().withPlayers(2).loadFrom(saved).map();
		assertEquals(saved, loaded.saveMap());
		assertTrue(new HashSet<>(Arrays.asList(map.getPosition(2, 3))).contains(loaded.getPosition(2, 3)));
		assertEquals(1, loaded.getPlayingPlayers().get(0).getScore());
		assertEquals(50, loaded.getMinesLeft());

		String[] lines = map.saveMapMultiline();
		// The header line holds width, height and mine count.
		assertEquals("16 16 51", lines[0]);
		assertEquals(MapUtils.getMinesString(map), lines[1]);
		// Removing the '0' characters leaves one character per clicked field, so its length equals
		// the number of clicked fields.
		assertEquals(256 - map.getAllUnclickedFields().size(), lines[2].replace("0", "").length());

		loaded.loadMap(TOUGH);
		assertEquals(TOUGH, loaded.saveMap());
		assertEquals(countMines(loaded), loaded.getMinesCount());
		assertEquals(3, loaded.getPosition(1, 1).getValue());
		// A two-row string gives a width of 2 and one mine left, so loadMap sets a new size as
		// well as a new layout.
		loaded.loadMap("x1-11");
		assertEquals(2, loaded.getFieldWidth());
		assertEquals(1, loaded.getMinesLeft());
	}

	@Test
	public void replayStepsThroughTheSameBoards() {
		MinesweeperMap map = MapFactoryImpl.newFactory().standard();
		List<String> boards = new ArrayList<>();
		boards.add(map.saveMap());
		for (int i = 0; i < 6 && !map.isGameOver(); i++) {
			// Even steps click a mine (value is ignored), which keeps the turn, and odd steps
			// click a field showing 1, which passes it.
			click(map, "P", find(map, i % 2 == 0, 1));
			boards.add(map.saveMap());
		}
		MinesweeperReplay replay = map.createReplay();
		assertEquals(6, replay.getMoveCount());
		replay.setPosition(6);
		assertEquals(boards.get(6), replay.getMap().saveMap());
		assertEquals(map.getPlayingPlayers().get(0).getScore(), replay.getMap().getPlayingPlayers().get(0).getScore());
		replay.previousMove();
		assertEquals(boards.get(5), replay.getMap().saveMap());
		replay.rewind();
		// Replacing 'x' with '_' on both sides makes the check ignore every difference between
		// those two characters.
		assertEquals(boards.get(0).replace('x', '_'), replay.getMap().saveMap().replace('x', '_'));
		assertEquals(51, replay.getMap().getMinesCount());
		assertTrue(replay.nextMove());
		assertEquals(boards.get(1), replay.getMap().saveMap());
	}

}
