// Small replacement for the com.scoompa text alignment, which no registry serves.
package com.scoompa.common.android;

public enum VerticalAlignment {
  CENTER
}
