/*
 * Robolectric tests of the game's lock. A tap on the unlock button locks the game, starts a
 * watchdog service told the game's class name and plays the lock sound; the back key then shows a
 * hint instead of leaving. Only dragging the key onto the lock unlocks the game and stops the
 * service. Other tests check that locking is refused once the ads grace period is over, that the
 * lock survives rotation, and that the watchdog relaunches the game and shows its overlay only
 * while the game is not started.
 */
package com.solnotec.wordsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.scoompa.common.android.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Whether the control sound was played since the last call. */
	public static boolean playedAndCleared(SoundEvent event) {
		SoundManager sounds = SoundManager.get(RuntimeEnvironment.getApplication());
		boolean played = shadowOf(sounds.soundPool).wasResourcePlayed(event.resourceId);
		// Clearing makes each call see only plays since the previous one, so a later check cannot
		// pass on a sound played before it.
		shadowOf(sounds.soundPool).clearPlayed();
		return played;
	}

	/**
	 * Presses at the centre of from, moves once, then lifts at the centre of to, with event times
	 * 0, 1 and 2 ms; passing the same button twice makes a tap.
	 */
	private static void drag(LockButtonsBar bar, BarButton from, BarButton to) {
		float x = from.place.centerX(), y = from.place.centerY();
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		x = to.place.centerX();
		y = to.place.centerY();
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static LockButtonsBar bar(GameActivity activity) {
		return (LockButtonsBar) activity.findViewById(ResId.button_bar);
	}

	@Test
	public void tapLocksAndKeyDraggedOntoLockUnlocks() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity activity = controller.get();
		LockButtonsBar bar = bar(activity);
		drag(bar, bar.unlockButton, bar.unlockButton);
		// Locking starts the watchdog, whose "lcn" extra carries the class name of the activity to
		// bring back.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GameActivity.class.getName(), service.getStringExtra("lcn"));
		assertTrue(bar.locked && bar.keyButton.active && !bar.unlockButton.active);
		assertTrue(playedAndCleared(SoundEvent.LOCK));
		// True means the back key was consumed; with the toast and the isFinishing check, this
		// shows that back cannot leave the locked game.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(app.getString(ResString.to_unlock_drag_key_to_lock), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// A tap on the key alone must not unlock; the key has to be dropped on the lock button.
		drag(bar, bar.keyButton, bar.keyButton);
		assertTrue(bar.locked);
		drag(bar, bar.keyButton, bar.lockButton);
		assertFalse(bar.locked);
		// Unlocking stops the watchdog service started above.
		assertNotNull(shadowOf(app).getNextStoppedService());
		assertTrue(playedAndCleared(SoundEvent.UNLOCK));
		controller.pause().stop();
	}

	@Test
	public void lockRefusedWhileAdsAreOn() {
		// Records the first start as GRACE_PERIOD_MILLIS + 1 ms ago, just past the grace period;
		// the test then expects ads to be on and the lock to be refused.
		app.getSharedPreferences("ads_helper", 0).edit()
				.putLong("first_start", System.currentTimeMillis() - AdsHelper.GRACE_PERIOD_MILLIS - 1).commit();
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity activity = controller.get();
		LockButtonsBar bar = bar(activity);
		drag(bar, bar.unlockButton, bar.unlockButton);
		assertFalse(bar.locked);
		// A refused lock starts no watchdog, unlike the first test.
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(app.getString(ResString.lock_not_working_with_ads), ShadowToast.getTextOfLatestToast());
		controller.pause().stop();
	}

	@Test
	public void turningKeepsTheLock() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		// Locks through the activity's own method rather than by touch, then rotates to landscape.
		controller.get().lock();
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(new Configuration(app.getResources().getConfiguration()));
		// The bar is looked up after the change, because Robolectric may recreate the activity,
		// and controller.get() then returns the new instance.
		LockButtonsBar bar = bar(controller.get());
		assertTrue(bar.locked && bar.lockButton.active && bar.keyButton.active);
		controller.pause().stop();
	}

	@Test
	public void watchdogBringsTheGameBack() {
		// Starts the watchdog directly, with the same extra the lock puts in its intent.
		Intent intent = new Intent(app, LockWatchdogService.class).putExtra("lcn", GameActivity.class.getName());
		ServiceController<LockWatchdogService> controller = Robolectric.buildService(LockWatchdogService.class, intent)
				.create().startCommand(0, 1);
		LockWatchdogService service = controller.get();
		// 150 ms of main-looper time lets the service's posted work run: it shows the overlay and
		// asks for the game activity again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertNotNull(service.overlay);
		Intent back = shadowOf(app).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), back.getComponent().getClassName());
		// REORDER_TO_FRONT asks Android to raise an existing game instance instead of stacking a
		// new one.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, back).setup();
		// A freshly built game is locked, so the lock state outlives the activity instance.
		assertTrue(bar(game.get()).locked);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// While the game is started, the overlay is gone after 600 ms; once the game is stopped,
		// the overlay returns, and destroying the service removes it.
		assertNull(service.overlay);
		game.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertNotNull(service.overlay);
		controller.destroy();
		assertNull(service.overlay);
		// After pause().stop(), ActivityTracker counts no GameActivity as started.
		assertFalse(ActivityTracker.instance.isStarted(GameActivity.class));
	}
}
