/*
 * Registers chat commands, all but one gated by a permission, that run the mine-probability
 * analyzers on a player's map and report counts, probabilities, solutions, rules and timings back
 * as chat. Several commands build an analysis either directly with MineprobabilityAnalyze or
 * through AnalyzeFactory, then read groups, rules and solutions from the resulting AnalyzeResult.
 * The tough_map commands load fixed layouts into a fresh game against an AI opponent through
 * mapLoad, and history sends a replay link built from the map's mine and click strings. The only
 * state shared between commands is the static Random used by regenerate.
 */
package net.zalnotra.mfe.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.zalnotra.UtilZalnotraList;
import net.zalnotra.UtilZalnotraUtils;
import net.zalnotra.mario.classes.Bot;
import net.zalnotra.mario.mfeais.NightmareTools;
import net.zalnotra.minesweeper.ais.MarioAnalyze;
import net.zalnotra.minesweeper.analyze.AnalyzeResult;
import net.zalnotra.minesweeper.analyze.FieldGroup;
import net.zalnotra.minesweeper.analyze.RuleConstraint;
import net.zalnotra.minesweeper.analyze.Solution;
import net.zalnotra.minesweeper.analyze.detail.DetailedResults;
import net.zalnotra.minesweeper.analyze.detail.ProbabilityKnowledge;
import net.zalnotra.minesweeper.analyze.endgame.WinChanceAnalyze;
import net.zalnotra.minesweeper.analyze.impl.AnalyzeFactory;
import net.zalnotra.minesweeper.analyze.impl.AnalyzeProvider;
import net.zalnotra.minesweeper.analyze.impl.DetailNeighborImpl;
import net.zalnotra.minesweeper.analyze.impl.EVCalculator;
import net.zalnotra.minesweeper.analyze.impl.EVInfo;
import net.zalnotra.minesweeper.analyze.impl.MineprobabilityAnalyze;
import net.zalnotra.minesweeper.analyze.utils.MineprobHelper;
import net.zalnotra.minesweeper.api.FieldInfo;
import net.zalnotra.minesweeper.api.MinesweeperPlayer;
import net.zalnotra.minesweeper.api.MinesweeperPlugin;
import net.zalnotra.minesweeper.events.Command;
import net.zalnotra.minesweeper.events.EventListener;
import net.zalnotra.minesweeper.events.player.PlayerCommandEvent;
import net.zalnotra.minesweeper.game.MinesweeperField;
import net.zalnotra.minesweeper.game.MinesweeperMap;
import net.zalnotra.minesweeper.game.MinesweeperPlayingPlayer;
import net.zalnotra.minesweeper.game.model.MapUtils;

public class DugaPlugin extends MinesweeperPlugin implements EventListener {
	
	/**
	 * Shared across all regenerate calls and passed to MineprobHelper.regenerate as its source of
	 * randomness.
	 */
	private static final Random sRandom = new Random();
	
	@Command(command = "duga_solve", help = "Solve the endgame situation", requiredPermission = "TRUSTED")
	public void solve(PlayerCommandEvent event) {
		// The timed span covers both building the WinChanceAnalyze and sending its text, so the
		// reported time includes formatting and chat.
		long start = System.nanoTime();
		WinChanceAnalyze analyze = new WinChanceAnalyze(event.getMap().getCurrentPlayer());
		event.getPlayer().sendChat(analyze.toString());
		long end = System.nanoTime();
		event.getPlayer().sendChat("Analyze took " + UtilZalnotraUtils.nanoToMilli(end - start));
	}
	
