/*
 * Builder that ignores its parent and starts from ExperimentMessage's default; ExperimentMessage's
 * builder request creates this class.
 */
package com.google.android.libraries.play.games.internal;

public final class SessionInfoBuilder extends  com.google.android.libraries.play.games.internal.GeneratedBuilder implements com.google.android.libraries.play.games.internal.MessageOrBuilder {
  SessionInfoBuilder(com.google.android.libraries.play.games.internal.ParentBuilder parent) {
    super(com.google.android.libraries.play.games.internal.ExperimentMessage.DEFAULT_INSTANCE);
  }
}
