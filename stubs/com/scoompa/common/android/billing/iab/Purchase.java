// Stand-in for the com.scoompa purchase record, which no registry serves.
package com.scoompa.common.android.billing.iab;

public class Purchase {
  public final String sku;

  public Purchase(String sku) {
    this.sku = sku;
  }
}
