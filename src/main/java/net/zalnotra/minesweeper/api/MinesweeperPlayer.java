/*
 * Interface of an account the server knows: its identity, the game it plays or watches,
 * permissions, client kind, chat and alerts, field updates for its client, metadata, coins,
 * invitations and commands. Nothing is implemented here, so every rule about returns lives in the
 * implementing class unless a method's comment states it.
 */
package net.zalnotra.minesweeper.api;

import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperGame;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;

/**
 * An account on the server: a user, a guest or an AI.
 */
public interface MinesweeperPlayer {

	String getDisplayName();
	String getName();

	MinesweeperGame getGame();
	MinesweeperGame getPlayingGame();
	Integer getGameID();
	MinesweeperGame getObservingGame();
	/**
	 * The map that the player is playing now, or null.
	 */
	MinesweeperMap getMap();

	Double getRating();
	boolean hasAccessToCommand(String command);
	@Deprecated
	boolean hasPermission(int level);
	boolean hasPermission(String permission);

	boolean isAI();
	boolean isGuest();
	boolean isInGame();
	boolean isObserving();
	boolean isOnline();
	boolean isRealPlayer();
	boolean isServer();
	boolean isTemporaryPlayer();
	boolean isClientAndroid();
	boolean isClientFlash();
	UserClient getClient();

	boolean sendChat(String message);
	/**
	 * The overloads with an Integer take a chat colour; the forms without one leave the colour to
	 * the implementation.
	 */
	boolean sendChat(String message, Integer chatColor);
	void sendChatBy(String message, MinesweeperPlayer from);
	void sendChatBy(String message, MinesweeperPlayer from, Integer chatColor);
	Integer getChatColor();
	void sendAlert(String alert);

	void sendFieldImage(MinesweeperField pos, String fieldImage);
	void sendFieldInfo(MinesweeperField position, MinesweeperPlayingPlayer usePlayer, boolean invert);
	/**
	 * The long form passes value, marking and explosion state each; the shorter forms take a
	 * player view or a FieldInfo instead.
	 */
	void sendFieldInfo(MinesweeperField fieldPosition, MinesweeperPlayingPlayer usePlayer, int fieldValue, boolean invert, int fieldMarking, boolean hasExploded);
	void sendFieldInfo(MinesweeperField fieldPosition, FieldInfo info);

	MinesweeperServer getServer();
	Metadata getMetadata();

	boolean hasMineCoins(int mineCoinCost);
	int getMineCoins();
	boolean addMineCoins(int add);

	Invite createInvitation(String[] parameters);
	void performCommand(String command);

	String getFacebookUsername();
	int getUserId();

}
