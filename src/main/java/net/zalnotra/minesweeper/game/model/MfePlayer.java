/*
 * Holds one player's state on a map: weapons, score, elimination and final placing, plus
 * surrender, walkover and draw flags. Score changes and eliminations are announced through the
 * map's events, and elimination advances the turn when the player held it. Surrender, walkover and
 * draw proposals are recorded as special moves in the map's move history, and hasDraw reads that
 * history back to see whether a proposal is still open. createMove turns a weapon, a type string
 * or a replay string into a move for this player.
 */
package net.zalnotra.minesweeper.game.model;

import java.util.ArrayList;
import java.util.List;

import net.zalnotra.UtilZalnotraList;
import net.zalnotra.minesweeper.api.MinesweeperPlayer;
import net.zalnotra.minesweeper.api.ai.MinesweeperAI;
import net.zalnotra.minesweeper.events.game.GameScoreChanged;
import net.zalnotra.minesweeper.events.game.PlayerEliminatedEvent;
import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperMove;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;
import net.zalnotra.minesweeper.weapons.MinesweeperWeapon;

public class MfePlayer implements MinesweeperPlayingPlayer {

	private final List<MinesweeperWeapon> weapons;
	private final MinesweeperMap map;
	private final int index;
	private MinesweeperPlayer player;
	private int score;
	private boolean gameOver;
	/**
	 * Stays -1 until the player is eliminated; afterwards it is the placing from eliminate.
	 */
	private int resultPosition;
	private boolean didSurrender;
	private boolean didWalkover;
	
	/**
	 * Creates a new player 
	 * @param index Index in this Map
	 * @param player The player
	 */
	public MfePlayer(MinesweeperMap map, MinesweeperPlayer player, int index) {
		this.map = map;
		this.player = player;
		this.weapons = new ArrayList<>();
		this.index = index;
		// At construction the weapon list is still empty, so reset only sets the default flags and
		// score.
		reset();
	}
	
	@Override
	public void reset() {
		for (MinesweeperWeapon weapon : this.weapons) {
			weapon.resetUsage();
		}
		score = 0;
		gameOver = false;
		resultPosition = -1;
		didSurrender = false;
		didWalkover = false;
	}
	
	@Override
	public MinesweeperPlayer getPlayer() {
		return player;
	}
	
	@Override
	public String getName() {
		if (player == null) {
			return "Player " + getIndex();
		}
		if (isAI()) {
			// Drops the first character of the name for AI players; in this class isAI() returns
			// false, so this branch is not reached here.
			return player.getName().substring(1);
		}
		return player.getName();
	}
	

	@Override
	public MinesweeperMap getMap() {
		return map;
	}

	@Override
	public void giveWeapon(MinesweeperWeapon weapon) {
		this.weapons.add(weapon);
	}

	public boolean canUseWeapon(String weaponType) {
		MinesweeperWeapon weapon = getWeapon(weaponType);
		if (weapon == null) {
			return false;
		}
		return weapon.canUse(this);
	}

	@Override
	public int getScore() {
		return score;
	}
	
	@Override
	public void changeScore(int change) {
		// A zero change returns early so no GameScoreChanged event is sent; the event carries the
		// old score, the new one is already stored.
		if (change == 0) return;
		int old = getScore();
		
		score += change;
		map.executeEvent(new GameScoreChanged(getMap(), this, old));
	}

	@Override
	public MinesweeperWeapon hasWeapon(MinesweeperWeapon weapon) {
		for (MinesweeperWeapon weap : weapons) {
			if (weap.equals(weapon)) {
				return weap;
			}
		}
		return null;
	}

	@Override
	public boolean isMyTurn() {
		// In action mode every player counts as having the turn.
		return this.getIndex() == this.getMap().getPlayerTurn() || this.getMap().isActionMode();
	}

	@Override
	public boolean hasMostScore() {
		for (MinesweeperPlayingPlayer player : getMap().getPlayingPlayers()) {
			// Only a strictly higher score disqualifies, so tied leaders all return true;
			// comparing with itself does no harm.
			if (player.getScore() > getScore()) return false;
		}
		return true;
	}

