package com.fenvozo.auth.googleplaygames;

public final class R {

  private R() {
  }

  public static final class id {

    public static int frame = 0x7f09011f;

    private id() {
    }
  }

  public static final class layout {

    public static int stove_auth_gpg_activity_main = 0x7f0c00a2;

    private layout() {
    }
  }

  public static final class string {

    public static int stove_auth_google_play_games_another_account = 0x7f110139;
    public static int stove_auth_google_play_games_continue_message = 0x7f11013a;
    public static int stove_auth_google_play_games_existing_account = 0x7f11013b;
    public static int stove_auth_google_play_games_select_account = 0x7f11013c;

    private string() {
    }
  }

  public static final class style {

    public static int Stove_Auth_GooglePlayGames = 0x7f12014e;
    public static int Stove_Auth_GooglePlayGames_Alert = 0x7f12014f;

    private style() {
    }
  }
}
