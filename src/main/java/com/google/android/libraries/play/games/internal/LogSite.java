/*
 * Abstract description of where a log call was made, with a shared UNKNOWN site and a readable
 * toString built from four getters.
 */
package com.google.android.libraries.play.games.internal;

public abstract class LogSite implements com.google.android.libraries.play.games.internal.LogSiteMarker {
  /**
   * Created once when the class loads and shared by every caller.
   */
  public static final LogSite UNKNOWN = new com.google.android.libraries.play.games.internal.UnknownLogSite();

  public abstract String getClassName();

  public abstract String getFileName();

  public abstract int getLineNumber();

  public abstract String getMethodName();

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("LogSite{ class=");
    builder.append(this.getClassName());
    builder.append(", method=");
    builder.append(this.getMethodName());
    builder.append(", line=");
    builder.append(this.getLineNumber());
    if(this.getFileName() != null) {
      builder.append(", file=");
      builder.append(this.getFileName());
    }

    builder.append(" }");
    return builder.toString();
  }
}
