/*
 * Contract for events that carry a cancelled flag with a getter and a setter.
 */
package net.zalnotra.minesweeper.events;

public interface CancellableEvent {

	boolean isCancelled();
	void setCancelled(boolean cancel);
	
}
