/*
 * Robolectric tests of DialogActivity, which is started with a "msg" extra of the form
 * "code/detail". The tests check the title and message of the alert it shows for each code. They
 * also check that after three seconds of main-looper time the dialog is gone, the activity is
 * finishing and the home screen has been started. show builds each activity, and message reads the
 * text of whichever alert was shown last.
 */
package web.apache.sax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {
    /**
     * Each call sets up a new activity, so eachCodeHasItsText can call show in turn and message
     * always reads the alert of the latest one.
     */
    private ActivityController<DialogActivity> show(String msg) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class).putExtra("msg", msg);
        return Robolectric.buildActivity(DialogActivity.class, intent).setup();
    }

    /**
     * The message is read through the dialog's android.R.id.message view, while the title is read
     * through the shadow below.
     */
    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void showsTheAlertForTheCodeThenLeavesForHome() {
        DialogActivity activity = show("6/ABCDEFGHIJKLMNOP").get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Application Protection", shadowOf(dialog).getTitle().toString());
        // Code 6 gives its label, a newline, then the detail cut to 13 characters:
        // "ABCDEFGHIJKLMNOP" (16 characters) becomes "ABCDEFGHIJKLM".
        assertEquals("Be not equal to offline tamper values\nABCDEFGHIJKLM", message());

        // Advances the main looper's clock by three seconds so the activity's delayed work runs,
        // which the following checks need: the dismissal, the finish and the start of home.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void eachCodeHasItsText() {
        show("7/onlinechecks-1");
        // The same 13-character cut applies here: "onlinechecks-1" has 14 characters, so its last
        // one is dropped.
        assertEquals("Be not equal to online tamper values\nonlinechecks-", message());
        show("8/x");
        assertEquals("Detect hooker\nx", message());
        show("2/emu");
        assertEquals("This device is emulator\nemu", message());
        show("4/root");
        assertEquals("This device has been rooted\nroot", message());
        show("-1/switch");
        assertEquals("Kill switch is on\nswitch", message());
        // any code with a 9 in it is the debugger alert, which names the code
        show("19/debugger");
        assertTrue(message().endsWith(" (19)\ndebugger"));
        // an unknown code, or no slash at all, shows the message whole
        show("5/other");
        assertEquals("5/other", message());
        show("plain text");
        assertEquals("plain text", message());
    }
}
