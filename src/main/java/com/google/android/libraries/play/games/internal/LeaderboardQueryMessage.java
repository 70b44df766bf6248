/*
 * Message with a time span, a collection value and two lists of longs for player ids and values.
 * dynamicMethod answers numbered requests with schema info, a new instance, a
 * LeaderboardQueryMessageBuilder or the default. The static block registers that default once the
 * class is loaded.
 */
package com.google.android.libraries.play.games.internal;

public final class LeaderboardQueryMessage extends com.google.android.libraries.play.games.internal.GeneratedMessageBase implements com.google.android.libraries.play.games.internal.MessageOrBuilder {
   static final LeaderboardQueryMessage  DEFAULT_INSTANCE = new com.google.android.libraries.play.games.internal.LeaderboardQueryMessage();
  private int bitField0;
  private int timeSpan;
  private int collection;
  private LongList playerIds;
  private LongList values;

  @Override
  protected final Object dynamicMethod(int method, Object argument, Object extra) {
    // Dispatch on the zero-based operation index.
    switch (method - 1) {
      // Method 3 after the minus-one shift. The schema array holds only strings, with no verifiers
      // for the two int fields.
      case 2: {
          Object[] objects=new Object[] { "", "", "", "", "" };
          return newMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
      case 3: {
          return new LeaderboardQueryMessage();
        }
      case 4: {
          return new LeaderboardQueryMessageBuilder(null);
        }
      case 5: {
          return DEFAULT_INSTANCE;
        }
      case 0: {
          // Fixed initialized answer of 1.
          return (byte)1;
        }
      default: {
          return null;
        }
    }
  }

  static  {
    GeneratedMessageBase.registerDefaultInstance(LeaderboardQueryMessage.class, DEFAULT_INSTANCE);
  }

  private LeaderboardQueryMessage() {
    // Both long lists start as the base class's empty list instead of null, so readers can iterate
    // without a null check.
    playerIds=GeneratedMessageBase.emptyLongList();
    values=GeneratedMessageBase.emptyLongList();
  }
}
