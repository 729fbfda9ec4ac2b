/*
 * Base class for the Robolectric tests. Its helpers write debtors straight into the app database,
 * start activities fully through setup, and move between screens by launching the intent the
 * previous activity started. The interaction helpers click rows, dialog items, buttons and the
 * password dialog, then idle the main looper so posted work is done before a test asserts. The
 * dialog helpers act on the latest dialog shown, so each one works on whatever dialog the step
 * before it opened.
 */
package com.nordalia.mydhp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user would: starts activities, types, clicks, and follows started intents.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Each call opens a fresh helper on the application's database, so tests see whatever the
     * activities wrote there.
     */
    DatabaseHelper db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /** A debtor with one entry per amount; returns its id. */
    String debtor(String nama, String... amounts) {
        DatabaseHelper db = db();
        // The first amount also becomes the debtor's own HUTANG value in daftar_hutang.
        db.insertData(nama, amounts[0], "0812", "1/1/2026", "daftar_hutang", "ket");
        // The new row's id is read back as the largest ID, which holds because the insert just
        // made is the newest row.
        android.database.Cursor c = db.getReadableDatabase().rawQuery("SELECT max(ID) FROM daftar_hutang", null);
        c.moveToFirst();
        String id = c.getString(0);
        c.close();
        // Every amount, the first one included, gets its own detail row. For example,
        // debtor("Budi", "5000", "2500") makes one debtor and two detail rows linked by the
        // returned id.
        for (String amount : amounts) {
            db.insertDataDetail(id, amount, "0812", "1/1/2026", "daftar_hutang", "ket");
        }
        return id;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and makes the activity visible, so its layout and
        // lists are filled before the test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static MainActivity main() {
        return start(MainActivity.class, null);
    }

    /** Starts the activity that from started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails if nothing was started or if another class was started. getNextStartedActivity
        // takes the intent off the queue, so a later follow sees the next one.
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", started " + next);
        }
        return start(expected, next);
    }

    static void idle() {
        // Runs every task queued on the main looper, such as dialog callbacks and list reloads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickRow(Activity a, int list, int position) {
        ListView view = a.findViewById(list);
        shadowOf(view).performItemClick(position);
        idle();
    }

    static void chooseItem(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    static CharSequence[] items() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
    }

    /** Types into the password dialog and presses OK. */
    static void password(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        dialog.findViewById(R.id.bt_ok).performClick();
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** What each row of the list shows. */
    static List<String> rows(Activity a, int list) {
        ListView view = a.findViewById(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Each row view is built fresh through the adapter, and its visible text is collected
            // with innerText, so the strings match what the user would read.
            rows.add(shadowOf(view.getAdapter().getView(i, null, view)).innerText());
        }
        return rows;
    }
}
