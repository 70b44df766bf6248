/*
 * Message with two ints, code and type. dynamicMethod maps numbered requests to schema info, a new
 * instance, a GameDetailsBuilder or the default. That builder is constructed from ReplyMessage's
 * default, and the static block registers the default.
 */
package com.google.android.libraries.play.games.internal;

public final class ReplyMessage extends GeneratedMessageBase implements  com.google.android.libraries.play.games.internal.MessageOrBuilder {
   static final ReplyMessage  DEFAULT_INSTANCE = new com.google.android.libraries.play.games.internal.ReplyMessage();
  private int bitField0;
  private int code;
  private int type;

  @Override
  protected final Object dynamicMethod(int method, Object argument, Object extra) {
    // Dispatch on the zero-based operation index.
    switch (method - 1) {
      // Method 3 arrives here; ReplyTypeVerifier sits among the schema strings.
      case 2: {
          Object[] objects=new Object[] { "", "", com.google.android.libraries.play.games.internal.ReplyTypeVerifier.INSTANCE, "" };
          return newMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
      case 3: {
          return new ReplyMessage();
        }
      case 4: {
          return new GameDetailsBuilder(null);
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
    GeneratedMessageBase.registerDefaultInstance(com.google.android.libraries.play.games.internal.ReplyMessage.class, DEFAULT_INSTANCE);
  }

  private ReplyMessage() {
    // type starts at 4 instead of 0, so a fresh message already holds that value while code stays
    // at zero.
    type=4;
  }
}
