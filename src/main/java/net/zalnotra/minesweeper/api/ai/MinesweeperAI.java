/*
 * Base of every AI: subclasses decide moves, invites and draws, while the final init and
 * sendChatMessage manage the AIHelper, which can be set once and is needed for chat to go out.
 */
package net.zalnotra.minesweeper.api.ai;

import net.zalnotra.minesweeper.api.Invite;
import net.zalnotra.minesweeper.game.MinesweeperMove;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;

public abstract class MinesweeperAI {

	private final String name;
	private AIHelper helper;

	public MinesweeperAI(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract MinesweeperMove play(MinesweeperPlayingPlayer player);
	public abstract boolean respondToInvite(Invite invite);
	public abstract boolean agreeDraw(MinesweeperPlayingPlayer player);

	/**
	 * final, so no subclass can skip the one-time rule.
	 */
	public final void init(AIHelper aiHelper) {
		// Settable only once; passing null leaves it unset.
		if (this.helper != null) {
			throw new IllegalStateException("AI Helper is already set.");
		}
		this.helper = aiHelper;
	}

	/**
	 * Send a chat message from this AI, if a helper has been set.
	 */
	public final void sendChatMessage(MinesweeperPlayingPlayer player, String msg) {
		// Without a helper the message is dropped without notice.
		if (this.helper != null) {
			this.helper.sendMessage(player, msg);
		}
	}

}
