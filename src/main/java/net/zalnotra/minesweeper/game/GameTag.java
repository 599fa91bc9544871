/*
 * Labels a game with a tag string, an optional integer parameter, an optional tagger and a
 * required TagType of server, before or after. The id-based constructor resolves the game through
 * the global server and keeps only the tagger's user id. The object-based constructors keep both
 * the tagger player and its id. getGame falls back to a server lookup by id when no game was
 * resolved. saveComplete sets a saved flag once, and a second call throws.
 */
package net.zalnotra.minesweeper.game;

import net.zalnotra.minesweeper.api.Minesweeper;
import net.zalnotra.minesweeper.api.MinesweeperPlayer;

public class GameTag {
	
	private final int gameId;
	private final String tag;
	/**
	 * Boxed so that null means the tag has no parameter; the same holds for tagger.
	 */
	private final Integer parameter;
	private final MinesweeperGame game;
	private final Integer tagger;
	
	public static enum TagType {
		SERVER("server"), BEFORE("before"), AFTER("after");

		private final String label;
		private TagType(String label) {
			this.label = label;
		}
		@Override
		public String toString() {
			return label;
		}
	}
	/**
	 * Tags are public unless setPublic(false) is called.
	 */
	private boolean showPublic = true;

	private final TagType tagtype;
	private final MinesweeperPlayer taggerPlayer;
	private boolean saved;
	
	public GameTag(TagType tagtype, int gameid, String tag, Integer parameter, Integer whoTagged) {
		if (tagtype == null)
			throw new IllegalArgumentException("Tagtype may not be null");
		this.gameId = gameid;
		// When no server exists yet, game stays null and getGame resolves it later from the id.
		this.game = Minesweeper.getServer() == null ? null : Minesweeper.getServer().getGame(gameid);
		this.tag = tag;
		this.parameter = parameter;
		this.tagger = whoTagged;
		// Only the id is known here, so getTagger returns null for tags built this way.
		this.taggerPlayer = null;
		this.tagtype = tagtype;
	}

	public GameTag(TagType tagtype, MinesweeperGame game, String tag, Integer parameter, MinesweeperPlayer whoTagged) {
		if (tagtype == null)
			throw new IllegalArgumentException("Tagtype may not be null");
		// The game's id is read at once, so game must not be null here.
		this.gameId = game.getGameID();
		this.game = game;
		this.tag = tag;
		this.parameter = parameter;
		this.tagger = whoTagged == null ? null : whoTagged.getUserId();
		this.taggerPlayer = whoTagged;
		this.tagtype = tagtype;
	}

	public GameTag(TagType tagtype, MinesweeperGame game, String tag, Integer parameter) {
		this(tagtype, game, tag, parameter, null);
	}
	public GameTag(TagType tagtype, MinesweeperGame game, String tag) {
		this(tagtype, game, tag, null);
	}

	public MinesweeperGame getGame() {
		return game == null ? Minesweeper.getServer().getGame(gameId) : game;
	}

	public int getGameId() {
		return gameId;
	}

	public String getTag() {
		return this.tag;
	}

	public Integer getParameter() {
		return parameter;
	}

	public MinesweeperPlayer getTagger() {
		return taggerPlayer;
	}

	public Integer getTaggerId() {
		return tagger;
	}
	public boolean isPublic() {
		return showPublic;
	}
	/**
	 * Returns this so the call can be chained after construction.
	 */
	public GameTag setPublic(boolean showPublic) {
		this.showPublic = showPublic;
		return this;
	}

	public TagType getTagType() {
		return tagtype;
	}
	
	@Override
	public String toString() {
		// Game 12, tag "x", parameter 3 and tagger 7 give "12 #x=3 by 7"; with a null parameter
		// "=3" is dropped, and a null tagger prints "by null".
		return gameId + " #" + tag + (parameter == null ? "" : ("=" + parameter)) + " by " + tagger;
	}
	
	public void saveComplete() {
		if (this.saved)
			throw new IllegalStateException("Saved flag already set.");
		this.saved = true;
	}
	public boolean isSaved() {
		return saved;
	}
	
}