	@Command(command = "regenerate", help = "Regenerate the map", requiredPermission = "TRUSTED")
	public void regenerate(PlayerCommandEvent event) {
		MinesweeperMap game = event.getMap();
		// Regeneration runs before the parameters are checked, so the map is regenerated even when
		// the mygel request is later refused.
		AnalyzeResult<MinesweeperField> analyze = new MineprobabilityAnalyze(game).solve();
		MineprobHelper.regenerate(game, analyze, sRandom);
		for (String param : event.getParameters()) {
			// Each parameter equal to mygel triggers the reveal, so a repeated parameter sends the
			// layout again.
			if (param.contentEquals("mygel")) {
				// This return only skips the reveal; the regeneration above has already been
				// applied to the map.
				if (event.getGame().isStoredInDatabase()) {
					event.getPlayer().sendAlert("Cheating not allowed in database stored games.");
					return;
				}
				
				// Show the regenerated mine layout to the requesting player
				for (MinesweeperField ff : game.getIteration()) {
					// Clicked fields are already revealed, so only unclicked ones are sent.
					if (ff.isClicked())
						continue;
					if (ff.isMine()) {
						event.getPlayer().sendFieldInfo(ff, FieldInfo.VISIBLE_MINE);
					} else {
						event.getPlayer().sendFieldInfo(ff, null, false);
					}
				}
			}
		}
	}
	
	@Command(command = "duga_details", help = "Ett kommando som heter duga", requiredPermission = "TRUSTED")
	public void dugaDetails(PlayerCommandEvent event) {
		long time = System.nanoTime();
		AnalyzeResult<MinesweeperField> analyze = new MineprobabilityAnalyze(event.getMap()).solve();
		time = System.nanoTime() - time;
		event.getPlayer().sendChat("Quill mineprob: " + MineprobHelper.nanoToMilli(time) + " milliseconds.");
		
		time = System.nanoTime();
		// The detailed analysis is derived from the solved result above and timed separately from
		// it.
		DetailedResults<MinesweeperField> detail = analyze.analyzeDetailed(new DetailNeighborImpl());
		time = System.nanoTime() - time;
		event.getPlayer().sendChat("Quill all probabilities: " + MineprobHelper.nanoToMilli(time) + " milliseconds.");
		
		// Both coordinates default to -1, so a missing or negative value selects the listing
		// branch; for example "duga_details 3" gives xx=3, yy=-1 and lists proxies instead.
		int xx = event.getParameterInt(0, -1);
		int yy = event.getParameterInt(1, -1);
		if (xx >= 0 && yy >= 0) {
			if (event.getMap() == null)
				throw new NullPointerException("Game is null: " + event);
			ProbabilityKnowledge<MinesweeperField> proxy = detail.getProxyFor(event.getMap().getPosition(xx, yy));
			event.getPlayer().sendChat(String.format("Information for %d, %d: %s", xx, yy, proxy));
			
			time = System.nanoTime();
			// This builds a second analysis through AnalyzeFactory rather than reusing the one
			// above, and its time is counted in the reveal timing together with calcEV.
			EVCalculator ev = new EVCalculator(AnalyzeFactory.analyze(
					event.getMap(), true));
			EVInfo fieldEV = ev.calcEV(proxy);
			time = System.nanoTime() - time;
			event.getPlayer().sendChat("Reveal analyze took " + UtilZalnotraUtils.nanoToMilli(time) + " Result is: " + fieldEV);
		} else {
			// Copied into a list so the first entries can be read by index; their order is
			// whatever getProxies yields.
			List<ProbabilityKnowledge<MinesweeperField>> proxies = new ArrayList<>(detail.getProxies());
			// Shows at most ten proxies, fewer when fewer exist.
			for (int i = 0; i < proxies.size() && i < 10; i++) {
				event.getPlayer().sendChat(proxies.get(i).toString());
			}
		}
		
		event.getPlayer().sendChat("Number of unique: " + detail.getProxyCount());
	}
	
