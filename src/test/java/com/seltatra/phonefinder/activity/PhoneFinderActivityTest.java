/*
 * Drives the main activity under Robolectric: the launch screen, tapping the status button to
 * start or stop SyncService, launches that carry the shouldRing extra, the options menu, the
 * keyguard on back or stop, and the full-screen ad listener. Whether listening is on is faked
 * through the ActivityManager shadow, and started or stopped services and activities are read back
 * from the application and activity shadows.
 */
package com.seltatra.phonefinder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.seltatra.alarm.AlarmController;
import com.seltatra.alarm.AppUtils;
import com.seltatra.alarm.ScreenStatePrefs;
import com.seltatra.phonefinder.R;
import com.seltatra.phonefinder.StartApp;
import com.seltatra.phonefinder.service.SyncService;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PhoneFinderActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Makes the ActivityManager report SyncService as running; the tests call this to put the
     * activity on its "listening" path, and without it the service counts as not running.
     */
    private void listening() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, SyncService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
    }

    /**
     * Launches the activity with the shouldRing extra, as SyncService's ring intent carries it.
     */
    private PhoneFinderActivity ringLaunch() {
        Intent intent = new Intent(app, PhoneFinderActivity.class).putExtra("shouldRing", "shouldRing");
        return Robolectric.buildActivity(PhoneFinderActivity.class, intent).setup().get();
    }

    /**
     * Resource id the status button's background was inflated from, which the tests compare with
     * R.drawable.end and R.drawable.start.
     */
    private static int drawableOf(Activity activity) {
        return shadowOf(activity.findViewById(R.id.btn_appStatus).getBackground()).getCreatedFromResId();
    }

    private static String serviceOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void launchShowsListeningOffAndTheMenu() throws Exception {
        Activity activity = StartApp.launch();
        assertTrue(activity instanceof PhoneFinderActivity);
        assertEquals(R.drawable.end, drawableOf(activity));
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Three items are expected, but only the first two are checked by id.
        assertEquals(3, menu.size());
        assertEquals(R.id.rate_me, menu.getItem(0).getItemId());
        assertEquals(R.id.share, menu.getItem(1).getItemId());
    }

    @Test
    public void tapStartsThenStopsListening() {
        PhoneFinderActivity activity = Robolectric.buildActivity(PhoneFinderActivity.class).setup().get();
        View button = activity.findViewById(R.id.btn_appStatus);
        TextView status = activity.findViewById(R.id.btn_appStatus_text);
        // With no running service reported, the first tap starts SyncService and shows
        // help_text_2.
        button.performClick();
        assertEquals(SyncService.class.getName(), serviceOf(shadowOf(app).getNextStartedService()));
        assertEquals(app.getString(R.string.help_text_2), status.getText().toString());
        // The activity reads the running state from ActivityManager, so the service must be
        // reported running for the second tap to take the stop path.
        listening();
        button.performClick();
        assertEquals(SyncService.class.getName(), serviceOf(shadowOf(app).getNextStoppedService()));
        assertEquals(app.getString(R.string.help_text_1), status.getText().toString());
    }

    @Test
    public void ringLaunchWhileListeningRingsLoudUntilTapped() {
        // Registers media info for both the actual ringtone URI and the default-ringtone settings
        // URI, so playback succeeds whichever one is opened; MediaInfo(1000, 0) is a 1000 ms clip
        // with no preparation delay.
        Uri tone = Uri.parse("file:///system/media/audio/ringtones/ring.ogg");
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, tone);
        for (Uri uri : new Uri[] {tone, Settings.System.DEFAULT_RINGTONE_URI}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        listening();
        // The stored screen-off flag is set so the test can see the ring launch clear it.
        ScreenStatePrefs.saveBoolean(app, "screen_off", true);
        PhoneFinderActivity activity = ringLaunch();
        // A ring launch while listening stops SyncService, switches audio to ringtone mode and
        // turns the ring stream up to its maximum.
        assertEquals(SyncService.class.getName(), serviceOf(shadowOf(app).getNextStoppedService()));
        AudioManager audio = app.getSystemService(AudioManager.class);
        assertEquals(AudioManager.MODE_RINGTONE, audio.getMode());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING));
        assertTrue(activity.helper.isRinging());
        assertFalse(AppUtils.isScreenOff(app));
        assertEquals(R.drawable.start, drawableOf(activity));

        // Tapping while ringing stops the ring and neither starts nor stops the service.
        activity.findViewById(R.id.btn_appStatus).performClick();
        assertFalse(activity.helper.isRinging());
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void ringLaunchWhileNotListeningStaysSilent() {
        // Without a running service, the shouldRing extra neither rings nor stops anything.
        PhoneFinderActivity activity = ringLaunch();
        assertFalse(activity.helper.isRinging());
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void menuRatesSharesAndHelps() {
        PhoneFinderActivity activity = Robolectric.buildActivity(PhoneFinderActivity.class).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.rate_me));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(app.getString(R.string.market_url), rate.getDataString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Reads the wrapped send intent from the chooser with the typed getParcelableExtra
        // overload.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(app.getString(R.string.shareText), send.getStringExtra(Intent.EXTRA_TEXT));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.help));
        AlertDialog help = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.app_name), shadowOf(help).getTitle().toString());
        assertEquals(app.getString(R.string.help_text), shadowOf(help).getMessage().toString());
        // The dialog cannot be cancelled, so only its positive button closes it.
        assertFalse(shadowOf(help).isCancelable());
        help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button posts the dismissal to the main looper; idling runs it before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(help.isShowing());
    }

    @Test
    public void backOrStopReenablesTheKeyguard() {
        // AlarmController.keyguardLock is static, so a separate controller can disable the
        // keyguard the activity later re-enables.
        ActivityController<PhoneFinderActivity> controller = Robolectric.buildActivity(PhoneFinderActivity.class).setup();
        AlarmController clapDetection = new AlarmController(app);
        clapDetection.disableKeyguard();
        assertFalse(shadowOf(AlarmController.keyguardLock).isEnabled());
        // Back is consumed (true), re-enables the keyguard and finishes the activity.
        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(AlarmController.keyguardLock).isEnabled());
        assertTrue(controller.get().isFinishing());

        clapDetection.disableKeyguard();
        // Pausing and stopping the activity also re-enables a disabled keyguard.
        controller.pause().stop();
        assertTrue(shadowOf(AlarmController.keyguardLock).isEnabled());
    }

    @Test
    public void interstitialShowsOnlyOnceLoaded() {
        PhoneFinderActivity activity = Robolectric.buildActivity(PhoneFinderActivity.class).setup().get();
        final int[] shown = {0};
        InterstitialAd interstitial = new InterstitialAd(activity) {
            @Override
            public void show() {
                shown[0]++;
            }
        };
        FullScreenAdListener listener = new FullScreenAdListener(activity, interstitial);
        // Called before any load, the ad is not loaded and nothing is shown.
        listener.onAdLoaded();
        assertEquals(0, shown[0]);
        interstitial.setAdListener(listener);
        interstitial.loadAd(new AdRequest.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown[0]);
    }
}
