package com.velnenix.dr.utils;

import java.util.ArrayList;
import java.util.Collections;

public class ShuffleArray {
	/**
	 * Returns a new list with the same elements in a random order; the given list is left as it is.
	 */
	public static <T> ArrayList<T> shuffleArrayList(ArrayList<T> list) {
		ArrayList<T> shuffled = new ArrayList<T>(list);
		Collections.shuffle(shuffled);
		return shuffled;
	}
}
