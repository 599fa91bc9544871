/*
 * Builds the two strings a replay needs from a map: one joins the coordinate of every mine in
 * field order, the other joins every recorded move's move string in history order.
 */
package net.zalnotra.minesweeper.game.model;

import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperMove;

public class MapUtils {

	/**
	 * @return The mines as the coordinates of each, in the form setMinePositions reads.
	 */
	public static String getMinesString(MinesweeperMap map) {
		StringBuilder str = new StringBuilder();
		for (MinesweeperField ff : map.getAllFields()) {
			if (ff.isMine())
				str.append(ff.getCoordinate());
		}
		return str.toString();
	}

	/**
	 * @return The move strings of the map's history, in the form GameReplay reads.
	 */
	public static String getClickString(MinesweeperMap map) {
		StringBuilder str = new StringBuilder();
		for (MinesweeperMove move : map.getMoveHistory()) {
			str.append(move.getMoveString());
		}
		return str.toString();
	}

}
