/*
 * Implements MinesweeperPlayer as a standalone player that reports itself online, in game, real
 * and allowed every command and permission, with no game, server or chat colour attached. Chat
 * text and alerts go to the PlayerHelper passed to the constructor, and map lookups are delegated
 * to it too. A mine-coin balance is kept locally and changed only through addMineCoins. The
 * field-info, field-image, invitation and command operations throw UnsupportedOperationException.
 * The name stays null until setName is called, so getName, getDisplayName and toString return null
 * before then.
 */
package net.zalnotra.minesweeper.player;

import net.zalnotra.minesweeper.api.FieldInfo;
import net.zalnotra.minesweeper.api.Invite;
import net.zalnotra.minesweeper.api.Metadata;
import net.zalnotra.minesweeper.api.MinesweeperPlayer;
import net.zalnotra.minesweeper.api.MinesweeperServer;
import net.zalnotra.minesweeper.api.UserClient;
import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperGame;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;

public class SimplePlayer implements MinesweeperPlayer {

	private String name;
	private Double rating;
	private PlayerHelper helper;
	private Metadata metadata;
	/**
	 * Mine-coin balance; starts at 0 and is modified only by addMineCoins.
	 */
	private int budget;
	
	public SimplePlayer(PlayerHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public String getDisplayName() {
		return getName();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public MinesweeperGame getGame() {
		return null;
	}

	@Override
	public MinesweeperGame getPlayingGame() {
		return null;
	}

	@Override
	public Integer getGameID() {
		return -42;
	}

	@Override
	public MinesweeperGame getObservingGame() {
		return null;
	}

	@Override
	public Double getRating() {
		return rating;
	}

	@Override
	public boolean hasAccessToCommand(String command) {
		return true;
	}

	@Deprecated
	@Override
	public boolean hasPermission(int level) {
		return true;
	}

	@Override
	public boolean isAI() {
		return false;
	}

	@Override
	public boolean isGuest() {
		return false;
	}

	@Override
	public boolean isInGame() {
		return true;
	}

	@Override
	public boolean isObserving() {
		return false;
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public boolean isRealPlayer() {
		return true;
	}

	@Override
	public boolean isServer() {
		return false;
	}

	@Override
	public boolean isTemporaryPlayer() {
		return false;
	}

	@Override
	public boolean sendChat(String message) {
		// A newline is appended so each message arrives as its own line in the helper's text
		// output.
		helper.sendText(message + "\n");
		return true;
	}

	@Override
	public void sendChatBy(String message, MinesweeperPlayer from) {
		// Looks up the sender's colour only when a sender exists, then delegates; the
		// three-argument overload ignores the colour anyway.
		sendChatBy(message, from, from == null ? null : from.getChatColor());
	}
	
	@Override
	public void sendChatBy(String message, MinesweeperPlayer from, Integer chatColor) {
		// With no sender the message is sent bare; with sender "Bob" and message "hi" the helper
		// receives "Bob: hi" plus a newline.
		sendChat((from == null ? "" : from.getName() + ": ") + message);
	}

	@Override
	public boolean sendChat(String message, Integer chatColor) {
		// The coloured variant sends nothing and reports false, unlike the uncoloured sendChat.
		return false;
	}

	@Override
	public void sendFieldImage(MinesweeperField pos, String fieldImage) {
		throw new UnsupportedOperationException();
	}

	@Override
	public MinesweeperServer getServer() {
		return null;
	}

	@Override
	public Metadata getMetadata() {
		return metadata;
	}

	@Override
	public void sendFieldInfo(MinesweeperField position, MinesweeperPlayingPlayer usePlayer, boolean invert) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void sendAlert(String alert) {
		// Alerts bypass the chat path, so no newline is added.
		helper.alert(alert);
	}

	@Override
	public boolean isClientAndroid() {
		return false;
	}

	@Override
	public boolean isClientFlash() {
		return false;
	}

	@Override
	public boolean hasMineCoins(int mineCoinCost) {
		// Zero or negative costs are always affordable while the balance is non-negative.
		return budget >= mineCoinCost;
	}

	@Override
	public int getMineCoins() {
		return budget;
	}

	@Override
	public boolean addMineCoins(int add) {
		// Deposits always succeed; a withdrawal succeeds only if the balance covers it. With
		// budget 5, add -3 gives 2 and returns true, while add -7 returns false and leaves 5.
		if (add >= 0 || hasMineCoins(-add)) {
			budget += add;
		}
		else return false;
		return true;
	}

	@Override
	public Integer getChatColor() {
		return null;
	}

	@Override
	public void sendFieldInfo(MinesweeperField fieldPosition, MinesweeperPlayingPlayer usePlayer, int fieldValue, boolean invert, int fieldMarking, boolean hasExploded) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Invite createInvitation(String[] parameters) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void performCommand(String command) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	@Override
	public String getFacebookUsername() {
		return null;
	}

	@Override
	public int getUserId() {
		return -41;
	}

	@Override
	public UserClient getClient() {
		// Always reports the Java client, whatever the helper is.
		return UserClient.JAVA;
	}

	@Override
	public MinesweeperMap getMap() {
		// Fetched from the helper on each call rather than cached, so map changes are seen
		// immediately.
		return helper.getMap();
	}

	public void refreshMapView() {
		// Does nothing when the helper currently has no map; note getMap is queried again for the
		// update call.
		if (getMap() != null)
			getMap().sendUpdateToPlayers();
	}
	
	@Override
	public String toString() {
		return getName();
	}

	@Override
	public void sendFieldInfo(MinesweeperField fieldPosition, FieldInfo info) {
		throw new UnsupportedOperationException();
	}

	public void setName(String name) {
		this.name = name;
	}

}
