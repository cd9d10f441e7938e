// Small replacement for the com.scoompa file helpers, which no registry serves.
package com.scoompa.common;

import java.io.File;

public final class FileUtils {
  public static String combinePath(String folder, String name) {
    return new File(folder, name).getPath();
  }
}
