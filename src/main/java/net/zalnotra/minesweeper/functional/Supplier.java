/*
 * Single-method source that returns a value of type T and takes no arguments.
 */
package net.zalnotra.minesweeper.functional;

public interface Supplier<T> {

    T get();

}
