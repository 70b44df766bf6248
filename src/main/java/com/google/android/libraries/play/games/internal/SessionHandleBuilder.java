/*
 * Builder whose constructor ignores its token argument and starts from FlagsMessage's default;
 * FlagsMessage's builder request returns this class.
 */
package com.google.android.libraries.play.games.internal;

public final class SessionHandleBuilder extends  com.google.android.libraries.play.games.internal.GeneratedBuilder implements com.google.android.libraries.play.games.internal.MessageOrBuilder {
  SessionHandleBuilder(com.google.android.libraries.play.games.internal.SessionHandleBase token) {
    super(com.google.android.libraries.play.games.internal.FlagsMessage.DEFAULT_INSTANCE);
  }
}
