/*
 * Drives the main menu activity under Robolectric with native graphics. Launching drains the main
 * looper, touches reach the menu view as down, move and up events, and started activities are read
 * from the application's shadow. Preference values written before a launch decide which screen
 * appears. The tests cover onboarding, menu navigation, the upgrade button, the offer shown after
 * the free period, a purchase through a replaced store service, and rate prompt timing.
 */
package com.solnotec.animalsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.scoompa.common.android.RateAppDialogActivity;
import com.scoompa.common.android.billing.iab.BillingManager;
import com.scoompa.common.android.billing.iab.StoreService;
import com.solnotec.wordsounds.AboutActivity;
import com.solnotec.wordsounds.AdsHelper;
import com.solnotec.wordsounds.GameActivity;
import com.solnotec.wordsounds.LockTest;
import com.solnotec.wordsounds.SoundApplication;
import com.solnotec.wordsounds.SoundEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
  private final android.app.Application app = RuntimeEnvironment.getApplication();

  private MainActivity launch() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Runs any posted work so the screen is settled before assertions.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static boolean shown(MainActivity activity, int id) {
    return activity.findViewById(id).getVisibility() == View.VISIBLE;
  }

  /** Touches the menu at x,y and releases at x2,y2; the window is 320x470. */
  private static void touch(MainActivity activity, float x, float y, float x2, float y2) {
    View view = activity.findViewById(R.id.main_view);
    // Sends down, one move and up; a different end point moves the finger away from the start
    // before release.
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, x2, y2, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, x2, y2, 0));
  }

  private void endFreePeriod() {
    // Sets the first start eight days back, one day past the seven-day free period, and marks
    // onboarding done before a launch reads them.
    app.getSharedPreferences("ads_helper", 0).edit()
        .putLong("first_start", System.currentTimeMillis() - 8L * 24 * 3600 * 1000)
        .putBoolean("show_onboarding", false).commit();
  }

  private static boolean offerWallAsked() {
    // Looks for a log line under the ads tag that starts with "offer wall".
    return ShadowLog.getLogsForTag("ScoompaAds").stream().anyMatch(log -> log.msg.startsWith("offer wall"));
  }

  private MainActivity pastOnboarding() {
    MainActivity activity = launch();
    activity.findViewById(R.id.onboard_continue).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  @Test
  public void startsWithAnimalsAndSoundOnboardingFirst() {
    MainActivity activity = launch();
    assertTrue(app instanceof Application);
    // The default sound set has 34 items and sound starts enabled.
    assertEquals(34, ((SoundApplication) app).soundSets.getSoundSet().items.size());
    assertTrue(SoundApplication.getSettings().soundEnabled);
    assertTrue(shown(activity, R.id.layout_onboard));
    assertFalse(shown(activity, R.id.layout_menu));
    activity.findViewById(R.id.onboard_continue).performClick();
    assertTrue(shown(activity, R.id.layout_menu));
    // A second launch goes straight to the menu, so the onboarding choice persists.
    activity = launch();
    assertTrue(shown(activity, R.id.layout_menu));
    activity.onBackPressed();
    // Within the free period, going back asks for no offer wall.
    assertFalse(offerWallAsked());
  }

  @Test
  public void menuButtonsClickAndOpenTheirScreens() {
    MainActivity activity = pastOnboarding();
    // Each row holds x, y and the game type expected in the "gt" extra.
    float[][] places = {{80, 20, 1}, {150, 20, 0}, {220, 20, 2}};
    for (float[] place : places) {
      touch(activity, place[0], place[1], place[0], place[1]);
      assertTrue(LockTest.playedAndCleared(SoundEvent.CLICK));
      Intent intent = shadowOf(app).getNextStartedActivity();
      assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
      assertEquals((int) place[2], intent.getIntExtra("gt", -1));
    }
    touch(activity, 250, 435, 250, 435);
    assertEquals(AboutActivity.class.getName(),
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    // Pressing the first game button and releasing at (300, 300) starts nothing.
    touch(activity, 80, 20, 300, 300);
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void upgradeShowsBillingUnavailableOnceAndIsHiddenForPremium() {
    MainActivity activity = pastOnboarding();
    touch(activity, 20, 435, 20, 435);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    dialog.dismiss();
    // The second press shows no new dialog, so the unavailability message appears only once.
    touch(activity, 20, 435, 20, 435);
    assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

    AdsHelper.get(app).premium = true;
    LockTest.playedAndCleared(SoundEvent.CLICK);
    // Once premium, pressing the upgrade spot plays no click, and the drawn pixel there must equal
    // a fixed colour value.
    touch(activity, 20, 435, 20, 435);
    assertFalse(LockTest.playedAndCleared(SoundEvent.CLICK));
    View view = activity.findViewById(R.id.main_view);
    Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(screen));
    assertEquals(0xff7cb342, screen.getPixel(20, 440));
  }

  @Test
  public void endOfGraceOffersUpgradeOrAds() {
    endFreePeriod();
    MainActivity activity = launch();
    assertTrue(shown(activity, R.id.layout_upgrade_or_ads));
    // Choosing upgrade from the offer opens a dialog; choosing ads instead returns to the menu,
    // and a relaunch keeps showing the menu.
    activity.findViewById(R.id.overlay_upgrade).performClick();
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    activity.findViewById(R.id.show_ads).performClick();
    assertTrue(shown(activity, R.id.layout_menu));
    activity = launch();
    assertTrue(shown(activity, R.id.layout_menu));
    activity.onBackPressed();
    // Once the free period is over, going back asks for the offer wall.
    assertTrue(offerWallAsked());
  }

  @Test
  public void storeRefusesPurchaseAndOwnedBundleUnlocks() {
    endFreePeriod();
    MainActivity activity = launch();
    BillingManager billing = activity.b();
    StoreService store = new StoreService();
    // The billing manager is marked available, and its helper gets a new StoreService with setup
    // marked done.
    billing.billingAvailable = true;
    billing.helper.service = store;
    billing.helper.setupDone = true;
    activity.findViewById(R.id.overlay_upgrade).performClick();
    // With nothing owned, the purchase leaves premium off, no async operation running and the
    // offer still shown.
    assertFalse(AdsHelper.get(app).premium);
    assertFalse(billing.helper.asyncInProgress);
    assertTrue(shown(activity, R.id.layout_upgrade_or_ads));

    // After the store reports the bundle as owned and the looper drains, premium is on and the
    // menu shows.
    store.giveOwnedItem("com.solnotec.animalsounds.bundle1");
    billing.a().c();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(AdsHelper.get(app).premium);
    assertTrue(shown(activity, R.id.layout_menu));
  }

  @Test
  public void ratePromptOnFourthLaunchWithPlayServices() {
    // Without the services package, no launch starts the rate prompt, not even the fourth.
    for (int i = 1; i <= 4; i++) {
      launch();
      assertNull("launch " + i, shadowOf(app).getNextStartedActivity());
    }
    PackageInfo services = new PackageInfo();
    services.packageName = "com.google.android.gms";
    shadowOf(app.getPackageManager()).installPackage(services);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    // Clearing the default preferences restarts the rate counters kept there.
    prefs.edit().clear().commit();
    for (int i = 1; i <= 3; i++) {
      launch();
      assertNull(shadowOf(app).getNextStartedActivity());
    }
    launch();
    Intent rate = shadowOf(app).getNextStartedActivity();
    // With the package installed, the fourth launch starts the rate prompt, and building it resets
    // the count of launches since the last prompt to zero.
    assertEquals(RateAppDialogActivity.class.getName(), rate.getComponent().getClassName());
    Robolectric.buildActivity(RateAppDialogActivity.class, rate).setup();
    assertEquals(0L, prefs.getLong("rate_launch_count_since_last_prompt", -1));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // After the neutral button, three more launches start no prompt until the last prompt time is
    // moved two days back.
    for (int i = 1; i <= 3; i++) {
      launch();
    }
    assertNull(shadowOf(app).getNextStartedActivity());
    prefs.edit().putLong("rate_time_last_prompt", System.currentTimeMillis() - 2L * 86400000L).commit();
    launch();
    assertNotNull(shadowOf(app).getNextStartedActivity());
    Robolectric.buildActivity(RateAppDialogActivity.class, rate).setup();
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // After the negative button, no prompt comes even with a very old prompt time and nine counted
    // launches.
    prefs.edit().putLong("rate_time_last_prompt", 1L).putLong("rate_launch_count_since_last_prompt", 9).commit();
    launch();
    assertNull(shadowOf(app).getNextStartedActivity());
  }
}
