/*
 * Message with an int state and two strings, created through dynamicMethod's numbered requests.
 * Those requests return a schema description, a fresh instance, a new AchievementMessageBuilder or
 * the shared default. The default is built in the field initializer and then registered by the
 * static block.
 */
package com.google.android.libraries.play.games.internal;

public final class AchievementMessage extends GeneratedMessageBase implements  com.google.android.libraries.play.games.internal.MessageOrBuilder {
   static final AchievementMessage  DEFAULT_INSTANCE = new com.google.android.libraries.play.games.internal.AchievementMessage();
  private int bitField0;
  private int state;
  private String achievementId;
  private String achievementName;

  @Override
  protected final Object dynamicMethod(int method, Object argument, Object extra) {
    // Dispatch on the zero-based operation index.
    switch (method - 1) {
      // The switch value is method minus one, so method 4 lands in case 3 and returns a new empty
      // message. Method 2 and any other unmatched value fall to default and return null.
      case 2: {
          // The verifier instance travels inside the same array as the strings and is handed with
          // DEFAULT_INSTANCE to newMessageInfo.
          Object[] objects=new Object[] { "", "", "", com.google.android.libraries.play.games.internal.AchievementStateVerifier.INSTANCE, "" };
          return newMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
      case 3: {
          return new AchievementMessage();
        }
      case 4: {
          return new AchievementMessageBuilder(null);
        }
      case 5: {
          return DEFAULT_INSTANCE;
        }
      case 0: {
          // The initialized query always answers 1, whatever the fields hold.
          return (byte)1;
        }
      default: {
          return null;
        }
    }
  }

  static  {
    // Static initializers run in textual order, so DEFAULT_INSTANCE is already assigned when it is
    // registered here.
    GeneratedMessageBase.registerDefaultInstance(AchievementMessage.class, DEFAULT_INSTANCE);
  }

  private AchievementMessage() {
    // Both strings start empty rather than null.
    achievementId="";
    achievementName="";
  }
}
