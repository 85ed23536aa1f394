package com.seltatra;

import android.media.MediaRecorder;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Stands for the microphone: Robolectric's MediaRecorder hears nothing, so this shadow plays
 * back the amplitude readings that a test sets, then silence.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    public static final ConcurrentLinkedQueue<Integer> readings = new ConcurrentLinkedQueue<>();
    /** The recorder that was polled last. */
    public static volatile Microphone current;

    @Implementation
    protected int getMaxAmplitude() {
        current = this;
        Integer reading = readings.poll();
        return reading == null ? 0 : reading;
    }
}
