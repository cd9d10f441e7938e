/*
 * Each BarButton keeps one of these as its fixed action.
 */
package com.solnotec.wordsounds;

/** What a button of the lock bar stands for. */
public enum BarAction {
	LOCK, UNLOCK, KEY
}
