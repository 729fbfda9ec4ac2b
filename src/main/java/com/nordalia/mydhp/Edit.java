/*
 * Edits the total amount of one debt entry. onCreate fills the name, amount and id views from the
 * extras. The add and subtract buttons parse the amount field and one input field, write the
 * result back into the amount field and clear both input fields. Saving goes through updateData's
 * listener, which writes the amount field and today's date to the entry row by the id view's text
 * and returns to MainActivity.
 */
package com.nordalia.mydhp;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class Edit extends AppCompatActivity {
    Button btnupdate;
    EditText ethutang, etid, etkhutang, etthutang;
    DatabaseHelper myDb;
    Button btntambah, btnkurang;
    /**
     * Scratch values shared by the button listeners; each click overwrites them before use.
     */
    Integer tambah,iHutang,kurang,hasil;
    public String hutang,nama, sHutang, sTambah,sKurang,id;
    TextView etnama;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        myDb = new DatabaseHelper(this);
        actionBarChange();
        ethutang = findViewById(R.id.hutang);
        etnama = findViewById(R.id.nama);
        etid = findViewById(R.id.etid);
        btnupdate = findViewById(R.id.btnsimpan);
        etthutang = findViewById(R.id.thutang);
        etkhutang = findViewById(R.id.khutang);
        btntambah = findViewById(R.id.btntambah);
        btnkurang = findViewById(R.id.btnkurang);

        Bundle bundle = getIntent().getExtras();
        // Without extras the views keep their layout defaults and id stays null.
        if (bundle != null) {
            id = bundle.getString("id");
            hutang = bundle.getString("hutang");
            nama = bundle.getString("nama");
            etnama.setText(nama);
            ethutang.setText(hutang);
            etid.setText(id);

        }


        // Only attaches the save listener, so nothing is written until the button is tapped.
        updateData();

        btntambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sTambah=etthutang.getText().toString();
                // Both fields must hold integers; an empty or non-numeric entry only gives a
                // toast. For example, 10000 + 2500 puts 12500 in the field.
                try {
                    tambah = Integer.parseInt(sTambah);
                    sHutang=ethutang.getText().toString();
                    iHutang=Integer.parseInt(sHutang);
                } catch (NumberFormatException e) {
                    Toast.makeText(Edit.this,"Data Tidak Lengkap, Silahkan Masukkan jumlah hutang", Toast.LENGTH_LONG).show();
                    return;
                }
                hasil=tambah+iHutang;
                // Both input fields are cleared so the next tap starts empty.
                etthutang.setText("");
                etkhutang.setText("");
                ethutang.setText(String.valueOf(hasil));
            }
        });
        btnkurang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sKurang=etkhutang.getText().toString();
                sHutang=ethutang.getText().toString();
                try {
                    iHutang=Integer.parseInt(sHutang);
                    kurang = Integer.parseInt(sKurang);
                } catch (NumberFormatException e) {
                    Toast.makeText(Edit.this,"Data Tidak Lengkap, Silahkan Masukkan jumlah hutang", Toast.LENGTH_LONG).show();
                    return;
                }
                // No lower bound is checked, so 1000 minus 2500 leaves -1500 in the field, and an
                // int overflow wraps silently.
                hasil=iHutang-kurang;
                ethutang.setText(String.valueOf(hasil));
                etkhutang.setText("");
                etthutang.setText("");
            }
        });
    }

    public String getCurrentDate(){
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, hence the +1; day and month are not zero-padded, and the
        // order is day/month/year.
        return  day + "/" + (month + 1) + "/" + year;
    }

    private void actionBarChange() {
        ActionBar actionBar = getSupportActionBar();
        //perintah untuk menampilkan action bar
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.custom_actionbar);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.color_action_bar));
        actionBar.setBackgroundDrawable(colorDrawable);
    }

    /**
     * Must run after btnupdate is found in onCreate, since it sets that button's listener.
     */
    public void updateData(){
        btnupdate.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String hutang = ethutang.getText().toString();
                        String tanggal = getCurrentDate();
                        // Only an empty field is refused; any other text, numeric or not, is
                        // passed on as the new amount.
                        if(hutang.equals("")){
                            Toast.makeText(Edit.this,"Data Tidak Lengkap, Silahkan Masukkan jumlah hutang", Toast.LENGTH_LONG).show();
                        }
                        else {
                            // The key is the current text of the etid view, filled from the id
                            // extra, not the id field.
                            boolean isUpdated = myDb.updateData2(etid.getText().toString(),ethutang.getText().toString(),tanggal);
                            if(isUpdated) {
                                Toast.makeText(Edit.this,"Data Sudah Diupdate", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(Edit.this, MainActivity.class);
                                startActivity(intent);
                                // finish removes this screen, so back from MainActivity does not
                                // return to the editor.
                                finish();
                            } else
                                Toast.makeText(Edit.this,"Data Gagal Diupdate", Toast.LENGTH_LONG).show();
                        }
                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
