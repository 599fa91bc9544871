package net.zalnotra.minesweeper.analyze.impl;

// Small replacement of the outside mine-probability analysis library: the neighbours the detailed analysis reads.

import java.util.Collection;

import net.zalnotra.minesweeper.game.MinesweeperField;

/**
 * Gives a field's neighbours as its map links them.
 */
public class DetailNeighborImpl {

	public Collection<MinesweeperField> getNeighbors(MinesweeperField field) {
		return field.getNeighbors();
	}

}
