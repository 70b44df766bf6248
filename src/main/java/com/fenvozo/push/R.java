package com.fenvozo.push;

public final class R {
    private R() {
    }
}
