package com.fenvozo.member.auth;

public final class R {
    private R() {
    }
}
