package com.fenvozo.game.epicseven;

public final class R {
    private R() {
    }

}
