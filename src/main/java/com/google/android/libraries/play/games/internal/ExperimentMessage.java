/*
 * Message with an int state, an int id and a name string. dynamicMethod returns, per numbered
 * request, a schema description, a new instance, a SessionInfoBuilder or the shared default. That
 * builder class starts from this message's default instance, so the two form a pair.
 */
package com.google.android.libraries.play.games.internal;

public final class ExperimentMessage extends GeneratedMessageBase implements  com.google.android.libraries.play.games.internal.MessageOrBuilder {
   static final ExperimentMessage  DEFAULT_INSTANCE = new com.google.android.libraries.play.games.internal.ExperimentMessage();
  private int bitField0;
  private int state;
  private int id;
  private String name;

  @Override
  protected final Object dynamicMethod(int method, Object argument, Object extra) {
    // Dispatch on the zero-based operation index.
    switch (method - 1) {
      // Method 3 arrives here. The array carries two verifiers, ExperimentStateVerifier and
      // ExperimentTypeVerifier, among the strings.
      case 2: {
          Object[] objects=new Object[] { "", "", "", com.google.android.libraries.play.games.internal.ExperimentStateVerifier.INSTANCE, "", com.google.android.libraries.play.games.internal.ExperimentTypeVerifier.INSTANCE };
          return newMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
      case 3: {
          return new ExperimentMessage();
        }
      case 4: {
          // The builder handed out is SessionInfoBuilder, which is constructed from
          // ExperimentMessage.DEFAULT_INSTANCE.
          return new SessionInfoBuilder(null);
        }
      case 5: {
          return DEFAULT_INSTANCE;
        }
      case 0: {
          // The initialized answer is always 1.
          return (byte)1;
        }
      default: {
          return null;
        }
    }
  }

  static  {
    GeneratedMessageBase.registerDefaultInstance(com.google.android.libraries.play.games.internal.ExperimentMessage.class, DEFAULT_INSTANCE);
  }

  private ExperimentMessage() {
    // Only name needs a value; the int fields default to zero.
    name="";
  }
}
