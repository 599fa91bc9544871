/*
 * Base class for events; getServer looks up the global Minesweeper server on each call unless a
 * subclass overrides it.
 */
package net.zalnotra.minesweeper.events;

import net.zalnotra.minesweeper.api.Minesweeper;
import net.zalnotra.minesweeper.api.MinesweeperServer;

public abstract class BaseEvent {

    public MinesweeperServer getServer() {
        return Minesweeper.getServer();
    }

}
