// Stand-in for the com.scoompa billing activity, which no registry serves. Billing is set up only
// with a key; the store behind it answers unpaid.
package com.scoompa.common.android.billing.iab;

import android.app.Activity;
import android.os.Bundle;

public abstract class BillingActivity extends Activity {
  protected BillingManager billingManager;

  protected void createWithBilling(Bundle savedInstanceState, String key) {
    super.onCreate(savedInstanceState);
    billingManager = new BillingManager(this, key);
  }

  /** The billing manager (its obfuscated name). */
  public BillingManager b() {
    return billingManager;
  }

  public abstract void onPurchaseCompleted();

  public abstract void onInventoryQueried(BillingResult result, Inventory inventory);
}
