/*
 * A deprecated subclass that adds nothing, passing map and coordinates through to MfeField.
 */
package net.zalnotra.minesweeper.game.model;

import net.zalnotra.minesweeper.game.MinesweeperField;

@Deprecated
public class MfeFieldImpl extends MfeField implements MinesweeperField {

	public MfeFieldImpl(MfeMap map, int x, int y) {
		super(map, x, y);
	}

}