	@Command(command = "duga_time", help = "Ett kommando som heter duga.", requiredPermission = "TRUSTED")
	public void dugaTime(PlayerCommandEvent event) {
		// Works on a copy built by saving and reloading the map with the same player count, so the
		// timed analyses run on the copy rather than the live game.
		MinesweeperMap map = event.getMap().getMapFactory().withPlayers(event.getMap().getPlayingPlayers().size()).loadFrom(event.getMap().saveMap()).map();
		
		long time = System.nanoTime();
		AnalyzeProvider analyze = AnalyzeFactory.analyze(map, false);
		time = System.nanoTime() - time;
		event.getPlayer().sendChat("Quill mine probabilities: " + UtilZalnotraUtils.nanoToMilli(time) + " ms");
		// The first duration is kept because time is reused for the next measurement; the total is
		// the sum of both.
		long zalnotra1 = time;
		time = System.nanoTime();
		analyze.getAnalyze().analyzeDetailed(new DetailNeighborImpl());
		time = System.nanoTime() - time;
		event.getPlayer().sendChat("Quill other probabilities: " + UtilZalnotraUtils.nanoToMilli(time) + " milliseconds.");
		event.getPlayer().sendChat("Quill total: " + UtilZalnotraUtils.nanoToMilli(zalnotra1 + time) + " milliseconds.");
		
		MinesweeperPlayingPlayer player = map.getCurrentPlayer();
		// ThreadInterruptCheck lets the Mario analysis observe an interrupt of the running thread.
		Bot mario = new MarioAnalyze(new ThreadInterruptCheck()).analyze(player).getBot();
		// The board is prepared before the timer starts, so only move is measured.
		char[][] board = NightmareTools.fixBoard(player, mario);
		
		time = System.nanoTime();
		mario.move(board);
		time = System.nanoTime() - time;
		event.getPlayer().sendChat("Mario analyze: " + UtilZalnotraUtils.nanoToMilli(time) + " milliseconds.");
	}
	
	@Command(command = "duga", help = "Ett kommando som heter duga.", requiredPermission = "TRUSTED")
	public void duga(PlayerCommandEvent event) {
		// Outside a game the command ends silently.
		if (event.getPlayer().getMap() == null)
			return;
		event.getPlayer().sendChat("Duga is analyzing...", 0xFF00FF);
		long time = System.nanoTime();
		AnalyzeProvider analyzeProvider = AnalyzeFactory.analyze(event.getPlayer().getMap(), false);
		time = System.nanoTime() - time;
		double timeTaken = MineprobHelper.nanoToMilli(time);
		AnalyzeResult<MinesweeperField> analyze = analyzeProvider.getAnalyze();
		event.getPlayer().sendChat(analyze.getGroups().size() + " FieldGroups:");
		for (FieldGroup<MinesweeperField> group : analyze.getGroups()) {
			event.getPlayer().sendChat(group.toString() + " has probability " + group.getProbability());
		}
		event.getPlayer().sendChat("Total rules is " + analyze.getRules().size());
		event.getPlayer().sendChat("Total fields is " + analyze.getFields().size());
		event.getPlayer().sendChat("Total field groups is " + analyze.getGroups().size());
		event.getPlayer().sendChat("Solution groups: " + analyze.getSolutions().size());
		event.getPlayer().sendChat("Total combinations is " + analyze.getTotal());
		// count returns numbers of fields, not groups, for certain mines and certain safe fields.
		event.getPlayer().sendChat("Number of 100% " + count(analyze, 1d));
		event.getPlayer().sendChat("Number of 0% " + count(analyze, 0d));
		event.getPlayer().sendChat("Number of unclicked fields " + event.getMap().getAllUnclickedFields().size());
		event.getPlayer().sendChat("Analyze time: " + timeTaken + " ms");
	}

	/**
	 * Sums the sizes of all groups whose probability lies within 0.00001 of the target; for
	 * example, groups of sizes 3 and 2 at 1.0 and 0.999995 give 5 for target 1, while a group at
	 * 0.9999 is excluded.
	 */
	private int count(AnalyzeResult<MinesweeperField> analyze, double probability) {
		int total = 0;
		for (FieldGroup<MinesweeperField> field : analyze.getGroups()) {
			// A tolerance is used because probabilities are doubles that may miss 0 or 1 by
			// rounding.
			if (Math.abs(field.getProbability() - probability) <= 0.00001)
				total += field.size();
		}
		return total;
	}
	
