// Stand-in for the com.scoompa purchase listener, which no registry serves.
package com.scoompa.common.android.billing.iab;

public interface PurchaseFinishedListener {
  void onPurchaseFinished(BillingResult result, Purchase purchase);
}
