// Small replacement for the com.scoompa bitmap loader, which no registry serves.
package com.scoompa.common.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapLoader {
  /**
   * Decodes an image file, starting at the given sample size and doubling it when memory runs out,
   * at most maxTries times. Null when the file can't be decoded.
   */
  public static LoadedBitmap load(String path, int sampleSize, int maxTries) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    for (int i = 0; i < maxTries; i++, sampleSize *= 2) {
      options.inSampleSize = sampleSize;
      try {
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : new LoadedBitmap(bitmap);
      } catch (OutOfMemoryError e) {
        Logger.log("BitmapLoader", "Out of memory at sample size " + sampleSize);
      }
    }
    return null;
  }
}
