/*
 * Abstract source of log arguments, frames and keyed values; create always returns the single
 * EmptyLogContext instance.
 */
package com.google.android.libraries.play.games.internal;

public abstract class LogContext {
  public static LogContext create() {
    return com.google.android.libraries.play.games.internal.EmptyLogContext.INSTANCE;
  }

  public abstract Object getArgument(int index);

  public abstract LogKey getFrame(int index);

  public abstract Object getValue(LogKey key);

  public abstract int size();
}