	@Override
	public boolean isEliminated() {
		return gameOver;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public void eliminateLoss() {
		eliminate(true);
	}
	
	@Override
	public void eliminateWin() {
		eliminate(false);
	}
	
	private void eliminate(boolean lost) {
		// A loser starts above the player count and steps down to the lowest free placing; a
		// winner starts at 0 and steps up to the highest free one. E.g. with 4 players and one
		// already eliminated at 4, a loss tries 4, finds it taken, and settles on 3.
		int playerResultPosition = getMap().getPlayingPlayers().size() + 1;
		if (!lost) {
			playerResultPosition = 0;
		}
		boolean posTaken = false;
		do {
			posTaken = false;
			playerResultPosition += (lost ? -1 : 1);
			for (MinesweeperPlayingPlayer pp : getMap().getPlayingPlayers()) {
				if (pp.isEliminated() && pp.getResultPosition() == playerResultPosition) {
					posTaken = true;
					break;
				}
			}
		} while (posTaken && playerResultPosition >= -25 && playerResultPosition < 25);

		this.eliminate(playerResultPosition);
	}
	
	@Override
	public void eliminate(int resultPosition) {
		// Repeat eliminations are ignored, so the placing and event come only from the first call.
		if (this.isEliminated()) return; // Nothing more happens
		this.gameOver = true;
		this.resultPosition = resultPosition;
		this.map.executeEvent(new PlayerEliminatedEvent(this));
		
		if (this.getMap().getPlayerTurn() == this.getIndex()) {
			// Without this the turn would stay with a player who can no longer move.
			this.getMap().nextTurn();
		}
	}
	
	@Override
	public String toString() {
		return getIndex() + ": " + player + " ("+ getScore()+ ")";
	}

	@Override
	public boolean isAI() {
		return false;
	}
	
	@Override
	public int getResultPosition() {
		return this.resultPosition;
	}
	public List<MinesweeperWeapon> getWeapons() {
		return new ArrayList<>(weapons);
	}
	public List<MinesweeperMove> getMoves() {
		List<MinesweeperMove> myMoves = getMap().getMoveHistory();
		// The result is read from the same list object passed to the filter, so the filter is
		// expected to remove moves by other players from it.
		UtilZalnotraList.filter(myMoves, new MyMovesFilter(this));
		return myMoves;
	}
	private static class MyMovesFilter implements UtilZalnotraList.FilterInterface<MinesweeperMove> {
		private MfePlayer pp;
		MyMovesFilter(MfePlayer pp) {
			this.pp = pp;
		}
		@Override
		public boolean shouldKeep(MinesweeperMove obj) {
			return obj.getPlayer().equals(pp);
		}
	}
	public void updatePlayer(MinesweeperPlayer old, MinesweeperPlayer real) {
		// Swaps the referenced player only when the current one equals old; a slot with no player
		// is left alone.
		if (player == null) return;
		if (player.equals(old)) {
			this.player = real;
		}
	}
	public MinesweeperWeapon getWeapon(String weaponType) {
		for (MinesweeperWeapon weapon : weapons) {
			// Returns the first weapon whose type matches; a null type would fail inside
			// contentEquals.
			if (weapon.getWeaponType().contentEquals(weaponType)) return weapon;
		}
		return null;
	}

	public void surrender() {
		this.didSurrender = true;
		((MfeMap) getMap()).addSpecialMove(this, "#S" + (this.getIndex() + 1));
		this.eliminateLoss();
	}
	public void walkover() {
		this.didWalkover = true;
		((MfeMap) getMap()).addSpecialMove(this, "#W" + (this.getIndex() + 1));
		this.eliminateLoss();
	}
	
	@Override
	public boolean proposeDraw() {
		// Returns false before recording anything when a draw is not yet allowed; a player whose
		// proposal is still open gets true without a second move.
		if (!drawPossible(this.map)) return false;
		if (this.hasDraw()) return true; 
		
		boolean drawAgreement = true;
		
		((MfeMap) getMap()).addSpecialMove(this, "#D" + (this.getIndex() + 1));

		// With exactly two players left, an AI opponent that agrees is made to propose too, so the
		// agreement check below can pass at once.
		if (getMap().getPlayersLeftCount() == 2) { // Let the AI agree to draw immediately
			for (MinesweeperPlayingPlayer pp : getMap().getPlayingPlayers()) {
				if (pp.getIndex() != this.getIndex() && pp.isAI() && !((MfePlayer) pp).hasDraw() && pp.getAI().agreeDraw(pp)) {
					pp.proposeDraw();
				}
			}
		}

		// Every other player still in the game must have an open proposal; eliminated players are
		// skipped.
		for (MinesweeperPlayingPlayer pp : getMap().getPlayingPlayers()) {
			if (pp == this) continue;
			if (pp.isEliminated()) continue;
			
			if (!((MfePlayer) pp).hasDraw()) {
				drawAgreement = false;
				break;
			}
		}
		
		if (drawAgreement) {
			((MfeMap) getMap()).addSpecialMove(this, "#DW");
			for (MinesweeperPlayingPlayer pp : getMap().getPlayingPlayers()) {
				// An agreed draw gives every remaining player placing 1, the proposer included.
				if (!pp.isEliminated()) pp.eliminate(1);
			}
		}
		return true;
	}
	
	public boolean hasSurrender() {
		return this.didSurrender;
	}
	public boolean hasWalkover() {
		return this.didWalkover;
	}
	
	public static boolean drawPossible(MinesweeperMap game) {
		// A draw is allowed once at least 20 mines are no longer left; e.g. with 51 mines, once
		// getMinesLeft() is 31 or less.
		return game.getMinesLeft() <= game.getMinesCount() - 20;
	}

	public boolean hasDraw() {
		List<MinesweeperMove> history = this.getMap().getMoveHistory();
		// Walks back from the newest move through the trailing run of "D" special moves; any other
		// move ends the run, so a proposal counts only until someone plays on.
		for (int i = history.size() - 1; i >= 0; i--) {
			if (!(history.get(i) instanceof SpecialMove)) return false;
			SpecialMove spec = (SpecialMove) history.get(i);
			if (!spec.getType().equals("D")) return false;
			if (spec.getPlayerIndex() == this.getIndex()) return true;
		}
		return false;
	}
	
	@Override
	public MinesweeperAI getAI() {
		return null;
	}

	public MinesweeperMove createMove(String weaponType, MinesweeperField field) {
		return createMove(getWeapon(weaponType), field);
	}

	@Override
	public MinesweeperMove createMove(MinesweeperWeapon weapon, MinesweeperField field) {
		// hasWeapon swaps in this player's own matching weapon, or null if it has none, which the
		// move later reports as NO_WEAPON.
		return new MfeMove(this, hasWeapon(weapon), field);
	}

	@Override
	public MinesweeperMove createMove(String moveData) {
		// Every replay token has the fixed length GameReplay.CHARS_PER_CLICK; tokens starting with
		// "#" are special moves.
		if (moveData.length() != GameReplay.CHARS_PER_CLICK) {
			throw new IllegalArgumentException("Move data must have length " + GameReplay.CHARS_PER_CLICK + " data was " + moveData); 
		}
		if (moveData.startsWith("#")) {
			return new SpecialMove(this, moveData);
		}
		
		if (moveData.contentEquals("W##")) {
			return new SpecialMove(this, "#W" + (this.getIndex() + 1));
		}
		
		// After the one-character weapon type, the rest is cut at its midpoint into hex x then y,
		// with any odd character going to y; a remainder "ab" gives x=10, y=11.
		String xy = moveData.substring(1);
		String x = xy.substring(0, xy.length() / 2);
		String y = xy.substring(xy.length() / 2);
		try {
			return new MfeMove(this, this.getWeapon(moveData.substring(0, 1)), 
					getMap().getPosition(Integer.parseInt(x, 16), Integer.parseInt(y, 16)));
		}
		catch (NumberFormatException e) {
			throw new IllegalArgumentException(
					"Position-part of string is not parsable. Expected weapontype + Hexadecimal position (x and y). Found: " + moveData);	
		}
	}

}
