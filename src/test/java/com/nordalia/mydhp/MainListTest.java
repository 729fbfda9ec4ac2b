/*
 * Tests the main list screen. Debtor names appear sorted, with a grand total summed from the
 * detail entries. It covers adding, renaming and paying off debtors behind the password dialog,
 * changing the password through the menu, the help screen, the ad view, and the two ways to exit.
 */
package com.nordalia.mydhp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainListTest extends AppTest {

    @Test
    public void listsDebtorsByNameWithTheirSumsAndTheTotal() {
        debtor("Budi", "5000", "2500");
        debtor("Ani", "1000");
        MainActivity main = main();
        // Names come out sorted rather than in insert order, and the total is 5000 + 2500 + 1000 =
        // 8500.
        assertEquals(Arrays.asList("Ani", "Budi"), rows(main, R.id.list_of_hutang));
        assertEquals("Total semua hutang adalah Rp. 8500", text(main, R.id.textView2));
        clickRow(main, R.id.list_of_hutang, 1);
        // The first item of the row menu states that debtor's own sum.
        assertEquals("Budi memiliki total hutang sebesar Rp. 7500 ", items()[0].toString());
    }

    @Test
    public void aDebtorWithoutEntriesIsCountedWithItsOwnAmount() {
        // insertData alone adds a debtor with no detail rows. Its own 4000 still counts: 4000 +
        // 1000 = 5000.
        db().insertData("Citra", "4000", "", "1/1/2026", "daftar_hutang", "");
        debtor("Ani", "1000");
        assertEquals("Total semua hutang adalah Rp. 5000", text(main(), R.id.textView2));
    }

    @Test
    public void anUnparsableAmountCountsAsNothing() {
        debtor("Budi", "5000", "abc", "2000");
        MainActivity main = main();
        // Once a debtor has details, only those are summed and "abc" adds nothing: 5000 + 2000 =
        // 7000. The debtor's own 5000 is not added on top.
        assertEquals("Total semua hutang adalah Rp. 7000", text(main, R.id.textView2));
    }

    @Test
    public void addsADebtorBehindThePassword() {
        debtor("Ani", "1000");
        MainActivity main = main();
        // The fab asks for the password before opening Tambah.
        click(main, R.id.fab);
        password("lunas");
        Tambah tambah = follow(main, Tambah.class);
        type(tambah, R.id.nama, "Budi");
        type(tambah, R.id.hutang, "7000");
        type(tambah, R.id.no_hp, "0812");
        type(tambah, R.id.keterangan, "beras");
        click(tambah, R.id.btnsimpan);
        main = follow(tambah, MainActivity.class);
        assertEquals(Arrays.asList("Ani", "Budi"), rows(main, R.id.list_of_hutang));
        // 1000 + 7000 = 8000.
        assertEquals("Total semua hutang adalah Rp. 8000", text(main, R.id.textView2));
    }

    @Test
    public void aWrongPasswordOpensNothingAndDeletesNothing() {
        debtor("Budi", "5000");
        MainActivity main = main();
        click(main, R.id.fab);
        // Three protected actions are tried with a wrong password: the fab, row item 1 and row
        // item 3. Row item 3 uses longer toast wording.
        password("salah");
        assertEquals("Password anda salah", ShadowToast.getTextOfLatestToast());
        clickRow(main, R.id.list_of_hutang, 0);
        chooseItem(1);
        password("salah");
        assertEquals("Password anda salah", ShadowToast.getTextOfLatestToast());
        clickRow(main, R.id.list_of_hutang, 0);
        chooseItem(3);
        password("salah");
        assertEquals("Data gagal diubah, Password anda salah", ShadowToast.getTextOfLatestToast());
        // No screen was started and the debtor is still listed.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(Arrays.asList("Budi"), rows(main, R.id.list_of_hutang));
    }

    @Test
    public void editsADebtorsName() {
        debtor("Budi", "5000");
        debtor("Ani", "1000");
        MainActivity main = main();
        clickRow(main, R.id.list_of_hutang, 1);
        chooseItem(2);
        password("lunas");
        EditName edit = follow(main, EditName.class);
        assertEquals("Budi", text(edit, R.id.nama));
        type(edit, R.id.nama, "Agus");
        click(edit, R.id.btnsimpan);
        main = follow(edit, MainActivity.class);
        // The renamed debtor now sorts ahead of the other one.
        assertEquals(Arrays.asList("Agus", "Ani"), rows(main, R.id.list_of_hutang));
    }

    @Test
    public void payingOffADebtorRemovesItAndItsSum() {
        String budi = debtor("Budi", "5000", "2500");
        debtor("Ani", "1000");
        MainActivity main = main();
        clickRow(main, R.id.list_of_hutang, 1);
        chooseItem(3);
        password("lunas");
        // The list updates in place, with no new screen, and the paid-off debtor's detail rows are
        // deleted too.
        assertEquals(Arrays.asList("Ani"), rows(main, R.id.list_of_hutang));
        assertEquals("Total semua hutang adalah Rp. 1000", text(main, R.id.textView2));
        assertEquals(0, db().getReadableDatabase().rawQuery(
                "SELECT * FROM detail_hutang WHERE ID_daftar_hutang = ?", new String[]{budi}).getCount());
    }

    @Test
    public void changesThePasswordThroughTheMenu() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_lunas);
        Lunas lunas = follow(main, Lunas.class);
        type(lunas, R.id.passLama, "lunas");
        type(lunas, R.id.passBaru, "rahasia");
        type(lunas, R.id.validasiPass, "rahasia");
        click(lunas, R.id.btnsimpan);
        // A valid change finishes Lunas. After that the old password is refused and the new one
        // opens Tambah.
        assertTrue(lunas.isFinishing());
        click(main, R.id.fab);
        password("lunas");
        assertEquals("Password anda salah", ShadowToast.getTextOfLatestToast());
        password("rahasia");
        follow(main, Tambah.class);
    }

    @Test
    public void showsHelpAndAnAdBanner() {
        MainActivity main = main();
        // The AdView's loadAd sets this text, so it shows MainActivity requested an ad.
        assertEquals("Iklan", text(main, R.id.adView));
        shadowOf(main).clickMenuItem(R.id.action_petunjuk);
        Petunjuk petunjuk = follow(main, Petunjuk.class);
        assertTrue(shadowOf(petunjuk.getWindow().getDecorView()).innerText().contains("Ganti Password"));
        assertEquals("Daftar Hutang", text(petunjuk, R.id.actionBarText));
    }

    @Test
    public void exitsAfterConfirmingOrTwoBackPresses() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_keluar);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Apakah Anda Benar-Benar Ingin Keluar?", shadowOf(ask).getMessage().toString());
        // Confirming the exit dialog finishes the activity.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());

        main = main();
        main.onBackPressed();
        // Waiting 2001 ms lets the first back press lapse. The next press starts over, and only a
        // third press, within the window, finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        main.onBackPressed();
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
