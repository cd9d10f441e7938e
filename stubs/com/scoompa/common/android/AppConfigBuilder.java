// Small replacement for the com.scoompa app configuration builder, which no registry serves.
package com.scoompa.common.android;

public class AppConfigBuilder {
  public final AppConfig config = new AppConfig();
}
