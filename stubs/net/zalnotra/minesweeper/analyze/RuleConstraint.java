package net.zalnotra.minesweeper.analyze;

// Small replacement of the outside mine-probability analysis library: one rule of the analysis.

import java.util.List;

/**
 * The given fields hold exactly the given number of mines.
 */
public class RuleConstraint<T> {

	private final List<T> fields;
	private final int value;
	private final T cause;

	public RuleConstraint(List<T> fields, int value, T cause) {
		this.fields = fields;
		this.value = value;
		this.cause = cause;
	}

	public List<T> getFields() {
		return fields;
	}

	public int getValue() {
		return value;
	}

	/**
	 * @return The revealed number that makes this rule, null for the rule over all unclicked fields.
	 */
	public T getCause() {
		return cause;
	}

	@Override
	public String toString() {
		return fields + " = " + value;
	}

}
