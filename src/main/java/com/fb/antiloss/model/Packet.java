/*
 * Groups a Label, a Range and an int type in public fields.
 */
package com.fb.antiloss.model;

public class Packet {
	public Label label;
	public Range range;
	public int type;
}
