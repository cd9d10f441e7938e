package com.solnotec.wordsounds;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/** A background service that watches the screen and keeps it locked. Used to create the lock screen experience */
public class LockWatchdogService  extends Service {
    /**
     * A background service that keeps a full screen overlay for the locked state.
     */
    Handler handler;
    boolean running = true;
    View overlay = null;
    Class watchedClass;

    /** Shows a full screen overlay on top of other windows, unless it is already shown */
    static void showOverlay(LockWatchdogService service) {
        // Calling this again while the overlay is shown does nothing.
        if (service.overlay == null) {
            WindowManager windowManager = (WindowManager) service.getSystemService(WINDOW_SERVICE);
            // Drawn above other apps as a system alert window. It is not focusable, so key input
            // still reaches the windows below it.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            service.overlay = LayoutInflater.from(service).inflate(ResLayout.locked_overlay, null);
            windowManager.addView(service.overlay, params);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only standard startService() calls
        return null;
    }

    @Override
    public void onCreate() {
        this.handler = new Handler();

        // The first watchdog run is scheduled 100 ms after the service is created.
        handler.postDelayed(new WatchdogTask(this), 100);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent must carry the "lcn" extra. START_REDELIVER_INTENT means the same intent is
        // delivered again after a restart.
        String watchedClassName = intent.getExtras().getString("lcn");
        try {
            watchedClass = Class.forName(watchedClassName);
        } catch (ClassNotFoundException e) {
            // On failure, watchedClass keeps its previous value, which is null on the first start.
            com.scoompa.common.android.Logger.log("LockWatchdog", "Class not found [" + watchedClassName + "]");
        }
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // Marks the service as stopped, then removes the overlay if it is shown.
        running = false;
        removeOverlay();
    }

    final void removeOverlay() {
        if (overlay != null) {
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.removeView(overlay);
            // Cleared so that showOverlay can add the overlay again later.
            overlay = null;
        }
    }
}
