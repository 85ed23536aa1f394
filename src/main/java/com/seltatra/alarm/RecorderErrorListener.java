/*
 * Logs MediaRecorder error callbacks as "Error: what, extra" at info level. It takes no recovery
 * action and does not notify the controller.
 */
package com.seltatra.alarm;

import android.media.MediaRecorder;
import android.util.Log;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
	final AlarmController controller;

	RecorderErrorListener(AlarmController controller) {
		this.controller = controller;
	}

	@Override
	public void onError(MediaRecorder recorder, int what, int extra) {
		String error = "Error: " + what + ", " + extra;
		Log.i("Error", error);
	}
};
