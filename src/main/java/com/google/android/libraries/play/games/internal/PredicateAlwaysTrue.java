/*
 * Enum verifier with one shared instance that accepts the integers 0 through 4 and rejects all
 * others.
 */
package com.google.android.libraries.play.games.internal;

final class PredicateAlwaysTrue implements EnumVerifier {
   static final EnumVerifier  INSTANCE = new com.google.android.libraries.play.games.internal.PredicateAlwaysTrue();

  @Override
  public final boolean isValid(int value) {
    // For example, -1 and 5 both return false.
    return value == 0 || (value == 1) || (value == 2) || (value == 3) || (value == 4);
  }

  private PredicateAlwaysTrue() {}
}
