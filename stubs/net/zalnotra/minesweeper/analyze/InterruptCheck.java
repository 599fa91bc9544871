package net.zalnotra.minesweeper.analyze;

// Small replacement of the outside mine-probability analysis library: the check its long computations poll.

/**
 * Tells a long computation whether it should stop.
 */
public interface InterruptCheck {

	boolean isInterrupted();

}
