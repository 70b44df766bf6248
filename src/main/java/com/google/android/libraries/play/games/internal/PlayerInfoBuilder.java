/*
 * Builder for PlayerInfoMessage with chained setters for account name, display name, level and
 * version. Each setter calls copyOnWrite, then hands the held instance and the value to a static
 * accessor on the message.
 */
package com.google.android.libraries.play.games.internal;

public final class PlayerInfoBuilder extends com.google.android.libraries.play.games.internal.GeneratedBuilder implements com.google.android.libraries.play.games.internal.MessageOrBuilder {
  PlayerInfoBuilder(PlayerInfoParent parent) {
    // Starts from PlayerInfoMessage's default; the parent is not kept.
    super(com.google.android.libraries.play.games.internal.PlayerInfoMessage.DEFAULT_INSTANCE);
  }

  public final PlayerInfoBuilder setAccountName(String accountName) {
    // Every setter copies first, before the accessor changes instance, and returns this so calls
    // can be chained.
    this.copyOnWrite();
    PlayerInfoMessage.access$1700(((com.google.android.libraries.play.games.internal.PlayerInfoMessage)this.instance), accountName);
    return this;
  }

  public final PlayerInfoBuilder setDisplayName(String displayName) {
    this.copyOnWrite();
    PlayerInfoMessage.access$1900(((com.google.android.libraries.play.games.internal.PlayerInfoMessage)this.instance), displayName);
    return this;
  }

  /**
   * The level goes through its own accessor unchanged, with no range check in this builder.
   */
  public final PlayerInfoBuilder setLevel(int level) {
    this.copyOnWrite();
    PlayerInfoMessage.access$2000(((com.google.android.libraries.play.games.internal.PlayerInfoMessage)this.instance), level);
    return this;
  }

  public final PlayerInfoBuilder setVersion(String version) {
    this.copyOnWrite();
    PlayerInfoMessage.access$2100(((com.google.android.libraries.play.games.internal.PlayerInfoMessage)this.instance), "1.1.0-beta");
    return this;
  }
}
