/*
 * Pairs a Consumer with the plugin and listener that registered it, so a handler's owner can be
 * read back, and execute passes each event straight to the Consumer.
 */
package net.zalnotra.minesweeper.game.model;

import net.zalnotra.minesweeper.api.MinesweeperPlugin;
import net.zalnotra.minesweeper.events.EventListener;
import net.zalnotra.minesweeper.functional.Consumer;

/**
 * A registered handler with the plugin and listener it came from; both may be null.
 */
public class EventHandler<T> {

	private final MinesweeperPlugin plugin;
	private final EventListener listener;
	private final Consumer<T> handler;

	public EventHandler(MinesweeperPlugin plugin, EventListener listener, Consumer<T> handler) {
		this.plugin = plugin;
		this.listener = listener;
		this.handler = handler;
	}

	public MinesweeperPlugin getPlugin() {
		return plugin;
	}

	public EventListener getListener() {
		return listener;
	}

	public void execute(T event) {
		// Exceptions from the consumer reach the caller unchanged; handler must not be null.
		handler.accept(event);
	}

}
