/*
 * Adds one debt entry for a person chosen on the DetailHutang screen, with an optional camera
 * photo. The person's id, total and name arrive as intent extras, and the name fills the title and
 * the name field. On save, the typed amount, phone, note, today's date and the photo file name go
 * to DatabaseHelper.insertDataDetail, and then the same extras are sent back to DetailHutang.
 * cariNoId runs in onCreate to set noIdTrue before any photo is taken, because getFile and
 * onActivityResult both build the photo path from it.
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

public class TambahHutang extends AppCompatActivity {

    Button btnAdddata;
    DatabaseHelper myDb;
    EditText editnama,edithutang,editnohp,editKet;
    /**
     * Filled from the intent extras and sent back unchanged to DetailHutang on save and on back,
     * so that screen reloads the same person.
     */
    public String id,hutang,nama;
    Integer tambah,kurang,hasil,iHutang;
    public String sHutang,sTambah,sKurang;
    public Integer noId;

    protected Cursor cursor2;

    private SQLiteDatabase db = null;
    String[] idd;
    ImageView imageView;
    /**
     * Highest detail_hutang ID found by cariNoId. The photo number is this plus one.
     */
    public Integer noFoto = 0;
    static final int CAM_REQUEST = 1;
    /**
     * gambarForDb is the value stored as the entry's photo. It keeps "daftar_hutang" unless
     * getFile has run, so a save without a photo stores that default.
     */
    public String noIdTrue,gambarForDb="daftar_hutang";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_hutang);
        myDb = new DatabaseHelper(this);
        db = myDb.getWritableDatabase();

        // get data dari list detail hutang
        Bundle bundle = getIntent().getExtras();

        // Without extras, id, hutang and nama stay null, and the title then reads "Tambah Hutang
        // null".
        if (bundle != null) {
            id = bundle.getString("id");
            hutang = bundle.getString("hutang");
            nama = bundle.getString("nama");
        }

        // ganti title di actionbar
        actionBarChange();

        imageView = findViewById(R.id.image1);
        editnama = findViewById(R.id.nama);
        edithutang = findViewById(R.id.hutang);
        editnohp = findViewById(R.id.no_hp);
        editKet = findViewById(R.id.keterangan);

        editnama.setText(nama);

        btnAdddata = findViewById(R.id.btnsimpan);
        AddData();

        // Runs once, so the photo number reflects the table as it was when the screen opened.
        cariNoId();

    }

    /**
     * Must run after the extras are read, because the title uses nama. actionBarText is looked up
     * only after setCustomView has added the custom layout.
     */
    private void actionBarChange() {
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(R.layout.custom_actionbar);
        TextView actionText = findViewById(R.id.actionBarText);
        String actionString = "Tambah Hutang " + nama;
        actionText.setText(actionString);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.color_action_bar));
        ab.setBackgroundDrawable(colorDrawable);
    }

    // cari ID terbesar untuk dipakai sebagai nama file foto
    public void cariNoId() {
        SQLiteDatabase db = myDb.getReadableDatabase();
        cursor2 = db.rawQuery("SELECT ID FROM detail_hutang", null);
        idd = new String[cursor2.getCount()];
        cursor2.moveToFirst();
        for (int cc = 0; cc < cursor2.getCount(); cc++) {
            cursor2.moveToPosition(cc);
            idd[cc] = cursor2.getString(0);
            // The photo is named after the ID the new entry gets, one past the highest detail row
            // ID. For example, IDs 3, 7 and 5 give noFoto 7 and the file name
            // "daftar_hutang8.jpg". An empty table leaves noFoto at 0.
            noId = Integer.parseInt(idd[cc]);
            if (noId > noFoto) {
                noFoto = noId;
            }
        }
        cursor2.close();
        // getFile and onActivityResult both use this string, so they resolve to the same file.
        noIdTrue = String.valueOf(noFoto + 1);
    }

    /**
     * Builds the date as day/month/year without zero padding. Calendar.MONTH counts from 0, so a
     * MONTH of 2 is written as 3.
     */
    public String getCurrentDate(){
        Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        return day+"/"+(month+1)+"/"+year;
    }
    private void AddData() {
        btnAdddata.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              String nama = editnama.getText().toString();
                                              String hutang = edithutang.getText().toString();
                                              String no_hp = editnohp.getText().toString();
                                              String ket = editKet.getText().toString();
                                              String tanggal = getCurrentDate();
                                              // validasi nama dan hutang tidak boleh kosong
                                              if (!editnama.getText().toString().isEmpty() && !edithutang.getText().toString().isEmpty()) {
                                                        // The entry is linked through the id from the
                                                        // intent. The typed name is not passed here and is
                                                        // only forwarded in the extras.
                                                        boolean isInserted = myDb.insertDataDetail(id, hutang, no_hp, tanggal,gambarForDb, ket);

                                                        if (isInserted == true){

                                                            Toast.makeText(TambahHutang.this, "Data Sudah Ditambahkan", Toast.LENGTH_LONG).show();
                                                            // pindah ke list detail hutang
                                                            Intent intent = new Intent(TambahHutang.this, DetailHutang.class);
                                                            intent.putExtra("id", id);
                                                            intent.putExtra("hutang", hutang);
                                                            intent.putExtra("nama", nama);
                                                            startActivity(intent);
                                                            finish();

                                                        } else{

                                                            // The form stays filled so the user can try again.
                                                            Toast.makeText(TambahHutang.this, "Data Tidak Ditambahkan  ", Toast.LENGTH_LONG).show();
                                                        }

                                                } else {

                                                    Toast.makeText(TambahHutang.this, "Data Tidak Lengkap, Silahkan Masukkan Nama Penghutang", Toast.LENGTH_LONG).show();
                                                }
                                          }
                                      }
        );
    }
    // saat tombol kembali di tekan maka akan kembali ke DetailHutang
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with the same return path that a successful save
        // uses, carrying the unchanged extras.
        Intent intent = new Intent(TambahHutang.this,DetailHutang.class);
        intent.putExtra("id",id);
        intent.putExtra("hutang",hutang);
        intent.putExtra("nama",nama);
        startActivity(intent);
        finish();
    }


    /**
     * Takes a View so it can serve as a click handler. getFile also sets gambarForDb as a side
     * effect, so the stored name changes as soon as the camera is opened.
     */
    public void captureImage(View v) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to write the full image to this file, not to return a
        // thumbnail in the result.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFile()));

        startActivityForResult(cameraIntent, CAM_REQUEST);

    }

    private File getFile() {
        File folder = new File("sdcard/daftar_hutang");

        // A folder that fails to be created, whether mkdir returns false or a SecurityException is
        // thrown, only shows a toast. The file inside it is still returned.
        if (!folder.exists()) {
            boolean success = false;
            try {
                success = folder.mkdir();
            } catch (SecurityException e) {

            }

            if (!success) {
                Toast.makeText(this,"Folder tidak tebuat",Toast.LENGTH_LONG).show();

            }
        }
        File imageFile = new File(folder, "daftar_hutang"+noIdTrue+".jpg");
        gambarForDb = "daftar_hutang"+noIdTrue+".jpg";
        return imageFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Loads the image whatever the request and result codes are. If the file cannot be
        // decoded, createFromPath returns null and the image view is cleared.
        String path = "sdcard/daftar_hutang/daftar_hutang" + noIdTrue + ".jpg";
        imageView.setImageDrawable(Drawable.createFromPath(path));
    }
}
