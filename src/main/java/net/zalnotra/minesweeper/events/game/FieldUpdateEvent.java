/*
 * Game event about one field; the map handed to GameEvent is read from the field itself, so the
 * field must not be null.
 */
package net.zalnotra.minesweeper.events.game;

import net.zalnotra.minesweeper.game.MinesweeperField;

public class FieldUpdateEvent extends GameEvent {

	private final MinesweeperField field;
	
	public FieldUpdateEvent(MinesweeperField field) {
		super(field.getMap());
		this.field = field;
	}

	public MinesweeperField getField() {
		return field;
	}
	
}
