/*
 * Message with a stat name, a type, a source, first and last seen times, an active flag, a count
 * and a total in milliseconds. dynamicMethod answers numbered requests with schema info, a new
 * instance, a StatsMessageBuilder or the shared default. The static block registers that default
 * when the class loads.
 */
package com.google.android.libraries.play.games.internal;

public final class StatsMessage extends com.google.android.libraries.play.games.internal.GeneratedMessageBase implements com.google.android.libraries.play.games.internal.MessageOrBuilder {
   static final StatsMessage  DEFAULT_INSTANCE = new com.google.android.libraries.play.games.internal.StatsMessage();
  private int bitField0;
  private String statName;
  private int statType;
  private long firstSeen;
  private long lastSeen;
  private int statSource;
  private boolean isActive;
  private int count;
  private long totalMillis;

  @Override
  protected final Object dynamicMethod(int method, Object argument, Object extra) {
    // Dispatch on the zero-based operation index.
    switch (method - 1) {
      // Method 3 lands here. StatTypeVerifier and StatSourceVerifier appear among the strings, one
      // for each of the two enum-like ints.
      case 2: {
          Object[] objects=new Object[] { "", "", "", com.google.android.libraries.play.games.internal.StatTypeVerifier.INSTANCE, "", "", com.google.android.libraries.play.games.internal.StatSourceVerifier.INSTANCE, "", "", "", "" };
          return newMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
      case 3: {
          return new StatsMessage();
        }
      case 4: {
          // Method 5 after the shift returns a builder; method 6 returns the shared default.
          return new StatsMessageBuilder(null);
        }
      case 5: {
          return DEFAULT_INSTANCE;
        }
      case 0: {
          // Fixed answer of 1 for the initialized query.
          return (byte)1;
        }
      default: {
          return null;
        }
    }
  }

  static  {
    GeneratedMessageBase.registerDefaultInstance(StatsMessage.class, DEFAULT_INSTANCE);
  }

  private StatsMessage() {
    // Only statName needs a value; the numbers and the flag default to zero and false.
    statName="";
  }
}
