/*
 * Appends both strings to the caller's builder, which it changes, and returns the builder's full
 * text.
 */
package com.fenvozo.auth.ui;

public abstract class StringAppender {
  public static String appendBoth(StringBuilder builder, String str1, String str2) {
    builder.append(str1);
    builder.append(str2);
    return builder.toString();
  }
}
