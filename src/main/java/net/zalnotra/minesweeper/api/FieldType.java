/*
 * The three states a field can take: unclicked, clicked or blocked.
 */
package net.zalnotra.minesweeper.api;

public enum FieldType {
	UNCLICKED, CLICKED, BLOCKED
}
