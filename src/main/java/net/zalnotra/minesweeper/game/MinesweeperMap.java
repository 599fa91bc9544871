package net.zalnotra.minesweeper.game;

import java.util.List;
import java.util.Random;

import net.zalnotra.minesweeper.api.MapFactory;
import net.zalnotra.minesweeper.api.MinesweeperPlugin;
import net.zalnotra.minesweeper.events.BaseEvent;
import net.zalnotra.minesweeper.events.EventRegistrator;
import net.zalnotra.minesweeper.events.game.CustomEvent;
import net.zalnotra.minesweeper.weapons.MinesweeperWeapon;

/**
 * Iterable over fields, so a map can be used directly in a for-each loop.
 */
public interface MinesweeperMap extends Iterable<MinesweeperField> {
	
	int getClickCount();
	boolean isGameOver();
	int getFieldWidth();
	int getFieldHeight();
	/**
	 * Looks up a field by coordinates within getFieldWidth() by getFieldHeight().
	 */
	MinesweeperField getPosition(int x, int y);
	int getMinesCount();
	int getMinesLeft();
	List<MinesweeperField> getAllUnclickedFields();
	List<MinesweeperField> getAllFields();
	
	MinesweeperPlayingPlayer getCurrentPlayer();
	int getPlayerTurn();
	
	void nextTurn();

	Iterable<MinesweeperField> getIteration();
	List<MinesweeperPlayingPlayer> getPlayingPlayers();

	void generate();
	@Deprecated void generate(Random r);
	/**
	 * Generate a map
	 * @param minesCount the number of mines
	 * @param r the random source
	 * */
	void generate(int minesCount, Random r);
	void generate(int minesCount);

	boolean isActionMode();
	void setActionMode(boolean actionMode);

	/**
	 * Encodes a map in a single line of output.
	 * @return An encoded map on a single line.
	 */
	String saveMap();
	/**
	 * Encodes a map, using the current coordinate system, in a 
	 * [0] : map information : width, height and minesCount.
	 * [1] : mine locations.
	 * [2] : field clicked state.
	 * [3] : field old click state.
	 * [4] : blocked state.
	 * Empty lines are not to be removed, they mark intended end of data.
	 * @return An encoded map with a map information header.
	 */
	String[] saveMapMultiline();
	/**
	 * Load a map and return the loaded map. This map will then be
	 * copied into this map.
	 * @param saved The encoded map.
	 */
	MinesweeperMap loadMap(String saved);
	void clear();
	List<MinesweeperMove> getMoveHistory();

	@Deprecated
	void copyFrom(MinesweeperMap original);
	
	void callAI();

	/**
	 * Will probably fail if game has started
	 * @param player the player to set as current player
	 */
	void setCurrentPlayer(MinesweeperPlayingPlayer player);
	/**
	 * Index form of setCurrentPlayer; pairs with getPlayerTurn().
	 */
	void setCurrentPlayerTurn(int index);

	void initFields();
	List<MinesweeperPlayingPlayer> getRemainingPlayers();
	
	void sendUpdateToPlayers();
	boolean isDraw();
	void setMinePositions(String mines, int minesCount);
	void setMinePositions(String mines);
	int getPlayersLeftCount();

	MinesweeperMove createMove(MinesweeperPlayingPlayer player, MinesweeperWeapon weapon, MinesweeperField field);
	
	@Deprecated
	boolean hasPlugin(MinesweeperPlugin plugin);
	
	@Deprecated
	void addPlugin(MinesweeperPlugin plugin);
	
	@Deprecated
	List<MinesweeperPlugin> getActivePlugins();

    MapFactory getMapFactory();

	/**
	 * The result tells whether the move was allowed.
	 */
	MoveAllowedState performMove(MinesweeperMove playerMove);


	void setMinesCount(int minesCount);

	MinesweeperReplay createReplay();

	/**
	 * Finds this map's field at the same position as a field from another map.
	 */
	MinesweeperField getPosition(MinesweeperField other);

    CustomEvent executeCustomEvent(CustomEvent event);

    <T extends BaseEvent> T executeEvent(T event);

    void registerEvents(EventRegistrator registrator);
}
