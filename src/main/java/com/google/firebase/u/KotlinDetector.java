/*
 * Reads the Kotlin runtime's current version constant and returns its string form, giving callers
 * a way to probe whether Kotlin is on the classpath.
 */
package com.google.firebase.u;

import androidx.annotation.Nullable;

/** Returns null when the referenced class is missing at runtime. */
public final class KotlinDetector {
  @Nullable
  public static String detectVersion() {
    // The catch makes a missing class return null rather than throw.
    try {
      return kotlin.KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError ex) {
      return null;
    }
  }
}
