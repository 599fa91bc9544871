/*
 * Cancellable event wrapping an Invite. The invite is fixed at construction. Listeners may change
 * the cancelled flag, and the code that raised the event reads it back through isCancelled.
 */
package net.zalnotra.minesweeper.events.invites;

import net.zalnotra.minesweeper.api.Invite;
import net.zalnotra.minesweeper.events.BaseEvent;
import net.zalnotra.minesweeper.events.CancellableEvent;

public class InvitePreStartEvent extends BaseEvent implements CancellableEvent {

    private final Invite invite;
    /**
     * Starts false, so an event that no listener touches stays uncancelled.
     */
    private boolean cancelled;

    public InvitePreStartEvent(Invite invite) {
        this.invite = invite;
    }

    public Invite getInvite() {
        return invite;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

}
