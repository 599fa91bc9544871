package net.zalnotra.minesweeper.events;

/**
 * If an event listener implements EventRegistrator, it will not be automatically registered for events and it is
 * responsible for registering and executing its own events.
 */
public interface EventRegistrator {

    /**
     * Called with the register to use; the implementer adds every listener it needs here.
     */
    void registerEvents(EventRegister register);
    
}
