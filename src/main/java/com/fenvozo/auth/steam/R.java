package com.fenvozo.auth.steam;

public final class R {

  private R() {
  }

  public static final class drawable {

    public static int stove_auth_steam_background = 0x7f0800ee;
    public static int stove_auth_steam_close_button = 0x7f0800ef;
    public static int stove_auth_steam_close_button_default = 0x7f0800f0;
    public static int stove_auth_steam_close_button_pressed = 0x7f0800f1;
    public static int stove_auth_steam_progress = 0x7f0800f2;
    public static int stove_auth_steam_progress_background = 0x7f0800f3;
    public static int stove_auth_steam_progress_bar = 0x7f0800f4;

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

    public static int stove_auth_steam_login = 0x7f0c00a4;
    public static int stove_auth_steam_progress = 0x7f0c00a5;

    private layout() {
    }
  }

  public static final class string {

    public static int stove_auth_steam_back_button = 0x7f110141;
    public static int stove_auth_steam_background = 0x7f110142;
    public static int stove_auth_steam_bottom = 0x7f110143;
    public static int stove_auth_steam_close_button = 0x7f110144;

    private string() {
    }
  }
}
