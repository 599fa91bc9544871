/*
 * Hands out new Random instances, each seeded with the next int of one shared generator, which is
 * locked so concurrent callers draw their seeds one at a time.
 */
package net.zalnotra.mario.classes;

import java.util.Random;

public abstract class RandomFactory {
	private static Random globalRandom = new Random();
	
	public static Random Create() {
		synchronized(globalRandom) {
			return new Random(globalRandom.nextInt());
		}
	}
}
