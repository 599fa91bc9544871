package net.zalnotra.minesweeper.server;

// Plain stand-in for the host game server's game: a map with an id, its players and chat.

import java.util.ArrayList;
import java.util.List;

import net.zalnotra.minesweeper.api.Metadata;
import net.zalnotra.minesweeper.api.MinesweeperPlayer;
import net.zalnotra.minesweeper.api.MinesweeperServer;
import net.zalnotra.minesweeper.game.GameTag;
import net.zalnotra.minesweeper.game.MinesweeperGame;
import net.zalnotra.minesweeper.game.MinesweeperMove;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;
import net.zalnotra.minesweeper.game.MoveAllowedState;
import net.zalnotra.minesweeper.game.model.MfeMapImpl;

public class ServerGame extends MfeMapImpl implements MinesweeperGame {

	private final int id;
	private final ConsoleServer server;
	private final List<MinesweeperPlayer> players = new ArrayList<>();
	private final List<GameTag> tags = new ArrayList<>();
	private int aiDelay;
	private long timeLastAction = System.currentTimeMillis();

	/**
	 * A standard 16x16 map, each field with its eight neighbours, for the given players.
	 */
	public ServerGame(ConsoleServer server, int id, List<MinesweeperPlayer> players) {
		this.server = server;
		this.id = id;
		this.players.addAll(players);
		initMap(16, 16);
		addGridNeighbors();
	}

	@Override
	public MoveAllowedState performMove(MinesweeperMove playerMove) {
		MoveAllowedState state = super.performMove(playerMove);
		if (state == MoveAllowedState.OK)
			timeLastAction = System.currentTimeMillis();
		return state;
	}

	@Override
	public int getGameID() {
		return id;
	}

	@Override
	public List<MinesweeperPlayer> getObservers() {
		return new ArrayList<>();
	}

	@Override
	public List<MinesweeperPlayer> getSendPlayers() {
		return getPlayers();
	}

	@Override
	public List<MinesweeperPlayer> getPlayers() {
		return new ArrayList<>(players);
	}

	@Override
	public boolean hasPlayer(MinesweeperPlayer p) {
		return players.contains(p);
	}

	@Override
	public boolean hasObserver(MinesweeperPlayer p) {
		return false;
	}

	@Override
	public boolean isPlayerVsAI() {
		int ais = 0;
		for (MinesweeperPlayingPlayer pp : getPlayingPlayers())
			ais += pp.isAI() ? 1 : 0;
		return ais == 1 && getPlayingPlayers().size() == 2;
	}

	/**
	 * This stand-in has no database.
	 */
	@Override
	public boolean isStoredInDatabase() {
		return false;
	}

	@Override
	public MinesweeperPlayingPlayer getPlayingPlayer(MinesweeperPlayer player) {
		for (MinesweeperPlayingPlayer pp : getPlayingPlayers()) {
			if (pp.getPlayer() == player)
				return pp;
		}
		return null;
	}

	@Override
	public Metadata getMetadata() {
		return null;
	}

	@Override
	public MinesweeperServer getServer() {
		return server;
	}

	@Override
	public void sendChatMessage(String message) {
		for (MinesweeperPlayer p : players)
			p.sendChat(message);
	}

	@Override
	public void sendChatMessage(String message, Integer id) {
		sendChatMessage(message);
	}

	@Override
	public void sendChatMessage(String message, String name) {
		sendChatMessage(name + ": " + message);
	}

	@Override
	public void sendChatMessage(String message, String name, Integer id) {
		sendChatMessage(message, name);
	}

	@Override
	public void sendChatMessage(MinesweeperPlayer player, String message) {
		sendChatMessage(message, player.getName());
	}

	@Override
	public void endGame() {
		server.leave(this);
	}

	@Override
	public boolean addObserver(MinesweeperPlayer observer) {
		return false;
	}

	@Override
	public void removeObserver(MinesweeperPlayer observer) {
	}

	@Override
	public void addTag(GameTag tag) {
		tags.add(tag);
	}

	@Override
	public List<GameTag> getTags() {
		return new ArrayList<>(tags);
	}

	@Override
	public void setAIDelay(int delay) {
		this.aiDelay = delay;
	}

	@Override
	public int getAIDelay() {
		return aiDelay;
	}

	@Override
	public long getTimeLastAction() {
		return timeLastAction;
	}

	@Override
	public String toString() {
		return "#" + id + " " + getPlayingPlayers();
	}

}
