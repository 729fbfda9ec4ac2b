/*
 * Tests the input forms, started directly with extras instead of through the list screens. Each
 * save button must refuse empty required fields with a toast. The password form checks the old
 * password, the repeated password and an empty one, and Edit adds to or subtracts from the amount
 * before saving. It also checks that photo files take the id of the row they belong to, and that a
 * database in the older layout is upgraded when opened.
 */
package com.nordalia.mydhp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FormsTest extends AppTest {

    /**
     * The toast used when a name or amount is missing; Edit uses its own wording, checked
     * separately.
     */
    static final String INCOMPLETE = "Data Tidak Lengkap, Silahkan Masukkan Nama Penghutang";

    /**
     * Extras carry the debtor id, the current amount and the name as strings, in the form the list
     * screens pass them.
     */
    static Intent extras(String id, String hutang, String nama) {
        return new Intent().putExtra("id", id).putExtra("hutang", hutang).putExtra("nama", nama);
    }

    /** Pressing save must only warn with this toast, start nothing and finish nothing. */
    static void refused(Activity form, int save, String toast) {
        click(form, save);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Checking both that nothing started and that nothing is finishing shows the form stayed
        // open after the toast.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void formsRefuseAnEmptyNameOrAmount() {
        String id = debtor("Budi", "5000");
        Tambah tambah = start(Tambah.class, null);
        // Only the amount is typed, so the name is still empty.
        type(tambah, R.id.hutang, "1000");
        refused(tambah, R.id.btnsimpan, INCOMPLETE);

        TambahHutang tambahHutang = start(TambahHutang.class, extras(id, "5000", "Budi"));
        refused(tambahHutang, R.id.btnsimpan, INCOMPLETE);

        // EditHutang also needs idDetail to know which entry it edits; its amount is cleared here.
        EditHutang editHutang = start(EditHutang.class, extras(id, "5000", "Budi").putExtra("idDetail", "1"));
        type(editHutang, R.id.hutang, "");
        refused(editHutang, R.id.btnsimpan, INCOMPLETE);

        EditName editName = start(EditName.class, extras(id, "5000", "Budi"));
        type(editName, R.id.nama, "");
        refused(editName, R.id.btnsimpan, INCOMPLETE);

        Edit edit = start(Edit.class, extras(id, "5000", "Budi"));
        type(edit, R.id.hutang, "");
        // Edit's toast names the amount, not the debtor's name.
        refused(edit, R.id.btnsimpan, "Data Tidak Lengkap, Silahkan Masukkan jumlah hutang");
    }

    @Test
    public void lunasRefusesAWrongOldADifferentRepeatAndAnEmptyPassword() {
        // MainActivity is started first so the initial password is in place for Lunas to check.
        main();
        Lunas lunas = start(Lunas.class, null);
        type(lunas, R.id.passLama, "salah");
        type(lunas, R.id.passBaru, "baru");
        type(lunas, R.id.validasiPass, "baru");
        // Each later step corrects the previous mistake, so only one check fails at a time: first
        // the wrong old password, then a mismatched repeat, then an empty new password.
        refused(lunas, R.id.btnsimpan, "Data gagal diubah, Password anda salah");
        type(lunas, R.id.passLama, "lunas");
        type(lunas, R.id.validasiPass, "lain");
        refused(lunas, R.id.btnsimpan, "Validasi Password Berbeda");
        type(lunas, R.id.passBaru, "");
        type(lunas, R.id.validasiPass, "");
        refused(lunas, R.id.btnsimpan, "Password Tidak Boleh Kosong");
    }

    @Test
    public void editAddsOrSubtractsAndSavesTheAmount() {
        String id = debtor("Budi", "10000");
        Edit edit = start(Edit.class, extras(id, "10000", "Budi"));
        assertEquals("Budi", text(edit, R.id.nama));
        click(edit, R.id.btntambah);
        assertEquals("Data Tidak Lengkap, Silahkan Masukkan jumlah hutang", ShadowToast.getTextOfLatestToast());
        // With khutang empty, subtracting leaves the amount at 10000.
        click(edit, R.id.btnkurang);
        assertEquals("10000", text(edit, R.id.hutang));
        type(edit, R.id.thutang, "2500");
        click(edit, R.id.btntambah);
        assertEquals("12500", text(edit, R.id.hutang));
        type(edit, R.id.khutang, "500");
        click(edit, R.id.btnkurang);
        // 10000 + 2500 = 12500, then 12500 - 500 = 12000.
        assertEquals("12000", text(edit, R.id.hutang));
        click(edit, R.id.btnsimpan);
        follow(edit, MainActivity.class);
        Cursor row = db().getAllData();
        row.moveToFirst();
        // In the row getAllData returns, column 3 is HUTANG and column 4 is TANGGAL; saving also
        // sets the date to today.
        assertEquals("12000", row.getString(3));
        assertEquals(edit.getCurrentDate(), row.getString(4));
    }

    @Test
    public void dataLunasShowsItsScreenUnderTheCustomActionBar() {
        DataLunas dataLunas = start(DataLunas.class, null);
        assertEquals("Daftar Hutang", text(dataLunas, R.id.actionBarText));
        // innerText of the content view gives all text on the screen.
        assertEquals("Data Lunas", shadowOf((android.view.View) dataLunas.findViewById(android.R.id.content)).innerText());
    }

    @Test
    public void photosAreNamedAfterTheEntryTheyBelongTo() {
        new File("sdcard").mkdirs();
        String id = debtor("Budi", "5000", "2500");
        EditHutang editHutang = start(EditHutang.class, extras(id, "2500", "Budi").putExtra("idDetail", "2"));
        click(editHutang, R.id.foto);
        Intent camera = shadowOf(editHutang).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo for entry 2 is named after the idDetail extra.
        assertEquals(new File("sdcard/daftar_hutang/daftar_hutang2.jpg").getAbsolutePath(), output.getPath());

        Tambah tambah = start(Tambah.class, null);
        click(tambah, R.id.foto);
        camera = shadowOf(tambah).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Tambah names the photo after the detail row it is about to insert; two already exist, so
        // this one gets 3.
        assertEquals("daftar_hutang3.jpg", output.getLastPathSegment());
        type(tambah, R.id.nama, "Ani");
        type(tambah, R.id.hutang, "1000");
        click(tambah, R.id.btnsimpan);
        follow(tambah, MainActivity.class);
        // Detail row 3 is the one Tambah just inserted, and it stores the photo's file name.
        Cursor row = db().getReadableDatabase().rawQuery("SELECT GAMBAR FROM detail_hutang WHERE ID = 3", null);
        row.moveToFirst();
        assertEquals("daftar_hutang3.jpg", row.getString(0));
    }

    @Test
    public void aVersion3DatabaseGetsItsNoteColumnsOnOpen() {
        // A database with the older tables is built by hand; its detail_hutang has no KETERANGAN
        // column.
        File file = RuntimeEnvironment.getApplication().getDatabasePath(DatabaseHelper.DATABASE_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("create table daftar_hutang (ID INTEGER PRIMARY KEY AUTOINCREMENT,NAMA TEXT,NO_HP TEXT,HUTANG INTEGER, TANGGAL TEXT, GAMBAR TEXT)");
        old.execSQL("create table lunas (ID INTEGER PRIMARY KEY AUTOINCREMENT,username TEXT,password TEXT)");
        old.execSQL("create table daftar_lunas (ID INTEGER PRIMARY KEY AUTOINCREMENT,NAMA TEXT,NO_HP TEXT,HUTANG INTEGER, TANGGAL TEXT)");
        old.execSQL("create table detail_hutang (ID INTEGER PRIMARY KEY AUTOINCREMENT,ID_daftar_hutang INTEGER,NO_HP TEXT,HUTANG INTEGER, TANGGAL TEXT, GAMBAR TEXT)");
        old.execSQL("insert into daftar_hutang (NAMA, HUTANG) values ('Budi', 3000), ('Ani', 2000)");
        old.execSQL("insert into detail_hutang (ID_daftar_hutang, HUTANG) values (1, 3000), (2, 2000)");
        // The stored version 3 makes the helper run its upgrade on the next open.
        old.setVersion(3);
        old.close();

        MainActivity main = main();
        assertEquals(Arrays.asList("Ani", "Budi"), rows(main, R.id.list_of_hutang));
        assertEquals("Total semua hutang adalah Rp. 5000", text(main, R.id.textView2));
        // rawQuery throws on an unknown column, so reaching the assertion shows the column was
        // added.
        assertNotNull(db().getReadableDatabase().rawQuery("SELECT KETERANGAN FROM detail_hutang", null));
        // Running the upgrade again, from 4 to 5, on the already upgraded database must not throw.
        db().onUpgrade(db().getWritableDatabase(), 4, 5);
    }
}
