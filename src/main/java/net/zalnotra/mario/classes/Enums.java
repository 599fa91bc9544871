/*
 * Small enums for player colour, difficulty, click, event and log kinds; some hold no constants.
 */
package net.zalnotra.mario.classes;

public final class Enums {

	public enum PlayerColor { BLUE, RED }

	public enum Difficult { VERY_HARD }

	public enum ClickType { NORMAL }

	public enum EventType { }

	public enum LogLevel { }
}
