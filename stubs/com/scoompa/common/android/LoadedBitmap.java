// Small replacement for the com.scoompa loaded bitmap, which no registry serves.
package com.scoompa.common.android;

import android.graphics.Bitmap;

public final class LoadedBitmap {
  public final Bitmap bitmap;

  LoadedBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }
}
