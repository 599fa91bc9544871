/*
 * Callbacks through which SimplePlayer delivers chat text and alerts and looks up its map.
 */
package net.zalnotra.minesweeper.player;

import net.zalnotra.minesweeper.game.MinesweeperMap;

public interface PlayerHelper {
	
	void sendText(String text);

	MinesweeperMap getMap();
	
	void alert(String alert);

}
