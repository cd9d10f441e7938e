/*
 * Hosts the main menu. It sets up billing with a key string recovered at startup, then crash
 * reporting and the layout, and routes MainView button taps to game modes, the about screen or an
 * in-app purchase. Three sibling layouts (menu, onboarding, upgrade-or-ads) are switched by
 * visibility from the AdsHelper flags in onResume and in the click handlers, and each flag change
 * is saved. startPurchaseFlow calls the billing helper's buy-intent service directly, with
 * purchaseInProgress blocking repeats. A finished purchase, or one found by the inventory query,
 * unlocks the premium menu. On launch it may also open the rate prompt.
 */
package com.solnotec.animalsounds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.solnotec.wordsounds.AboutActivity;
import com.solnotec.wordsounds.AdsHelper;
import com.solnotec.wordsounds.GameActivity;
import com.solnotec.wordsounds.SoundManager;
import com.scoompa.ads.lib.ScoompaAds;
import com.scoompa.common.android.Analytics;
import com.scoompa.common.android.DeviceIdentity;
import com.scoompa.common.android.Logger;
import com.scoompa.common.android.PlayServicesChecker;
import com.scoompa.common.android.RateAppConfig;
import com.scoompa.common.android.RateAppDialogActivity;
import com.scoompa.common.android.billing.iab.BillingActivity;
import com.scoompa.common.android.billing.iab.BillingManager;
import com.scoompa.common.android.billing.iab.BillingMessages;
import com.scoompa.common.android.billing.iab.BillingResult;
import com.scoompa.common.android.billing.iab.InAppBillingHelper;
import com.scoompa.common.android.billing.iab.Inventory;
import com.scoompa.common.android.billing.iab.PurchaseFinishedListener;
import com.scoompa.common.android.security.ObfuscationException;
import com.scoompa.common.android.security.Obfuscator;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends BillingActivity implements SelectionListener {

  private MainView mainView;
  /**
   * Blocks a second purchase flow while one is pending. It is set in startPurchaseFlow and cleared
   * by onResume and onPurchaseCompleted.
   */
  private boolean purchaseInProgress = false;
  /**
   * Shared flags for onboarding, grace period, premium and ads. Every handler that changes them
   * calls save() afterwards.
   */
  AdsHelper userState;

   /**
    * Holds the first 20 bytes of the string in the static block, in the platform default charset.
    * That string must encode to at least 20 bytes, or arraycopy throws while the class loads.
    */
   private final static byte[] copyrightBytes = new byte[20];
  static {
    String encKey = "OBFUSCATION_SALT_PLACEHOLDER";
    System.arraycopy(encKey.getBytes(), 0, copyrightBytes, 0, 20);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Stays null unless the rate-prompt check below decides to show the prompt.
    Intent intent = null;
    Obfuscator unobfuscator = new Obfuscator(
          copyrightBytes,
          "com.solnotec.animalsounds", "OBFUSCATION_SALT_PLACEHOLDER");
    String pk=null;
    // If decoding fails, the error is only logged and pk stays null, so createWithBilling still
    // runs, with a null key.
    try {
      pk = unobfuscator.unobfuscate(
          "Ch0kDxI6LjwIm0LKelM6Zj2gPwyMJc5M6wbflRTNEx6KkRWkQGZUpVNhuYo/eLNOZL3MTzpsLgS5JTWpqAvDWdP5uqsgyVVxxvZwnurOYH5Gf7gmJXG4Dybow7+hbXEXrP7qwiQcx8NPbXXkURXRt8Zg2RS5JyZwJc81w7Po2ObaE4DzbbtLtKqhGrRG6k/F7IxaHGL8AtAwT28mfqRX5BojpMJ52HTDcibEupV8ye2rB/KT4FoGbIfz3a156xTUepTr6fMWGuV3wQBgVtuZkDdhxdjeMwO+NH4m0Crpu8hCUCc2puahpZdEXu0arwduM+CEhBKqSi5o0FnTvNayvGMVLLYkvxVdKglwKBuzpBcsLY467AtyN8DgNgJqM6eUu3XcdnaRpadEdrDsB7MIallD/pnlCSAGvJ3/cE1sb+dsseQxoDgB4P3MMHNzKiiLWkEKUPb7tmKYX7u4JFXMbEbwlx8xQT7Cm/ziqAscw/tHE0zy7bZdwXrEDLl9V9Sfiroja0fybbraTN+9TPazZujTvADzKAuEODKXiBylyHJ8UV2nWq2OTU5tNAg4oAgvOCQ09RToFbQuufq4UJnubA==");
    } catch (ObfuscationException ex) {
      Log.e("AnimalSounds", "Cant unobfuscate key", ex);
    }
    super.createWithBilling(savedInstanceState, pk);

    Fabric.with(this, new Crashlytics());
    Crashlytics.getInstance().core.setUserIdentifier(DeviceIdentity.getId(this));

    setContentView(R.layout.activity_main);
    b().a().c();
    
    this.mainView = findViewById(R.id.main_view);
    this.mainView.setOnButtonClickListener(this);
    // Assigned after the listeners are attached but before any click can fire, so the handlers
    // below can use userState.
    userState = AdsHelper.get(this);
    

    // Ends onboarding for good: the flag is saved as false, so onResume shows the menu from then
    // on.
    findViewById(R.id.onboard_continue).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        userState.showOnboarding = false;
        userState.save();
        findViewById(R.id.layout_menu).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_onboard).setVisibility(View.GONE);
        
      }
    });
    
    // The overlay's upgrade button enters the purchase flow marked as coming from the end-of-grace
    // screen, so an extra analytics event is logged.
    findViewById(R.id.overlay_upgrade).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startPurchaseFlow(true);
      }
    });
    
    // Choosing ads clears showUpgradeOrAds and saves it, so the end-of-grace screen is not shown
    // again, and the choice is logged.
    findViewById(R.id.show_ads).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        userState.showUpgradeOrAds = false;
        userState.save();
        findViewById(R.id.layout_menu).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_upgrade_or_ads).setVisibility(View.GONE);
        Analytics.tracker.logEvent("EndOfGrace", "ads");       
      }
    });
    
    SoundManager.get(this);
    
    RateAppConfig config = new RateAppConfig();
    // Without Play services the rate check is skipped entirely, so neither the launch counter nor
    // the prompt is touched.
    if (!PlayServicesChecker.isAvailable(this)) {
      Logger.log(RateAppConfig.TAG, "No google play services available");
    } else {
      config.minLaunches = 4;
      config.daysBetweenPrompts = 1;
      config.minLaunchesBetweenPrompts = 3;
      // Decide whether to ask the user to rate the app
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
      boolean showRatePrompt;
      // Once dont_show_rate is set, launches are no longer counted and the prompt never appears.
      if (prefs.getBoolean("dont_show_rate", false)) {
        showRatePrompt = false;
      } else {
        SharedPreferences.Editor editor = prefs.edit();
        // The counter goes up and is committed on every launch before the decision, whether or not
        // a prompt follows.
        long launchCount = prefs.getLong("rate_launch_count_since_last_prompt", 0L) + 1L;
        editor.putLong("rate_launch_count_since_last_prompt", launchCount);
        editor.commit();
        long lastPromptTime = prefs.getLong("rate_time_last_prompt", 0L);
        // With no prompt time stored yet, the first prompt comes on the fourth counted launch
        // (minLaunches = 4). After that, at least 3 counted launches and more than one day are
        // both needed.
        if (lastPromptTime == 0L) {
          showRatePrompt = launchCount >= config.minLaunches;
        } else if (launchCount < config.minLaunchesBetweenPrompts) {
          showRatePrompt = false;
        } else {
          // With daysBetweenPrompts = 1, a prompt stored at time T allows another only after T plus
          // one day.
          showRatePrompt = lastPromptTime + config.daysBetweenPrompts * DateUtils.DAY_IN_MILLIS < System.currentTimeMillis();
        }
      }
      if (showRatePrompt) {
        intent = new Intent(this, RateAppDialogActivity.class);
      }
    }
    // The rate dialog starts only after the whole main screen is set up, so it opens on top of it.
    if (intent != null) {
      startActivity(intent);
    }

  }

  @Override
  public void onBackPressed() {    
    // The offer wall is only shown when AdsHelper says ads apply, and default back handling still
    // runs afterwards.
    if(userState.shouldShowAds()) {
      ScoompaAds.get().maybeShowOfferWall(this);  
    }
    super.onBackPressed();
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    
    // Clears a purchase lock that was left set. For example, when billing is unavailable only a
    // dialog is shown, and the lock stays set until the next resume.
    purchaseInProgress = false;
    // Premium users skip both special screens. Onboarding takes precedence over the end-of-grace
    // screen, so exactly one of the three layouts is visible after this block.
    boolean showOnboard = !userState.premium && userState.showOnboarding;
    boolean endOfGrace = !userState.premium && userState.showUpgradeOrAds && userState.isGraceOver();
    if (showOnboard) {
      findViewById(R.id.layout_menu).setVisibility(View.GONE);
      findViewById(R.id.layout_onboard).setVisibility(View.VISIBLE);
      findViewById(R.id.layout_upgrade_or_ads).setVisibility(View.GONE);
    }else if (endOfGrace) {
      findViewById(R.id.layout_menu).setVisibility(View.GONE);
      findViewById(R.id.layout_onboard).setVisibility(View.GONE);
      findViewById(R.id.layout_upgrade_or_ads).setVisibility(View.VISIBLE);
    }else {
      findViewById(R.id.layout_menu).setVisibility(View.VISIBLE);
      findViewById(R.id.layout_onboard).setVisibility(View.GONE);
      findViewById(R.id.layout_upgrade_or_ads).setVisibility(View.GONE);
    }
  }
  
  @Override
  protected void onStart() {
    // The tracker is told about the start before the framework's onStart, and about the stop
    // before onStop.
    Analytics.tracker.onActivityStart(this);
    super.onStart();
  }
  
  @Override
  protected void onStop() {
    Analytics.tracker.onActivityStop(this);
    super.onStop();
  }
 
  @Override
  public final void onSelect(int buttonIndex) {
    // Button indexes come from MainView's hotspots. Indexes 0, 1 and 2 are the three top buttons,
    // which start GameActivity with gesture types 1, 0 and 2 in that order. Index 3 is upgrade and
    // 4 is about. Any other value is ignored.
    switch (buttonIndex) {
      case 0:
        startGame(1);
        break;
      case 1:
            startGame(0);
            break;
      case 2:
        startGame(2);
        break;
      case 3:
        startPurchaseFlow(false);
        break;
      case 4:
        Intent aboutIntent = new Intent(this, AboutActivity.class);
        startActivity(aboutIntent);
        break;
      default:
        break;
    }
  }
  
  private void startGame(int gestureType) {
    Intent gameIntent = new Intent(this, GameActivity.class);
    // GameActivity reads the mode from the "gt" extra.
    gameIntent.putExtra("gt", gestureType);
    startActivity(gameIntent);
  }   
  
  private void startPurchaseFlow(boolean fromEndOfGrace) {
    // A repeat tap while a flow is pending does nothing, so no analytics event is logged and no
    // second buy intent is requested.
    if (purchaseInProgress) {
      return;
    }
    if (fromEndOfGrace) {
      Analytics.tracker.logEvent("EndOfGrace", "upgrade");
    }
    // Set before billing is checked, so even the unavailable branch, which only shows a dialog,
    // keeps later taps blocked until onResume.
    purchaseInProgress = true;
    BillingManager billing = this.billingManager;
    // When billing is unavailable, a non-cancelable warning dialog with only an OK button is shown
    // instead of a purchase.
    if (!billing.billingAvailable) {
      AlertDialog.Builder builder = new AlertDialog.Builder(billing.activity);
      builder.setTitle(BillingMessages.title).setIcon(android.R.drawable.stat_sys_warning)
          .setMessage(BillingMessages.message).setCancelable(false)
          .setPositiveButton(android.R.string.ok, null);
      builder.show();
    } else {
      // From here the flow works on the billing manager's own helper, activity and listener.
      billing.prepareForPurchase();
      Analytics.tracker.logEvent("iap3", "purchaseRequest");
      InAppBillingHelper helper = billing.helper;
      Activity activity = billing.activity;
      PurchaseFinishedListener listener = billing.purchaseFinishedListener;
      // The helper must be set up and not disposed. flagStartAsync marks an async operation as
      // started, and every failure path below calls flagEndAsync.
      helper.checkNotDisposed();
      helper.checkSetupDone("launchPurchaseFlow");
      helper.flagStartAsync("launchPurchaseFlow");
      if ("inapp".equals("subs") && !helper.subscriptionsSupported) {
        BillingResult result = new BillingResult(-1009, "Subscriptions are not available.");
        helper.flagEndAsync();
        if (listener != null) {
          listener.onPurchaseFinished(result, null);
        }
      } else {
        try {
          // Asks the billing service (API version 3) for a buy intent for the single in-app
          // product of this app, with an empty payload string.
          Bundle buyIntentBundle = helper.service.getBuyIntent(3, helper.context.getPackageName(),
              "com.solnotec.animalsounds.bundle1", "inapp", "");
          int response = helper.getResponseCodeFromBundle(buyIntentBundle);
          // Any response other than 0 ends the flow here and reports a BillingResult carrying that
          // response code to the listener, if one is set.
          if (response != 0) {
            helper.logError("Unable to buy item, Error response: " + InAppBillingHelper.getResponseDesc(response));
            helper.flagEndAsync();
            BillingResult result = new BillingResult(response, "Unable to buy item");
            if (listener != null) {
              listener.onPurchaseFinished(result, null);
            }
          } else {
            // On success, the helper records request code 1007, the listener and the item type
            // before the purchase screen is launched. The activity's result for 1007 can then be
            // matched to this purchase. The async flag stays set on this path.
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            helper.requestCode = 1007;
            helper.purchaseListener = listener;
            helper.purchasingItemType = "inapp";
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1007, new Intent(),
                0, 0, 0);
          }
        } catch (IntentSender.SendIntentException ex) {
          helper.logError(new StringBuilder("SendIntentException while launching purchase flow for sku ")
              .append("com.solnotec.animalsounds.bundle1").toString());
          ex.printStackTrace();
          helper.flagEndAsync();
          BillingResult result = new BillingResult(-1004, "Failed to send intent.");
          if (listener != null) {
            listener.onPurchaseFinished(result, null);
          }
        } catch (RemoteException ex) {
          helper.logError(new StringBuilder("RemoteException while launching purchase flow for sku ")
              .append("com.solnotec.animalsounds.bundle1").toString());
          ex.printStackTrace();
          helper.flagEndAsync();
          BillingResult result = new BillingResult(-1001, "Remote exception while starting purchase flow");
          if (listener != null) {
            listener.onPurchaseFinished(result, null);
          }
        }
      }
    }
  }

  @Override
  public final void onPurchaseCompleted() {
    showUnlockedMenu();
    Toast.makeText(this, R.string.thank_you_for_support, Toast.LENGTH_SHORT).show();
    // Clears the purchase lock after the premium menu is shown and the user is thanked.
    purchaseInProgress = false;    
  }

  @Override
  public final void onInventoryQueried(BillingResult result, Inventory inventory) {
    // Only a successful query for a user not yet marked premium can unlock the menu. Owning the
    // bundle product is then enough.
    if (!userState.premium && result.isSuccess()) {
      if (inventory.purchases.containsKey("com.solnotec.animalsounds.bundle1")) {
        showUnlockedMenu();
      }
    }
  }
  
  /**
   * Marks the user as premium, clears the end-of-grace flag and saves both. It then shows only the
   * menu layout. The invalidate call makes MainView redraw, and its onDraw hides the upgrade
   * button while premium is set.
   */
  private void showUnlockedMenu() {
    userState.showUpgradeOrAds = false;
    userState.premium = true;
    userState.save();
    findViewById(R.id.layout_menu).setVisibility(View.VISIBLE);
    findViewById(R.id.layout_onboard).setVisibility(View.GONE);
    findViewById(R.id.layout_upgrade_or_ads).setVisibility(View.GONE);
    mainView.invalidate();
  }
}
