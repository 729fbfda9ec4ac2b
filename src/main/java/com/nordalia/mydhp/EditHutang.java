/*
 * Lets the user edit one debt detail record whose values arrive as intent extras. onCreate reads
 * the extras, opens a writable database, shows the stored photo, fills the four input fields and
 * attaches the save listener. Saving writes the amount, phone, today's date and notes through the
 * helper's updateDataDetail, keyed by idDetail. It then opens DetailHutang with the edited amount
 * and name and closes this screen; back does the same with the values it received. captureImage
 * asks a camera app to write to a file named after idDetail, and onActivityResult reloads the
 * preview from that same path.
 */
package com.nordalia.mydhp;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;

public class EditHutang extends AppCompatActivity {

    DatabaseHelper myDb;

    protected Cursor cursor2;

    private SQLiteDatabase db = null;

    public Integer noFoto = 0;

    /**
     * getFile overwrites this with the captured photo's file name, daftar_hutang followed by
     * idDetail and .jpg.
     */
    public String
            gambarForDb = "daftar_hutang";

    EditText
            editnama,
            edithutang,
            editnohp,
            editKet;

    /**
     * Filled from the intent extras in onCreate; id and idDetail are passed on unchanged, and
     * nama, hutang, no_hp, ket and gambar are the values shown before editing.
     */
    public String
            id,
            idDetail,
            nama,
            hutang,
            no_hp,
            ket,
            gambar,
            noIdTrue;

    Button btnAdddata;

    public Integer noId;
    Integer hasil,tambah,kurang,iHutang;

    ImageView imageView;

    String[] idd;

    /**
     * Request code handed to startActivityForResult when the camera is launched.
     */
    static final int CAM_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_hutang);

        myDb = new DatabaseHelper(this);
        db = myDb.getWritableDatabase();

        // Without extras every one of these fields stays null.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            id = bundle.getString("id");
            idDetail = bundle.getString("idDetail");
            hutang= bundle.getString("hutang");
            nama = bundle.getString("nama");
            gambar = bundle.getString("gambar");
            no_hp = bundle.getString("no_hp");
            ket = bundle.getString("ket");

        }

        // Runs after the extras are read because the action bar title includes nama.
        actionBarChange();

        imageView = findViewById(R.id.image1);
        // The stored photo name is appended to the same folder getFile writes to; createFromPath
        // returns null when the file cannot be read, which leaves the image view blank.
        String path1 = "sdcard/daftar_hutang/" + gambar;
        imageView.setImageDrawable(Drawable.createFromPath(path1));

        editnama = findViewById(R.id.nama);
        edithutang = findViewById(R.id.hutang);
        editnohp = findViewById(R.id.no_hp);
        editKet = findViewById(R.id.keterangan);

        editnama.setText(nama);
        edithutang.setText(hutang);
        editnohp.setText(no_hp);
        editKet.setText(ket);

        btnAdddata = findViewById(R.id.btnsimpan);

        // Only registers the click listener; field values are read when the button is pressed, not
        // here.
        AddData();
    }

    private void actionBarChange(){

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.custom_actionbar);

        // The custom view must be set first, otherwise this lookup finds no title view.
        final TextView actionText = findViewById(R.id.actionBarText);
        String actionString = "Edit Hutang "+ nama;
        actionText.setText(actionString);

        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.color_action_bar));
        actionBar.setBackgroundDrawable(colorDrawable);


    }

    /** Fungsi untuk Mengambil Tanggal*/
    public String getCurrentDate() {
        // Builds the date stored with an edit as day/month/year without zero padding;
        // Calendar.MONTH counts from 0, so day 5 with month index 2 gives 5/3 followed by the
        // year.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        //create date with our parameters
        return day+"/"+(month+1)+"/"+year;
    }

    private void AddData() {
        btnAdddata.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String
                                snama = editnama.getText().toString(),
                                shutang = edithutang.getText().toString(),
                                sno_hp = editnohp.getText().toString(),
                                sket = editKet.getText().toString(),
                                scurDate = getCurrentDate();

                            // Only the name and amount must be non-empty; an empty phone number or
                            // note is accepted, and text made only of spaces passes this check.
                            if (editnama.getText().toString().isEmpty() || edithutang.getText().toString().isEmpty()) {
                                Toast.makeText(EditHutang.this, "Data Tidak Lengkap, Silahkan Masukkan Nama Penghutang", Toast.LENGTH_LONG).show();
                            } else {
                                // The name is not part of this update; it only travels on to
                                // DetailHutang in the intent below.
                                myDb.updateDataDetail(
                                        idDetail,
                                        shutang,
                                        sno_hp,
                                        scurDate,
                                        sket);
                                boolean isUpdated = true;
                                if (isUpdated == true) {
                                    Toast.makeText(EditHutang.this, "Data Sudah Diupdate.", Toast.LENGTH_LONG).show();
                                        /** Call DetailHutang*/
                                        Intent intent = new Intent(EditHutang.this, DetailHutang.class);
                                        intent.putExtra("id", id);
                                        intent.putExtra("hutang", shutang);
                                        intent.putExtra("nama", snama);
                                        startActivity(intent);
                                        finish();
                                } else
                                    Toast.makeText(EditHutang.this, "Data Tidak Ditambahkan  ", Toast.LENGTH_LONG).show();
                            }
                        }

                });
    }

    /**
     * Replaces the default back behaviour: it reopens DetailHutang with the values received in the
     * extras, so unsaved edits are dropped, and closes this screen.
     */
    @Override
    public void onBackPressed()
    {


            /** Call DetailHutang*/
            Intent intent = new Intent(this, DetailHutang.class);
            intent.putExtra("id", id);
            intent.putExtra("hutang", hutang);
            intent.putExtra("nama", nama);
            startActivity(intent);
            finish();

    }

    /**
     * EXTRA_OUTPUT tells the camera app to write the full image to the file from getFile, which
     * also updates gambarForDb as a side effect.
     */
    public void captureImage(View v){
        Intent iCaptureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        iCaptureImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFile()));
        startActivityForResult(iCaptureImage, CAM_REQUEST);
    }

    /**
     * Creates the photo folder with a single-level mkdir when it is missing; a SecurityException
     * is swallowed and, like any other failure, only produces a toast, and the file object is
     * returned either way.
     */
    private File getFile() {

        File fileFolder = new File("sdcard/daftar_hutang");

        if (!fileFolder.exists()) {
            boolean success = false;
            try {
                success = fileFolder.mkdir();
            } catch (SecurityException se) {
            }
            if (!success) {
                Toast.makeText(EditHutang.this, "Folder tidak tebuat", Toast.LENGTH_LONG).show();
            }

        }

        // The name depends only on idDetail, so a new photo for the same record reuses the same
        // file.
        File file = new File(fileFolder, "daftar_hutang"+idDetail+".jpg");

        gambarForDb = "daftar_hutang"+idDetail+".jpg";

        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Rebuilds the path getFile returned, so the preview shows whatever image file now
                // sits at that path.
                String path1 = "sdcard/daftar_hutang/daftar_hutang" + idDetail + ".jpg";
                imageView.setImageDrawable(Drawable.createFromPath(path1));
            }
}
