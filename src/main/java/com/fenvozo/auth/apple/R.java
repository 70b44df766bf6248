package com.fenvozo.auth.apple;

public final class R {

  private R() {
  }

  public static final class drawable {

    public static int stove_auth_apple_background = 0x7f0800e3;
    public static int stove_auth_apple_close_button = 0x7f0800e4;
    public static int stove_auth_apple_close_button_default = 0x7f0800e5;
    public static int stove_auth_apple_close_button_pressed = 0x7f0800e6;
    public static int stove_auth_apple_progress = 0x7f0800e7;
    public static int stove_auth_apple_progress_background = 0x7f0800e8;
    public static int stove_auth_apple_progress_bar = 0x7f0800e9;

    private drawable() {
    }
  }

  public static final class id {

    public static int background = 0x7f090064;
    public static int close_button = 0x7f09009f;
    public static int progress = 0x7f0901dd;
    public static int progress_bar = 0x7f0901df;
    public static int web_view = 0x7f0902a0;

    private id() {
    }
  }

  public static final class layout {

    public static int stove_auth_apple_login = 0x7f0c009f;
    public static int stove_auth_apple_progress = 0x7f0c00a0;

    private layout() {
    }
  }

  public static final class string {

    public static int stove_auth_apple_back_button = 0x7f110131;
    public static int stove_auth_apple_background = 0x7f110132;
    public static int stove_auth_apple_bottom = 0x7f110133;
    public static int stove_auth_apple_close_button = 0x7f110134;

    private string() {
    }
  }
}
