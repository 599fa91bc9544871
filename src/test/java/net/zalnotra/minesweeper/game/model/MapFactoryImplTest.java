/*
 * Tests the map factory's builder steps, the map view that hides unclicked fields, and a seat
 * played by an AI. It uses the helpers in MfeMapTest to find and click fields. The factory has an
 * order rule: players must be set before weapons, and breaking it throws IllegalStateException.
 */
package net.zalnotra.minesweeper.game.model;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import net.zalnotra.minesweeper.api.Invite;
import net.zalnotra.minesweeper.api.ai.AIHelper;
import net.zalnotra.minesweeper.api.ai.AISupplier;
import net.zalnotra.minesweeper.api.ai.MinesweeperAI;
import net.zalnotra.minesweeper.events.EventRegister;
import net.zalnotra.minesweeper.events.EventRegistrator;
import net.zalnotra.minesweeper.events.game.GameScoreChanged;
import net.zalnotra.minesweeper.exceptions.CheatException;
import net.zalnotra.minesweeper.functional.Consumer;
import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperMove;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;

public class MapFactoryImplTest {

	@Test
	public void factoryStepsBuildTheMap() {
		final List<GameScoreChanged> scores = new ArrayList<>();
		// A 5 by 4 board has 20 fields, and the test expects 20 mines, so every field is a mine.
		// The listener set with withEvents catches every score change on this map.
		MinesweeperMap map = MapFactoryImpl.newFactory().withSize(5, 4).withPlayers(3).withDefaultWeapons()
				.withEvents(new EventRegistrator() {
					@Override
					public void registerEvents(EventRegister register) {
						register.registerListener(GameScoreChanged.class, new Consumer<GameScoreChanged>() {
							@Override
							public void accept(GameScoreChanged item) {
								scores.add(item);
							}
						});
					}
				}).map();
		assertEquals(5, map.getFieldWidth());
		assertEquals(3, map.getPlayingPlayers().size());
		// The default weapons include "B", and the third player gets it as well as the first.
		assertNotNull(map.getPlayingPlayers().get(2).getWeapon("B"));
		assertEquals(20, MfeMapTest.countMines(map));
		map.getPlayingPlayers().get(0).changeScore(1);
		assertEquals(1, scores.size());
		// The score went from 0 to 1, and the event keeps the old value 0.
		assertEquals(0, scores.get(0).getOldScore());
		try {
			// No withPlayers step comes first, so this call must throw.
			MapFactoryImpl.newFactory().withDefaultWeapons();
			fail("weapons before players");
		}
		catch (IllegalStateException expected) {
		}
	}

	@Test
	public void hiddenMapAnswersOnlyForClickedFields() {
		MinesweeperMap map = MapFactoryImpl.newFactory().standard();
		MinesweeperField safe = MfeMapTest.find(map, false, 1);
		MfeMapTest.click(map, "P", safe);
		// The hidden view answers for a field that has been clicked, but reading whether an
		// unclicked field is a mine throws CheatException.
		MinesweeperMap hidden = MapFactoryImpl.newFactory().hiddenMap(map);
		assertEquals(safe.getValue(), hidden.getPosition(safe).getValue());
		assertFalse(hidden.getPosition(safe).isMine());
		// The field at (5, 5) is not on an edge of the 16 by 16 board, so it has all 8 neighbors.
		assertEquals(8, hidden.getPosition(5, 5).getNeighbors().size());
		try {
			hidden.getPosition(MfeMapTest.find(map, true, 0)).isMine();
			fail("peeked at an unclicked field");
		}
		catch (CheatException expected) {
		}
	}

	@Test
	public void aiSeatMovesAndChatsThroughTheHelper() {
		final List<String> chat = new ArrayList<>();
		AISupplier supplier = new AISupplier() {
			@Override
			public MinesweeperAI get(MinesweeperPlayingPlayer player) {
				// Each move sends one chat line and then clicks the first unclicked field. So the
				// chat count has to match the AI's move count.
				return new MinesweeperAI("#AI_Test") {
					@Override
					public MinesweeperMove play(MinesweeperPlayingPlayer pp) {
						sendChatMessage(pp, "move");
						return pp.createMove("P", pp.getMap().getAllUnclickedFields().get(0));
					}
					@Override
					public boolean respondToInvite(Invite invite) {
						return true;
					}
					@Override
					public boolean agreeDraw(MinesweeperPlayingPlayer pp) {
						return true;
					}
				};
			}
		};
		AIHelper helper = new AIHelper() {
			@Override
			public void sendMessage(MinesweeperPlayingPlayer player, String message) {
				chat.add(player.getIndex() + message);
			}
		};
		MinesweeperMap map = MapFactoryImpl.newFactory().setAIHelper(helper).withAI(supplier).standard();
		MinesweeperPlayingPlayer ai = map.getPlayingPlayers().get(0);
		assertTrue(ai.isAI());
		// When the AI clicks a mine it keeps the turn and moves again, so it may make several
		// moves here. It stops once a safe field hands the turn to player 1.
		map.callAI();
		assertFalse(ai.getMoves().isEmpty());
		assertEquals(1, map.getPlayerTurn());
		assertEquals(ai.getMoves().size(), chat.size());
		assertEquals("0move", chat.get(0));

		// Clicking a mine keeps the turn, so player 1 finds all 20 mines. Twenty mines is when a
		// draw may be proposed, and the AI's agreeDraw always accepts.
		for (int i = 0; i < 20; i++)
			MfeMapTest.click(map, "P", MfeMapTest.find(map, true, 0));
		assertTrue(map.getPlayingPlayers().get(1).proposeDraw());
		assertTrue(map.isDraw());
	}

}
