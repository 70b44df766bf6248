/*
 * Builder that ignores its parent and starts from SnapshotMessage's shared default instance.
 */
package com.google.android.libraries.play.games.internal;

public final class SnapshotBuilder extends com.google.android.libraries.play.games.internal.GeneratedBuilder implements com.google.android.libraries.play.games.internal.MessageOrBuilder {
  SnapshotBuilder(SnapshotParent parent) {
    super(com.google.android.libraries.play.games.internal.SnapshotMessage.DEFAULT_INSTANCE);
  }
}
