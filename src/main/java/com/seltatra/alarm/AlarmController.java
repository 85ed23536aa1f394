/*
 * Manages the microphone recording, the ringtone and a keyguard lock for the app. startRecording
 * creates and starts a recorder writing to a file under app storage, and returns null if preparing
 * or starting fails; stopRecorder clears the active flag, then stops and releases the recorder.
 * startRingtone raises the ring volume before playing. stopRingtone assumes startRingtone ran
 * first, because ringtone stays null until then. keyguardLock is static, so reenableKeyguard acts
 * on whatever lock the latest disableKeyguard call created, from any instance.
 */
package com.seltatra.alarm;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import java.io.File;

public class AlarmController {

	MediaRecorder recorder;
	Context context;
	private Ringtone ringtone;
	boolean active;
	private boolean ringing = false;
	private MediaRecorder.OnErrorListener errorListener = new RecorderErrorListener(this);
	private MediaRecorder.OnInfoListener infoListener = new RecorderInfoListener(this);
	public static KeyguardManager.KeyguardLock keyguardLock;
	
	public AlarmController(Context context) {
		this.context = context;
	}
	
	public void stopRecorder() {
		
			if (recorder != null) {
				
				if (isActive()) {
					
					deactivate();
				}
				if (recorder != null) {
					// stop can throw a RuntimeException, for example when no audio was captured;
					// finally still resets, releases and nulls the recorder, so a repeat call does
					// nothing.
					try {
						recorder.stop();
					} catch (RuntimeException e) {
				
						e.printStackTrace();
					}finally {
						recorder.reset();
						recorder.release();
						recorder = null;
					}
					
					
				}
				
			}
	}

	public boolean isActive() {
		return active;
	}
	
	public void deactivate() {
		active = false;
	}
	
	public MediaRecorder startRecording() {
		
		recorder = new MediaRecorder();
    	// The path never changes, so each recording overwrites the previous file.
    	File fileDirectory = new File(context.getFilesDir().getAbsolutePath(), "temp_audio");
    	if (!fileDirectory.exists()) {
    		fileDirectory.mkdirs();
    	}
    	String outputFile = fileDirectory.getAbsolutePath()+File.separator+"audio.3gp";
    	// MediaRecorder needs the source, format, encoder and output file set in this order;
    	// reordering them throws IllegalStateException.
    	recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    	recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
    	recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
    	recorder.setOutputFile(outputFile);
    	recorder.setOnErrorListener(errorListener);
    	recorder.setOnInfoListener(infoListener);
    	
    try {	
    	if (recorder != null) {
    		recorder.prepare();
        	recorder.start();
    	}
    		
	} catch (Exception e) {
		e.printStackTrace();
		recorder.release();
		recorder = null;
	}
    	
	return recorder;
	}
	
	public void startRingtone() {
		maximizeVolume();
		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		ringtone = RingtoneManager.getRingtone(this.context, uri);
		ringtone.play();
		ringing = true;
	}
	
	public void maximizeVolume() {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		final int ringerVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, ringerVolume, 0);
	}
	
	//disable Keyguard if Build version is >= Gingerbread 2.3
	public void disableKeyguard() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			KeyguardManager keyguardManager =  (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			keyguardLock = keyguardManager.newKeyguardLock("ShabbosAlarm");
			keyguardLock.disableKeyguard();
		}
		
	}
			
	public void reenableKeyguard() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO && keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
		
	}
	public void stopRingtone() {
		ringtone.stop();
		ringing = false;
	}

	public boolean isRinging() {
		
		return ringing;
	}

	
	
	
}