	@Command(command = "duga_sols", help = "Ett kommando som heter duga.", requiredPermission = "TRUSTED")
	public void dugaSolutions(PlayerCommandEvent event) {
		if (event.getPlayer().getMap() == null)
			return;
		event.getPlayer().sendChat("Duga is analyzing...", 0xFF00FF);
		AnalyzeResult<MinesweeperField> analyze = new MineprobabilityAnalyze(event.getPlayer().getMap()).solve();
		List<Solution<MinesweeperField>> theSolutions = new ArrayList<>(analyze.getSolutions()); 
		event.getPlayer().sendChat(analyze.getSolutions().size() + " Solutions:");
		
		// With no parameter this is -1; it is clamped to the number of solutions, so asking for 5
		// with 3 solutions shows 3, and zero solutions lead to the else branch, which prints
		// nothing.
		int remainShow = event.getParameterInt(0, -1);
		remainShow = Math.min(remainShow, theSolutions.size());
		if (remainShow > 0) {
			// Requests above 100 after clamping print only the solution count.
			if (remainShow > 100)
				return;
			while (remainShow > 0) {
				Solution<MinesweeperField> randSolution = UtilZalnotraList.getRandom(theSolutions);
				// Removing each pick keeps the randomly shown solutions distinct.
				theSolutions.remove(randSolution);
				event.getPlayer().sendChat(randSolution.toString() + " with probability " + randSolution.getProbability());
				remainShow--;
			}
		} else {
			// Without a count, the full list is printed only when it holds at most 100 solutions.
			if (theSolutions.size() > 100)
				return;
			for (Solution<MinesweeperField> sol : theSolutions) {
				event.getPlayer().sendChat(sol.toString() + " with probability " + sol.getProbability());
			}
		}
	}
	
	@Command(command = "duga_rules", help = "Ett kommando som heter duga.", requiredPermission = "TRUSTED")
	public void dugaRules(PlayerCommandEvent event) {
		if (event.getPlayer().getMap() == null)
			return;
		// Rules are read from the analyzer without calling solve.
		MineprobabilityAnalyze analyze = new MineprobabilityAnalyze(event.getPlayer().getMap());
		
		List<RuleConstraint<MinesweeperField>> rules = analyze.getRules();
		event.getPlayer().sendChat(rules.size() + " FieldRules:");
		for (RuleConstraint<MinesweeperField> rule : rules) {
			event.getPlayer().sendChat(rule.toString() + " with cause " + rule.getCause());
		}
	}

	@Command(command = "duga1", help = "Analyze", requiredPermission = "ADMIN")
	public void duga1(PlayerCommandEvent event) {
		// The whole report is collected into one string and sent as a single chat message.
		StringBuilder str = new StringBuilder();
		MinesweeperMap map = event.getMap();

		AnalyzeProvider analyze = AnalyzeFactory.analyze(map, false);
		
		str.append("Analyze:\n");
		str.append(analyze.getAnalyze().getTotal() + " combinations.\n");
		str.append("\n");
		str.append(analyze.getAnalyze().getRules().size() + " rules:\n");
		for (RuleConstraint<MinesweeperField> ee : analyze.getAnalyze().getRules()) {
			str.append(ee + "\n");
		}
		str.append("\n");
		str.append(analyze.getAnalyze().getGroups().size() + " groups:\n");
		for (FieldGroup<MinesweeperField> ee : analyze.getAnalyze().getGroups()) {
			str.append(ee + "\n");
		}
		str.append("\n");
		str.append(analyze.getAnalyze().getSolutions().size() + " solutions:\n");
		for (Solution<MinesweeperField> ee : analyze.getAnalyze().getSolutions()) {
			str.append(ee + "\n");
		}
		str.append("\n");

		event.getPlayer().sendChat(str.toString());
	}
	
	@Command(command = "tough_map", help = "Test", requiredPermission = "ADMIN")
	public void onMap1(PlayerCommandEvent event) {
		mapLoad(event, 
				"________________-" +
				"_3_______3___3__-" +
				"xxxxx__xxxxxxxx_-" +
				"___3___3___3____-" +
				"______x_________-" +
				"___xx3x_________-" +
				"________________-" +
				"_______3___3____-" +
				"xxxxxxxxxxxxx___-" +
				"_3_______3______-" +
				"____________x___-" +
				"xxx3xxx3xxx3x___-" +
				"__x_____x_______-" +
				"_3___3_______3__-" +
				"xx__xxx_____xxx_-" +
				"________________"
				);
	}
	
