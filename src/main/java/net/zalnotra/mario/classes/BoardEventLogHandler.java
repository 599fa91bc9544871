/*
 * Callback that receives a board, a log text and its log level.
 */
package net.zalnotra.mario.classes;

public interface BoardEventLogHandler {

	public void onEvent(Board board, String text, Enums.LogLevel logType);

}
