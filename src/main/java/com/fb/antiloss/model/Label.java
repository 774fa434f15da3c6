/*
 * Holds one mutable text value in a public field, with no accessors.
 */
package com.fb.antiloss.model;

public class Label {
	public String text;
}
