/*
 * Models one board cell: coordinates, mine value, a cached sum of neighboring mine values, who
 * clicked it, and a blocked flag that also counts as clicked. Neighbor links are kept both ways,
 * so each field knows which fields list it as a neighbor. activate marks the cell clicked, fires
 * an event and moves mine points to the new clicker through the map. init must run after mines are
 * placed for getValue to be right, and fields compare equal by coordinates alone.
 */
package net.zalnotra.minesweeper.game.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import net.zalnotra.minesweeper.api.FieldType;
import net.zalnotra.minesweeper.events.game.FieldActivatedEvent;
import net.zalnotra.minesweeper.events.game.FieldUpdateEvent;
import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperMove;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;
import net.zalnotra.minesweeper.weapons.MinesweeperWeapon;

public class MfeField implements MinesweeperField {
	private final MfeMap map;

	private final int x;
	private final int y;
			
	private int mineValue = 0;
	private int neighboringMines = 0;
	private MinesweeperPlayingPlayer clickedBy = null;
	
	private boolean clicked = false;
	private final Collection<MinesweeperField> neighbors;
	private final Collection<MinesweeperField> invertedNeighbors;
	private boolean blocked;
	
	public MfeField(MfeMap map, int x, int y) {
		this.map = map;
		this.x = x;
		this.y = y;
		this.neighbors = new HashSet<MinesweeperField>();
		this.invertedNeighbors = new HashSet<MinesweeperField>();
	}
	
	@Override
	public boolean isClicked() {
		return clicked || isBlocked();
	}
	
	@Override
	public MinesweeperPlayingPlayer getWhoClicked() {
		return this.clickedBy;
	}

	public boolean isDiscoveredMine() {
		return isClicked() && mineValue != 0;
	}
	
	/**
	 * Returns Integer.MIN_VALUE as a marker when the value isn't public, that is for unclicked
	 * fields and for mines.
	 */
	public int getKnownValue() {
		if (isClicked() && !isMine())
			return this.neighboringMines;
		return Integer.MIN_VALUE;
	}
	
	/**
	 * A mine's points follow the clicker: if player A holds a value-1 mine and B activates it, A
	 * loses 1 and B gains 1; the event fires in between, when the field already names B.
	 */
	private void activate(MinesweeperPlayingPlayer player, MinesweeperMove moveInfo) {
		if (this.isMine() && this.clickedBy != null)
			this.map.performScoreChange(this.clickedBy, -mineValue);
		
		this.clicked = true;
		this.clickedBy = player;
		
		this.map.executeEvent(new FieldActivatedEvent(this, moveInfo));
		
		if (this.isMine() && this.clickedBy != null)
			this.map.performScoreChange(this.clickedBy, mineValue);
	}
	
	@Override
	public void activate(MinesweeperPlayingPlayer player) {
		this.activate(player, player == null ? null : player.createMove((MinesweeperWeapon) null, this));
	}
	
	public void activate(MinesweeperMove moveInfo) {
		this.activate(moveInfo == null ? null : moveInfo.getPlayer(), moveInfo);
	}
	
	@Override
	public void activate() {
		this.activate(null, null);
	}

	/**
	 * Unlike activate, this takes the points straight from the player rather than through the
	 * map's score change.
	 */
	@Override
	public void inactivate() {
		this.clicked = false;
		if (this.clickedBy != null && this.isMine())
			this.clickedBy.changeScore(-this.getMineValue());
		this.clickedBy = null;
	}
	
	@Override
	public Collection<MinesweeperField> getNeighbors() {
		return new ArrayList<MinesweeperField>(neighbors);
	}
	
	/**
	 * Ignores null and itself, and records the reverse link in the other field's inverted set,
	 * which requires that field to be an MfeField.
	 */
	public void addNeighbor(MinesweeperField field) {
		if (field == null || field == this) // can't be neighbor with yourself
			return;
		this.neighbors.add(field);
		((MfeField)field).invertedNeighbors.add(this);
	}
	
	public boolean removeNeighbor(MinesweeperField field) {
		((MfeField)field).invertedNeighbors.remove(this);
		return this.neighbors.remove(field);
	}
	
	@Override
	public MinesweeperMap getMap() {
		return map;
	}

