/*
 * Builder whose constructor ignores the parent and starts from ReplyMessage's default;
 * ReplyMessage's builder request returns this class.
 */
package com.google.android.libraries.play.games.internal;

public final class GameDetailsBuilder extends com.google.android.libraries.play.games.internal.GeneratedBuilder implements com.google.android.libraries.play.games.internal.MessageOrBuilder {
  GameDetailsBuilder(GameDetailsParent parent) {
    super(com.google.android.libraries.play.games.internal.ReplyMessage.DEFAULT_INSTANCE);
  }
}
