/*
 * Base for server events: it stores the server given at construction, and getServer returns that
 * server instead of BaseEvent's global lookup.
 */
package net.zalnotra.minesweeper.events.server;

import net.zalnotra.minesweeper.api.MinesweeperServer;
import net.zalnotra.minesweeper.events.BaseEvent;

public class ServerEvent extends BaseEvent {

    private final MinesweeperServer server;

    public ServerEvent(MinesweeperServer server) {
        this.server = server;
    }

    @Override
    public MinesweeperServer getServer() {
        return server;
    }

}
