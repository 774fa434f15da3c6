/*
 * Four public int fields with no checks; min may exceed max.
 */
package com.fb.antiloss.model;

public class Range {
	public int min;
	public int max;
	public int usage;
	public int count;
}
