/*
 * Builder for TimestampMessage with chained setters for a ByteString payload and a long timestamp,
 * each passed to a static accessor on the message.
 */
package com.google.android.libraries.play.games.internal;

public final class TimestampBuilder extends com.google.android.libraries.play.games.internal.GeneratedBuilder implements com.google.android.libraries.play.games.internal.MessageOrBuilder {
  TimestampBuilder(ParentBuilder parent) {
    // The parent is not kept; the builder starts from TimestampMessage's default.
    super(com.google.android.libraries.play.games.internal.TimestampMessage.DEFAULT_INSTANCE);
  }

  public final TimestampBuilder setPayload(ByteString payload) {
    // copyOnWrite runs before each accessor changes instance, and both setters return this so
    // calls chain.
    this.copyOnWrite();
    TimestampMessage.access$1700(((com.google.android.libraries.play.games.internal.TimestampMessage)this.instance), payload);
    return this;
  }

  public final TimestampBuilder setTimestamp(long timestamp) {
    this.copyOnWrite();
    TimestampMessage.access$1900(((com.google.android.libraries.play.games.internal.TimestampMessage)this.instance), timestamp);
    return this;
  }
}
