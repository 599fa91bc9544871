/*
 * Builder for maps: setup steps return the factory for chaining, while map, standard and hiddenMap
 * return a MinesweeperMap and so end a chain, and ai returns a MinesweeperAI for one seat.
 */
package net.zalnotra.minesweeper.api;

import net.zalnotra.minesweeper.api.ai.AIHelper;
import net.zalnotra.minesweeper.api.ai.AISupplier;
import net.zalnotra.minesweeper.api.ai.MinesweeperAI;
import net.zalnotra.minesweeper.events.EventRegistrator;
import net.zalnotra.minesweeper.functional.Supplier;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;
import net.zalnotra.minesweeper.weapons.MinesweeperWeapon;

/**
 * Builds a map step by step; each step returns the factory to chain the next.
 */
public interface MapFactory {

	MapFactory setAIHelper(AIHelper aiHelper);
	MinesweeperMap map();
	MapFactory withDefaultWeapons();
	MinesweeperMap standard();
	/**
	 * The weapon comes as a Supplier, not an instance.
	 */
	MapFactory withWeapon(Supplier<? extends MinesweeperWeapon> weapon);
	MinesweeperMap hiddenMap(MinesweeperMap map);
	MapFactory loadFrom(String mapString);
	MapFactory withTwoPlayers();
	MapFactory withPlayers(int count);
	/**
	 * Two AI forms: this one also takes a backing player account, the other only the AISupplier.
	 */
	MapFactory withAI(AISupplier aiSupplier, MinesweeperPlayer backingPlayer);
	MapFactory withAI(AISupplier aiClass);
	/**
	 * Returns the AI directly instead of the factory, so it cannot be chained.
	 */
	MinesweeperAI ai(MinesweeperPlayingPlayer player, AISupplier aiSupplier);
	MapFactory withSize(int width, int height);
	MapFactory withPlugin(MinesweeperPlugin plugin);
	MapFactory withPlayer(MinesweeperPlayer player);
	MapFactory withEvents(EventRegistrator events);

}
