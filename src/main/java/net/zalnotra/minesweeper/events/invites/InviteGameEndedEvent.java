/*
 * Event holding a game; it extends BaseEvent directly and stores the game as a MinesweeperGame, so
 * there is no map and no instanceof narrowing.
 */
package net.zalnotra.minesweeper.events.invites;

import net.zalnotra.minesweeper.events.BaseEvent;
import net.zalnotra.minesweeper.game.MinesweeperGame;

public class InviteGameEndedEvent extends BaseEvent {

    private final MinesweeperGame game;

    public InviteGameEndedEvent(MinesweeperGame game) {
        this.game = game;
    }

    public MinesweeperGame getGame() {
        return game;
    }

}
