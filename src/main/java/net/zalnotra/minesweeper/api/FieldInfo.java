/*
 * Extra information a field can be sent with; only a visible mine is listed.
 */
package net.zalnotra.minesweeper.api;

public enum FieldInfo {
	VISIBLE_MINE
}