	@Override
	public void init() {
		// Sums the neighbors' mine values rather than counting mines, so it must run after setMine
		// on the neighbors.
		int value = 0;
		for (MinesweeperField field : neighbors) {
			value += field.getMineValue();
		}
		this.neighboringMines = value;
	}

	@Override
	public boolean isMine() {
		return this.getMineValue() != 0;
	}

	@Override
	public int getValue() {
		return neighboringMines;
	}

	@Override
	public int getMineValue() {
		return this.mineValue;
	}

	@Override
	public void setMine(boolean mine) {
		this.mineValue = mine ? 1 : 0;
	}

	@Override
	public String getCoordinate() {
		// Hex digits without padding: (10, 3) gives a3 but (16, 3) gives 103, so the code stays
		// two characters only while both coordinates are below 16.
		int radix = 16;
		return Integer.toString(this.getX(), radix) + Integer.toString(this.getY(), radix);
	}

	@Override
	public void addNeighbor(int dx, int dy) {
		this.addNeighbor(this.getMap().getPosition(this.getX() + dx, this.getY() + dy));
	}
	
	
	@Override
	public String toString() {
		if (this.isClicked())
			return this.getCoordinate() + "=" + (this.isBlocked() ? "#" : (this.isMine() ? "*" : this.getValue()));
		return this.getCoordinate();
	}

	@Override
	public void setValue(int value) {
		this.neighboringMines = value;
	}

	public Collection<MinesweeperField> getInvertedNeighbors() {
		return new ArrayList<MinesweeperField>(this.invertedNeighbors);
	}

	public MinesweeperField getRelativePosition(int deltaX, int deltaY) {
		int newX = x + deltaX; 
		int newY = y + deltaY;
		// Positions off the board give null without asking the map.
		if (newX < 0 || newY < 0)
			return null;
		else if (newX >= map.getFieldWidth() || newY >= map.getFieldHeight())
			return null;
		return map.getPosition(newX, newY);
	}

	@Override
	public void copyFrom(MinesweeperField position) {
		this.clicked = position.isClicked();
		// The clicker is matched by index, so this map needs at least as many players as the
		// source.
		this.clickedBy = position.getWhoClicked() == null ? null : this.getMap().getPlayingPlayers().get(position.getWhoClicked().getIndex());
		this.mineValue = position.getMineValue();
		this.setBlocked(position.isBlocked());
		this.neighboringMines = position.getValue();
		// Iterates a copy from getNeighbors, so removing neighbors inside the loop is allowed.
		Iterator<MinesweeperField> it = getNeighbors().iterator();
		while (it.hasNext()) {
			this.removeNeighbor(it.next());
		}
		for (MinesweeperField newNeighbor : position.getNeighbors()) {
			// Neighbors are re-linked to this map's fields at the same coordinates.
			this.addNeighbor(this.getMap().getPosition(newNeighbor.getX(), newNeighbor.getY()));
		}
	}

	@Override
	public boolean isBlocked() {
		return blocked;
	}

	@Override
	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	@Deprecated
	public int getFieldType() {
		return this.isBlocked() ? 2 : this.isClicked() ? 1 : 0;
	}

	public void sendInfoToPlayers() {
		this.map.executeEvent(new FieldUpdateEvent(this));
	}

	public void sendInfoToPlayer(MinesweeperPlayingPlayer player) {
		// Players with no backing player get no update.
		if (player.getPlayer() == null)
			return;
		player.getPlayer().sendFieldInfo(this, this.getWhoClicked(), false);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof MinesweeperField))
			return false;
		MinesweeperField ff = (MinesweeperField) obj;
		// Fields on different maps with the same coordinates are equal, so neighbor sets hold at
		// most one field per coordinate.
		return this.getX() == ff.getX() && this.getY() == ff.getY();
	}

	@Override
	public int hashCode() {
		return getX() * 103 + getY();
	}

	public FieldType getFieldStyle() {
		return this.isBlocked() ? FieldType.BLOCKED : (this.isClicked() ? FieldType.CLICKED : FieldType.UNCLICKED);
	}

	@Override
	public int getX() {
		return x;
	}


	@Override
	public int getY() {
		return y;
	}
}
