/*
 * Represents one move: a player, a weapon or bare weapon type, and a target field that may be
 * null. The map comes from the field when there is one, otherwise from the player.
 * getMoveAllowedState runs its checks in a fixed order and reports the first that fails. Equality
 * and hashing use the player index, the target and the weapon type string.
 */
package net.zalnotra.minesweeper.game.model;

import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperMove;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;
import net.zalnotra.minesweeper.game.MoveAllowedState;
import net.zalnotra.minesweeper.weapons.MinesweeperWeapon;

public class MfeMove implements MinesweeperMove {

	private final MinesweeperWeapon weapon;
	private final MinesweeperField movePosition;
	private final MinesweeperPlayingPlayer player;
	private final String weaponType;
	private final MinesweeperMap map;
	
	@Override
	public MinesweeperWeapon getWeapon() {
		return weapon;
	}
	
	@Override
	public String getWeaponType() {
		// Moves built by the protected constructor have no weapon object, so the stored type
		// string is the only source.
		if (weapon == null) return weaponType;
		return weapon.getWeaponType();
	}
	
	public MinesweeperMap getMap() {
		return map;
	}
	
	/**
	 * Builds a move with no weapon object, only a type string; getWeapon() then returns null, so
	 * getMoveAllowedState reports NO_WEAPON for such moves.
	 */
	protected MfeMove(MinesweeperPlayingPlayer player, String weaponType, MinesweeperField field) {
		this.movePosition = field;
		this.weapon = null;
		this.weaponType = weaponType;
		this.player = player;
		// A null field falls back to the player's map, so both field and player must not be null
		// together.
		this.map = field != null ? field.getMap() : player.getMap();
	}
	
	/**
	 * Creates a new Move
	 * @param player The player that made the move
	 * @param weapon The weapon that the user used
	 * @param field The target of the attack 
	 */
	public MfeMove(MinesweeperPlayingPlayer player, MinesweeperWeapon weapon, MinesweeperField field) {
		this.movePosition = field;
		this.weapon = weapon;
		// The type is copied now so getWeaponType stays usable; a null weapon leaves it null.
		this.weaponType = this.weapon == null ? null : this.weapon.getWeaponType();
		this.player = player;
		this.map = field != null ? field.getMap() : player.getMap();
	}
	
	/**
	 * @return The target field of the attack 
	 */
	@Override
	public MinesweeperField getMovePosition() {
		return movePosition;
	}
	
	@Override
	public MoveAllowedState getMoveAllowedState() {
		// The first failing check wins: a move with no weapon that is also out of turn reports
		// NO_WEAPON, not NOT_PLAYER_TURN. In action mode the turn check is skipped entirely.
		if (player == null) {
			return MoveAllowedState.NO_PLAYER;
		}
		else if (getWeapon() == null) {
			return MoveAllowedState.NO_WEAPON;
		}
		else if (!getMap().isActionMode()
				&& !getPlayer().isMyTurn()) {
			return MoveAllowedState.NOT_PLAYER_TURN;
		}
		else if (!getWeapon().canUse(player)) {
			return MoveAllowedState.WEAPON_DENIED;
		}
		else if (getMovePosition() != null && !getWeapon().canUseAt(getPlayer(), getMovePosition())) {
			return MoveAllowedState.WEAPON_POSITION_DENIED;
		}
		else if (!getWeapon().canUseAt(getPlayer(), getMovePosition())) {
			return MoveAllowedState.WEAPON_POSITION_DENIED;
		}
		return MoveAllowedState.OK;
	}
	
	public int getX() {
		// Integer.MIN_VALUE marks a move with no target field; hashCode folds it in like a real
		// coordinate.
		return movePosition != null 
				? movePosition.getX()
				: Integer.MIN_VALUE;
	}
	
	public int getY() {
		return movePosition != null 
				? movePosition.getY() 
				: Integer.MIN_VALUE;
	}
	
	@Override
	public MinesweeperPlayingPlayer getPlayer() {
		return player;
	}

	@Override
	public String toString() {
		return "(Move@" + (movePosition != null ? movePosition.getCoordinate() : null) + " : " + getWeaponType() + " by " + getPlayer() + ")";
	}
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof MinesweeperMove)) {
			return false;
		}
		
		MinesweeperMove move = (MinesweeperMove) obj;
		// Players are compared by index, not identity, and weapon types by content, so a
		// weapon-less move and a weapon move of the same type, player and field are equal.
		return move.getPlayer().getIndex() == this.getPlayer().getIndex()
				  && (move.getMovePosition() == null
				  ? this.getMovePosition() == null
				  : move.getMovePosition().equals(this.getMovePosition()))
				  && move.getWeaponType().contentEquals(this.getWeaponType());
	}
	
	@Override
	public int hashCode() {
		// Folds four values with multiplier 103, e.g. ((index*103 + typeHash)*103 + x)*103 + y;
		// int overflow just wraps.
		int i = 0;
		i = i * 103 + getPlayer().getIndex();
		i = i * 103 + getWeaponType().hashCode();
		i = i * 103 + getX();
		i = i * 103 + getY();
		return i;
	}
	
	@Override
	public String getMoveString() {
		return getWeaponType() + getMovePosition().getCoordinate();
	}
	
	public MinesweeperField getField() {
		return getMovePosition();
	}

}
