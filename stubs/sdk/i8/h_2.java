// Stand-in for Play Games v2 (served by no registry): the entry point that hands out the
// sign-in, achievements and recall clients, under the name the code calls (h_2.a/b/c). Plain:
// the player is signed in, the recall session id is one of its own making, the achievements
// screen is an intent of its own, and each unlock is kept so a test can read it.
package i8;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class h_2 {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "i8.SHOW_ACHIEVEMENTS";

    /** Whether the player counts as signed in; only test code sets it to false. */
    public static volatile boolean authenticated = true;
    /** The recall session id, made once a process. */
    public static final String RECALL_SESSION_ID = UUID.randomUUID().toString();
    /** Achievement ids unlocked, in order. */
    public static final List<String> unlocked = new CopyOnWriteArrayList<>();

    private h_2() {
    }

    public static Achievements a(Activity activity) {
        return new Achievements();
    }

    public static SignIn b(Activity activity) {
        return new SignIn();
    }

    public static Recall c(Activity activity) {
        return new Recall();
    }

    public static final class Achievements {
        public void unlock(String id) {
            unlocked.add(id);
        }

        public Task<Intent> getAchievementsIntent() {
            return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
        }
    }

    public static final class SignIn {
        public Task<c_2> isAuthenticated() {
            return Tasks.forResult(new c_2(authenticated));
        }

        /** The sign-in flow: the player signs in. */
        public Task<c_2> signIn() {
            authenticated = true;
            return Tasks.forResult(new c_2(true));
        }
    }

    public static final class Recall {
        public Task<k_2> requestRecallAccess() {
            return Tasks.forResult(new k_2(RECALL_SESSION_ID));
        }
    }
}
