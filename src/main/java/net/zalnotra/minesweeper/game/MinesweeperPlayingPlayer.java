package net.zalnotra.minesweeper.game;

import java.util.List;

import net.zalnotra.minesweeper.api.MinesweeperPlayer;
import net.zalnotra.minesweeper.api.ai.MinesweeperAI;
import net.zalnotra.minesweeper.weapons.MinesweeperWeapon;

public interface MinesweeperPlayingPlayer {

	boolean proposeDraw();

	/**
	 * Links this in-game player to its account-level MinesweeperPlayer.
	 */
	MinesweeperPlayer getPlayer();
	
	String getName();
	void giveWeapon(MinesweeperWeapon weapon);
	boolean canUseWeapon(String name);
	MinesweeperWeapon getWeapon(String name);
	int getScore();
	void changeScore(int change);
	int getIndex();
	
	MinesweeperWeapon hasWeapon(MinesweeperWeapon weapon);
	boolean isMyTurn();
	boolean hasMostScore();
	boolean isAI();
	MinesweeperAI getAI();
	boolean isEliminated();
	/**
	 * If the player is the only player left in a game, or has most score, the player won.
	 * If the player lost or has least score, the player lost.
	 * Winner comes before loser.
	 */
	int getResultPosition();
	
	void reset();

	
	List<MinesweeperWeapon> getWeapons();
	List<MinesweeperMove> getMoves();
	void eliminate(int resultPosition);
	void eliminateLoss();
	void eliminateWin();
	MinesweeperMap getMap();

	/**
	 * A move can be created from a type string, a weapon, or a full move string.
	 */
	MinesweeperMove createMove(String moveType, MinesweeperField field);
	MinesweeperMove createMove(MinesweeperWeapon weapon, MinesweeperField field);
	
	MinesweeperMove createMove(String moveString);
	
}
