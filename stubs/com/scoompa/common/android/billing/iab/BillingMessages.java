// Stand-in for the com.scoompa billing texts, which no registry serves.
package com.scoompa.common.android.billing.iab;

public final class BillingMessages {
  public static final String title = "Purchase unavailable";
  public static final String message = "In-app purchases are not available on this device.";
}
