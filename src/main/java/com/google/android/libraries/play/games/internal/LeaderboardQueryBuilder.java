/*
 * Builder that keeps no parent and starts from LeaderboardResultMessage's shared default instance.
 */
package com.google.android.libraries.play.games.internal;

public final class LeaderboardQueryBuilder extends com.google.android.libraries.play.games.internal.GeneratedBuilder implements com.google.android.libraries.play.games.internal.MessageOrBuilder {
  LeaderboardQueryBuilder(LeaderboardQueryParent parent) {
    super(com.google.android.libraries.play.games.internal.LeaderboardResultMessage.DEFAULT_INSTANCE);
  }
}
