package net.zalnotra.minesweeper.game.model;

import net.zalnotra.minesweeper.exceptions.CheatException;
import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMap;

/**
 * The class 'HiddenField' represents a field controlling what
 * information should be made public to players and what information
 * should be kept private/secret.
 */
public class HiddenField extends MfeField {

	public HiddenField(MfeMap map, int x, int y, MinesweeperMap realMap) {
		super(map, x, y);
	}
	
	/**
	 * Reads the field at the same coordinate on the real map. The owning map must be a HiddenMap.
	 */
	private MinesweeperField realPos() {
		return ((HiddenMap)getMap()).realMap.getPosition(getX(), getY());
	}

	@Override
	public boolean isMine() {
		// Mine data is only revealed once the field is clicked. Asking earlier throws
		// CheatException.
		if (!this.isClicked()) {
			throw new CheatException(this);
		}
		return realPos().isMine();
	}

	@Override
	public int getValue() {
		if (!this.isClicked()) {
			throw new CheatException(this);
		}
		return realPos().getValue();
	}
	
	
}
