package net.zalnotra.minesweeper.game.model;

import net.zalnotra.minesweeper.game.MinesweeperMap;

/**
 * Behaves exactly like MfeMap.
 */
public class MfeMapImpl extends MfeMap implements MinesweeperMap {

}
