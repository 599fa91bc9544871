package net.zalnotra.minesweeper.analyze.detail;

// Small replacement of the outside mine-probability analysis library: what is known of one kind of field.

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The chance that a field is a mine, and the chance of each number it shows if it is not, shared
 * by the fields that stand alike.
 */
public class ProbabilityKnowledge<T> {

	private final List<T> fields = new ArrayList<>();
	private final double mineChance;
	private final double[] numberChance;

	public ProbabilityKnowledge(double mineChance, double[] numberChance) {
		this.mineChance = mineChance;
		this.numberChance = numberChance;
	}

	public List<T> getFields() {
		return fields;
	}

	public double getMineChance() {
		return mineChance;
	}

	/**
	 * @return For each number, the chance that the field shows it, given it is no mine.
	 */
	public double[] getNumberChance() {
		return numberChance;
	}

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder(fields + String.format(Locale.ROOT, ": mine %.4f, else shows", mineChance));
		for (int n = 0; n < numberChance.length; n++) {
			if (numberChance[n] > 0)
				str.append(String.format(Locale.ROOT, " %d: %.4f", n, numberChance[n]));
		}
		return str.toString();
	}

}
