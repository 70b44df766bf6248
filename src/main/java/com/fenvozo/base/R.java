package com.fenvozo.base;

public final class R {

    private R() {
    }
}
