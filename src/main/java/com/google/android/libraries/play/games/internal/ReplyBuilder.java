/*
 * Builder that ignores its parent and starts from ReplyDataMessage's shared default.
 */
package com.google.android.libraries.play.games.internal;

public final class ReplyBuilder extends com.google.android.libraries.play.games.internal.GeneratedBuilder implements com.google.android.libraries.play.games.internal.MessageOrBuilder {
  ReplyBuilder(ReplyParent parent) {
    super(com.google.android.libraries.play.games.internal.ReplyDataMessage.DEFAULT_INSTANCE);
  }
}
