// Small replacement for the com.scoompa loaded bitmap, which no registry serves.
package com.scoompa.common.android;

import android.graphics.Bitmap;

public final class LoadedBitmap {
  public final Bitmap bitmap;
  public final int sampleSize;

  LoadedBitmap(Bitmap bitmap, int sampleSize) {
    this.bitmap = bitmap;
    this.sampleSize = sampleSize;
  }
}
