/*
 * Small helpers: nanoseconds to milliseconds, and a substring that clips its bounds instead of
 * throwing.
 */
package net.zalnotra;

public class UtilZalnotraUtils {

	public static double nanoToMilli(long nano) {
		return nano / 1000000.0;
	}

	/**
	 * Substring from start with at most length characters, clipped to the string: a start past
	 * the end gives an empty string.
	 */
	public static String substr(String str, int start, int length) {
		int begin = Math.min(Math.max(start, 0), str.length());
		// Example: ("abcdef", 4, 5) gives begin 4 and end min(9, 6) = 6, so "ef"; a negative start
		// counts as 0.
		return str.substring(begin, Math.min(begin + Math.max(length, 0), str.length()));
	}

}
