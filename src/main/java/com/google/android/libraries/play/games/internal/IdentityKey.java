/*
 * Map key pairing an object, compared by reference, with an int id.
 */
package com.google.android.libraries.play.games.internal;

final class IdentityKey {
    private final Object object;
    private final int id;

    IdentityKey(Object object, int id) {
        this.object = object;
        this.id = id;
    }

    @Override
    public final boolean equals(Object other) {
        if(other instanceof IdentityKey) {
            IdentityKey identity = (IdentityKey)other;
            // Reference equality, not equals, so two equal but distinct objects give different
            // keys.
            return this.object == identity.object && this.id == identity.id;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // identityHashCode matches the == test in equals; identity hash 2 and id 3 give 2*65535+3
        // = 131073, and int overflow simply wraps.
        return System.identityHashCode(this.object) * 65535 + this.id;
    }
}
