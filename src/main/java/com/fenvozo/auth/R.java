package com.fenvozo.auth;

public final class R {

  private R() {
  }
}
