/*
 * Stores resource ids as "res:" strings, so an icon id of 12 becomes "res:12". The constructor
 * fills only the English sound label, and pictures keep the order they were given in.
 */
package com.solnotec.wordsounds.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One item of a sound set. Resources are named "res:" followed by their id, as ResourceUtils reads
 * them.
 */
public final class SoundItem {
	public final String name;
	public final String icon;
	/** Items sharing a tag sound alike; null for none. */
	public final String tag;
	/** The sound file name, keyed by language code. */
	public final Map<String, String> labels = new HashMap<String, String>();
	public final List<String> pictures = new ArrayList<String>();

	public SoundItem(String name, int icon, String tag, int sound, int... pictures) {
		this.name = name;
		this.icon = "res:" + icon;
		this.tag = tag;
		// Other languages must be added to labels after construction.
		labels.put("en", "res:" + sound);
		for (int picture : pictures) {
			this.pictures.add("res:" + picture);
		}
	}
}
