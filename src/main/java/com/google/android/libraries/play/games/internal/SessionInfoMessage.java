/*
 * Message holding one SessionToken. Callers get a SessionInfoMessageBuilder through newBuilder,
 * and builders set the token through access$1700. That accessor stores the token and marks bit 0
 * of bitField0. dynamicMethod keeps a memoized initialized state in place of a fixed answer.
 */
package com.google.android.libraries.play.games.internal;

public final class SessionInfoMessage extends com.google.android.libraries.play.games.internal.GeneratedMessageBase implements com.google.android.libraries.play.games.internal.MessageOrBuilder {
   static final SessionInfoMessage  DEFAULT_INSTANCE = new com.google.android.libraries.play.games.internal.SessionInfoMessage();
  private byte memoizedIsInitialized;
  /**
   * Package-private, so the static accessor and other classes in the package can reach it
   * directly.
   */
  SessionToken sessionToken;
  int bitField0;

  @Override
  protected final Object dynamicMethod(int method, Object argument, Object extra) {
    // Dispatch on the zero-based operation index.
    switch (method - 1) {
      case 2: {
          Object[] objects=new Object[] { "", "" };
          return newMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
      case 3: {
          return new SessionInfoMessage();
        }
      case 4: {
          return new SessionInfoMessageBuilder(null);
        }
      case 5: {
          return DEFAULT_INSTANCE;
        }
      case 0: {
          // Returns 2 until the default branch stores 0 or 1.
          return memoizedIsInitialized;
        }
      default: {
          // A null argument stores 0, anything else 1; the caller gets null back.
          memoizedIsInitialized=argument == null ? (byte)0: (byte)1;
          return null;
        }
    }
  }

  static  {
    GeneratedMessageBase.registerDefaultInstance(com.google.android.libraries.play.games.internal.SessionInfoMessage.class, DEFAULT_INSTANCE);
  }

  private SessionInfoMessage() {
    // 2 marks that no initialized result has been stored.
    memoizedIsInitialized=(byte)2;
  }

  public static com.google.android.libraries.play.games.internal.SessionInfoMessageBuilder newBuilder() {
    // The cast expects createBuilder to yield the type made by dynamicMethod's builder branch,
    // which is SessionInfoMessageBuilder.
    return (SessionInfoMessageBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  static void access$1700(SessionInfoMessage message, SessionToken token) {
    // getClass throws NullPointerException for a null token before anything is written, so a
    // failed call leaves the message unchanged.
    token.getClass();
    message.sessionToken = token;
    // OR-ing keeps any other bits already set; a second call sets the same bit again without harm.
    message.bitField0 |= 1;
  }
}
