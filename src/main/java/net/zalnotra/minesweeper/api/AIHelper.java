package net.zalnotra.minesweeper.api;

import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;

/**
 * Channel through which an AI sends chat; given via MinesweeperAI.init.
 */
public interface AIHelper {
	
	/**
	 * Send a chat message on behalf of a player.
	 * @param player - The player that the message is sent from.
	 * @param message - The message to be sent.
	 */
	public void sendMessage(MinesweeperPlayingPlayer player, String message);

}
