/*
 * Collects nama, hutang, no_hp and keterangan and, on save, passes them to insertData along with
 * today's date and a photo file name, then returns to MainActivity. The photo name starts as
 * "daftar_hutang"; captureImage replaces it with "daftar_hutang" + noIdTrue + ".jpg" under
 * sdcard/daftar_hutang and asks a camera app to write the image to that file. onCreate runs
 * cariNoId, so noIdTrue is set before any capture can use it. Both back and a successful save
 * start MainActivity and finish this activity.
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
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;

public class Tambah extends AppCompatActivity {
    DatabaseHelper myDb;
    EditText editnama,edithutang,editnohp,editKet;
    Button btnAdddata;
    protected Cursor cursor2;
    private SQLiteDatabase db = null;
    String[] id;
    ImageView imageView;
    public Integer noId;
    /**
     * Highest ID seen so far by cariNoId; starting at 0 makes an empty table give 1.
     */
    public Integer noFoto = 0;
    public String noIdTrue;
    static final int CAM_REQUEST = 1;
    /**
     * Value saved in the gambar column; it stays "daftar_hutang" unless getFile has run.
     */
    public String gambarForDb = "daftar_hutang";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah);

        actionBarChange();
        myDb = new DatabaseHelper(this);
        db = myDb.getWritableDatabase();
        imageView = findViewById(R.id.image1);
        editnama = findViewById(R.id.nama);
        edithutang = findViewById(R.id.hutang);
        editnohp = findViewById(R.id.no_hp);
        editKet = findViewById(R.id.keterangan);
        btnAdddata = findViewById(R.id.btnsimpan);

        // Only attaches the save listener; nothing is inserted until the button is tapped.
        AddData();
        cariNoId();

    }

    private void actionBarChange(){
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.custom_actionbar);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.color_action_bar));
        actionBar.setBackgroundDrawable(colorDrawable);
    }

    /**
     * Sets noIdTrue, used in the photo file name, one past the highest detail_hutang row ID: the ID
     * of the entry that MainActivity copies from the new row. Example: ids 3, 7, 5 give "8"; no
     * rows give "1". Every id must parse as an int or this throws.
     */
    public void cariNoId(){
        cursor2 = myDb.getReadableDatabase().rawQuery("SELECT ID FROM detail_hutang",null);

        id = new String[cursor2.getCount()];
        cursor2.moveToFirst();

        for (int cc=0; cc < cursor2.getCount(); cc++){
            cursor2.moveToPosition(cc);
            id[cc]=cursor2.getString(0);
            noId = Integer.parseInt(id[cc]);
            if (noId>noFoto){
                noFoto = noId;
            }

        }
        cursor2.close();
        noIdTrue = String.valueOf(noFoto + 1);

    }

    /**
     * Calendar.MONTH counts from 0, hence the +1, and no part is zero-padded: day 5 with MONTH 2
     * gives "5/3/" followed by the year.
     */
    public String getCurrentDate(){

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        return day + "/" + (month + 1) + "/" + year;

    }


    private void AddData() {
        btnAdddata.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tanggal = getCurrentDate();



                        // Only nama and hutang are required; no_hp and keterangan may be empty,
                        // and hutang is not checked for being a number here.
                        if (editnama.getText().toString().isEmpty() || edithutang.getText().toString().isEmpty()){

                            Toast.makeText(Tambah.this, "Data Tidak Lengkap, Silahkan Masukkan Nama Penghutang", Toast.LENGTH_LONG).show();
                        }else{
                            boolean isInserted = myDb.insertData(editnama.getText().toString(),
                                    edithutang.getText().toString(),
                                    editnohp.getText().toString(),
                                    tanggal,gambarForDb,editKet.getText().toString());

                            // On failure the user stays on this screen with the fields intact.
                            if (isInserted == true) {
                                Toast.makeText(Tambah.this, "Data Sudah Ditambahkan", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(Tambah.this,MainActivity.class);
                                startActivity(intent);
                                finish();

                            } else
                                Toast.makeText(Tambah.this, "Data Tidak Ditambahkan  ", Toast.LENGTH_LONG).show();
                        }

                    }
                }
        );

    }
    /**
     * Starts MainActivity instead of the default back handling, because fabClick finishes
     * MainActivity before opening this screen.
     */
    public void onBackPressed(){
        Intent intent = new Intent(Tambah.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * EXTRA_OUTPUT asks the camera app to write the full image to the file from getFile, which
     * also updates gambarForDb.
     */
    public void captureImage(View v) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFile()));
        startActivityForResult(intent, CAM_REQUEST);
    }

    private File getFile(){
        File folder = new File("sdcard/daftar_hutang");
        if(!folder.exists()){
            boolean hasil = false;
            try{
                // mkdir creates only the last path level; a SecurityException leaves hasil false,
                // so the toast below is shown.
                hasil = folder.mkdir();
            } catch(SecurityException e){

            }
            if(!hasil) {    // if folder was not created
                Toast.makeText(Tambah.this,"Folder tidak tebuat" , Toast.LENGTH_LONG).show();
            }
        }
        // The file name and gambarForDb are built from the same noIdTrue, so the saved row names
        // the file the camera writes; the name is set as soon as this runs, even if the capture is
        // later cancelled.
        File file = new File(folder,"daftar_hutang"+noIdTrue+".jpg" );
        gambarForDb = "daftar_hutang"+noIdTrue+".jpg";

        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked; the preview always reloads this path, and
        // createFromPath returns null for a missing or unreadable file, which leaves the ImageView
        // empty.
        String path = "sdcard/daftar_hutang/daftar_hutang"+noIdTrue+".jpg"; // path where the captured image is stored

        imageView.setImageDrawable(Drawable.createFromPath(path));

    }

}
