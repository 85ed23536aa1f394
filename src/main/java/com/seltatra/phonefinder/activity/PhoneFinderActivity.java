/*
 * Main screen: it loads ads, wakes over the lock screen and shows a status button whose image
 * mirrors whether SyncService is running, queried fresh each time. Launched with the shouldRing
 * extra while the service runs, it stops clap detection, starts the alarm and clears the stored
 * screen_off flag. ButtonClickListener works through its package-private fields context, helper
 * and statusText.
 */
package com.seltatra.phonefinder.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatra.alarm.AlarmController;
import com.seltatra.alarm.AppUtils;
import com.seltatra.alarm.ScreenStatePrefs;
import com.seltatra.phonefinder.R;
import com.seltatra.phonefinder.service.SyncService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PhoneFinderActivity extends Activity {
    Context context;
    AlarmController helper;
    TextView statusText;
    private LinearLayout rootLayout = null;
    private Button statusButton;

    /**
     * Uses the start image while the service is running and the end image otherwise; statusButton
     * must already be set, so this cannot run before onCreate has found the views.
     */
    final void updateStatusButton() {
        if (AppUtils.isServiceRunning(this.context, SyncService.class)) {
            this.statusButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.start));
        } else {
            this.statusButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.end));
        }
    }

    public void setupAds() {
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.fullScreenAdsId));
        interstitial.loadAd(new AdRequest.Builder().build());
        // A new interstitial is built and loaded on every onCreate, and FullScreenAdListener shows
        // it once loaded.
        interstitial.setAdListener(new FullScreenAdListener(this, interstitial));
    }

    public void startSyncService() {
        startService(new Intent(this.context, SyncService.class));
    }

    final void stopSyncService() {
        stopService(new Intent(this.context, SyncService.class));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = this;
        // These flags let the window turn the screen on, keep it on and appear over the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.phone_finder_activity);
        setupAds();
        this.statusText = findViewById(R.id.btn_appStatus_text);
        this.statusButton = findViewById(R.id.btn_appStatus);
        updateStatusButton();
        // helper is created after updateStatusButton but before the ring check and the click
        // listener, both of which use it.
        this.helper = new AlarmController(this.context);
        // The ring path needs both the extra and a running service; detection is stopped before
        // the ringtone starts.
        if (getIntent().hasExtra("shouldRing") && AppUtils.isServiceRunning(this.context, SyncService.class)) {
            stopSyncService();
            this.helper.startRingtone();
            ScreenStatePrefs.saveBoolean(this, "screen_off", false);
            this.statusButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.start));
        }
        this.statusButton.setOnClickListener(new ButtonClickListener(this));
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        // Back re-enables the keyguard through helper before closing the activity; returning true
        // consumes the key.
        this.helper.reenableKeyguard();
        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any item other than rate_me and share, including unknown ids, opens help.
        switch (menuItem.getItemId()) {
            case R.id.rate_me:
                new AppUtils().rateApp(this.context);
                break;
            case R.id.share:
                new AppUtils().shareApp(this.context);
                break;
            default:
                new AppUtils().showHelp(this.context);
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onStop() {
        // The keyguard is re-enabled here as well, so leaving by any route, not only Back,
        // restores it.
        this.helper.reenableKeyguard();
        Log.e("onStop", "onStop");
        super.onStop();
    }
}
