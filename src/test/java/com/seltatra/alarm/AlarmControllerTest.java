/*
 * Checks the alarm controller's recorder setup: microphone source, 3GP output with AMR narrowband
 * encoding written to temp_audio/audio.3gp under the app's files directory, and release on stop.
 */
package com.seltatra.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaRecorder;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
public class AlarmControllerTest {

    @Test
    public void recordsTheMicrophoneIntoTheAppFilesThenReleasesIt() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmController controller = new AlarmController(app);
        // Stopping before any recording has started must not throw, or the test fails here.
        controller.stopRecorder();
        // The shadow exposes the settings the controller applied to the MediaRecorder it returned.
        ShadowMediaRecorder recorder = shadowOf(controller.startRecording());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.THREE_GPP, recorder.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.AMR_NB, recorder.getAudioEncoder());
        assertEquals(new File(app.getFilesDir(), "temp_audio/audio.3gp").getAbsolutePath(), recorder.getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        controller.stopRecorder();
        // The same stop call that was harmless above now releases the active recorder.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
    }
}
