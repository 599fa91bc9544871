/*
 * Runs a turn-based minesweeper game on a board kept as a row-major list of fields, together with
 * the seated players, a move history and plugins. Moves come in through performMove, or through
 * performClicks for move strings and callAI for AI seats. The weapon changes the fields, and
 * whether the mover's score rose decides if the turn passes. performScoreChange settles a win past
 * half the mines, while executeEvent gives the last remaining player the win and fires
 * GameEndedEvent once. Boards are built by initMap then addGridNeighbors, mined by generate or
 * setMinePositions, and stored and restored as text by saveMap and loadMap.
 */
package net.zalnotra.minesweeper.game.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.zalnotra.minesweeper.api.MapFactory;
import net.zalnotra.minesweeper.api.MinesweeperPlugin;
import net.zalnotra.minesweeper.events.BaseEvent;
import net.zalnotra.minesweeper.events.EventRegistrator;
import net.zalnotra.minesweeper.events.game.CustomEvent;
import net.zalnotra.minesweeper.events.game.GameEndedEvent;
import net.zalnotra.minesweeper.events.game.GamePostGenerateEvent;
import net.zalnotra.minesweeper.events.game.GamePreGenerateEvent;
import net.zalnotra.minesweeper.events.game.GameSendUpdateEvent;
import net.zalnotra.minesweeper.events.game.PlayerEliminatedEvent;
import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperMove;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;
import net.zalnotra.minesweeper.game.MinesweeperReplay;
import net.zalnotra.minesweeper.game.MoveAllowedState;
import net.zalnotra.minesweeper.weapons.MinesweeperWeapon;

/**
 * A map of fields and the game played on it: players take turns, a found mine gives its finder
 * the point and the turn again, and a player with more than half of the mines wins.
 */
public class MfeMap implements MinesweeperMap {

	public static final int DEFAULT_MINES = 51;
	/**
	 * Characters of the saved grid: an unclicked field, an unclicked mine, a blocked field, a mine
	 * taken by nobody, and (from 'A' on) a mine taken by the player of that index.
	 */
	private static final char UNCLICKED = '_', MINE = 'x', BLOCKED = '#', TAKEN = '*', PLAYER_MINE = 'A';

	/**
	 * Row-major: the field at (x, y) sits at index y * width + x, the order initMap adds them in
	 * and the order getPosition relies on; on a 3-wide board, (1, 2) is index 7.
	 */
	private final List<MinesweeperField> fields = new ArrayList<>();
	private final List<MinesweeperPlayingPlayer> players = new ArrayList<>();
	/**
	 * Every allowed move is appended here before its weapon runs; isDraw reads the last entry and
	 * the replay click string is built from the whole list.
	 */
	private final List<MinesweeperMove> history = new ArrayList<>();
	private final List<MinesweeperPlugin> plugins = new ArrayList<>();
	private final MinesweeperEvents events = new MinesweeperEvents();
	private int width;
	private int height;
	private int minesCount = DEFAULT_MINES;
	/**
	 * Index into players of the one to move; getCurrentPlayer returns null while it is out of
	 * range, for example before any player is added.
	 */
	private int playerTurn;
	private boolean actionMode;
	/**
	 * Set once GameEndedEvent has fired, so it fires only once per game; restart clears it.
	 */
	private boolean ended;

	public MfeMap() {
	}

