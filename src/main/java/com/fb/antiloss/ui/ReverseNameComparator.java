package com.fb.antiloss.ui;

import java.util.Comparator;

import com.fb.antiloss.model.TimedEntry;

/**
 * Sorts TimedEntry items by timestamp in descending order. It compares the timestamps as strings,
 * not as numbers.
 */
class ReverseNameComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {

		TimedEntry item1 = (TimedEntry) o1;
		TimedEntry item2 = (TimedEntry) o2;
		
		String s1 = item1.getTimestamp()+"";
		String s2 = item2.getTimestamp()+"";

		return s2.compareTo(s1);
	}
}
