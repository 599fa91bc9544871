/*
 * Pairs an occurrence count with a probability; setting the probability also stores it divided by
 * the count in div.
 */
package net.zalnotra.mario.classes;

public class Frequency {
	public int times;
	private double probability;
	public double div;
	public Frequency() {
		this.times = 0;
	}

	public double getProbability() {
		return this.probability;
	}

	public void setProbability(double value) {
		// This is double division: with times at 0, div becomes infinity, or NaN when value is
		// also 0.
		this.div = value / this.times;
		this.probability = value;
	}

	public String toString() {
		return "times " + this.times + "\tprobability " + this.probability;
	}

}
