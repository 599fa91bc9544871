/*
 * Plain holder that pairs a square count with a mine probability.
 */
package net.zalnotra.mario.classes;

public class Region {
	public int squaresCount;
    public double mineProbability;
}
