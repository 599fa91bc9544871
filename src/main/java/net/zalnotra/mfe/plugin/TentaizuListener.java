package net.zalnotra.mfe.plugin;

import net.zalnotra.minesweeper.events.EventListener;

/**
 * A listener that DugaPlugin registers; it handles no events.
 */
public class TentaizuListener implements EventListener {

}
