package net.zalnotra.minesweeper.analyze;

// Small replacement of the outside mine-probability analysis library: fields that stand in the same rules.

import java.util.ArrayList;

/**
 * Fields that stand in the same rules, so each of them is a mine with the same chance.
 */
public class FieldGroup<T> extends ArrayList<T> {

	double probability;

	public double getProbability() {
		return probability;
	}

}
