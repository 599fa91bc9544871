/*
 * Wraps a public list of Integer values named squares, created with initial capacity ten.
 */
package net.zalnotra.mario.classes;

import java.util.ArrayList;

public class Answer {

	public ArrayList<Integer> squares;
	
	public Answer() {
		squares = new ArrayList<Integer>(10);
	}
}
