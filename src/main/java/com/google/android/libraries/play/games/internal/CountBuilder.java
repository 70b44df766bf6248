/*
 * Builder for CountMessage whose one setter writes the count through a static accessor on the
 * message.
 */
package com.google.android.libraries.play.games.internal;

public final class CountBuilder extends com.google.android.libraries.play.games.internal.GeneratedBuilder implements com.google.android.libraries.play.games.internal.MessageOrBuilder {
  CountBuilder(ParentBuilder parent) {
    // The parent argument is not stored; the builder starts from CountMessage's shared default.
    super(com.google.android.libraries.play.games.internal.CountMessage.DEFAULT_INSTANCE);
  }

  public final CountBuilder setCount(int count) {
    // copyOnWrite runs before the accessor touches instance, and the builder returns itself so
    // calls chain.
    this.copyOnWrite();
    CountMessage.access$1700(((com.google.android.libraries.play.games.internal.CountMessage)this.instance), count);
    return this;
  }
}
