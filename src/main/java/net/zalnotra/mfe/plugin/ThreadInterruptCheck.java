/*
 * Reports and clears the current thread's interrupt flag as InterruptCheck.
 */
package net.zalnotra.mfe.plugin;

import net.zalnotra.minesweeper.analyze.InterruptCheck;

public class ThreadInterruptCheck implements InterruptCheck {

	@Override
	public boolean isInterrupted() {
		return Thread.interrupted();
	}

}
