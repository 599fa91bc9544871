/*
 * Player event that passes its MinesweeperPlayer straight to PlayerEvent.
 */
package net.zalnotra.minesweeper.events.player;

import net.zalnotra.minesweeper.api.MinesweeperPlayer;

public class PlayerPreLoginEvent extends PlayerEvent {

    public PlayerPreLoginEvent(MinesweeperPlayer player) {
        super(player);
    }

}
