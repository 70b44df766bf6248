package com.google.android.libraries.play.games.internal;

/**
 * Builder that ignores its token argument and starts from TokenMessage's default instance.
 */
public final class TokenBuilder extends com.google.android.libraries.play.games.internal.GeneratedBuilder implements com.google.android.libraries.play.games.internal.MessageOrBuilder {
  TokenBuilder(SessionHandleBase token) {
    super(com.google.android.libraries.play.games.internal.TokenMessage.DEFAULT_INSTANCE);
  }
}
