// Small replacement for the com.scoompa maths helpers, which no registry serves.
package com.scoompa.common.math;

public final class MathUtils {
  /** Maps a value in 0..max onto the range from..to. */
  public static float mapRange(float max, float value, float from, float to) {
    return from + (to - from) * value / max;
  }

  public static float clamp(float value, float min, float max) {
    return Math.max(min, Math.min(max, value));
  }
}
