/*
 * Replays a recorded game by feeding fixed-width chunks of a click string, one per step, to the
 * map's click handler. nextMove casts the map to MfeMap for this. The constructor loads the mine
 * positions and performs every click once to build the move list, then returns to position 0.
 * Seeking backward resets mines and players and replays from the first click.
 */
package net.zalnotra.minesweeper.game.model;

import java.util.ArrayList;
import java.util.List;

import net.zalnotra.UtilZalnotraUtils;
import net.zalnotra.minesweeper.game.MinesweeperGame;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperMove;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;
import net.zalnotra.minesweeper.game.MinesweeperReplay;

public class GameReplay implements MinesweeperReplay {

	public static int CHARS_PER_POS = 2;
	/**
	 * Each click is a position plus one more character, so a 9-character click string holds 9 / 3
	 * = 3 moves; trailing characters that don't fill a whole click are ignored.
	 */
	public static int CHARS_PER_CLICK = CHARS_PER_POS + 1;
	
	private final MinesweeperGame game;
	private final MinesweeperMap map;
	private final String clicksString;
	private final String minepos;
	private final List<MinesweeperMove> moves;
	
	public GameReplay(String minepos, String clicksString, MinesweeperMap map) {
		if (map instanceof MinesweeperGame)
			this.game = (MinesweeperGame) map;
		else
			this.game = null;
		this.map = map;
		this.map.setMinePositions(minepos);
		this.minepos = minepos;
		this.clicksString = clicksString;
		// Building the list really performs each click on the map, so the setPosition(0) below is
		// what resets the board.
		this.moves = new ArrayList<MinesweeperMove>(this.getMoveCount());
		while (this.hasMoreMoves()) {
			this.moves.add(this.getMoveAt(this.position));
			this.nextMove();
		}
		setPosition(0);
	}

	private MinesweeperMove getMoveAt(int position) {
		// Move n spans characters n*3 to n*3+2 and is built by whichever player is current at that
		// point.
		String click = UtilZalnotraUtils.substr(this.clicksString, position * CHARS_PER_CLICK, CHARS_PER_CLICK);
		if (click.length() < CHARS_PER_CLICK)
			return null;
		return this.getMap().getCurrentPlayer().createMove(click);
	}
	

	private int position = 0;
	
	public boolean hasMoreMoves() {
		return position < getMoveCount();
	}
	
	@Override
	public int getMoveCount() {
		return clicksString.length() / CHARS_PER_CLICK;
	}
	
	/**
	 * Returns false and leaves the position alone once no full click remains.
	 */
	public boolean nextMove() {
		String click = UtilZalnotraUtils.substr(this.clicksString, this.getPosition() * CHARS_PER_CLICK, CHARS_PER_CLICK);
		if (click.length() < CHARS_PER_CLICK)
			return false;
		position++;
		((MfeMap)map).performClicks(click);
		return true;
	}
	
	/**
	 * At position 0 this asks for -1, and setPosition throws IllegalArgumentException.
	 */
	public void previousMove() {
		this.setPosition(this.getPosition() - 1);
	}
	
	public void rewind() {
		this.position = 0;
		// Two characters per mine, so a 20-character string gives 10 mines.
		this.map.setMinePositions(minepos, minepos.length() / CHARS_PER_POS);
		for (MinesweeperPlayingPlayer pp : this.map.getPlayingPlayers())
			pp.reset();
		this.map.setCurrentPlayerTurn(0);
		if (game != null)
			this.game.sendUpdateToPlayers();
	}

	public MinesweeperGame getGame() {
		return game;
	}

	public int getPosition() {
		return position;
	}
	
	@Override
	public void setPosition(int position) {
		if (position < 0)
			throw new IllegalArgumentException("Position cannot be negative.");
		// Applied clicks can't be undone, so moving back resets the board and replays from the
		// first click, while moving forward only applies the missing clicks.
		if (position < this.getPosition()) {
			this.rewind();
			for (int i = 0; i < position; i++) {
				nextMove();
			}
		}
		else if (position > this.getPosition()) {
			for (int i = this.getPosition(); i < position; i++) {
				nextMove();
			}
		}
		this.position = position;
	}

	@Override
	public MinesweeperMap getMap() {
		return map;
	}

	public List<MinesweeperMove> getMoves() {
		return new ArrayList<MinesweeperMove>(this.moves);
	}
	
}
