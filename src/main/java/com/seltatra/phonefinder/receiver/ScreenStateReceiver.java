/*
 * Receives screen on and off broadcasts, registered at runtime by SyncService, and records the
 * state in the screen_off preference; on screen-off it also calls startService again, which makes
 * SyncService restart clap detection.
 */
package com.seltatra.phonefinder.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seltatra.alarm.ScreenStatePrefs;
import com.seltatra.phonefinder.service.SyncService;

public class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // If screen was turned off.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            ScreenStatePrefs.saveBoolean(context, "screen_off", true);

            Intent serviceIntent = new Intent(context, SyncService.class);
            // The screen_state extra marks this start as coming from a screen-off.
            serviceIntent.putExtra("screen_state", true);
            context.startService(serviceIntent);
        }

        // If screen was turned on.
        else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            ScreenStatePrefs.saveBoolean(context, "screen_off", false);
        }
    }
}
