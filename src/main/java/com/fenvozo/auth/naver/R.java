package com.fenvozo.auth.naver;

public final class R {

  private R() {
  }
}
