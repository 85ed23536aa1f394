/*
 * Writes one boolean into the "ScreenStatus" preferences that AppUtils.isScreenOff reads. commit
 * writes synchronously, so the value is saved before the method returns.
 */
package com.seltatra.alarm;

import android.content.Context;
import android.content.SharedPreferences;

public class ScreenStatePrefs {
    public static void saveBoolean(Context context, String preference, boolean value) {
        SharedPreferences settings = context.getSharedPreferences("ScreenStatus", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(preference, value);
        editor.commit();
    }
}
