/*
 * Message holding a single int version code. dynamicMethod maps numbered requests to a schema
 * description, a new message, a ClientVersionMessageBuilder or the shared default instance. The
 * static block registers that default once the class loads.
 */
package com.google.android.libraries.play.games.internal;

public final class ClientVersionMessage extends GeneratedMessageBase implements  com.google.android.libraries.play.games.internal.MessageOrBuilder {
   static final ClientVersionMessage  DEFAULT_INSTANCE = new com.google.android.libraries.play.games.internal.ClientVersionMessage();
  private int bitField0;
  private int versionCode;

  @Override
  protected final Object dynamicMethod(int method, Object argument, Object extra) {
    // Dispatch on the zero-based operation index.
    switch (method - 1) {
      // With the index shifted down by one, method 3 reaches this schema branch and method 5
      // reaches the builder branch.
      case 2: {
          // ClientPlatformVerifier is passed in the schema array next to the field strings.
          Object[] objects=new Object[] { "", "", com.google.android.libraries.play.games.internal.ClientPlatformVerifier.INSTANCE };
          return newMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
      case 3: {
          return new ClientVersionMessage();
        }
      case 4: {
          return new ClientVersionMessageBuilder(null);
        }
      case 5: {
          return DEFAULT_INSTANCE;
        }
      case 0: {
          // Always reports 1 for the initialized query; no field is checked.
          return (byte)1;
        }
      default: {
          return null;
        }
    }
  }

  static  {
    // Registration follows the field initializer, so it never sees a null default.
    GeneratedMessageBase.registerDefaultInstance(com.google.android.libraries.play.games.internal.ClientVersionMessage.class, DEFAULT_INSTANCE);
  }

  private ClientVersionMessage() {}
}
