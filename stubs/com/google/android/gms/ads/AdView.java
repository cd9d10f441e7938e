// Stand-in for Play services' banner view, which no registry serves. Shows no ads.
package com.google.android.gms.ads;

public class AdView {
  /**
   * Empty here; Play services' destroy releases the ad.
   */
  public void destroy() {
  }
}
