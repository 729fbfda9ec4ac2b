/*
 * Launches Splash and advances the main looper 2000 ms so its delayed start of MainActivity fires.
 * It then builds MainActivity from that intent and prints the total line and each list item to
 * standard output. Nothing is asserted.
 */
package com.nordalia.mydhp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric (see README): Splash, its 2 s timer, then the MainActivity it
 * opens, whose screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        System.out.println(((TextView) main.findViewById(R.id.textView2)).getText());
        ListView list = main.findViewById(R.id.list_of_hutang);
        for (int i = 0; i < list.getCount(); i++) {
            // Each adapter item is printed through its toString.
            System.out.println(list.getItemAtPosition(i));
        }
    }
}
