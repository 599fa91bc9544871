/*
 * Factory that builds a MinesweeperAI for a given playing player.
 */
package net.zalnotra.minesweeper.api.ai;

import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;

public interface AISupplier {

	MinesweeperAI get(MinesweeperPlayingPlayer player);

}
