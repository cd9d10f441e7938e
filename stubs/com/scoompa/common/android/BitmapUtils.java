// Small replacement for the com.scoompa bitmap helpers, which no registry serves.
package com.scoompa.common.android;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils {
  public static Bitmap loadBitmap(Resources resources, int id) {
    return BitmapFactory.decodeResource(resources, id);
  }

  public static Bitmap loadBitmapWithWidth(Resources resources, int id, int width) {
    Bitmap bitmap = loadBitmap(resources, id);
    return loadBitmapScaled(bitmap, width / (float) bitmap.getWidth());
  }

  public static Bitmap loadBitmapScaled(Resources resources, int id, float scale) {
    return loadBitmapScaled(loadBitmap(resources, id), scale);
  }

  private static Bitmap loadBitmapScaled(Bitmap bitmap, float scale) {
    int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
    int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
    if (scaled != bitmap) {
      bitmap.recycle();
    }
    return scaled;
  }
}
