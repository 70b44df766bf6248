/*
 * Log backend that keeps a fixed name and sends internal logging failures to the Android error
 * log.
 */
package com.google.android.libraries.play.games.internal;

import android.util.Log;

public abstract class AbstractAndroidBackend extends LogBackend {
  private final String name;

  protected AbstractAndroidBackend(String name) {
    super();
    this.name = name;
  }

  @Override
  public String getName() {
    return this.name;
  }

  @Override
  public void logInternalError(RuntimeException exception, LogRecord record) {
    // Only the exception goes to the log, under a fixed tag; the record argument is not written
    // out.
    Log.e("AbstractAndroidBackend", "Internal logging error", exception);
  }
}
