package net.zalnotra.minesweeper.analyze.endgame;

// Small replacement of the outside mine-probability analysis library: a player's chance to win the end of a game.

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;

/**
 * The chance that a player of two wins when each click finds a mine at the rate of mines left to
 * unclicked fields, and a found mine keeps the turn.
 */
public class WinChanceAnalyze {

	private final MinesweeperPlayingPlayer player;
	private final int needed;
	private final Map<Long, Double> known = new HashMap<>();
	private final double chance;

	public WinChanceAnalyze(MinesweeperPlayingPlayer player) {
		this.player = player;
		MinesweeperMap map = player.getMap();
		int other = 0;
		for (MinesweeperPlayingPlayer pp : map.getPlayingPlayers()) {
			if (pp != player)
				other = pp.getScore();
		}
		this.needed = map.getMinesCount() / 2 + 1;
		this.chance = win(player.getScore(), other, map.getMinesLeft(), map.getAllUnclickedFields().size(), map.getCurrentPlayer() == player);
	}

	private double win(int score, int other, int mines, int fields, boolean turn) {
		if (score >= needed)
			return 1;
		if (other >= needed || mines == 0 || fields == 0)
			return 0;
		// The mines left follow from the two scores.
		long key = ((score * 1024L + other) * 1024L + fields) * 2 + (turn ? 1 : 0);
		Double result = known.get(key);
		if (result != null)
			return result;
		double found = (double) mines / fields;
		result = found * win(score + (turn ? 1 : 0), other + (turn ? 0 : 1), mines - 1, fields - 1, turn);
		if (found < 1)
			result += (1 - found) * win(score, other, mines, fields - 1, !turn);
		known.put(key, result);
		return result;
	}

	@Override
	public String toString() {
		return String.format(Locale.ROOT, "Chance that %s wins: %.4f", player.getName(), chance);
	}

}
