/*
 * Lists the daftar_hutang rows sorted by nama, sums each row's detail_hutang amounts into a
 * per-row string and a grand total, and shows the grand total in textView2. RefreshList fills a
 * set of parallel arrays and a TanamanAdapter in one cursor pass, so a list position indexes every
 * array, and the item click handlers read those arrays when clicked. Adding, viewing details,
 * renaming and deleting each sit behind a password dialog that compares the input with column 2 of
 * the first lunas row whose username is "username". totalHutang() only displays the field that
 * RefreshList accumulates, so it must run after RefreshList. On the first run, a help dialog is
 * shown once and a preference flag keeps it from showing again.
 */
package com.nordalia.mydhp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;


public class MainActivity extends AppCompatActivity {
    /**
     * Shared helper opened in onCreate; RefreshList and the delete step get their own database
     * handles from it.
     */
    DatabaseHelper myDb;
    String[] namaa = {
            "dhad","sfdf","dgdg"};
    /**
     * Writable handle opened once in onCreate, before any query runs; fabClick's password lookup
     * uses it.
     */
    private SQLiteDatabase db = null;
    /**
     * Parallel per-row arrays, reallocated on every RefreshList call: index cc holds the columns
     * of the cc-th daftar_hutang row in nama order.
     */
    String[] nama;
    String[] no_hp;
    String[] hutang;
    String[] gambar;
    String[] keterangan;
    String[] tanggal;
    String[] id;
    /**
     * Scratch array for the current row's detail amounts, replaced for each master row.
     */
    String[] hutangDetail;
    /**
     * Refilled from lunas on every password check; only element 0 is compared.
     */
    String[] passwordd;
    ListView listView;
    FloatingActionButton fab;
    /**
     * Grand total, reset to 0 at the start of RefreshList and increased by each row's detail sum.
     */
    Integer totalHutang = 0;
    public TextView textView2;

    private AdView mAdView;
    protected Cursor cursor;
    protected Cursor cursor2;
    protected Cursor cursor3;
    /**
     * Per-row detail sums as strings; an entry stays null when its row had no detail rows in the
     * latest pass, since that branch does not set it.
     */
    String[] jumlahHutangIndividu;
    TanamanAdapter tanamanAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myDb = new DatabaseHelper(this);
        // The handle must exist before fabClick's password dialog can query lunas.
        db = myDb.getWritableDatabase();
        setContentView(R.layout.activity_main);
        TextView textview = findViewById(R.id.textView2);
        textview.setSelected(true);
        mAdView = findViewById(R.id.adView);
        //Iklan spanduk----------------------------
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //-----------------------------------------

        actionBarChange();
        listView = findViewById(R.id.list_of_hutang);
        // getString returns the default "" when the key is absent, so only a run that has never
        // stored the key enters the block below.
        final SharedPreferences sharedPref = getSharedPreferences("userInfo", MODE_PRIVATE);
        final String petunjukShow =sharedPref.getString("petunjukShow", "");

        if (petunjukShow.isEmpty()){
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.setContentView(R.layout.layoutpetunjuk);
            dialog.setTitle("Petunjuk Penggunaan");

            // Same call and arguments that Splash.AddLunas makes when lunas has no row for
            // "username".
            myDb.insertDataT1("username", "lunas");

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("petunjukShow", "1");
            // Storing "1" keeps every later launch out of this block.
            editor.apply();

            dialog.show();
        }


