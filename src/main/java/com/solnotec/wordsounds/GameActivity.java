/*
 * Hosts one full-screen game view, chosen by the "gt" extra, above a lock button bar, and sends
 * the bar's lock and unlock actions to a watchdog service. setupViews builds the view, the buttons
 * and the ad controller. It runs from onCreate and again on every configuration change, and the
 * game view's state is carried across in a Bundle. Locking is refused while ads are enabled, and
 * while locked the back key is swallowed.
 */
package com.solnotec.wordsounds;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.solnotec.wordsounds.model.SoundSet;
import com.scoompa.ads.lib.AdController;
import com.scoompa.common.android.ActivityTracker;

/** Screen hosting a game view and the lock buttons bar. */
public class GameActivity extends Activity implements ActionListener {
	private int gameType = 0;
	private boolean forward = false;
	private GameView gameView = null;
	private LockButtonsBar lockBar;
	private AdController adController = null;
	private String contentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// With no extras or no "gt" key, gameType stays 0, which picks the classic view.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			forward = bundle.getBoolean("fwd",false);
			gameType = bundle.getInt("gt");
			contentId = bundle.getString("cpid");
		}

		setupViews();

		// This must follow setupViews, which assigns lockBar. lock() may set the bar back to
		// unlocked.
		if (forward) {
			lockBar.setLocked(true);
			lock();
		}
	}
	
	@Override
	protected void onStart() {
		ActivityTracker.instance.activityStart(this);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		ActivityTracker.instance.activityStop(this);
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		gameView.silence();
	}

	@Override
	protected void onDestroy() {
		adController.destroyed = true;
		if (adController.adView != null) {
			adController.adView.destroy();
		}
		super.onDestroy();
	}

	private void setupViews() {
		setContentView(ResLayout.activity_game);
		ViewGroup gameContainer = findViewById(ResId.game_container);
		
		// A value of 1 gives the dark view on a black container and 2 the plain view; any other
		// value, including 0, gives the classic view.
		switch (gameType) {
		case 1:
			gameView = new DarkGameView(this);
			gameContainer.setBackgroundColor(Color.BLACK);
			break;
		case 2:
			gameView = new PlainGameView(this);
			break;
		default:
			gameView = new ClassicGameView(this);
			break;
		}

		gameContainer.addView(gameView);

		lockBar = findViewById(ResId.button_bar);

		// Create the lock, unlock and key buttons on first use and set their icons
		if (lockBar.lockButton == null) {
			lockBar.lockButton = new BarButton(BarAction.LOCK);
			lockBar.lockButton.active = false;
			lockBar.buttons.add(lockBar.lockButton);
		}
		lockBar.lockButton.setIcon(ResDrawable.ic_lock);
		if (lockBar.unlockButton == null) {
			lockBar.unlockButton = new BarButton(BarAction.UNLOCK);
			lockBar.buttons.add(lockBar.unlockButton);
		}
		lockBar.unlockButton.setIcon(ResDrawable.ic_unlock);
		if (lockBar.keyButton == null) {
			lockBar.keyButton = new BarButton(BarAction.KEY);
			lockBar.keyButton.active = false;
			lockBar.buttons.add(lockBar.keyButton);
		}
		lockBar.keyButton.setIcon(ResDrawable.ic_key);
		// Right after setContentView the bar is not yet measured, so its size is zero and layout
		// is skipped here.
		if (lockBar.getWidth() > 0 && lockBar.getHeight() > 0) {
			lockBar.layoutButtons();
		}

		lockBar.setOnActionListener(this);

		if (!AdsHelper.get(this).isEnabled()) {
            com.scoompa.ads.AdsConfig.disableAds();
		}
		
		adController = new AdController(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// setupViews builds a new game view and ad controller, so the lock flag and the view state
		// are saved first, and the old view is silenced and the old ad view destroyed.
		boolean isLocked = lockBar.locked;
		
		Bundle state = new Bundle();
		if (gameView != null) {
			gameView.saveState(state);
			gameView.silence();
		}
		adController.destroyed = true;
		if (adController.adView != null) {
			adController.adView.destroy();
		}
		
		setupViews();
		
		// Only the bar flag is restored. lock() is not called again, so the service is not
		// restarted and no lock sound plays.
		if (isLocked) {
			lockBar.setLocked(true);
		}

		gameView.restoreState(state);

		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// While locked, Back is consumed and only shows the unlock hint, so it cannot leave the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && lockBar.locked) {
			Toast.makeText(this, ResString.to_unlock_drag_key_to_lock,
					Toast.LENGTH_SHORT).show();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public final void lock() {
		// When ads are on, a toast explains the refusal and the bar is forced back to unlocked,
		// which also undoes the setLocked(true) from onCreate.
		if (AdsHelper.get(this).isEnabled()) {
			Toast.makeText(this, ResString.lock_not_working_with_ads, Toast.LENGTH_SHORT).show();
			lockBar.setLocked(false);
		} else {
			Intent intent = new Intent(this, LockWatchdogService.class);
			// The service resolves this extra with Class.forName, so it must be a fully qualified
			// class name.
			intent.putExtra("lcn", GameActivity.class.getName());
			startService(intent);
			lockBar.setLocked(true);

			SoundManager.get(this).play(SoundEvent.LOCK);
		}
	}

	@Override
	public final void unlock() {
		stopService(new Intent(this, LockWatchdogService.class));
		lockBar.setLocked(false);

		SoundManager.get(this).play(SoundEvent.UNLOCK);
	}

	final SoundSet getSoundSet() {
		// The application must be a SoundApplication with soundSets assigned; otherwise the cast
		// or the call throws.
		return ((SoundApplication) getApplication()).soundSets.getSoundSet();
	}
}
