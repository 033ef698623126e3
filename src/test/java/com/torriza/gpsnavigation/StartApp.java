/*
 * Starts the splash as the app would and idles the main looper so it can start its next screen.
 * That screen is then built from the very intent the splash produced, and its visible texts are
 * printed. printTexts walks the view tree depth first from the decor view. A view that is not
 * VISIBLE hides its whole subtree, and only TextViews with non-empty text are printed.
 */
package com.torriza.gpsnavigation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric (README): SplashActivity on the config file named by
 * -Dremoteconfig.file, then the screen it opens, printed with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Prints null when no config property was given.
        System.out.println("Config: " + System.getProperty("remoteconfig.file"));
        if (next == null) {
            System.out.println("Screen: none opened");
            return;
        }
        // Loads the class the intent names; asSubclass throws if it is not an Activity.
        Class<? extends Activity> screenClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the same intent lets the screen see the extras the splash put on it.
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        System.out.println("Screen: " + screenClass.getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // This covers both INVISIBLE and GONE, so children of a hidden view are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
