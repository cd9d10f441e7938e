/*
 * LockButtonsBar calls lock() or unlock() when a finished touch completes that action.
 */
package com.solnotec.wordsounds;

/** Receives the actions of the lock buttons bar. */
public interface ActionListener {
	void lock();

	void unlock();
}
