/*
 * Server event whose getServer returns the server passed in, not the global one.
 */
package net.zalnotra.minesweeper.events.server;

import net.zalnotra.minesweeper.api.MinesweeperServer;

public class ServerStartupEvent extends ServerEvent {

    public ServerStartupEvent(MinesweeperServer server) {
        super(server);
    }

}
