package net.zalnotra.minesweeper.api;

/**
 * Data that the server keeps about a player or a game.
 */
public interface Metadata {

}
