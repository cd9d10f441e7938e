// Stand-in for the com.scoompa obfuscation error, which no registry serves.
package com.scoompa.common.android.security;

public class ObfuscationException extends Exception {
  public ObfuscationException(String message) {
    super(message);
  }
}
