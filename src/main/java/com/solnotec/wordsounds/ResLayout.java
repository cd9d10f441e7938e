/*
 * Mirrors the game and locked-overlay layout ids from R.
 */
package com.solnotec.wordsounds;

/** Layout ids used by the engine. */
final class ResLayout {
	static final int activity_game = R.layout.activity_game;
	static final int locked_overlay = R.layout.locked_overlay;
}
