/*
 * Returns str followed by String.valueOf(obj), so a null obj adds "null" and a null str throws.
 */
package com.fenvozo.auth.ui;

public abstract class StringConcat {
  public static String concatObject(String str, Object obj) {
    var builder = new StringBuilder(str);
    builder.append(obj);
    return builder.toString();
  }
}
