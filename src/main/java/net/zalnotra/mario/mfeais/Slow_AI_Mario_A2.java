/*
 * Concrete bot that fixes the name and the VERY_HARD difficulty and leaves all play and chat
 * handling to AbstractMarioBot.
 */
package net.zalnotra.mario.mfeais;

import net.zalnotra.mario.classes.Enums;
import net.zalnotra.minesweeper.analyze.InterruptCheck;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;

public class Slow_AI_Mario_A2 extends AbstractMarioBot {

	public Slow_AI_Mario_A2(InterruptCheck interruptCheck, MinesweeperPlayingPlayer player) {
		
		super(interruptCheck, "#AI_MarioA2", player, Enums.Difficult.VERY_HARD);
	}

}