	/**
	 * Makes width x height new fields, without neighbours.
	 */
	public void initMap(int width, int height) {
		this.width = width;
		this.height = height;
		fields.clear();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				fields.add(newTile(this, x, y));
			}
		}
	}

	/**
	 * Links every field with the up to eight fields around it.
	 */
	public void addGridNeighbors() {
		for (MinesweeperField ff : fields) {
			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					ff.addNeighbor(dx, dy);
				}
			}
		}
	}

	public MinesweeperField newTile(MfeMap map, int x, int y) {
		return new MfeFieldImpl(map, x, y);
	}

	public void addPlayer(MinesweeperPlayingPlayer player) {
		players.add(player);
	}

	/**
	 * Changes the score; a player past half of the mines wins and the others lose.
	 */
	public void performScoreChange(MinesweeperPlayingPlayer player, int change) {
		player.changeScore(change);
		// Integer division sets the bar: with 51 mines it is 25, so a score of 26 wins, and with 4
		// mines a score of 3 is needed. The isEliminated check keeps a player who already has a
		// result from winning again.
		if (player.getScore() > minesCount / 2 && !player.isEliminated()) {
			for (MinesweeperPlayingPlayer pp : players) {
				if (pp != player)
					pp.eliminateLoss();
			}
			player.eliminateWin();
		}
	}

	public void addSpecialMove(MfePlayer player, String data) {
		history.add(new SpecialMove(player, data));
	}

	/**
	 * Plays moves written as move strings, 3 characters each: clicks by the player to move, and
	 * special moves by the player they name.
	 * @return The state of the first move that was not allowed, or OK.
	 */
	public MoveAllowedState performClicks(String clicks) {
		for (int i = 0; i + GameReplay.CHARS_PER_CLICK <= clicks.length(); i += GameReplay.CHARS_PER_CLICK) {
			// Each chunk is parsed by whoever is to move at that moment, and performMove can pass
			// the turn between chunks.
			MinesweeperMove move = getCurrentPlayer().createMove(clicks.substring(i, i + GameReplay.CHARS_PER_CLICK));
			if (move instanceof SpecialMove) {
				SpecialMove special = (SpecialMove) move;
				if (special.getPlayerIndex() < 0)
					continue;
				MfePlayer pp = (MfePlayer) players.get(special.getPlayerIndex());
				if (special.getType().equals("D"))
					pp.proposeDraw();
				else if (special.getType().equals("S"))
					pp.surrender();
				else if (special.getType().equals("W"))
					pp.walkover();
				// Special moves never reach performMove, so they add no history here, do not pass
				// the turn and send no update.
				continue;
			}
			MoveAllowedState state = performMove(move);
			if (state != MoveAllowedState.OK)
				return state;
		}
		return MoveAllowedState.OK;
	}

	@Override
	public MoveAllowedState performMove(MinesweeperMove playerMove) {
		if (isGameOver())
			return MoveAllowedState.GAME_OVER;
		MoveAllowedState state = playerMove.getMoveAllowedState();
		if (state != MoveAllowedState.OK)
			return state;
		MinesweeperPlayingPlayer player = playerMove.getPlayer();
		// The score before the move is compared with the score after it: if the weapon scored, for
		// example from 3 to 4 on a mine, the same player moves again.
		int score = player.getScore();
		// The move is in the history before its weapon runs, so anything the weapon triggers
		// already finds it there.
		history.add(playerMove);
		playerMove.getWeapon().use(playerMove);
		// Finding no mine passes the turn.
		if (player.getScore() <= score)
			nextTurn();
		sendUpdateToPlayers();
		return MoveAllowedState.OK;
	}

	@Override
	public int getClickCount() {
		int count = 0;
		for (MinesweeperField ff : fields) {
			if (ff.isClicked())
				count++;
		}
		return count;
	}

	@Override
	public boolean isGameOver() {
		return getPlayersLeftCount() <= 1;
	}

	@Override
	public int getFieldWidth() {
		return width;
	}

	@Override
	public int getFieldHeight() {
		return height;
	}

	/**
	 * @return The field, or null off the board.
	 */
	@Override
	public MinesweeperField getPosition(int x, int y) {
		if (x < 0 || y < 0 || x >= width || y >= height)
			return null;
		return fields.get(y * width + x);
	}

	@Override
	public MinesweeperField getPosition(MinesweeperField other) {
		return getPosition(other.getX(), other.getY());
	}

	@Override
	public int getMinesCount() {
		return minesCount;
	}

	@Override
	public void setMinesCount(int minesCount) {
		this.minesCount = minesCount;
	}

	@Override
	public int getMinesLeft() {
		int left = minesCount;
		for (MinesweeperField ff : fields) {
			if (ff.isDiscoveredMine())
				left -= ff.getMineValue();
		}
		return left;
	}

	@Override
	public List<MinesweeperField> getAllUnclickedFields() {
		List<MinesweeperField> unclicked = new ArrayList<>();
		for (MinesweeperField ff : fields) {
			if (!ff.isClicked())
				unclicked.add(ff);
		}
		return unclicked;
	}

	@Override
	public List<MinesweeperField> getAllFields() {
		return new ArrayList<>(fields);
	}

	@Override
	public Iterator<MinesweeperField> iterator() {
		return getAllFields().iterator();
	}

	@Override
	public Iterable<MinesweeperField> getIteration() {
		return this;
	}

	@Override
	public MinesweeperPlayingPlayer getCurrentPlayer() {
		return playerTurn < players.size() ? players.get(playerTurn) : null;
	}

	@Override
	public int getPlayerTurn() {
		return playerTurn;
	}

	@Override
	public void setCurrentPlayer(MinesweeperPlayingPlayer player) {
		setCurrentPlayerTurn(player.getIndex());
	}

	@Override
	public void setCurrentPlayerTurn(int index) {
		this.playerTurn = index;
	}

	/**
	 * Gives the turn to the next player who is not eliminated.
	 */
	@Override
	public void nextTurn() {
		// Checks the following seats in order, wrapping round and ending at the current one. With
		// 3 players, turn 2 and player 0 out, the turn goes to 1. If everyone is out the turn
		// stays where it is, and with no players the loop never runs, so there is no modulo by
		// zero.
		for (int i = 1; i <= players.size(); i++) {
			int next = (playerTurn + i) % players.size();
			if (!players.get(next).isEliminated()) {
				playerTurn = next;
				return;
			}
		}
	}

	@Override
	public List<MinesweeperPlayingPlayer> getPlayingPlayers() {
		return Collections.unmodifiableList(players);
	}

	@Override
	public List<MinesweeperPlayingPlayer> getRemainingPlayers() {
		List<MinesweeperPlayingPlayer> remaining = new ArrayList<>();
		for (MinesweeperPlayingPlayer pp : players) {
			if (!pp.isEliminated())
				remaining.add(pp);
		}
		return remaining;
	}

	@Override
	public int getPlayersLeftCount() {
		return getRemainingPlayers().size();
	}

	@Override
	public boolean isDraw() {
		// The draw state holds only while the agreed draw "#DW" is the last history entry.
		return !history.isEmpty() && history.get(history.size() - 1).getMoveString().equals("#DW");
	}

	@Override
	public void generate() {
		generate(minesCount, new Random());
	}

	@Deprecated
	@Override
	public void generate(Random r) {
		generate(minesCount, r);
	}

	@Override
	public void generate(int minesCount) {
		generate(minesCount, new Random());
	}

	/**
	 * Places the mines at random on the fields that are not blocked.
	 */
	@Override
	public void generate(int minesCount, Random r) {
		executeEvent(new GamePreGenerateEvent(this));
		List<MinesweeperField> free = new ArrayList<>();
		for (MinesweeperField ff : fields) {
			ff.setMine(false);
			if (!ff.isBlocked())
				free.add(ff);
		}
		Collections.shuffle(free, r);
		// If there are fewer free fields than minesCount, every free field becomes a mine, yet
		// minesCount below still records the number asked for.
		for (int i = 0; i < minesCount && i < free.size(); i++) {
			free.get(i).setMine(true);
		}
		this.minesCount = minesCount;
		initFields();
		executeEvent(new GamePostGenerateEvent(this));
	}

	@Override
	public void initFields() {
		for (MinesweeperField ff : fields) {
			ff.init();
		}
	}

	@Override
	public boolean isActionMode() {
		return actionMode;
	}

	@Override
	public void setActionMode(boolean actionMode) {
		this.actionMode = actionMode;
	}

	@Override
	public String saveMap() {
		StringBuilder str = new StringBuilder();
		// Rows are joined by '-' in y order: a 2 x 2 board with an unclicked mine at (0, 0), a
		// clicked 1 at (1, 0) and two unclicked fields below it saves as "x1-__".
		for (int y = 0; y < height; y++) {
			if (y > 0)
				str.append('-');
			for (int x = 0; x < width; x++) {
				MinesweeperField ff = getPosition(x, y);
				if (ff.isBlocked())
					str.append(BLOCKED);
				else if (!ff.isClicked())
					str.append(ff.getMineValue() != 0 ? MINE : UNCLICKED);
				else if (ff.isMine())
					str.append(ff.getWhoClicked() == null ? TAKEN : (char) (PLAYER_MINE + ff.getWhoClicked().getIndex()));
				else
					str.append(Character.forDigit(ff.getValue(), 10));
			}
		}
		return str.toString();
	}

	@Override
	public String[] saveMapMultiline() {
		StringBuilder clicked = new StringBuilder();
		StringBuilder type = new StringBuilder();
		StringBuilder blocked = new StringBuilder();
		for (MinesweeperField ff : fields) {
			clicked.append(ff.isClicked() ? 1 : 0);
			type.append(ff.getFieldType());
			blocked.append(ff.isBlocked() ? 1 : 0);
		}
		// Six lines: the size and mines count, the mine coordinates, then the clicked flags, field
		// types and blocked flags in field order, and an empty last line.
		return new String[] { width + " " + height + " " + minesCount, MapUtils.getMinesString(this),
				clicked.toString(), type.toString(), blocked.toString(), "" };
	}

	/**
	 * Reads a grid written by saveMap into a new map with grid neighbours, then copies it into
	 * this map, taking its size and mines count.
	 */
	@Override
	public MinesweeperMap loadMap(String saved) {
		// Width comes from the first row and height from the row count; rows are read by y and
		// characters by x, so every row must be at least as long as the first.
		String[] rows = saved.split("-");
		MfeMap loaded = new MfeMapImpl();
		loaded.initMap(rows[0].length(), rows.length);
		loaded.addGridNeighbors();
		// The temporary map gets fresh MfePlayer copies with the same indices, so a letter in the
		// grid can be tied to a seat.
		for (MinesweeperPlayingPlayer pp : players) {
			loaded.addPlayer(new MfePlayer(loaded, pp.getPlayer(), pp.getIndex()));
		}
		int mines = 0;
		for (MinesweeperField ff : loaded) {
			char ch = rows[ff.getY()].charAt(ff.getX());
			// owner is the character's distance from 'A', so 'A' to 'Z' (0 to 25) mark taken
			// mines, while digits give negative values and stay plain fields.
			int owner = ch - PLAYER_MINE;
			boolean mine = ch == MINE || ch == TAKEN || (owner >= 0 && owner < 26);
			ff.setMine(mine);
			ff.setBlocked(ch == BLOCKED);
			if (mine)
				mines++;
			// Everything except 'x', '_' and '#' was clicked: digits, '*' and letters. A letter is
			// credited to the seat with that index only if that seat exists; otherwise the field
			// is activated with no player.
			if (ch != MINE && ch != UNCLICKED && ch != BLOCKED)
				ff.activate(owner >= 0 && owner < loaded.players.size() ? loaded.players.get(owner) : null);
		}
		loaded.setMinesCount(mines);
		loaded.initFields();
		// The loaded map is copied into this one, but the map returned is the temporary one.
		copyFrom(loaded);
		return loaded;
	}

	/**
	 * Takes the size, fields, mines count and scores of the original.
	 */
	@Deprecated
	@Override
	public void copyFrom(MinesweeperMap original) {
		if (original.getFieldWidth() != width || original.getFieldHeight() != height)
			initMap(original.getFieldWidth(), original.getFieldHeight());
		for (MinesweeperField ff : fields) {
			ff.copyFrom(original.getPosition(ff));
		}
		this.minesCount = original.getMinesCount();
		for (int i = 0; i < players.size() && i < original.getPlayingPlayers().size(); i++) {
			// Each score is moved by its difference through changeScore: a score of 2 against an
			// original 5 changes by 3. Seats beyond the shorter of the two player lists keep their
			// scores.
			players.get(i).changeScore(original.getPlayingPlayers().get(i).getScore() - players.get(i).getScore());
		}
	}

	/**
	 * Clears every field, the history and the scores.
	 */
	@Override
	public void clear() {
		for (MinesweeperField ff : fields) {
			ff.inactivate();
			ff.setMine(false);
			ff.setBlocked(false);
			ff.setValue(0);
		}
		restart();
	}

	private void restart() {
		history.clear();
		for (MinesweeperPlayingPlayer pp : players) {
			pp.reset();
		}
		playerTurn = 0;
		ended = false;
	}

	@Override
	public List<MinesweeperMove> getMoveHistory() {
		return new ArrayList<>(history);
	}

	/**
	 * Plays while the player to move is an AI that makes an allowed move.
	 */
	@Override
	public void callAI() {
		// Loops so that consecutive AI turns, including an AI that found a mine and moves again,
		// are all played in one call; it returns once a human is to move or the game is over.
		while (!isGameOver() && getCurrentPlayer() != null && getCurrentPlayer().isAI()) {
			MinesweeperPlayingPlayer pp = getCurrentPlayer();
			MinesweeperMove move = pp.getAI().play(pp);
			// A null or refused move changes neither the board nor the turn, so without this
			// return the loop would ask the same seat again without end.
			if (move == null || performMove(move) != MoveAllowedState.OK)
				return;
		}
	}

	@Override
	public void sendUpdateToPlayers() {
		executeEvent(new GameSendUpdateEvent(this));
	}

	@Override
	public void setMinePositions(String mines) {
		setMinePositions(mines, mines.length() / GameReplay.CHARS_PER_POS);
	}

	/**
	 * Restores the start of a map: the given mines, 2 hex characters (x, y) each, nothing
	 * clicked and no history.
	 */
	@Override
	public void setMinePositions(String mines, int minesCount) {
		for (MinesweeperField ff : fields) {
			ff.inactivate();
			ff.setMine(false);
		}
		for (int i = 0; i + GameReplay.CHARS_PER_POS <= mines.length(); i += GameReplay.CHARS_PER_POS) {
			// Each hex digit is one coordinate, x then y, so coordinates run from 0 to 15: "41"
			// sets the mine at x 4, y 1.
			getPosition(Character.digit(mines.charAt(i), 16), Character.digit(mines.charAt(i + 1), 16)).setMine(true);
		}
		this.minesCount = minesCount;
		initFields();
		restart();
	}

	@Override
	public MinesweeperMove createMove(MinesweeperPlayingPlayer player, MinesweeperWeapon weapon, MinesweeperField field) {
		return player.createMove(weapon, field);
	}

	/**
	 * Handlers with no plugin run on every map.
	 */
	@Deprecated
	@Override
	public boolean hasPlugin(MinesweeperPlugin plugin) {
		return plugin == null || plugins.contains(plugin);
	}

	@Deprecated
	@Override
	public void addPlugin(MinesweeperPlugin plugin) {
		plugins.add(plugin);
	}

	@Deprecated
	@Override
	public List<MinesweeperPlugin> getActivePlugins() {
		return new ArrayList<>(plugins);
	}

	/**
	 * @return A factory for a new, empty map of this size, neighbours and mines count.
	 */
	@Override
	public MapFactory getMapFactory() {
		// The new map copies this map's neighbour links field by field instead of calling
		// addGridNeighbors, so non-grid neighbourhoods carry over; it gets no mines, players or
		// history.
		MfeMap map = new MfeMapImpl();
		map.initMap(width, height);
		for (MinesweeperField ff : fields) {
			for (MinesweeperField neighbor : ff.getNeighbors()) {
				map.getPosition(ff).addNeighbor(map.getPosition(neighbor));
			}
		}
		map.setMinesCount(minesCount);
		return MapFactoryImpl.fromMap(map);
	}

	@Override
	public MinesweeperReplay createReplay() {
		MinesweeperMap map = getMapFactory().withPlayers(players.size()).withDefaultWeapons().map();
		return new GameReplay(MapUtils.getMinesString(this), MapUtils.getClickString(this), map);
	}

	@Override
	public CustomEvent executeCustomEvent(CustomEvent event) {
		return executeEvent(event);
	}

	/**
	 * Executes the event on this map's handlers, then on the shared ones. When an elimination
	 * leaves one player and the game is no draw, that player wins; the game ends once every
	 * player has a result.
	 */
	@Override
	public <T extends BaseEvent> T executeEvent(T event) {
		events.executeEvent(event);
		MinesweeperEvents.getCreate().executeEvent(event);
		// When an elimination leaves one player, that player gets the win unless the last move was
		// the agreed draw.
		if (event instanceof PlayerEliminatedEvent && getPlayersLeftCount() == 1 && !isDraw())
			getRemainingPlayers().get(0).eliminateWin();
		if (event instanceof PlayerEliminatedEvent && getPlayersLeftCount() == 0 && !ended) {
			// ended is set before the nested call, so an elimination during the GameEndedEvent
			// handlers does not fire that event a second time.
			ended = true;
			executeEvent(new GameEndedEvent(this));
		}
		return event;
	}

	@Override
	public void registerEvents(EventRegistrator registrator) {
		registrator.registerEvents(events);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + width + "x" + height + " " + players;
	}

}
