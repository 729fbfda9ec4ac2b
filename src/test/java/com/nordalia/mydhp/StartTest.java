package com.nordalia.mydhp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainActivityWithEmptyTotalAndHelp() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Total semua hutang adalah Rp. 0",
                ((TextView) main.findViewById(R.id.textView2)).getText().toString());
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertTrue(shadowOf(help.getWindow().getDecorView()).innerText().contains("Ganti Password"));

        // MainActivity's first run wrote a second password row: the next start keeps one.
        Robolectric.setupActivity(Splash.class);
        assertEquals(1, new DatabaseHelper(main).getReadableDatabase().rawQuery("SELECT * FROM lunas", null).getCount());
    }
}
