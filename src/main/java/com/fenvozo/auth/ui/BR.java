/*
 * Integer ids for data-binding variables, numbered 0 to 7. BindingVariableNames maps each number
 * back to the same name.
 */
package com.fenvozo.auth.ui;

public class BR {
  public static final int _all = 0;

  public static final int config = 1;

  public static final int data = 2;

  public static final int equalNewPassword = 3;

  public static final int incorrectCurrentPassword = 4;

  public static final int isLayoutDirectionRTL = 5;

  public static final int orientation = 6;

  public static final int viewModel = 7;
}
