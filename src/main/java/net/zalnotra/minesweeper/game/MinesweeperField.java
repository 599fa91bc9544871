package net.zalnotra.minesweeper.game;

import java.util.Collection;

import net.zalnotra.minesweeper.api.FieldType;

public interface MinesweeperField {

	/**
	 * Legacy integer click states; getFieldStyle() gives the FieldType form.
	 */
	@Deprecated
	public static final int TYPE_UNCLICKED = 0;
	@Deprecated
	public static final int TYPE_CLICKED = 1;
	@Deprecated
	public static final int TYPE_BLOCKED = 2;

	int getX();

	int getY();

	boolean isClicked();

	MinesweeperPlayingPlayer getWhoClicked();

	boolean isDiscoveredMine();

	/**
	 * The internal mine value, minus the value of displayed flags.
	 */
	int getKnownValue();

	Collection<MinesweeperField> getNeighbors();

	/**
	 * Fields that list this field as a neighbor; removeNeighbor updates both sides together.
	 */
	Collection<MinesweeperField> getInvertedNeighbors();

	void addNeighbor(MinesweeperField f);

	void addNeighbor(int newX, int newY);

	/**
	 * Remove neighbor. Performs connection.getInvertedNeighbors().remove(this)
	 * and this.getNeighbors().remove(connection)
	 * 
	 * @param connection the neighbor to remove
	 * @return <code>true</code> if "from" field had a neighbor connection
	 */
	boolean removeNeighbor(MinesweeperField connection);

	MinesweeperMap getMap();

	void init();

	boolean isMine();

	int getMineValue();

	void setMine(boolean mine);

	int getValue();

	void setValue(int newValue);

	String getCoordinate();
	
	/**
	 * The player overload acts for the given player; the no-argument form is limited to AI.
	 */
	void activate(MinesweeperPlayingPlayer player);
	
	/**
	 * Activates through a prepared move, which carries the player and weapon.
	 */
	public void activate(MinesweeperMove move);

	/**
	 * Activate field based on the field's click status:
	 * 	If TYPE_UNCLICKED: Left-click
	 * 	If TYPE_CLICKED: Chord-click or right-click (bomb)
	 * Can only be called by AI
	 */
	void activate();

	void inactivate();

	/**
	 * Offsets are relative to this field's x and y.
	 */
	MinesweeperField getRelativePosition(int offsetX, int offsetY);

	void copyFrom(MinesweeperField field);

	void setBlocked(boolean fieldClickType);

	/**
	 * @return Returns either TYPE_UNCLICKED, TYPE_CLICKED or TYPE_BLOCKED
	 */
	@Deprecated
	int getFieldType();
	
	FieldType getFieldStyle();

	boolean isBlocked();

	void sendInfoToPlayers();

	void sendInfoToPlayer(MinesweeperPlayingPlayer player);


}
