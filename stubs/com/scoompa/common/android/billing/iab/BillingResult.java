// Stand-in for the com.scoompa billing result, which no registry serves. 0 is OK.
package com.scoompa.common.android.billing.iab;

public class BillingResult {
  public final int response;
  public final String message;

  public BillingResult(int response, String message) {
    this.response = response;
    this.message = message;
  }

  public boolean isSuccess() {
    return response == 0;
  }
}
