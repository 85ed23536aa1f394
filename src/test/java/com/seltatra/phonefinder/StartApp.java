package com.seltatra.phonefinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * Starts the app under Robolectric as a launcher does and prints its main screen. Not part of
 * the test run: README names the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The launcher activity that the manifest names, created, started and resumed. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        Button button = activity.findViewById(R.id.btn_appStatus);
        int drawable = shadowOf(button.getBackground()).getCreatedFromResId();
        System.out.println("Status: " + ((TextView) activity.findViewById(R.id.btn_appStatus_text)).getText());
        System.out.println("Button: " + activity.getResources().getResourceEntryName(drawable) + ", \"" + button.getText() + "\"");
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
    }
}
