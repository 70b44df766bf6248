/*
 * Builder that ignores its parent and starts from StatsResultMessage's shared default.
 */
package com.google.android.libraries.play.games.internal;

public final class StatsBuilder extends com.google.android.libraries.play.games.internal.GeneratedBuilder implements com.google.android.libraries.play.games.internal.MessageOrBuilder {
  StatsBuilder(StatsParent parent) {
    super(com.google.android.libraries.play.games.internal.StatsResultMessage.DEFAULT_INSTANCE);
  }
}
