// Stand-in for the app store's billing service, which can't be had here. It answers unpaid: a buy
// request is refused and the inventory holds only what a test's own call gives it.
package com.scoompa.common.android.billing.iab;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

public class StoreService {
  private final ArrayList<String> owned = new ArrayList<>();

  public void giveOwnedItem(String sku) {
    owned.add(sku);
  }

  public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
      String developerPayload) throws RemoteException {
    Bundle bundle = new Bundle();
    // Unlike the real store service, this ignores every argument and never returns a buy intent.
    bundle.putInt("RESPONSE_CODE", 3);
    return bundle;
  }

  public Bundle getPurchases(int apiVersion, String packageName, String type) {
    Bundle bundle = new Bundle();
    bundle.putInt("RESPONSE_CODE", 0);
    bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned));
    return bundle;
  }
}
