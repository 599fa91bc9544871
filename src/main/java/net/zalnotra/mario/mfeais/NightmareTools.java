/*
 * Converts a player's view of a MinesweeperMap into the char board that Board reads, and on the
 * way gives the bot the map's mines count, so it must run before the bot's move. Fields that
 * getAllFields leaves out keep the char zero, which Board reads as a square without a number.
 */
package net.zalnotra.mario.mfeais;

import net.zalnotra.mario.classes.Bot;
import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;

public class NightmareTools {

	/**
	 * The player's map as [y][x]: '_' unclicked, '0'-'8' a revealed number, 'B' a mine taken by
	 * BLUE (player 0), 'R' one taken by any other (or no) player, '#' a blocked field. Also gives
	 * the bot the map's mines count.
	 */
	public static char[][] fixBoard(MinesweeperPlayingPlayer pp, Bot bot) {
		MinesweeperMap map = pp.getMap();
		char[][] board = new char[map.getFieldHeight()][map.getFieldWidth()];
		for (MinesweeperField field : map.getAllFields()) {
			char c = '_';
			// A discovered mine is checked first, so it shows as a letter even when clicked or
			// blocked.
			if (field.isDiscoveredMine())
				c = field.getWhoClicked() != null && field.getWhoClicked().getIndex() == 0 ? 'B' : 'R';
			else if (field.isBlocked())
				c = '#';
			else if (field.isClicked())
				c = (char) ('0' + field.getValue());
			board[field.getY()][field.getX()] = c;
		}
		bot.setMines(map.getMinesCount());
		return board;
	}
}
