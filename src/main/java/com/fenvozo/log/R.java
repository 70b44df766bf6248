package com.fenvozo.log;

public final class R {
    private R() {
    }

}
