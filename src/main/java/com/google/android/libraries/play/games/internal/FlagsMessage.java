/*
 * Message with three booleans and an int level. dynamicMethod's numbered requests yield a schema
 * description, a fresh instance, a SessionHandleBuilder or the shared default. That builder is
 * built from FlagsMessage's default, which the static block registers.
 */
package com.google.android.libraries.play.games.internal;

public final class FlagsMessage extends com.google.android.libraries.play.games.internal.GeneratedMessageBase implements com.google.android.libraries.play.games.internal.MessageOrBuilder {
   static final FlagsMessage  DEFAULT_INSTANCE = new com.google.android.libraries.play.games.internal.FlagsMessage();
  private int bitField0;
  private boolean enabled;
  private boolean locked;
  private boolean visible;
  private int level;

  @Override
  protected final Object dynamicMethod(int method, Object argument, Object extra) {
    // Dispatch on the zero-based operation index.
    switch (method - 1) {
      // Reached by method 3. FlagLevelVerifier is placed among the schema strings.
      case 2: {
          Object[] objects=new Object[] { "", "", "", "", com.google.android.libraries.play.games.internal.FlagLevelVerifier.INSTANCE, "" };
          return newMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
      case 3: {
          return new FlagsMessage();
        }
      case 4: {
          // SessionHandleBuilder starts from FlagsMessage.DEFAULT_INSTANCE, so it edits this
          // message type.
          return new SessionHandleBuilder(null);
        }
      case 5: {
          return DEFAULT_INSTANCE;
        }
      case 0: {
          // Fixed answer of 1; no required-field check here.
          return (byte)1;
        }
      default: {
          return null;
        }
    }
  }

  static  {
    GeneratedMessageBase.registerDefaultInstance(FlagsMessage.class, DEFAULT_INSTANCE);
  }

  private FlagsMessage() {}
}