	@Command(command = "tough_map2", help = "Test", requiredPermission = "ADMIN")
	public void onMap2(PlayerCommandEvent event) {
		mapLoad(event, 
				"________________-" +
				"_3_______3___3__-" +
				"xxxxx__xxxxxxxx_-" +
				"___3___3___3____-" +
				"______x_________-" +
				"____x3x_________-" +
				"________________-" +
				"_______3___3____-" +
				"xxxxxxxxxxxxx___-" +
				"_3_______4x_____-" +
				"____________x___-" +
				"xxx3xxx3xxx3x___-" +
				"__x_____x_______-" +
				"_3___3_______3__-" +
				"xx__xxx_____xxx_-" +
				"________________"
				);
	}

	@Command(command = "tough_map3", help = "Test", requiredPermission = "ADMIN")
	public void onMap3(PlayerCommandEvent event) {
		mapLoad(event,
				"________________-"+
				"_3_______3___3__-"+
				"xxxxx__xxxxxxxx_-"+
				"___3___3___3____-"+
				"______x_________-"+
				"____x3x_________-"+
				"________________-"+
				"__3____3___32___-"+
				"xxxxxxxxxxxxx___-"+
				"_3_______4x_____-"+
				"____________x2__-"+
				"xxx3xxx3xxx3x___-"+
				"__x_____x_______-"+
				"_3___3_______3__-"+
				"xx__xxx_____xxx_-"+
				"________________");
		// Sent only after mapLoad returns; when the player is already in a game mapLoad throws
		// first and no alert is sent.
		event.getPlayer().sendAlert("Warning: This map most likely results in GC overhead limit exceeded.");
	}
	
	/**
	 * Only allowed when the player has no map: it starts a game with the named AI player, clears
	 * it, loads the given layout onto the emptied map and gives the turn to player index 0.
	 */
	private void mapLoad(PlayerCommandEvent event, String map) {
		MinesweeperMap game = event.getPlayer().getMap();
		if (game == null) {
			game = event.getPlayer().createInvitation(null)
				.forceAdd(event.getPlayer().getServer().getPlayerByName("#AI_Hard"))
				.startGame();
			game.clear();
			game.loadMap(map);
			game.setCurrentPlayerTurn(0);
			return;
		}
		// Reached only when the player already has a map.
		throw new AssertionError("Cannot be inside a game for this command.");
	}

	@Override
	public boolean canBeChosenBy(MinesweeperPlayer player) {
		// Returns false for every player.
		return false;
	}

	@Override
	public void onDisable() {
	}

	@Override
	public void onEnable() {
		// Registering this object lets its @Command methods receive command events.
		registerListener(this);
		registerListener(new TentaizuListener());
	}

	@Command(command = "history", help = "Get link to replay for game")
	public void onHistoryCommand(PlayerCommandEvent event) {
		MinesweeperMap map = event.getMap();
		if (map == null)
		{
			// Outside a game the first parameter is taken as a game id, with -42 passed when it is
			// missing.
			map = event.getServer().getGame(event.getParameterInt(0, -42));
			if (map == null)
			{
				event.getPlayer().sendChat("Game not found.");
				return;
			}
		}
		event.getPlayer().sendChat("History in game " + map);
		String mines = MapUtils.getMinesString(map);
        String clicks = MapUtils.getClickString(map);
        String link = "http://replay-host.example/replay/" + mines + "/" + clicks;
        // Admins get the link at any time; other players only once the game is over.
        if (event.getPlayer().hasPermission("ADMIN")) {
        	event.getPlayer().sendChat("Replay link: " + link);
        }
        else if (!map.isGameOver()) {
        	event.getPlayer().sendChat("Game is not finished.");
        } else {
        	event.getPlayer().sendChat("Replay link: " + link);
        }
	}
	
}
