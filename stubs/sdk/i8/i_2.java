// Stand-in for Play Games v2's SDK set-up call (served by no registry), under the name the code
// calls: i_2.a(context). It notes that the set-up ran.
package i8;

import android.content.Context;

public final class i_2 {
    public static volatile boolean initialized;

    private i_2() {
    }

    public static void a(Context context) {
        initialized = true;
    }
}
