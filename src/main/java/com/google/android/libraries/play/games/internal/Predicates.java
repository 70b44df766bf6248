/*
 * Static factory returning the shared AlwaysTrueVerifier instance as an EnumVerifier.
 */
package com.google.android.libraries.play.games.internal;

public abstract class Predicates {
    private static final Predicate DEFAULT_PREDICATE = new PredicateImpl();

    public static EnumVerifier alwaysTrue() {
        return AlwaysTrueVerifier.INSTANCE;
    }
}
