package com.fenvozo.auth.facebook;

public final class R {

  private R() {
  }
}
