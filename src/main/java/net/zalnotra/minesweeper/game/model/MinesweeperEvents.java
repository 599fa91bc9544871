/*
 * Dispatches events and player commands to registered handlers. Commands map one name to one
 * handler, and registering a taken name fails. Other events are looked up by their exact runtime
 * class, so a handler bound to a supertype does not receive subclasses. Game events go only to
 * handlers whose plugin the event's map has. One static shared instance backs the deprecated
 * static methods, and removeListenerFromBindings and clearListeners act only on that instance.
 */
package net.zalnotra.minesweeper.game.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.zalnotra.minesweeper.api.MinesweeperPlayer;
import net.zalnotra.minesweeper.api.MinesweeperPlugin;
import net.zalnotra.minesweeper.events.BaseEvent;
import net.zalnotra.minesweeper.events.EventListener;
import net.zalnotra.minesweeper.events.EventRegister;
import net.zalnotra.minesweeper.events.game.GameEvent;
import net.zalnotra.minesweeper.events.player.PlayerCommandEvent;
import net.zalnotra.minesweeper.functional.Consumer;

@SuppressWarnings({"unchecked", "rawtypes"})
public class MinesweeperEvents implements EventRegister {
	
	private final Map<Class<? extends BaseEvent>, Collection<EventHandler<?>>> bindings;
	private final Map<String, EventHandler<PlayerCommandEvent>> commands;
	@Deprecated
	private final static MinesweeperEvents eventHandler = new MinesweeperEvents();
	
	@Deprecated
	public static Set<String> getRegistredCommands() {
		return new HashSet<String>(getCreate().commands.keySet());
	}
	
	@Deprecated
	public static EventHandler getCommand(String command) {
		return eventHandler.commands.get(command);
	}
	
	@Deprecated
	public static boolean canHandleCommand(String command, MinesweeperPlayer user) {
		// Only checks that the command is registered; the user argument plays no part.
		return eventHandler.commands.containsKey(command);
	}
	
	public <T extends BaseEvent> T executeEvent(T event) {
		// Command events go only to the command table, never to class bindings, and an unknown
		// command returns the event unhandled.
		if (event instanceof PlayerCommandEvent) {
			String command = ((PlayerCommandEvent) event).getCommand();
			EventHandler<PlayerCommandEvent> eh = commands.get(command);
			if (eh == null) {
				return event;
			}
			eh.execute((PlayerCommandEvent) event);
			return event;
		}

		// getClass() gives an exact-class lookup: bindings for a parent event type are not
		// consulted.
		Collection<EventHandler<?>> handlers = bindings.get(event.getClass());
		if (handlers == null) {
			return event;
		}

		for (EventHandler<?> handler : handlers) {
			if (handler == null) {
				// A null entry fails loudly instead of being skipped.
				throw new NullPointerException("A null handler was added to handlers for event " + event);
			}
			// Game events only reach handlers whose plugin is active on that map
			if (event instanceof GameEvent) {
				GameEvent g = (GameEvent) event;
				if (!g.getMap().hasPlugin(handler.getPlugin())) continue;
			}
			try {
				((EventHandler<T>) handler).execute(event);
			}
			catch (Exception e) {
				// Every exception, including unchecked ones, is rethrown wrapped, which ends
				// dispatch to the remaining handlers.
				throw new RuntimeException(e);
			}
		}

		return event;
	}

	@Deprecated
	public static MinesweeperEvents getCreate() {
		return eventHandler;
	}

	@Deprecated
	public <T extends BaseEvent> void registerListener(MinesweeperPlugin plugin, 
			EventListener listener, Class<T> clazz, Consumer<T> handler) {

		if (!bindings.containsKey(clazz)) {
			bindings.put(clazz, new ArrayList<EventHandler<?>>());
		}
		bindings.get(clazz).add(new EventHandler<>(plugin, listener, handler));
	}
	
	public <T extends BaseEvent> void registerListener(Class<T> clazz, Consumer<T> handler) {

		if (!bindings.containsKey(clazz)) {
			bindings.put(clazz, new ArrayList<EventHandler<?>>());
		}
		// Plugin and listener are stored as null, so for game events delivery depends on what
		// hasPlugin returns for null, and removeListenerFromBindings cannot match these entries by
		// listener.
		bindings.get(clazz).add(new EventHandler<T>(null, null, handler));
	}
	
	public MinesweeperEvents() {
		this.bindings = new HashMap<>();
		this.commands = new HashMap<>();
	}

	public void registerCommand(MinesweeperPlugin plugin, String command, EventListener listener, Consumer<PlayerCommandEvent> handler) {
		// Each command name may have only one handler; a second registration throws and names both
		// plugins.
		if (commands.containsKey(command)) {
			throw new IllegalStateException("Command " + command + " was registred by "
					+ commands.get(command).getPlugin().getSimpleName()
					+ ", cannot register " + handler + " in " + plugin.getSimpleName());
		}
		
		EventHandler<PlayerCommandEvent> eh = new EventHandler<>(plugin, listener, handler);
		commands.put(command, eh);
	}

	public static void removeListenerFromBindings(EventListener listener) {
		for (Map.Entry<Class<? extends BaseEvent>, Collection<EventHandler<?>>> ee : 
			eventHandler.bindings.entrySet()) {
			
			Iterator<EventHandler<?>> it = ee.getValue().iterator();
			while (it.hasNext()) {
				EventHandler<?> eh = it.next();
				// Listeners are matched by identity; registered commands are not touched.
				if (eh.getListener() == listener) it.remove();
			}
		}
		
	}

	@Deprecated
	public static void clearListeners() {
		eventHandler.bindings.clear();
		eventHandler.commands.clear();
	}
}
