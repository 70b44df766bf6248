/*
 * Message with a screen density, a nested PlatformInfo and an SDK version. dynamicMethod answers
 * numbered requests with a schema description, a new instance, a DeviceInfoMessageBuilder or the
 * registered default. The static block registers that default with the base class.
 */
package com.google.android.libraries.play.games.internal;

public final class DeviceInfoMessage extends GeneratedMessageBase implements  com.google.android.libraries.play.games.internal.MessageOrBuilder {
   static final DeviceInfoMessage  DEFAULT_INSTANCE = new com.google.android.libraries.play.games.internal.DeviceInfoMessage();
  private int bitField0;
  private int screenDensity;
  private PlatformInfo platformInfo;
  private int sdkVersion;

  @Override
  protected final Object dynamicMethod(int method, Object argument, Object extra) {
    // Dispatch on the zero-based operation index.
    switch (method - 1) {
      // Method 3 maps here after the minus-one shift. Unlike the other messages, this schema array
      // holds only strings and no verifier.
      case 2: {
          Object[] objects=new Object[] { "", "", "", "" };
          return newMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
      case 3: {
          return new DeviceInfoMessage();
        }
      case 4: {
          return new DeviceInfoMessageBuilder(null);
        }
      case 5: {
          return DEFAULT_INSTANCE;
        }
      case 0: {
          // The initialized answer is fixed at 1.
          return (byte)1;
        }
      default: {
          return null;
        }
    }
  }

  static  {
    GeneratedMessageBase.registerDefaultInstance(com.google.android.libraries.play.games.internal.DeviceInfoMessage.class, DEFAULT_INSTANCE);
  }

  /**
   * No field is set, so the nested PlatformInfo starts null and the ints start at zero.
   */
  private DeviceInfoMessage() {}
}
