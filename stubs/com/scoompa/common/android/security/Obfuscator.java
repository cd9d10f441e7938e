// Stand-in for the com.scoompa obfuscator, which no registry serves. It decodes nothing: every
// call fails, so the billing key stays hidden and billing is unavailable.
package com.scoompa.common.android.security;

public class Obfuscator {
  public Obfuscator(byte[] salt, String packageName, String deviceId) {
  }

  public String unobfuscate(String obfuscated) throws ObfuscationException {
    throw new ObfuscationException("Not available in this build");
  }
}
