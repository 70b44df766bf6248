/*
 * Drives the static GameSecrity entry points in the order the game uses them and reads back,
 * through ShadowGameSecrity, what reached the native side: the started activity, touch and
 * gyroscope counts, pause state and member number. Each test starts from a reset shadow and a
 * fresh activity whose shadow sensor manager holds one gyroscope, so start can register a listener
 * and turn can feed it readings. Without start, the tested calls are expected to reach nothing:
 * the query is answered at once with null and no alert is opened.
 */
package kr.ixralio.stovesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import rhcore.ShadowGameSecrity;
import web.apache.sax.DialogActivity;

@RunWith(RobolectricTestRunner.class)
public class GameSecrityTest {
    private Activity activity;
    private ShadowSensorManager sensors;
    private Sensor gyroscope;
    /**
     * Collects what each queryCS callback receives, in call order.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        // The shadow's counters are static, so they are reset before every test to keep the counts
        // from adding up across tests.
        ShadowGameSecrity.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        // The gyroscope must be added before start, so start has a sensor to attach its listener
        // to.
        sensors.addSensor(gyroscope);
    }

    /**
     * Sends a single ACTION_DOWN at (10, 20) and recycles the event right after the dispatch, so
     * the dispatch is expected to read it synchronously.
     */
    private static void touch() {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0);
        GameSecrity.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Delivers one gyroscope reading to whatever listeners are registered on the shadow sensor
     * manager at that moment.
     */
    private void turn(float x, float y, float z) {
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(gyroscope).setValues(new float[] {x, y, z}).build());
    }

    /** The order SuperStove and AppActivity call it in: start, resume, touches, pause, resume. */
    @Test
    public void startedProtectionGetsTouchesAndGyroscopeWhileInFront() {
        GameSecrity.start(activity);
        GameSecrity.resume();
        assertSame(activity, ShadowGameSecrity.startedActivity());

        touch();
        turn(1, 2, 3);
        assertEquals(1, ShadowGameSecrity.touches());
        assertEquals(1, ShadowGameSecrity.gyroscopeReadings());
        assertArrayEquals(new float[] {1, 2, 3}, ShadowGameSecrity.lastGyroscope(), 0f);

        GameSecrity.pause();
        assertTrue(ShadowGameSecrity.isPaused());
        // A reading sent while paused must not be counted, so the count stays at 1.
        turn(4, 5, 6);
        assertEquals(1, ShadowGameSecrity.gyroscopeReadings());

        GameSecrity.resume();
        assertFalse(ShadowGameSecrity.isPaused());
        turn(7, 8, 9);
        assertEquals(2, ShadowGameSecrity.gyroscopeReadings());
        // After a pause and a resume there is still exactly one listener, so resume does not
        // register a second one on top of the first.
        assertEquals(1, sensors.getListeners().size());

        // a second start keeps the first
        GameSecrity.start(Robolectric.buildActivity(Activity.class).setup().get());
        assertSame(activity, ShadowGameSecrity.startedActivity());
    }

    /** As SuperStove does after a login: setUserInfo, queryCS, then GCS in the answer. */
    @Test
    public void queryIsAnsweredOnTheMainThreadWithTheSecurityData() throws Exception {
        GameSecrity.start(activity);
        touch();
        GameSecrity.setUserInfo("123456");
        assertNull(GameSecrity.GCS());
        GameSecrity.queryCS(answers::add);
        // The answer is posted rather than given inside queryCS, so nothing has arrived yet.
        assertTrue(answers.isEmpty());

        // Running the main looper delivers the posted answer; only then is GCS filled.
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        // GCS returns a JSON string holding the member number from setUserInfo and the touch
        // count, here 1 from the single touch.
        JSONObject cs = new JSONObject((String) GameSecrity.GCS());
        assertEquals("123456", cs.getString("member_number"));
        assertEquals(1, cs.getInt("touches"));
    }

    @Test
    public void withoutStartNothingReachesTheNativeSideAndTheQueryGetsNoData() {
        GameSecrity.resume();
        touch();
        GameSecrity.pause();
        GameSecrity.setUserInfo("123456");
        GameSecrity.queryCS(answers::add);

        // Without start, the callback is called once, synchronously and with null, so the game is
        // not left waiting for an answer.
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertNull(GameSecrity.GCS());
        assertNull(ShadowGameSecrity.startedActivity());
        assertEquals(0, ShadowGameSecrity.touches());
        assertFalse(ShadowGameSecrity.isPaused());
        assertNull(ShadowGameSecrity.memberNumber());
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void aFailedCheckOpensTheAlertWithItsMessage() {
        GameSecrity.showAlert("8/hook-detected");
        // Before start there is no activity to open the alert from, so nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        GameSecrity.start(activity);
        GameSecrity.showAlert("8/hook-detected");
        Intent alert = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), alert.getComponent().getClassName());
        // The alert opens DialogActivity and carries the message unchanged in the "msg" extra.
        assertEquals("8/hook-detected", alert.getStringExtra("msg"));
    }
}
