// Small replacement for the com.scoompa session parameters, which no registry serves.
package com.scoompa.common.android;

import java.util.HashMap;
import java.util.Map;

public final class SessionParams {
  private static final SessionParams instance = new SessionParams();
  public Map<String, Object> params = new HashMap<>();

  public static SessionParams getInstance() {
    return instance;
  }
}
