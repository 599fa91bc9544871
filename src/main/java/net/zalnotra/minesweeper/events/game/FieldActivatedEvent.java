/*
 * Event for an activated field, carrying the field and the move; the map is read from the field,
 * so a null field throws a NullPointerException.
 */
package net.zalnotra.minesweeper.events.game;

import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMove;

public class FieldActivatedEvent extends GameEvent {

	private final MinesweeperField field;
	private final MinesweeperMove move;

	/**
	 * The move may be null when the field was activated without one.
	 */
	public FieldActivatedEvent(MinesweeperField field, MinesweeperMove move) {
		super(field.getMap());
		this.field = field;
		this.move = move;
	}

	public MinesweeperField getField() {
		return field;
	}

	public MinesweeperMove getMove() {
		return move;
	}

}
