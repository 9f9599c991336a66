/*
 * Robolectric run that prints instead of asserting: it finds the manifest's launcher activity,
 * builds it, then follows each activity that screen starts, for at most five screens. Every screen
 * is printed as its class name and title, then its visible non-empty texts, found by walking the
 * decor view tree depth first.
 */
package com.dalmero.stylebar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a launcher would (README: "Start"): the launcher activity from the manifest,
 * then each screen it opens, printed with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    /**
     * Fails only if no launcher activity resolves or a started component cannot be loaded as an
     * Activity.
     */
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first match and throws when the manifest declares no launcher activity
        // for this package.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, launcher.activityInfo.name);
        // Stops when a screen starts nothing, since the next intent is then null, or after five
        // screens, so a loop of screens cannot run forever.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs main-looper tasks posted up to five seconds ahead, so a screen that moves on
            // after a delay has started its next activity before it is read below.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            System.out.println("== " + type.getSimpleName() + " (" + activity.getTitle() + ")");
            print(activity.getWindow().getDecorView());
            // Takes the oldest started activity off Robolectric's queue; null here ends the walk.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // Both INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out so blank labels and fields add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
