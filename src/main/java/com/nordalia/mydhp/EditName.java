/*
 * Lets the user rename a debtor. onCreate reads id, hutang and nama from the intent extras, puts
 * nama into the name field and attaches the save listener. Saving a non-empty name calls the
 * helper's updateNama with id, then opens MainActivity and closes this screen. Back opens
 * MainActivity without saving.
 */
package com.nordalia.mydhp;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class EditName extends AppCompatActivity {

    DatabaseHelper myDb;

    private SQLiteDatabase db = null;

    EditText
            editnama,
            edithutang,
            editnohp;

    public String
            sHutang,
            sTambah,
            sKurang,
            id,
            nama,
            hutang;

    Button btnAdddata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);

        // Unlike EditHutang this action bar sets no title text, so it does not depend on the
        // extras being read first.
        actionBarChange();

        myDb = new DatabaseHelper(this);
        db = myDb.getWritableDatabase();

        // Without extras id and nama stay null and the name field starts empty.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            id = bundle.getString("id");
            hutang= bundle.getString("hutang");
            nama = bundle.getString("nama");
        }

        editnama = findViewById(R.id.nama);

        editnama.setText(nama);

        btnAdddata = findViewById(R.id.btnsimpan);

        AddData();
    }


    private void actionBarChange(){

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.custom_actionbar);

        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.color_action_bar));
        actionBar.setBackgroundDrawable(colorDrawable);


    }

    /**
     * Registers the save listener; the name is read from the field at click time.
     */
    private void AddData() {
        btnAdddata.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                            // Rejects an empty name only; a name made of spaces passes this check.
                            if (editnama.getText().toString().isEmpty()) {
                                Toast.makeText(EditName.this, "Data Tidak Lengkap, Silahkan Masukkan Nama Penghutang", Toast.LENGTH_LONG).show();
                            } else {
                                // Writes the new name for the record identified by the id received
                                // in the extras.
                                myDb.updateNama(
                                        id,
                                        editnama.getText().toString());
                                boolean isUpdated = true;
                                if (isUpdated == true) {
                                    Toast.makeText(EditName.this, "Data Sudah Diupdate", Toast.LENGTH_LONG).show();

                                    /** Call MainActivity*/
                                    Intent intent = new Intent(EditName.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else
                                    Toast.makeText(EditName.this, "Data gagal diupdate", Toast.LENGTH_LONG).show();
                            }
                        }

                });
    }
    /**
     * Skips the default back behaviour and goes to MainActivity without saving, then closes this
     * screen.
     */
    @Override
    public void onBackPressed()
    {
        /** Call MainActivity*/
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
