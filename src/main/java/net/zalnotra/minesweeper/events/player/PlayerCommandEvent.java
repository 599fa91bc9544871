/*
 * A typed player command with its words, whose getters do not fail on a missing parameter: an
 * index past the end gives an empty string and a bad number gives the default. The map and game
 * come from the player when asked, not from when the event was made.
 */
package net.zalnotra.minesweeper.events.player;

import java.util.Arrays;

import net.zalnotra.minesweeper.api.MinesweeperPlayer;
import net.zalnotra.minesweeper.game.MinesweeperGame;
import net.zalnotra.minesweeper.game.MinesweeperMap;

/**
 * A command typed by a player, such as "/duga_sols 5": the command is "duga_sols" and the
 * parameters are the words after it.
 */
public class PlayerCommandEvent extends PlayerEvent {

	private final String command;
	private final String[] parameters;

	public PlayerCommandEvent(MinesweeperPlayer player, String command, String... parameters) {
		super(player);
		this.command = command;
		// The array is stored as passed; getParameters hands out copies, so callers cannot change
		// it through the getter.
		this.parameters = parameters;
	}

	public String getCommand() {
		return command;
	}

	public String[] getParameters() {
		return parameters.clone();
	}

	/**
	 * @return The parameter, or an empty string when there is none at that index.
	 */
	public String getParameter(int index) {
		// A negative index still throws ArrayIndexOutOfBoundsException.
		return index < parameters.length ? parameters[index] : "";
	}

	/**
	 * @return The parameter as a number, or the default when it is missing or not a number.
	 */
	public int getParameterInt(int index, int defaultValue) {
		try {
			// Example: "5" gives 5; a missing parameter gives an empty string, which fails to
			// parse and returns the default.
			return Integer.parseInt(getParameter(index));
		}
		catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public MinesweeperMap getMap() {
		return getPlayer().getMap();
	}

	/**
	 * Returns null when the player's map is not a MinesweeperGame.
	 */
	public MinesweeperGame getGame() {
		MinesweeperMap map = getMap();
		// A null map also fails instanceof, so a player without a map gives null too.
		return map instanceof MinesweeperGame ? (MinesweeperGame) map : null;
	}

	@Override
	public String toString() {
		// The parameters print as a bracketed list, e.g. [5].
		return this.getClass().getSimpleName() + ": " + getPlayer() + " /" + command + " " + Arrays.toString(parameters);
	}

}
