/*
 * Marker interface with no methods that tags a type as an event listener.
 */
package net.zalnotra.minesweeper.events;

public interface EventListener {

}
