/*
 * Tests the per-debtor detail screen: listing entries with their total, adding and editing
 * entries, paying entries off behind the password, and attaching a camera photo to a new entry.
 * Each test begins with budi(), which seeds two debtors and reaches DetailHutang through the main
 * list's row menu and the password dialog. So every test here also depends on that path working.
 */
package com.nordalia.mydhp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailHutangTest extends AppTest {

    /** Opens Budi's details from the main list, as a user does. */
    DetailHutang budi() {
        // The main list sorts by name, so with the second debtor added the first one sits at
        // position 1, the row clicked below.
        debtor("Budi", "5000", "2500");
        debtor("Ani", "1000");
        MainActivity main = main();
        clickRow(main, R.id.list_of_hutang, 1);
        // Item 1 of the row menu, followed by the right password, opens DetailHutang.
        chooseItem(1);
        password("lunas");
        return follow(main, DetailHutang.class);
    }

    @Test
    public void listsTheDebtorsEntriesAndTheirTotal() {
        DetailHutang detail = budi();
        assertEquals(Arrays.asList("Rp. 5000 Pada tanggal 1/1/2026", "Rp. 2500 Pada tanggal 1/1/2026"),
                rows(detail, R.id.list_of_detailhutang));
        // 7500 is the sum of the two seeded entries: 5000 + 2500.
        assertEquals("Total Hutang Budi adalah Rp. 7500", text(detail, R.id.textView2));
        assertEquals("Detail Hutang Budi", text(detail, R.id.actionBarText));
    }

    @Test
    public void addsAnEntry() {
        DetailHutang detail = budi();
        click(detail, R.id.fab);
        // The fab opens TambahHutang with the debtor's name already filled in.
        TambahHutang tambah = follow(detail, TambahHutang.class);
        assertEquals("Budi", text(tambah, R.id.nama));
        type(tambah, R.id.hutang, "1500");
        click(tambah, R.id.btnsimpan);
        detail = follow(tambah, DetailHutang.class);
        assertEquals(3, rows(detail, R.id.list_of_detailhutang).size());
        // The new entry raises the total to 5000 + 2500 + 1500 = 9000.
        assertEquals("Total Hutang Budi adalah Rp. 9000", text(detail, R.id.textView2));
    }

    @Test
    public void editsAnEntry() {
        DetailHutang detail = budi();
        // Row 1 is the 2500 entry, and item 2 of its menu opens EditHutang filled in from that
        // entry.
        clickRow(detail, R.id.list_of_detailhutang, 1);
        chooseItem(2);
        EditHutang edit = follow(detail, EditHutang.class);
        assertEquals("2500", text(edit, R.id.hutang));
        assertEquals("0812", text(edit, R.id.no_hp));
        assertEquals("ket", text(edit, R.id.keterangan));
        type(edit, R.id.hutang, "3000");
        type(edit, R.id.no_hp, "0899");
        type(edit, R.id.keterangan, "gula");
        click(edit, R.id.btnsimpan);
        detail = follow(edit, DetailHutang.class);
        // Replacing 2500 with 3000 gives 5000 + 3000 = 8000.
        assertEquals("Total Hutang Budi adalah Rp. 8000", text(detail, R.id.textView2));
        clickRow(detail, R.id.list_of_detailhutang, 1);
        // Saving sets the entry's date to today's date as Edit formats it, so the expected text is
        // built from getCurrentDate.
        assertEquals("Budi memiliki total hutang sebesar Rp. 3000, pada tanggal "
                + new Edit().getCurrentDate() + ".\nKeterangan : gula ", items()[0].toString());
        // Item 1 opens a dialog whose nama view shows the phone number just saved.
        chooseItem(1);
        assertEquals("0899", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.nama)).getText().toString());
    }

    @Test
    public void paysOffEntriesAndThenTheDebtor() {
        DetailHutang detail = budi();
        clickRow(detail, R.id.list_of_detailhutang, 0);
        chooseItem(3);
        password("salah");
        assertEquals("Data gagal diubah, Password anda salah", ShadowToast.getTextOfLatestToast());
        // Once the lunas table is emptied, even the usual password is refused, which shows the
        // check reads its password from that table; both entries stay.
        db().getWritableDatabase().execSQL("delete from lunas");
        clickRow(detail, R.id.list_of_detailhutang, 0);
        chooseItem(3);
        password("lunas");
        assertEquals("Data gagal diubah, Password anda salah", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(detail, R.id.list_of_detailhutang).size());
        // With a password row restored, the payoff goes through. The 5000 entry disappears and the
        // total drops to 2500, while the screen stays open and starts nothing.
        db().insertDataT1("username", "lunas");
        clickRow(detail, R.id.list_of_detailhutang, 0);
        chooseItem(3);
        password("lunas");
        assertEquals(Arrays.asList("Rp. 2500 Pada tanggal 1/1/2026"), rows(detail, R.id.list_of_detailhutang));
        assertEquals("Total Hutang Budi adalah Rp. 2500", text(detail, R.id.textView2));
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Paying off the last entry moves to MainActivity, where the debtor is gone and only the
        // other debtor's 1000 remains.
        clickRow(detail, R.id.list_of_detailhutang, 0);
        chooseItem(3);
        password("lunas");
        MainActivity main = follow(detail, MainActivity.class);
        assertEquals(Arrays.asList("Ani"), rows(main, R.id.list_of_hutang));
        assertEquals("Total semua hutang adalah Rp. 1000", text(main, R.id.textView2));
    }

    @Test
    public void takesAPhotoForANewEntryAndShowsIt() throws Exception {
        // The expected photo path lies under sdcard in the working directory, so that directory is
        // created first for the file to be written.
        new File("sdcard").mkdirs();
        DetailHutang detail = budi();
        click(detail, R.id.fab);
        TambahHutang tambah = follow(detail, TambahHutang.class);
        click(tambah, R.id.foto);
        Intent camera = shadowOf(tambah).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file name carries the id the new detail row will get. Two details exist for the
        // first debtor and one for the second, so the next is 4.
        assertEquals(new File("sdcard/daftar_hutang/daftar_hutang4.jpg").getAbsolutePath(), output.getPath());

        // A small real JPEG is written at the requested path so the result handler has an image to
        // load.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivering RESULT_OK for the camera intent makes the form show the photo in image1.
        shadowOf(tambah).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        assertNotNull(((ImageView) tambah.findViewById(R.id.image1)).getDrawable());
        type(tambah, R.id.hutang, "1500");
        click(tambah, R.id.btnsimpan);

        detail = follow(tambah, DetailHutang.class);
        // The new entry is row 2, and its view dialog shows both the amount and the saved photo.
        clickRow(detail, R.id.list_of_detailhutang, 2);
        chooseItem(1);
        Dialog view = ShadowDialog.getLatestDialog();
        assertEquals("1500", ((TextView) view.findViewById(R.id.nomor)).getText().toString());
        assertNotNull(((ImageView) view.findViewById(R.id.imageView1)).getDrawable());

        click(detail, R.id.fab);
        tambah = follow(detail, TambahHutang.class);
        click(tambah, R.id.foto);
        Uri second = shadowOf(tambah).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A later entry is given a different output URI from the first one.
        assertNotEquals(output, second);
    }
}
