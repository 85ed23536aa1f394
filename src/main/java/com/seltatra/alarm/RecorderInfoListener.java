/*
 * Logs MediaRecorder info callbacks as "Warning: what, extra" at info level. It takes no action
 * and does not notify the controller.
 */
package com.seltatra.alarm;

import android.media.MediaRecorder;
import android.util.Log;

class RecorderInfoListener implements MediaRecorder.OnInfoListener {
	final AlarmController controller;

	RecorderInfoListener(AlarmController controller) {
		this.controller = controller;
	}

	@Override
	public void onInfo(MediaRecorder recorder, int what, int extra) {
		String warning = "Warning: " + what + ", " + extra;
		Log.i("Warning", warning);
	}
};
