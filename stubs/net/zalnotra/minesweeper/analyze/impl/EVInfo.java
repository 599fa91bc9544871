package net.zalnotra.minesweeper.analyze.impl;

// Small replacement of the outside mine-probability analysis library: the expected value of a click.

import java.util.Locale;

/**
 * The mine a click is expected to find, the certain mines it is expected to leave to the next
 * player, and the difference of the two.
 */
public class EVInfo {

	private final double mineChance;
	private final double given;
	private final double value;

	public EVInfo(double mineChance, double given) {
		this.mineChance = mineChance;
		this.given = given;
		this.value = mineChance - given;
	}

	@Override
	public String toString() {
		return String.format(Locale.ROOT, "mine chance %.4f, certain mines expected for the next player %.4f, EV %.4f", mineChance, given, value);
	}

}
