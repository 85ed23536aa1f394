/*
 * Polls the microphone's peak amplitude every 200 ms on a background thread. Once three sharp
 * rises land within 1.5 seconds of the first, it opens PhoneFinderActivity over the lock screen
 * from the UI thread. The detector passed in only sees each amplitude, and its answer is ignored.
 */
package com.seltatra.detect;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.util.Log;

import app.clap.listener.ClapDetector;
import com.seltatra.alarm.AlarmController;
import com.seltatra.alarm.AppUtils;
import com.seltatra.phonefinder.activity.PhoneFinderActivity;

public class ClapDetectTask extends AsyncTask<ClapDetector, Void, Boolean> {

    private final String tag = "RecordAmplitudeTask";

    boolean done = false;

    AlarmController controller;
    private MediaRecorder recorder;

    private Context context;

    private int previousDiff;

    boolean inPeak;

    long clapStartTime = 0;

    int clapCount = 0;

    boolean timerStarted = false;

    int pendingCount = 0;

    public ClapDetectTask(Context context) {
        this.context = context;
        this.controller = new AlarmController(context);
    }

    @Override
    protected Boolean doInBackground(ClapDetector... detector) {

        int amplitude;

        if (detector.length == 0) {
            done = false;
        } else {
            Log.d(tag, "record clap");
            recorder = controller.startRecording();
            if (recorder != null) {
                // getMaxAmplitude returns the peak since the previous call, so this first reading
                // becomes a fixed baseline and each later poll covers one sleep window.
                int baseline = recorder.getMaxAmplitude();

                Log.e(tag, "starting amplitude: " + baseline);
                // The loop ends once claps are confirmed, the task is cancelled or the screen-off
                // flag turns false.
                while (!this.done && !isCancelled() && AppUtils.isScreenOff(this.context)) {
                    try {
                        Thread.sleep(200);

                        amplitude = recorder.getMaxAmplitude();
                        if (detector[0] != null) {
                            detector[0].isClap(amplitude);
                        }


                        int diff = amplitude - baseline;
                        // The baseline cancels out, so this is the change between consecutive
                        // polls: readings of 500 and then 5000 give 4500, which is at least 3500,
                        // so a clap is counted.
                        int clapListenDiff = diff - previousDiff;

                        if (clapListenDiff >= 3500) {
                            Log.e(tag, "Test 1 ");
                            // Only the rising edge counts: a loud sound lasting several polls adds
                            // one clap, and inPeak clears once a poll rises by less than 3500.
                            if(!inPeak) {
                                Log.e(tag, "Test 2 ");
                                clapCount++;
                                inPeak = true;

                                if(!timerStarted) {
                                    clapStartTime = System.currentTimeMillis();
                                    timerStarted = true;
                                }
                            }
                        } else if(clapListenDiff < 3500) {
                            Log.e(tag, "Test 3 ");
                            inPeak = false;
                        }

                        long currentTime = System.currentTimeMillis();

                        // Before any clap, clapStartTime is 0, so duration equals the wall-clock
                        // time, exceeds 1500 and resets counters that are already reset.
                        long duration = currentTime - clapStartTime;
                        // A fourth clap is never needed: a count above 2 within 1500 ms of the
                        // first clap ends the loop with done true, and a later poll starts the
                        // count over.
                        if(clapCount > 2 && duration <= 1500) {
                            done = true;
                        } else if (duration > 1500)  {
                            Log.e(tag, "Test 4 ");
                            inPeak = false;
                            clapCount = 0;
                            clapStartTime = 0;
                            timerStarted = false;
                        }
                        Log.e(tag, "clapListenDiff amplitude: " + clapListenDiff);
                        Log.e(tag, "finishing amplitude: diff-->> " + diff + " duration-->> "+ duration + " clapCount-->> " + clapCount);
                        // Stored so the next poll's rise is measured against this window.
                        previousDiff = diff;

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Runs however the loop ended, and frees the microphone before onPostExecute can
                // start the activity.
                controller.stopRecorder();
            }
        }
        return done;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if(success) {
            // disable guard first
            controller.disableKeyguard();
            Intent i = new Intent(context.getApplicationContext(), PhoneFinderActivity.class);
            // NEW_TASK is required when starting from a non-activity context; together with
            // CLEAR_TASK it replaces any existing task of the activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("shouldRing", "shouldRing");
            context.startActivity(i);
        }
        super.onPostExecute(success);

    }

}
