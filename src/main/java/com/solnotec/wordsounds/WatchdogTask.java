/*
 * Polls every 500 ms on the service's handler. If the watched class is started, the overlay is
 * removed; otherwise the overlay is shown and the activity is started again. The task stops by not
 * reposting itself once running is false.
 */
package com.solnotec.wordsounds;

import android.content.Intent;

import com.scoompa.common.android.ActivityTracker;

/**
 * Runs while the watchdog service runs: brings the watched activity back to the front under the
 * overlay when it leaves, and removes the overlay while it is in front.
 */
final class WatchdogTask implements Runnable {
	private static final long INTERVAL_MILLIS = 500;
	private final LockWatchdogService service;

	WatchdogTask(LockWatchdogService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (!service.running) {
			return;
		}
		if (service.watchedClass != null) {
			if (ActivityTracker.instance.isStarted(service.watchedClass)) {
				service.removeOverlay();
			} else {
				LockWatchdogService.showOverlay(service);
				Intent intent = new Intent(service, service.watchedClass);
				intent.putExtra("fwd", true);
				// NEW_TASK is required to start an activity from a service.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				service.startActivity(intent);
			}
		}
		service.handler.postDelayed(this, INTERVAL_MILLIS);
	}
}
