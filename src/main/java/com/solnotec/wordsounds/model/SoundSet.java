/*
 * Holds a set's id, its display name and its items in a public list that add appends to;
 * duplicates are kept.
 */
package com.solnotec.wordsounds.model;

import java.util.ArrayList;
import java.util.List;

/** A named set of sound items, kept in the order they were added. */
public final class SoundSet {
	public final String id;
	public final String name;
	public final List<SoundItem> items = new ArrayList<SoundItem>();

	public SoundSet(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public void add(SoundItem item) {
		items.add(item);
	}
}
