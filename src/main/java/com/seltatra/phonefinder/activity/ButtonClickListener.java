/*
 * Handles taps on the status button: a ringing alarm is silenced first, otherwise the sync service
 * is toggled and the help text updated, then the button image is refreshed from the service state.
 */
package com.seltatra.phonefinder.activity;

import android.view.View;

import com.seltatra.alarm.AppUtils;
import com.seltatra.phonefinder.R;
import com.seltatra.phonefinder.service.SyncService;

class ButtonClickListener implements View.OnClickListener {
    final PhoneFinderActivity activity;

    ButtonClickListener(PhoneFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ringing wins, so a tap during the alarm only silences it and leaves the service
        // untouched.
        if (this.activity.helper.isRinging()) {
            this.activity.helper.stopRingtone();
        } else if (AppUtils.isServiceRunning(this.activity.context, SyncService.class)) {
            this.activity.stopSyncService();
            this.activity.statusText.setText(this.activity.getString(R.string.help_text_1));
        } else {
            this.activity.startSyncService();
            this.activity.statusText.setText(this.activity.getString(R.string.help_text_2));
        }
        this.activity.updateStatusButton();
    }
}
