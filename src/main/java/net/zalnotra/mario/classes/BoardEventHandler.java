/*
 * Callback that receives a board, a text description and an event type.
 */
package net.zalnotra.mario.classes;

public interface BoardEventHandler {
	public void onEvent(Board board, String description, Enums.EventType eventType);
}
