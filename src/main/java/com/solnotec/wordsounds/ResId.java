/*
 * Mirrors the game container and button bar view ids from R.
 */
package com.solnotec.wordsounds;

/** View ids used by the engine. */
final class ResId {
	static final int game_container = R.id.game_container;
	static final int button_bar = R.id.button_bar;
}
