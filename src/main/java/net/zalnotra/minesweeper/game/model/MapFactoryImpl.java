/*
 * Builds a configured map step by step: a constructor picks the board, then chained calls seat
 * players and AIs, hand weapons to every seated player, add plugins and events, and may load saved
 * state before map() finishes it. Players must be seated before weapons or loading, since those
 * calls throw IllegalStateException otherwise. map() fires the init event and places mines
 * randomly unless a saved map was loaded.
 */
package net.zalnotra.minesweeper.game.model;

import java.util.Random;

import net.zalnotra.minesweeper.api.MapFactory;
import net.zalnotra.minesweeper.api.MinesweeperPlayer;
import net.zalnotra.minesweeper.api.MinesweeperPlugin;
import net.zalnotra.minesweeper.api.ai.AIHelper;
import net.zalnotra.minesweeper.api.ai.AISupplier;
import net.zalnotra.minesweeper.api.ai.MinesweeperAI;
import net.zalnotra.minesweeper.events.EventRegistrator;
import net.zalnotra.minesweeper.events.game.GameInitEvent;
import net.zalnotra.minesweeper.functional.Supplier;
import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;
import net.zalnotra.minesweeper.weapons.MinesweeperWeapon;
import net.zalnotra.minesweeper.weapons.classic.BombWeapon;
import net.zalnotra.minesweeper.weapons.classic.ClickWeapon;

public class MapFactoryImpl implements MapFactory {
	
	public static final int DEFAULT_PLAYER_COUNT = 2;

	/**
	 * Static, so every factory draws mine layouts from the same generator.
	 */
	private static final Random random = new Random(); 
	
	private MinesweeperMap map;
	private AIHelper aiHelper;
	private boolean loaded = false;
	
	public MapFactory setAIHelper(AIHelper aiHelper) {
		this.aiHelper = aiHelper;
		return this;
	}
	
	private MapFactoryImpl() {
		map = newStandardSizeAndNeighbors();
	}
	
	private MapFactoryImpl(int x, int y) {
		map = new MfeMapImpl();
		((MfeMap)map).initMap(x, y);
	}
	
	private MapFactoryImpl(MinesweeperMap map) {
		this.map = map;
	}
	
	@Deprecated
	private static MinesweeperMap newStandardSizeAndNeighbors() {
		MfeMap map = new MfeMapImpl();
		map.initMap(16, 16);
		for (MinesweeperField ff : map) {
			for (int xx = -1; xx <= 1; xx++) {
				for (int yy = -1; yy <= 1; yy++) {
					if (xx == 0 && yy == 0)
						continue;
					ff.addNeighbor(xx, yy);
				}
			}
		}
		return map;
	}
	
	@Override
	public MinesweeperMap map() {
		map.executeEvent(new GameInitEvent(map));
		// loadFrom sets this flag, so a loaded layout is not overwritten by random mines.
		if (!loaded) {
			map.generate(map.getMinesCount(), random);
		}
		return map;
	}
	
	public static MapFactory newFactory() {
		return new MapFactoryImpl();
	}
	
	public static MapFactory fromMap(MinesweeperMap map) {
		return new MapFactoryImpl(map);
	}
	
	public MapFactory withDefaultWeapons() {
		return this.withWeapon(ClickWeapon.supplier).withWeapon(BombWeapon.supplier);
	}

	public MinesweeperMap standard() {
		// Only tops up to two players; with two or more already seated the count is zero or
		// negative and none are added. Each player then gets a fresh click weapon and a fresh bomb
		// weapon.
		this.withPlayers(DEFAULT_PLAYER_COUNT - map.getPlayingPlayers().size());
		this.withWeapon(new Supplier<MinesweeperWeapon>() {
			@Override
			public MinesweeperWeapon get() {
				return new ClickWeapon();
			}
		});
		this.withWeapon(new Supplier<MinesweeperWeapon>() {
			@Override
			public MinesweeperWeapon get() {
				return new BombWeapon();
			}
		});
		return this.map();
	}

	@Override
	public MapFactory withWeapon(Supplier<? extends MinesweeperWeapon> weapon) {
		if (map.getPlayingPlayers().isEmpty())
			throw new IllegalStateException("Players must be added before adding weapons");
		for (MinesweeperPlayingPlayer pp : map.getPlayingPlayers()) {
			pp.giveWeapon(weapon.get());
		}
		return this;
	}

	/**
	 * Works on the given map, not the factory's own: it builds a hidden map of the same size and
	 * loads the given map's saved state into it.
	 */
	public MinesweeperMap hiddenMap(MinesweeperMap map) {
		HiddenMap hidden = new HiddenMap(map);
		hidden.initMap(map.getFieldWidth(), map.getFieldHeight());
		hidden.loadMap(map.saveMap());
		return hidden;
	}

	public MapFactory loadFrom(String mapString) {
		if (this.map.getPlayingPlayers().isEmpty())
			throw new IllegalStateException("Map must have players before it can be loaded from string");
		loaded = true;
		this.map.generate();
		this.map.loadMap(mapString);
		return this;
	}

	public MapFactory withTwoPlayers() {
		return withPlayers(2);
	}
	@Override
	public MapFactory withPlayers(int count) {
		// Each new player's index is the current player count, so indices run 0, 1, 2 in seating
		// order; these players have no backing player.
		for (int i = 0; i < count; i++) {
			((MfeMap)this.map).addPlayer(new MfePlayer(this.map, null, this.map.getPlayingPlayers().size()));
		}
		return this;
	}

	public MapFactory withAI(AISupplier aiSupplier, MinesweeperPlayer backingPlayer) {
		if (aiSupplier == null) {
			throw new IllegalArgumentException("AI supplier cannot be null");
		}
		// If setAIHelper was not called first, init below receives null.
		MfeAI ai = new MfeAI(this.map, backingPlayer, aiSupplier, this.map.getPlayingPlayers().size());
		((MfeMap)this.map).addPlayer(ai);
		// The AI chats through the helper set on this factory before it was seated.
		ai.getAI().init(aiHelper);
		return this;
	}

	public MinesweeperAI ai(MinesweeperPlayingPlayer player, AISupplier aiSupplier) {
		if (aiSupplier == null) {
			throw new IllegalArgumentException("AI supplier cannot be null");
		}
		return aiSupplier.get(player);
	}

	@Override
	public MapFactory withSize(int width, int height) {
		// Returns a new factory with an empty board of the given size and no neighbor links;
		// players, plugins and events set on this factory are not carried over.
		return new MapFactoryImpl(width, height);
	}
	
	public static MapFactory cleanFactory() {
		return new MapFactoryImpl(16, 16);
	}

	@Override
	public MapFactory withPlugin(MinesweeperPlugin plugin) {
		this.map.addPlugin(plugin);
		return this;
	}

	public MapFactory withAI(AISupplier aiClass) {
		return this.withAI(aiClass, null);
	}

	public MapFactory withPlayer(MinesweeperPlayer player) {
		((MfeMap)this.map).addPlayer(new MfePlayer(this.map, player, this.map.getPlayingPlayers().size()));
		return this;
	}

	public MapFactory withEvents(EventRegistrator events) {
		this.map.registerEvents(events);
		return this;
	}
	
	
}
