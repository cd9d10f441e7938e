/*
 * Pairs a bitmap with its top-left position and an index, and tests whether a touch point falls on
 * the drawn image.
 */
package com.solnotec.animalsounds;

import android.graphics.Bitmap;

final class ImageHotspot {
    final MainView view;
    int index;
    Bitmap image;
    int left, top;

    ImageHotspot(MainView view, int index, Bitmap image, int left, int top) {
        this.view = view;
        this.index = index;
        this.image = image;
        this.left = left;
        this.top = top;
    }

    final boolean contains(float x, float y) {
        // The bounds are half-open: with left 10 and width 50, x 59.9 hits but x 60 misses. The
        // image must be non-null.
        return (x >= left && y >= top && x < (left + image.getWidth()) && y < (top + image.getHeight()));
    }
}
