// Stand-in for the com.scoompa billing manager, which no registry serves.
package com.scoompa.common.android.billing.iab;

import com.scoompa.common.android.Logger;

public class BillingManager {
  public final BillingActivity activity;
  public final InAppBillingHelper helper;
  public boolean billingAvailable;
  public final PurchaseFinishedListener purchaseFinishedListener;

  BillingManager(BillingActivity activity, String key) {
    this.activity = activity;
    this.helper = new InAppBillingHelper(this);
    this.purchaseFinishedListener = (result, purchase) -> {
      if (result.isSuccess()) {
        activity.onPurchaseCompleted();
      }
    };
    this.billingAvailable = key != null;
    if (billingAvailable) {
      helper.service = new StoreService();
      helper.setupDone = true;
    }
  }

  /** The helper (its obfuscated name). */
  public InAppBillingHelper a() {
    return helper;
  }

  public void prepareForPurchase() {
    Logger.log("Billing", "purchase requested");
  }
}
