/*
 * Runs SyncService with the Microphone shadow, which plays back queued amplitude readings and then
 * silence. A screen-off broadcast plus a start command begins listening; the clap task polls the
 * microphone on its own thread, so the tests wait in real time until the recorder is released,
 * then idle the main looper to run whatever the task posted. The shadow's queue, its last recorder
 * and AlarmController.keyguardLock are static, so each test starts by clearing them.
 */
package com.seltatra.phonefinder.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.seltatra.Microphone;
import com.seltatra.alarm.AlarmController;
import com.seltatra.alarm.AppUtils;
import com.seltatra.phonefinder.activity.PhoneFinderActivity;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Microphone.class)
public class SyncServiceTest {
    /**
     * The reading these tests feed in as a clap.
     */
    private static final int CLAP = 10000;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void quiet() {
        // Static state survives between tests in the same run, so leftover readings or a previous
        // recorder would leak into the next test.
        Microphone.readings.clear();
        Microphone.current = null;
        AlarmController.keyguardLock = null;
    }

    private void screen(String action) {
        // The broadcast is delivered on the main looper, so idling it makes the receiver run
        // before the method returns.
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Listening on, screen off, and the microphone hears the readings (the first is the baseline). */
    private ServiceController<SyncService> listenWithScreenOff(Integer... readings) {
        Microphone.readings.addAll(Arrays.asList(readings));
        // create() alone registers the screen receiver, as the first test shows; startCommand(0,
        // 1) then starts listening with flags 0 and start id 1.
        ServiceController<SyncService> service = Robolectric.buildService(SyncService.class).create();
        screen(Intent.ACTION_SCREEN_OFF);
        return service.startCommand(0, 1);
    }

    /** Waits, in real time, for the clap task to release the microphone, then runs what it posted. */
    private static void awaitRecorderReleased() throws InterruptedException {
        // Microphone.current is set on the first poll, and a released recorder means the clap task
        // has ended.
        awaitTrue(() -> Microphone.current != null && Microphone.current.getState() == ShadowMediaRecorder.STATE_RELEASED);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitTrue(BooleanSupplier condition) throws InterruptedException {
        // At most 200 polls of 50 ms each, about 10 seconds, before failing.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    @Test
    public void screenEventsReachTheReceiverWhileTheServiceLives() {
        ServiceController<SyncService> service = Robolectric.buildService(SyncService.class).create();
        screen(Intent.ACTION_SCREEN_OFF);
        assertTrue(AppUtils.isScreenOff(app));
        // The screen-off receiver restarts the service with screen_state set to true.
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(SyncService.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("screen_state", false));
        screen(Intent.ACTION_SCREEN_ON);
        assertFalse(AppUtils.isScreenOff(app));

        // After destroy the receiver no longer hears screen events: the flag stays off and nothing
        // is started.
        service.destroy();
        screen(Intent.ACTION_SCREEN_OFF);
        assertFalse(AppUtils.isScreenOff(app));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void threeQuickClapsAfterAStrayOneRingThePhone() throws InterruptedException {
        // After the baseline, one stray clap is followed by eight silent polls, then three claps
        // two polls apart, which is expected to ring.
        listenWithScreenOff(0, CLAP, 0, 0, 0, 0, 0, 0, 0, 0, CLAP, 0, CLAP, 0, CLAP);
        awaitRecorderReleased();
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneFinderActivity.class.getName(), ring.getComponent().getClassName());
        assertTrue(ring.hasExtra("shouldRing"));
        assertTrue((ring.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Ringing also leaves the shared keyguard lock disabled.
        assertFalse(shadowOf(AlarmController.keyguardLock).isEnabled());
    }

    @Test
    public void twoClapsOrSlowClapsStartNothingUntilTheScreenComesOn() throws InterruptedException {
        // A clap rising over three polls counts once; a second, then a third on the first poll more
        // than 1.5 s after the first.
        listenWithScreenOff(0, 5000, 10000, 15000, 0, CLAP, 0, 0, 0, CLAP);
        // Waits until every reading has been consumed, so all of them are heard before the screen
        // comes on and ends the task.
        awaitTrue(Microphone.readings::isEmpty);
        screen(Intent.ACTION_SCREEN_ON);
        awaitRecorderReleased();
        assertNull(shadowOf(app).getNextStartedActivity());
        // No keyguard lock was ever created, because nothing rang.
        assertNull(AlarmController.keyguardLock);
    }

    @Test
    public void anotherScreenOffOrStoppingTheServiceEndsTheListeningTask() throws InterruptedException {
        ServiceController<SyncService> service = listenWithScreenOff();
        awaitTrue(() -> Microphone.current != null);
        Microphone first = Microphone.current;
        // A second start command with start id 2 replaces the task: the first recorder is released
        // and a new one begins polling.
        service.startCommand(0, 2);
        awaitTrue(() -> Microphone.current != first);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, first.getState());
        // Destroying the service releases the second recorder without ringing.
        service.destroy();
        awaitRecorderReleased();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
