/*
 * Base for a computer opponent tied for life to one playing player: subclasses choose moves and
 * answer invites and draw offers, the final getters delegate player and map lookups to that
 * playing player, and chat goes through a helper set once by init.
 */
package net.zalnotra.minesweeper.api;

import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperMove;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;

public abstract class MinesweeperAI {
	
	private final MinesweeperPlayingPlayer player;
	private boolean hidden = false;
	private AIHelper helper;
	
	public MinesweeperAI(MinesweeperPlayingPlayer player) {
		if (player == null) {
			throw new NullPointerException("Cannot create a MinesweeperAI without a playing player specified.");
		}
		this.player = player;
	}
	
	public final boolean isHidden() {
		return hidden;
	}
	
	/**
	 * Only subclasses can set this flag, and nothing here clears it again.
	 */
	protected final void hide() {
		this.hidden = true;
	}

	public abstract MinesweeperMove play();
	public abstract boolean respondToInvite(Invite invite);
	public abstract boolean agreeDraw();
	
	public final MinesweeperPlayer getPlayer() {
		return this.player.getPlayer();
	}
	public final MinesweeperMap getMap() {
		return this.player.getMap();
	}
	public final MinesweeperPlayingPlayer getPlayingPlayer() {
		return this.player;
	}
	
	public final void init(AIHelper aiHelper) {
		// A null argument leaves the helper unset, so init may then be called again.
		if (this.helper != null) {
			throw new IllegalStateException("AI Helper is already set.");
		}
		this.helper = aiHelper;
	}
	
	/**
	 * Send a chat message from this AI, if a helper has been set.
	 * @param msg The message to be sent.
	 */
	public final void sendChatMessage(String msg) {
		// Before init supplies a helper, messages are silently dropped.
		if (this.helper != null) {
			this.helper.sendMessage(this.getPlayingPlayer(), msg);
		}
	}
	
	/**
	 * Unlike the other accessors this is not final, so subclasses may supply their own name.
	 */
	public String getName() {
		return this.getClass().getSimpleName();
	}

}
