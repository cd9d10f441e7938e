// Stand-in for the com.scoompa in-app billing helper, which no registry serves. It talks to the
// StoreService stand-in.
package com.scoompa.common.android.billing.iab;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InAppBillingHelper {
  private static final String[] RESPONSES = {"OK", "User canceled", "Service unavailable",
      "Billing unavailable", "Item unavailable", "Developer error", "Error", "Item already owned",
      "Item not owned"};

  private final BillingManager manager;
  public final Context context;
  public StoreService service;
  public boolean setupDone = false;
  public boolean subscriptionsSupported = false;
  public boolean asyncInProgress = false;
  public String asyncOperation = "";
  public int requestCode;
  public PurchaseFinishedListener purchaseListener;
  public String purchasingItemType;

  InAppBillingHelper(BillingManager manager) {
    this.manager = manager;
    this.context = manager.activity;
  }

  /** Nothing disposes of this helper, so it is always usable. */
  public void checkNotDisposed() {
  }

  public void checkSetupDone(String operation) {
    if (!setupDone) {
      throw new IllegalStateException("Billing helper is not set up. Can't perform " + operation);
    }
  }

  public void flagStartAsync(String operation) {
    if (asyncInProgress) {
      throw new IllegalStateException("Can't start " + operation + " because " + asyncOperation
          + " is in progress");
    }
    asyncOperation = operation;
    asyncInProgress = true;
  }

  public void flagEndAsync() {
    asyncOperation = "";
    asyncInProgress = false;
  }

  public int getResponseCodeFromBundle(Bundle bundle) {
    Object code = bundle.get("RESPONSE_CODE");
    if (code == null) {
      return 0;
    } else if (code instanceof Integer) {
      return (Integer) code;
    } else if (code instanceof Long) {
      return (int) (long) (Long) code;
    }
    throw new RuntimeException("Unexpected type for bundle response code: " + code.getClass());
  }

  public static String getResponseDesc(int code) {
    return code >= 0 && code < RESPONSES.length ? code + ":" + RESPONSES[code]
        : code + ":Unknown";
  }

  public void logError(String message) {
    Log.e("InAppBillingHelper", message);
  }

  /** Queries the owned items (its obfuscated name); the answer reaches onInventoryQueried. */
  public void c() {
    BillingResult result;
    Inventory inventory = new Inventory();
    if (!setupDone) {
      result = new BillingResult(-1008, "Billing is not set up");
    } else {
      Bundle owned = service.getPurchases(3, context.getPackageName(), "inapp");
      result = new BillingResult(getResponseCodeFromBundle(owned), "Inventory");
      for (String sku : owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST")) {
        inventory.purchases.put(sku, new Purchase(sku));
      }
    }
    final BillingResult answer = result;
    new Handler(Looper.getMainLooper()).post(
        () -> manager.activity.onInventoryQueried(answer, inventory));
  }
}
