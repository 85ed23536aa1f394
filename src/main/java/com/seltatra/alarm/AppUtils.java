/*
 * Static helpers report service and screen state. Instance helpers open a share chooser, open the
 * store link from a string resource, or show a help dialog that only its button closes.
 * isScreenOff reads the same "ScreenStatus" preferences file that ScreenStatePrefs writes, and
 * returns false when the key was never saved.
 */
package com.seltatra.alarm;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.seltatra.phonefinder.R;

public class AppUtils {

    public static boolean isScreenOff(Context context) {
        SharedPreferences screenState =  context.getSharedPreferences(
                "ScreenStatus", context.MODE_PRIVATE);
        return screenState.getBoolean("screen_off", false);
    }


	public static boolean isServiceRunning(Context context, Class<?> serviceClass) {

    ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names against each running service the system returns,
        // and stops at the first match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void shareApp(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Hello Friend(s)");
        // The body comes from a string resource, so the shared text follows the device locale.
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.shareText));
        context.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    public void rateApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(context.getString(R.string.market_url)));
        context.startActivity(intent);
    }

    public void showHelp(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // setCancelable(false) keeps the back key and outside taps from closing the dialog; only
        // the Ok button closes it, through DialogCancelListener.
        builder.setTitle(context.getString(R.string.app_name))
                .setIcon(R.drawable.icon)
                .setMessage(context.getString(R.string.help_text))
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogCancelListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }
}
