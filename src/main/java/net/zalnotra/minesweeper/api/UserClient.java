/*
 * Client kinds a user can connect with; only JAVA is listed.
 */
package net.zalnotra.minesweeper.api;

public enum UserClient {
	JAVA
}
