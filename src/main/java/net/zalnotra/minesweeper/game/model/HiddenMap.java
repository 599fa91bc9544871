/*
 * A map whose tiles hide mine and value data until clicked, reading them from a wrapped real map;
 * wrapping another hidden map is refused.
 */
package net.zalnotra.minesweeper.game.model;

import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMap;

public class HiddenMap extends MfeMap {

	MinesweeperMap realMap;
	
	public HiddenMap(MinesweeperMap map) {
		if (map instanceof HiddenMap) {
			throw new IllegalArgumentException("Can't make a hidden map of a hidden map.");
		}
		this.realMap = map;
	}
	
	@Override
	public MinesweeperField newTile(MfeMap map, int x, int y) {
		return new HiddenField(this, x, y, realMap);
	}

}
