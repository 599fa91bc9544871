/*
 * Base class for server plugins: subclasses supply enable, disable and a per-player choice check,
 * and pass listener objects to registerListener. That method scans each listener by reflection and
 * registers @Command methods as command handlers and @Event methods as event handlers on the
 * shared MinesweeperEvents, each wrapped in a Consumer that invokes the method.
 */
package net.zalnotra.minesweeper.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.zalnotra.minesweeper.events.BaseEvent;
import net.zalnotra.minesweeper.events.Command;
import net.zalnotra.minesweeper.events.Event;
import net.zalnotra.minesweeper.events.EventListener;
import net.zalnotra.minesweeper.events.player.PlayerCommandEvent;
import net.zalnotra.minesweeper.functional.Consumer;
import net.zalnotra.minesweeper.game.model.MinesweeperEvents;

public abstract class MinesweeperPlugin {

	public abstract void onEnable();
	public abstract void onDisable();
	public abstract boolean canBeChosenBy(MinesweeperPlayer player);

	public String getSimpleName() {
		return this.getClass().getSimpleName();
	}

	/**
	 * Registers the listener's @Command and @Event methods on the shared MinesweeperEvents.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void registerListener(EventListener listener) {
		MinesweeperEvents events = MinesweeperEvents.getCreate();
		// getMethods lists public methods only, inherited ones included; no other method is ever
		// registered.
		for (Method method : listener.getClass().getMethods()) {
			Command command = method.getAnnotation(Command.class);
			Class<?>[] types = method.getParameterTypes();
			// A method with both annotations registers only as a command, and its parameters are
			// not checked here.
			if (command != null) {
				events.registerCommand(this, command.command(), listener, MinesweeperPlugin.<PlayerCommandEvent>handler(listener, method));
			}
			else if (method.getAnnotation(Event.class) != null && types.length == 1 && BaseEvent.class.isAssignableFrom(types[0])) {
				// Event methods need exactly one parameter of a BaseEvent type, else they are
				// skipped without notice; the raw Class lets that parameter type serve as the
				// event type.
				events.registerListener(this, listener, (Class) types[0], handler(listener, method));
			}
		}
	}

	private static <T> Consumer<T> handler(final EventListener listener, final Method method) {
		return new Consumer<T>() {
			@Override
			public void accept(T item) {
				try {
					// invoke wraps anything the method throws in InvocationTargetException.
					method.invoke(listener, item);
				}
				catch (InvocationTargetException e) {
					// What the method threw reaches the caller as it is.
					Throwable cause = e.getCause();
					if (cause instanceof RuntimeException)
						throw (RuntimeException) cause;
					if (cause instanceof Error)
						throw (Error) cause;
					// Checked exceptions, which accept cannot declare, leave wrapped in a
					// RuntimeException.
					throw new RuntimeException(cause);
				}
				catch (IllegalAccessException e) {
					// Raised when reflection refuses the call, for example for a public method of
					// a class the caller cannot reach.
					throw new IllegalStateException(e);
				}
			}
		};
	}

}
