/*
 * Pairs an id and text with a long timestamp. setTimestamp takes a boxed Long and unboxes it, so
 * passing null throws NullPointerException.
 */
package com.fb.antiloss.model;

public class TimedEntry {
	private int id;
	private long timestamp;
	private String text;

	public long getTimestamp() {
		return timestamp;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public int getId() {
		return id;
	}
}
