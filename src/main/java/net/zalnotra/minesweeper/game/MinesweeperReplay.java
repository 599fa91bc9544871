/*
 * Steps through a recorded game's moves with a position that can be set, advanced, moved back or
 * rewound.
 */
package net.zalnotra.minesweeper.game;

import java.util.List;

public interface MinesweeperReplay {

	int getPosition();

	void setPosition(int pos);

	MinesweeperMap getMap();
	MinesweeperGame getGame();

	boolean nextMove();
	void previousMove();
	void rewind();
	int getMoveCount();
	List<MinesweeperMove> getMoves();
	boolean hasMoreMoves();
	
}
