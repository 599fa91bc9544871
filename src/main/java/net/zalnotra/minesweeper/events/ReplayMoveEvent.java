/*
 * Immutable event naming a replay and an integer position in it. toString uses the runtime class's
 * simple name, so for position 3 it prints "ReplayMoveEvent: " followed by the replay and " 3".
 */
package net.zalnotra.minesweeper.events;

import net.zalnotra.minesweeper.game.MinesweeperReplay;

public class ReplayMoveEvent extends BaseEvent {

    private final MinesweeperReplay replay;
    private final int position;

    public ReplayMoveEvent(MinesweeperReplay replay, int position) {
        this.replay = replay;
        this.position = position;
    }

    public MinesweeperReplay getReplay() {
        return replay;
    }
    public int getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + ": " + this.getReplay() + " " + this.getPosition();
    }
}
