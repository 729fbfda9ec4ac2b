/*
 * Tests the first launch. Splash finishes after its 2000 ms delay and opens MainActivity with a
 * zero total and the help dialog showing. A second launch must leave the lunas table with exactly
 * one row.
 */
package com.nordalia.mydhp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    @Test
    public void splashOpensMainActivityWithEmptyTotalAndHelp() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // Advancing exactly 2000 ms is enough for the delayed switch to MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());

        MainActivity main = follow(splash, MainActivity.class);
        assertEquals("Total semua hutang adalah Rp. 0", text(main, R.id.textView2));
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertTrue(shadowOf(help.getWindow().getDecorView()).innerText().contains("Ganti Password"));

        // MainActivity's first run wrote a second password row: the next start keeps one.
        Robolectric.setupActivity(Splash.class);
        // Only the row count is checked, not which password the row holds.
        assertEquals(1, db().getReadableDatabase().rawQuery("SELECT * FROM lunas", null).getCount());
    }
}
