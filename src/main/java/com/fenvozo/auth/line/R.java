package com.fenvozo.auth.line;

public final class R {

  private R() {
  }
}
