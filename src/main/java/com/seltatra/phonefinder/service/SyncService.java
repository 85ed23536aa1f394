/*
 * Background service that runs clap detection while it is started. On creation it registers
 * ScreenStateReceiver for screen on and off, and each start builds a fresh detector chain and
 * hands it to a ClapDetectTask. Destroying it unregisters the receiver and cancels the current
 * task, and START_STICKY asks the system to recreate it after it is killed.
 */
package com.seltatra.phonefinder.service;

import app.clap.listener.CompositeClapDetector;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import app.clap.detector.SingleClapDetector;
import app.clap.listener.ClapDetector;
import com.seltatra.alarm.NullClapDetector;
import com.seltatra.detect.ClapDetectTask;
import com.seltatra.phonefinder.receiver.ScreenStateReceiver;

import java.util.ArrayList;

public class SyncService extends Service {
    private String logTag = "SyncService";
    private BroadcastReceiver receiver;
    private Context context;
    private ClapDetectTask clapDetectTask;

    boolean running = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        Log.i(logTag, "Service Created");
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        this.receiver = new ScreenStateReceiver();
        // Registering here ties screen events to the service's lifetime; onDestroy must unregister
        // this same receiver object.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(logTag, "Service Destroyed");

        if (this.receiver != null) {
            this.unregisterReceiver(receiver);
        }
        if (clapDetectTask != null) {
            clapDetectTask.cancel(true);
        }
    }

    /**
     * Runs on every startService call, including each screen-off, and each call launches a new
     * ClapDetectTask. The task started before it is cancelled first.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(logTag, "SyncService fired");

        if (clapDetectTask != null) {
            clapDetectTask.cancel(true);
        }
        clapDetectTask = new ClapDetectTask(context);
        SingleClapDetector singleClapDetector = new SingleClapDetector();

        ArrayList<ClapDetector> clapDetectorList = new ArrayList<ClapDetector>();
        clapDetectorList.add(new NullClapDetector());
        // The single-clap detector is combined with a list holding only a NullClapDetector.
        ClapDetector clapDetector = new CompositeClapDetector(singleClapDetector, clapDetectorList);
        clapDetectTask.execute(clapDetector);

        return START_STICKY;
    }
}
