/*
 * Lists the detail rows of one debt entry, picked by the id extra, and shows their summed amount
 * in a text view. onCreate reads id, hutang and nama, opens the database, then calls RefreshList
 * and totalHutang, and both run again after a row is deleted. RefreshList fills parallel arrays
 * whose indexes match list positions. The item click handler reads those arrays to view a row,
 * edit it, or delete it after a password check. When no detail row is left, the entry itself is
 * deleted and the app returns to MainActivity.
 */
package com.nordalia.mydhp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class DetailHutang extends AppCompatActivity {

    DatabaseHelper myDb;
    public String id, nama, hutang;
    protected Cursor cursor, cursor2, cursor3;
    /**
     * Parallel arrays filled by RefreshList, where index i holds the fields of list position i, so
     * they are rebuilt together with the adapter.
     */
    String[] idDetail, no_hpDetail, hutangDetail, tanggalDetail,gambarDetail;
    String[] keterangan;
    ListView listView;
    DetailAdapter detailAdapter;
    Integer tambah,iHutang,kurang,hasil;
    public String  sHutang, sTambah, sKurang;
    public TextView textView2;
    String[] hutangg,passwordd;
    /**
     * Writable handle opened in onCreate, used by totalHutang and by the password query.
     */
    private SQLiteDatabase db = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_hutang);
        myDb = new DatabaseHelper(this);
        db = myDb.getWritableDatabase();
        // The extras must be read before actionBarChange, which puts nama into the title, and
        // before RefreshList, which queries by id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            hutang = bundle.getString("hutang");
            nama = bundle.getString("nama");
        }
        TextView tv = findViewById(R.id.textView2);
        // If the layout uses marquee ellipsizing, the text scrolls only while the view is
        // selected; totalHutang selects it again after writing text.
        tv.setSelected(true);

        actionBarChange();

        listView = findViewById(R.id.list_of_detailhutang);
        RefreshList();
        totalHutang();
    }
 public void RefreshList() {
         SQLiteDatabase db = myDb.getReadableDatabase();
         // With no id extra, String.valueOf turns the null into the text null, no row matches, and
         // the empty branch below runs.
         cursor = db.rawQuery("SELECT * FROM " + myDb.TABLE_DETAIL + " WHERE ID_daftar_hutang=?", new String[]{String.valueOf(id)});
         if(cursor.getCount() <1 )
         {
             // no detail rows left, so the debtor entry itself is removed
             db.execSQL("delete from "+ myDb.TABLE_NAME +" where id = ?", new Object[]{String.valueOf(id)});
             Intent intent = new Intent(DetailHutang.this, MainActivity.class);
             startActivity(intent);
             // After finish this method still reaches cursor.close below, and onCreate still calls
             // totalHutang, which finds no rows and shows a total of 0.
             finish();

         }
         else
         {
             gambarDetail = new String[cursor.getCount()];
             no_hpDetail = new String[cursor.getCount()];
             hutangDetail = new String[cursor.getCount()];
             tanggalDetail = new String[cursor.getCount()];
             idDetail = new String[cursor.getCount()];
             keterangan = new String[cursor.getCount()];

             cursor.moveToFirst();
             listView = findViewById(R.id.list_of_detailhutang);
             // A fresh adapter replaces the old one on each refresh, so a rerun after a delete
             // shows the current rows without duplicates.
             detailAdapter = new DetailAdapter(this, R.layout.row_layout_detail);
             listView.setAdapter(detailAdapter);
             for (int cc = 0; cc < cursor.getCount(); cc++) {
                 cursor.moveToPosition(cc);
                 keterangan[cc] = cursor.getString(6);
                 gambarDetail[cc] = cursor.getString(5);
                 no_hpDetail[cc] = cursor.getString(2);
                 hutangDetail[cc] = cursor.getString(3);
                 tanggalDetail[cc] = cursor.getString(4);
                 idDetail[cc] = cursor.getString(0);
                 // For a HUTANG of 5000 the row shows Rp. 5000; the date text is shown as stored.
                 Detail detail = new Detail( "Rp. " + hutangDetail[cc], "Pada tanggal " + tanggalDetail[cc]);
                 detailAdapter.add(detail);
             }

             listView.setSelected(true);
             listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                 @Override
                 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                     // The values are copied into finals here because the dialog listeners run
                     // later, after RefreshList may have replaced the arrays.
                     final String selection = no_hpDetail[position];
                     final String selection2 = hutangDetail[position];
                     final String selection3 = tanggalDetail[position];
                     final String selection4 = idDetail[position];
                     final String selection5 = gambarDetail[position];
                     final String ket = keterangan[position];
                     // Item 0 is the summary text and its index has no case below, so tapping it
                     // only closes the dialog; items 1 to 3 lead to view, edit and paid.
                     final CharSequence[] dialogitem = {nama + " memiliki total hutang sebesar Rp. "+ selection2+", pada tanggal "+ selection3+".\nKeterangan : "+ket+" ","Lihat Nomor/Foto", "Edit","Lunas"};
                     AlertDialog.Builder builder = new AlertDialog.Builder(DetailHutang.this);
                     builder.setTitle("Daftar Hutang");
                     builder.setItems(dialogitem, new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int item) {
                             switch (item) {
                                 case 1:
                                     Dialog dialog6 = new Dialog(DetailHutang.this);
                                     dialog6.setContentView(R.layout.layout_view_no);
                                     dialog6.setTitle("Data Nomor Hp dan Foto");
                                     // The view with id nama gets the phone number, and the one
                                     // with id nomor gets the amount.
                                     TextView textNama = dialog6.findViewById(R.id.nama);
                                     textNama.setText(selection);
                                     TextView textNomor = dialog6.findViewById(R.id.nomor);
                                     textNomor.setText(selection2);
                                     ImageView image = dialog6.findViewById(R.id.imageView1);
                                     String path = "sdcard/daftar_hutang/" + selection5;
                                     // The path is relative and ends with the stored GAMBAR name.
                                     // If the file cannot be decoded, createFromPath returns null
                                     // and the image view stays empty.
                                     image.setImageDrawable(Drawable.createFromPath(path));
                                     dialog6.show();
                                     break;

                                 case 2:
                                     // The detail row ID, the parent id and the row's fields go to
                                     // EditHutang as string extras, and this activity then
                                     // finishes.
                                     Intent i = new Intent(getApplicationContext(), EditHutang.class);
                                     i.putExtra("idDetail", selection4);
                                     i.putExtra("id", DetailHutang.this.id);
                                     i.putExtra("hutang", selection2);
                                     i.putExtra("nama", nama);
                                     i.putExtra("gambar", selection5);
                                     i.putExtra("no_hp",selection);
                                     i.putExtra("ket",ket);
                                     startActivity(i);
                                     finish();
                                     break;

                                 case 3 :
                                     final Dialog dialog2 = new Dialog(DetailHutang.this);
                                     dialog2.setContentView(R.layout.layout_customdialog);
                                     dialog2.setTitle("Validasi Lunas");
                                     final TextView view = dialog2.findViewById(R.id.tv_desc);
                                     final EditText editPass1 = dialog2.findViewById(R.id.password);
                                     Button dialogButton1 = dialog2.findViewById(R.id.bt_ok);
                                     dialogButton1.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             String password = editPass1.getText().toString();
                                             // Reads the credential rows whose username column
                                             // holds the literal text username; column 2 is
                                             // password, following onCreate's column order.
                                             cursor2 = db.rawQuery("SELECT * FROM "+ myDb.TABLE_NAME1 +" WHERE username ='username'",null);
                                             passwordd = new String [cursor2.getCount()];
                                             cursor2.moveToFirst();
                                             for (int cc=0; cc < cursor2.getCount(); cc++){
                                                 cursor2.moveToPosition(cc);
                                                 passwordd[cc] = cursor2.getString(2);
                                             }
                                             cursor2.close();
                                             // The entered text is compared with the first
                                             // matching row; with no row it is refused. On a
                                             // match, only the selected detail row is deleted, by
                                             // its ID. The list and total are then rebuilt, and if
                                             // that was the last row, RefreshList also deletes the
                                             // parent entry.
                                             if(passwordd.length > 0 && password.equals(passwordd[0])){
                                                 // This local handle hides the db field for this
                                                 // block only.
                                                 SQLiteDatabase db = myDb.getWritableDatabase();
                                                 db.execSQL("delete from "+ myDb.TABLE_DETAIL +" where id = ?", new Object[]{selection4});
                                                 RefreshList();
                                                 totalHutang();
                                                 dialog2.dismiss();
                                             }
                                             else{
                                                 Toast.makeText(DetailHutang.this, "Data gagal diubah, Password anda salah", Toast.LENGTH_LONG).show();
                                                 dialog2.dismiss();
                                             }

                                         }
                                     });
                                     dialog2.show();
                                     break;
                             }
                         }
                     });
                     // The item list dialog is built once per tap, with the listener above bound
                     // to that tap's row values.
                     AlertDialog dialog2 = builder.create();
                     dialog2.show();
                 }
             });

         }
         // Closes the cursor from the query above in both branches; totalHutang later reassigns
         // the same field.
         cursor.close();
     }

    private void actionBarChange() {
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        //perintah untuk menampilkan action bar
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.custom_actionbar);
        // The custom view must be set first so actionBarText can be found, and nama must already
        // be read from the extras or the title ends with null.
        TextView actionText = findViewById(R.id.actionBarText);
        String actionString = "Detail Hutang "+ nama;
        actionText.setText(actionString);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.color_action_bar));
        actionBar.setBackgroundDrawable(colorDrawable);
    }
    public void fabClick(View view) {
         // Passes the entry's id, hutang and nama on to TambahHutang and finishes this screen, so
         // back from there does not return here.
         Intent i = new Intent(this, TambahHutang.class);
        i.putExtra("id",id);
        i.putExtra("hutang",hutang);
        i.putExtra("nama",nama);
        startActivity(i);
        finish();
    }

    /**
     * Sums HUTANG, column 3, over all detail rows of this entry: rows of 5000 and 2500 give Rp.
     * 7500, and no rows give Rp. 0.
     */
    public void totalHutang(){
        // The handle returned here is not kept; the query below uses the db field opened in
        // onCreate.
        myDb.getReadableDatabase();
        Integer hasil = 0;
        cursor = db.rawQuery("SELECT * FROM "+ myDb.TABLE_DETAIL +" WHERE ID_daftar_hutang=?", new String[]{String.valueOf(id)});
        hutangg = new String [cursor.getCount()];
        cursor.moveToFirst();
        for (int cc=0; cc < cursor.getCount(); cc++){
            cursor.moveToPosition(cc);
            hutangg[cc] = cursor.getString(3);
            // Each stored amount must parse as an int or parseInt throws, and the sum is int
            // arithmetic that wraps past Integer.MAX_VALUE.
            Integer iHutang = Integer.parseInt(hutangg[cc]);
            hasil = hasil + iHutang;
        }
        cursor.close();
        textView2 = findViewById(R.id.textView2);
        textView2.setText("Total Hutang "+nama+" adalah Rp. "+hasil);
        textView2.setSelected(true);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
