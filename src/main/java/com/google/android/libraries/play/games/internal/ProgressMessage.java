package com.google.android.libraries.play.games.internal;

/**
 * Extendable message with no fields of its own, only a memoized initialized state. dynamicMethod
 * serves schema info, new instances, a DoAuthRefreshCallback as the builder and the shared
 * default. The static block registers that default when the class loads.
 */
public final class ProgressMessage extends com.google.android.libraries.play.games.internal.ExtendableMessageBase implements com.google.android.libraries.play.games.internal.MessageOrBuilder {
   static final ProgressMessage  DEFAULT_INSTANCE = new com.google.android.libraries.play.games.internal.ProgressMessage();
  private byte memoizedIsInitialized;

  @Override
  protected final Object dynamicMethod(int method, Object argument, Object extra) {
    // Dispatch on the zero-based operation index.
    switch (method - 1) {
      case 2: {
          // Method 3 arrives here; with no fields, null is passed instead of a schema array.
          return newMessageInfo(DEFAULT_INSTANCE, "", null);
        }
      case 3: {
          return new ProgressMessage();
        }
      case 4: {
          return new DoAuthRefreshCallback(null);
        }
      case 5: {
          return DEFAULT_INSTANCE;
        }
      case 0: {
          // Returns 2 until the default branch has stored 0 or 1.
          return memoizedIsInitialized;
        }
      default: {
          // A null argument stores 0 and any other argument stores 1.
          memoizedIsInitialized=argument == null ? (byte)0: (byte)1;
          return null;
        }
    }
  }

  static  {
    GeneratedMessageBase.registerDefaultInstance(ProgressMessage.class, DEFAULT_INSTANCE);
  }

  private ProgressMessage() {
    // 2 means no initialized result has been stored yet.
    memoizedIsInitialized=(byte)2;
  }
}
