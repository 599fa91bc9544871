/*
 * Default board settings; BasicConfig gives a new instance on each call, so changing one's public
 * fields affects no other.
 */
package net.zalnotra.mario.classes;

/**
 * Board settings: DIMH columns, DIMV rows and MINES mines.
 */
public class Configuration {
	public int DIMH = 16;
	public int DIMV = 16;
	public int MINES = 51;

	public static Configuration BasicConfig() {
		return new Configuration();
	}
}
