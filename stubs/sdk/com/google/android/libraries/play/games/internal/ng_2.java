// Stand-in for a class of the Play Games Input SDK internals (not served by any registry): only
// the members that input/mapping calls, under the names it calls them by.
package com.google.android.libraries.play.games.internal;

/** Builder of og_2. */
public final class ng_2 {
    private final int[] values;

    ng_2(int[] values) {
        this.values = values;
    }

    /** Actions with one key. */
    public void o(int n) { values[0] = n; }
    /** Actions with several keys. */
    public void p(int n) { values[1] = n; }
    /** Actions with another remapping option. */
    public void q(int n) { values[2] = n; }
    /** Actions with a mouse input. */
    public void r(int n) { values[3] = n; }
    /** Groups. */
    public void s(int n) { values[4] = n; }
    /** Groups with another remapping option. */
    public void t(int n) { values[5] = n; }
    /** All actions. */
    public void u(int n) { values[6] = n; }
    /** Extra controls. */
    public void v(int n) { values[7] = n; }
    /** The map's remapping option. */
    public void w(int n) { values[8] = n; }

    public og_2 zzv() {
        return new og_2(values.clone());
    }
}
