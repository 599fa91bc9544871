package net.zalnotra.minesweeper.server;

// Plain stand-in for the host game server's invitation: the players it starts a game for.

import java.util.ArrayList;
import java.util.List;

import net.zalnotra.minesweeper.api.Invite;
import net.zalnotra.minesweeper.api.MinesweeperPlayer;
import net.zalnotra.minesweeper.game.MinesweeperGame;

public class ServerInvite implements Invite {

	private final ConsoleServer server;
	private final List<MinesweeperPlayer> players = new ArrayList<>();

	public ServerInvite(ConsoleServer server, MinesweeperPlayer host) {
		this.server = server;
		players.add(host);
	}

	@Override
	public Invite forceAdd(MinesweeperPlayer player) {
		players.add(player);
		return this;
	}

	@Override
	public MinesweeperGame startGame() {
		return server.startGame(players);
	}

}
