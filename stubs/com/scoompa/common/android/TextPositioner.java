// Small replacement for the com.scoompa text placement, which no registry serves: where to draw a
// text so that it stands centred in a box of the given size.
package com.scoompa.common.android;

import android.graphics.Paint;

public final class TextPositioner {
  public static float getTextX(int width, HorizontalAlignment alignment, Paint paint, String text) {
    return (width - paint.measureText(text)) / 2f;
  }

  public static float getTextY(int height, VerticalAlignment alignment, Paint paint) {
    Paint.FontMetrics metrics = paint.getFontMetrics();
    return (height - metrics.ascent - metrics.descent) / 2f;
  }
}
