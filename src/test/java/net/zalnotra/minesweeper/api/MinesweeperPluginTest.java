/*
 * Checks that a plugin's annotated command and event methods get called. It enables a test plugin
 * and sends it commands through the shared event hub. It then changes scores on two maps, one
 * built with the plugin attached and one without. Listeners are cleared before each test, so
 * registrations from one test never reach the next.
 */
package net.zalnotra.minesweeper.api;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import net.zalnotra.minesweeper.events.Command;
import net.zalnotra.minesweeper.events.Event;
import net.zalnotra.minesweeper.events.EventListener;
import net.zalnotra.minesweeper.events.game.GameScoreChanged;
import net.zalnotra.minesweeper.events.player.PlayerCommandEvent;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.model.MapFactoryImpl;
import net.zalnotra.minesweeper.game.model.MinesweeperEvents;
import net.zalnotra.minesweeper.player.PlayerHelper;
import net.zalnotra.minesweeper.player.SimplePlayer;

public class MinesweeperPluginTest {

	/**
	 * Test plugin that registers itself as a listener when enabled. It records in seen what its
	 * command and event methods observed, so the test can check how many calls arrived and in what
	 * order.
	 */
	public static class TestPlugin extends MinesweeperPlugin implements EventListener {
		final List<String> seen = new ArrayList<>();

		@Command(command = "echo", help = "Echo")
		public void echo(PlayerCommandEvent event) {
			// Given the parameters "a" and "x", the test expects "a-1\n". So "x" is not an integer
			// and falls back to -1, and the absent third parameter adds nothing before sendChat's
			// line end.
			event.getPlayer().sendChat(event.getParameter(0) + event.getParameterInt(1, -1) + event.getParameter(2));
			seen.add(event.getMap().getMinesCount() + " mines");
		}

		@Command(command = "fail", help = "Fail")
		public void fail(PlayerCommandEvent event) {
			throw new AssertionError("refused");
		}

		@Event
		public void onScore(GameScoreChanged event) {
			seen.add("score " + event.getPlayer().getScore());
		}

		@Override
		public void onEnable() {
			// Without this registration, neither the command methods nor the event method is
			// reached.
			registerListener(this);
		}

		@Override
		public void onDisable() {
		}

		@Override
		public boolean canBeChosenBy(MinesweeperPlayer player) {
			return true;
		}
	}

	@Before
	public void clear() {
		MinesweeperEvents.clearListeners();
	}

	@Test
	public void registeredCommandsAndEventsAnswer() {
		TestPlugin plugin = new TestPlugin();
		plugin.onEnable();
		final MinesweeperMap other = MapFactoryImpl.newFactory().standard();
		final StringBuilder chat = new StringBuilder();
		// The helper collects chat text and hands back the map built above, so a command from this
		// player can read that map.
		SimplePlayer player = new SimplePlayer(new PlayerHelper() {
			@Override
			public void sendText(String string) {
				chat.append(string);
			}
			@Override
			public MinesweeperMap getMap() {
				return other;
			}
			@Override
			public void alert(String string) {
			}
		});
		MinesweeperEvents.getCreate().executeEvent(new PlayerCommandEvent(player, "echo", "a", "x"));
		assertEquals("a-1\n", chat.toString());
		// The standard map has 51 mines, so this shows that getMap reached the helper's map.
		assertEquals("51 mines", plugin.seen.get(0));
		try {
			// The player may be null because fail never reads it. The catch below shows that
			// executeEvent lets the method's error through.
			MinesweeperEvents.getCreate().executeEvent(new PlayerCommandEvent(null, "fail"));
			fail("the command's error was lost");
		}
		catch (AssertionError e) {
			assertEquals("refused", e.getMessage());
		}

		// This map was built without withPlugin, so the plugin must not see the score change, and
		// seen stays at one entry.
		other.getPlayingPlayers().get(0).changeScore(1);
		assertEquals(1, plugin.seen.size());
		MinesweeperMap map = MapFactoryImpl.newFactory().withPlugin(plugin).standard();
		map.getPlayingPlayers().get(0).changeScore(2);
		// The earlier entry at index 0 is the echo line, so the score event lands at index 1.
		assertEquals("score 2", plugin.seen.get(1));
	}

}
