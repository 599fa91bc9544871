package net.zalnotra.minesweeper.api.ai;

import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;

/**
 * Helper API for AI plugins
 * Might be removed in the future
 */
@Deprecated
public interface AIHelper {

	/**
	 * Takes the playing player, not the account, so the message is tied to one game.
	 */
	void sendMessage(MinesweeperPlayingPlayer player, String message);

}
