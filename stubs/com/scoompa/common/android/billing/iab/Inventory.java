// Stand-in for the com.scoompa inventory, which no registry serves: owned purchases by product id.
package com.scoompa.common.android.billing.iab;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
  public final Map<String, Purchase> purchases = new HashMap<>();
}
