/*
 * Runs the app by hand: starts the stub server and Splash, then keeps the main looper moving,
 * follows each activity the app starts and prints its class name and visible texts. Each new
 * activity is built from the intent the current one started, and the quiet count resets to zero.
 * The run therefore ends after 300 rounds of 10 ms looper idling plus 10 ms sleep with no new
 * screen, about six seconds.
 */
package com.SybeDor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SybeDor.Activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The app's host here: starts the stub server and Splash, keeps the main looper going, follows
 * each activity the app starts and prints each screen (its name and visible texts).
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        StubServer.start();
        Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
        print(screen);
        // The sleep gives background threads real time, since idling only advances the looper's
        // clock.
        for (int quiet = 0; quiet < 300; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            // Taking the intent removes it from the queue, so each one is followed only once;
            // intents without a component are skipped.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                print(screen);
                quiet = 0;
            }
        }
    }

    private void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + texts);
    }

    private void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // When the text is empty but a hint exists, the hint is printed in brackets, so empty
            // input fields still appear; buttons and edit fields are TextViews too.
            if (text.length() > 0 || hint != null) {
                texts.append("\n   ").append(text.length() > 0 ? text : "[" + hint + "]");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