        // The first pass calls insertDataDetail for master rows with no detail rows and adds
        // nothing to the total for them; the second pass re-reads detail_hutang after those
        // inserts, so the sums and total come from the updated table.
        RefreshList();
        RefreshList();
        // Shows the total left by the second pass.
        totalHutang();
    }

    /**
     * Replaces the action bar title with the custom_actionbar layout and colors its background
     * from color_action_bar.
     */
    private void actionBarChange(){
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.custom_actionbar);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.color_action_bar));
        actionBar.setBackgroundDrawable(colorDrawable);
    }

    /**
     * Opens Tambah only after the password matches; on success this activity finishes, and Tambah
     * starts a new MainActivity on save or back, whose onCreate rebuilds the list.
     */
    public void fabClick(View view) {

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.layout_customdialog);
        dialog.setTitle("Validasi Tambah Hutang");

        TextView tvdesc = dialog.findViewById(R.id.tv_desc);
        final EditText editPass = dialog.findViewById(R.id.password);
        Button dialogButton = dialog.findViewById(R.id.bt_ok);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String password = editPass.getText().toString();

                // Column index 2 is read as the password and only the first row is compared. With
                // no lunas row, every password is refused.
                cursor2 = db.rawQuery("SELECT * FROM lunas WHERE username ='" + "username" + "'", null);
                // The array has one slot per matching row, so an empty result gives length 0.
                passwordd = new String[cursor2.getCount()];
                cursor2.moveToFirst();
                for (int cc = 0; cc < cursor2.getCount(); cc++) {
                    cursor2.moveToPosition(cc);
                    passwordd[cc] = cursor2.getString(2);
                }
                cursor2.close();

                // The length check keeps passwordd[0] from being read when lunas has no matching
                // row.
                if (passwordd.length > 0 && password.equals(passwordd[0]) ){

                    Intent intent = new Intent(MainActivity.this, Tambah.class);
                    startActivity(intent);
                    finish();
                    dialog.dismiss();
                }else{
                    Toast.makeText(MainActivity.this, "Password anda salah", Toast.LENGTH_LONG).show();
                    // On a mismatch the dialog still closes, so the user must tap again to retry.
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds the arrays, the adapter, the click listener and totalHutang from daftar_hutang
     * ordered by nama. Columns are read by index: 0 id, 1 nama, 2 no_hp, 3 hutang, 4 tanggal, 5
     * gambar, 6 keterangan. Each call sets a new adapter, so the list shows only the rows of the
     * latest pass.
     */
    public void RefreshList(){
        // Without this reset, each call would add its sums on top of the previous call's total.
        totalHutang=0;
        // This local handle shadows the field and is captured by the password listeners below.
        SQLiteDatabase db = myDb.getReadableDatabase();
        cursor = db.rawQuery("SELECT * FROM daftar_hutang order by nama asc", null);
        nama = new String[cursor.getCount()];
        no_hp = new String[cursor.getCount()];
        hutang = new String[cursor.getCount()];
        tanggal = new String[cursor.getCount()];
        id = new String[cursor.getCount()];
        keterangan = new String[cursor.getCount()];
        gambar = new String[cursor.getCount()];
        jumlahHutangIndividu = new String[cursor.getCount()];
        cursor.moveToFirst();

        listView = findViewById(R.id.list_of_hutang);

        tanamanAdapter = new TanamanAdapter(this,R.layout.customlistview);
        listView.setAdapter(tanamanAdapter);

        for (int cc=0; cc < cursor.getCount(); cc++){

            // hasil is the running detail sum for this row; hasil2 keeps its last value and stays
            // 0 when the row has no detail rows, so such a row adds nothing to the total.
            Integer hasil=0;
            Integer hasil2=0;
            cursor.moveToPosition(cc);
            nama[cc]=cursor.getString(1);
            no_hp[cc]=cursor.getString(2);
            hutang[cc]=cursor.getString(3);
            tanggal[cc]=cursor.getString(4);
            gambar[cc]=cursor.getString(5);
            keterangan[cc]=cursor.getString(6);
            id[cc]=cursor.getString(0);

            String namaa=nama[cc];

            // Fetches the detail rows that belong to this master row's id.
            cursor3 = db.rawQuery("SELECT * FROM detail_hutang WHERE ID_daftar_hutang ='" + id[cc] + "'", null);

            // No detail rows yet: one is created from the master row's own values instead of
            // summing, and this pass counts the row as 0.
            if (cursor3.getCount() == 0) {
                myDb.insertDataDetail(id[cc], hutang[cc], no_hp[cc], tanggal[cc], gambar[cc], keterangan[cc]);
            } else {
                // A value that fails to parse counts as 0. Example: "5000", "abc", "2000" sum to
                // 5000 + 0 + 2000 = 7000.
                Integer iHutang = 0;

                hutangDetail = new String[cursor3.getCount()];
                cursor3.moveToFirst();
                for (int cd = 0; cd < cursor3.getCount(); cd++) {
                    cursor3.moveToPosition(cd);
                    // Column 3 of detail_hutang holds the amount that is summed.
                    hutangDetail[cd] = cursor3.getString(3);
                    try {
                        iHutang = Integer.parseInt(hutangDetail[cd]);
                    }catch(NumberFormatException e){
                        System.out.println("not a number");
                        iHutang = 0;
                    }
                    hasil=hasil+iHutang;
                    hasil2=hasil;
                    // Written on each iteration so the last one holds the full sum; amounts 1500
                    // and 2500 leave "4000".
                    jumlahHutangIndividu[cc] = String.valueOf(hasil);
                }
            }
            cursor3.close();

            // Adds this row's sum to the grand total; rows are visited in nama order, which does
            // not change the sum.
            totalHutang=hasil2+totalHutang;


            // The adapter item carries only nama; every other value is looked up in the arrays by
            // position.
            Tanaman tanaman = new Tanaman(namaa);
            tanamanAdapter.add(tanaman);
        }

        listView.setSelected(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // position indexes the parallel arrays directly. This holds because the adapter was
                // filled in the same cursor order as the arrays.
                final String selection = nama[position];
                final String selection4 = hutang[position];
                final String selection3 = id[position];
                // Shadows the field; if this row had no detail rows in the latest pass the value
                // is null and the text shows "null".
                String totalHutang = jumlahHutangIndividu[position];
                // Item indexes 0 to 3 match the switch cases below; item 0 only displays the sum.
                final CharSequence[] dialogitem = {selection + " memiliki total hutang sebesar Rp. " + totalHutang + " ", "Lihat Detail Hutang", "Edit Nama", "Lunas"};
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Daftar Hutang");
                builder.setItems(dialogitem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                // Choosing the summary line does nothing beyond closing the list
                                // dialog.
                                break;
                            case 1:
                                //untuk lihat detail hutang
                                final Dialog dialog6 = new Dialog(MainActivity.this);
                                dialog6.setContentView(R.layout.layout_customdialog);
                                dialog6.setTitle("Validasi Tambah Hutang");

                                TextView tvdesc = dialog6.findViewById(R.id.tv_desc);
                                final EditText editPass6 = dialog6.findViewById(R.id.password);
                                Button dialogButton = dialog6.findViewById(R.id.bt_ok);



                                dialogButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        String password = editPass6.getText().toString();

                                        // db here is RefreshList's local handle, captured by this
                                        // listener.
                                        cursor2 = db.rawQuery("SELECT * FROM lunas WHERE username ='" + "username" + "'", null);
                                        passwordd = new String[cursor2.getCount()];
                                        cursor2.moveToFirst();
                                        for (int cc = 0; cc < cursor2.getCount(); cc++) {
                                            cursor2.moveToPosition(cc);
                                            passwordd[cc] = cursor2.getString(2);
                                        }
                                        cursor2.close();

                                        if (passwordd.length > 0 && password.equals(passwordd[0]) ){

                                            // DetailHutang receives the row's id, hutang and nama
                                            // as extras, and this activity then finishes.
                                            Intent i = new Intent(getApplicationContext(), DetailHutang.class);
                                            i.putExtra("id",selection3);
                                            i.putExtra("hutang",selection4);
                                            i.putExtra("nama",selection);
                                            startActivity(i);
                                            finish();
                                            dialog6.dismiss();
                                        }else{
                                            Toast.makeText(MainActivity.this, "Password anda salah", Toast.LENGTH_LONG).show();
                                            dialog6.dismiss();
                                        }
                                    }
                                });
                                dialog6.show();

                                break;
                            case 2:
                                //untuk edit data
                                final Dialog dialog1 = new Dialog(MainActivity.this);
                                dialog1.setContentView(R.layout.layout_customdialog);
                                dialog1.setTitle("Validasi Edit Nama Penghutang");

                                TextView tvdesc1 = dialog1.findViewById(R.id.tv_desc);
                                final EditText editPass = dialog1.findViewById(R.id.password);
                                Button dialogButton1 = dialog1.findViewById(R.id.bt_ok);

                                dialogButton1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        String password = editPass.getText().toString();

                                        cursor2 = db.rawQuery("SELECT * FROM lunas WHERE username ='" + "username" + "'", null);
                                        passwordd = new String[cursor2.getCount()];
                                        cursor2.moveToFirst();
                                        for (int cc = 0; cc < cursor2.getCount(); cc++) {
                                            cursor2.moveToPosition(cc);
                                            passwordd[cc] = cursor2.getString(2);
                                        }
                                        cursor2.close();

                                        if (passwordd.length > 0 && password.equals(passwordd[0]) ){

                                            // EditName receives the same three extras as
                                            // DetailHutang.
                                            Intent i = new Intent(getApplicationContext(), EditName.class);
                                            i.putExtra("id",selection3);
                                            i.putExtra("hutang",selection4);
                                            i.putExtra("nama",selection);
                                            startActivity(i);
                                            finish();
                                            dialog1.dismiss();
                                        }else{
                                            Toast.makeText(MainActivity.this, "Password anda salah", Toast.LENGTH_LONG).show();
                                            dialog1.dismiss();
                                        }
                                    }
                                });
                                dialog1.show();

                                break;
                            case 3:
                                //untuk delete data
                                final Dialog dialog2 = new Dialog(MainActivity.this);
                                dialog2.setContentView(R.layout.layout_customdialog);
                                dialog2.setTitle("Validasi Lunas");

                                TextView tvdesc2 = dialog2.findViewById(R.id.tv_desc);
                                final EditText editPass1 = dialog2.findViewById(R.id.password);
                                Button dialogButton2 = dialog2.findViewById(R.id.bt_ok);

                                dialogButton2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        String password = editPass1.getText().toString();

                                        cursor2 = db.rawQuery("SELECT * FROM lunas WHERE username ='" + "username" + "'", null);
                                        passwordd = new String[cursor2.getCount()];
                                        cursor2.moveToFirst();
                                        for (int cc = 0; cc < cursor2.getCount(); cc++) {
                                            cursor2.moveToPosition(cc);
                                            passwordd[cc] = cursor2.getString(2);
                                        }
                                        cursor2.close();

                                        if (passwordd.length > 0 && password.equals(passwordd[0]) ){

                                            // A fresh writable handle is taken for the two
                                            // deletes.
                                            SQLiteDatabase db = myDb.getWritableDatabase();
                                            // Both the master row and its detail rows are deleted
                                            // by the same id, then the list and the total are
                                            // rebuilt from the database.
                                            db.execSQL("delete from daftar_hutang where id = '" + selection3 + "'");
                                            db.execSQL("delete from detail_hutang where ID_daftar_hutang = '" + selection3 + "'");
                                            // Unlike onCreate, a single refresh runs here; the
                                            // remaining rows already have detail rows, so nothing
                                            // is inserted in this pass.
                                            RefreshList();
                                            totalHutang();
                                            dialog2.dismiss();
                                        }else{
                                            Toast.makeText(MainActivity.this, "Data gagal diubah, Password anda salah", Toast.LENGTH_LONG).show();
                                            dialog2.dismiss();
                                        }
                                    }
                                });
                                dialog2.show();

                                break;
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        ((ArrayAdapter)listView.getAdapter()).notifyDataSetInvalidated();
        // The main cursor is closed only after the loop; each cursor3 is closed inside it.
        cursor.close();
    }

    /**
     * Displays the field as it stands and recomputes nothing.
     */
    public void totalHutang(){
        textView2 = findViewById(R.id.textView2);
        textView2.setText("Total semua hutang adalah Rp. " + totalHutang);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu_main items visible.
        return true;
    }

    /**
     * Asks before closing; setCancelable(false) means the dialog closes only through "Ya" or
     * "Tidak", and only "Ya" finishes the activity.
     */
    public void close(){
        new AlertDialog.Builder(this)
                .setMessage("Apakah Anda Benar-Benar Ingin Keluar?")
                .setCancelable(false)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }

                }
                ).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checked in turn against action_lunas, action_keluar and action_petunjuk; any other item
        // goes to the superclass.
        int id = item.getItemId();
        boolean handled;


        if (id == R.id.action_lunas) {
            Intent intent = new Intent(MainActivity.this, Lunas.class);
            startActivity(intent);

            handled = true;
        } else {

            if (id == R.id.action_keluar) {
                close();
                handled = true;
            } else {

                if (id == R.id.action_petunjuk) {
                    Intent intent = new Intent(MainActivity.this, Petunjuk.class);
                    startActivity(intent);

                    handled = true;
                } else {

                    handled = super.onOptionsItemSelected(item);
                }
            }
        }

        return handled;
    }

    /**
     * Set by the first back press and cleared 2000 ms later by the posted Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        // A second press while the flag is still set runs the default back handling.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler is created on the main thread, so the reset runs there after 2000 ms.
        new Handler().postDelayed(new Runnable() {


            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
}
