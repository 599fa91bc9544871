/*
 * Static holder of the server; getServer returns null until setServer is first called.
 */
package net.zalnotra.minesweeper.api;

/**
 * Holds the running server; the host sets it when it starts.
 */
public class Minesweeper {

	private static MinesweeperServer server;

	public static MinesweeperServer getServer() {
		return server;
	}

	public static void setServer(MinesweeperServer server) {
		Minesweeper.server = server;
	}

}
