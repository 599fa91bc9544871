/*
 * Single-method callback that takes one item and returns nothing.
 */
package net.zalnotra.minesweeper.functional;

public interface Consumer<T> {
    
    void accept(T item);
    
}
