/*
 * Two list helpers: one picks a uniformly random element, the other removes in place every element
 * a caller's predicate rejects, walking the list's own iterator.
 */
package net.zalnotra;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class UtilZalnotraList {

	private static final Random random = new Random();

	/**
	 * @return A random element of the list, or null if the list is empty.
	 */
	public static <T> T getRandom(List<T> list) {
		if (list.isEmpty())
			return null;
		// nextInt(size) gives 0..size-1 with equal chance, so each index is picked equally.
		return list.get(random.nextInt(list.size()));
	}

	/**
	 * Removes, in place, every element that the filter does not keep.
	 */
	public static <T> void filter(List<T> list, FilterInterface<T> filter) {
		// Removing through the iterator keeps the walk valid; the list must support
		// Iterator.remove.
		Iterator<T> it = list.iterator();
		while (it.hasNext()) {
			if (!filter.shouldKeep(it.next()))
				it.remove();
		}
	}

	public interface FilterInterface<T> {
		boolean shouldKeep(T obj);
	}

}
