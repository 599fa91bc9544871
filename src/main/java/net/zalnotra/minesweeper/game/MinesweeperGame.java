/*
 * Extends the map contract with what a game running on a server needs: an id, the people attached
 * to it as players, observers or update recipients, chat in several overloads, tags, metadata, AI
 * pacing and ending the game.
 */
package net.zalnotra.minesweeper.game;

import java.util.List;

import net.zalnotra.minesweeper.api.Metadata;
import net.zalnotra.minesweeper.api.MinesweeperPlayer;
import net.zalnotra.minesweeper.api.MinesweeperPlugin;
import net.zalnotra.minesweeper.api.MinesweeperServer;

public interface MinesweeperGame extends MinesweeperMap {

	int getGameID();

	List<MinesweeperPlayer> getObservers();

	/**
	 * @return A list of MinesweeperPlayer or SendPlayer.
	 */
	List<MinesweeperPlayer> getSendPlayers();

	List<MinesweeperPlayer> getPlayers();

	boolean hasPlayer(MinesweeperPlayer p);
	boolean hasObserver(MinesweeperPlayer p);

	/**
	 * Checks if the game is one player + AI
	 */
	boolean isPlayerVsAI();

	/**
	 * Whether or not this game will be saved in database when it ends.
	 */
    boolean isStoredInDatabase();

    MinesweeperPlayingPlayer getPlayingPlayer(MinesweeperPlayer player);

    Metadata getMetadata();

    @Override
    boolean hasPlugin(MinesweeperPlugin plugin);

    MinesweeperServer getServer();

    void sendChatMessage(String message);

    void endGame();

    /**
     * Returns a boolean, so adding an observer can be refused, while removeObserver returns
     * nothing.
     */
    boolean addObserver(MinesweeperPlayer observer);

    void removeObserver(MinesweeperPlayer observer);

    /**
     * Takes the clicks as one string and reports the outcome as a MoveAllowedState.
     */
    MoveAllowedState performClicks(String clicks);

    void sendChatMessage(String string, Integer id);

    /**
     * Attaches a GameTag to this game; getTags returns them as a list.
     */
    void addTag(GameTag tag);
    List<GameTag> getTags();

    void setAIDelay(int delay);

    int getAIDelay();

    void sendChatMessage(String message, String name);
    void sendChatMessage(String message, String name, Integer id);
    void sendChatMessage(MinesweeperPlayer player, String message);

    long getTimeLastAction();

}
