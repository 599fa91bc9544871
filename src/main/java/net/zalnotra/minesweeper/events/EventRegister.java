/*
 * Registration point for event listeners; the generic bound ties each listener's argument type to
 * the event class it is registered for.
 */
package net.zalnotra.minesweeper.events;

import net.zalnotra.minesweeper.functional.Consumer;

public interface EventRegister {
    
    <T extends BaseEvent> void registerListener(Class<T> eventType, Consumer<T> listener);

}
