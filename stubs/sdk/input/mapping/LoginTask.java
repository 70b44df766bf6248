// Stand-in for the Play Games Input SDK class whose logger UlexLogHelper writes to (not served by
// any registry).
package input.mapping;

import com.google.android.libraries.play.games.internal.bb_2;

final class LoginTask {
    static final bb_2 logger = bb_2.j("input/mapping/UlexLogger");

    private LoginTask() {
    }
}
