/*
 * Server event whose getServer returns the server passed in, not the global one.
 */
package net.zalnotra.minesweeper.events.server;

import net.zalnotra.minesweeper.api.MinesweeperServer;

public class ServerReloadEvent extends ServerEvent {

    public ServerReloadEvent(MinesweeperServer server) {
        super(server);
    }

}
