/*
 * Changes the stored password for the fixed user name "username" in the lunas table. The save
 * listener loads that user's rows, compares the entered old password with the third column of the
 * first row, and requires the new password and its confirmation to match and be non-empty. Only
 * then does it call the helper's updateDataT1 and close the screen on success. Each failed check
 * shows a toast and leaves the screen open.
 */
package com.nordalia.mydhp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

public class Lunas extends AppCompatActivity {

    DatabaseHelper myDb;

    private SQLiteDatabase db = null;

    EditText
            passLama,
            passBaru,
            passValidasi;

    /**
     * Holds the stored password of each row found for the user name, filled fresh on every save
     * click.
     */
    String[] passwordd;

    protected Cursor cursor2;

    Button btnSimpan;

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myDb = new DatabaseHelper(this);
        db = myDb.getWritableDatabase();

        setContentView(R.layout.activity_lunas);

        actionBarChange();

        passLama = findViewById(R.id.passLama);
        passBaru = findViewById(R.id.passBaru);
        passValidasi = findViewById(R.id.validasiPass);

        btnSimpan = findViewById(R.id.btnsimpan);

        SimpanPassword();

    }

    private void actionBarChange(){

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.custom_actionbar);

        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.color_action_bar));
        actionBar.setBackgroundDrawable(colorDrawable);
    }

    /**
     * Attaches the listener that runs the whole check-and-update sequence each time the save
     * button is pressed.
     */
    private void SimpanPassword() {
        btnSimpan.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String
                                passLamaa= passLama.getText().toString(),
                                passBaruu =passBaru.getText().toString(),
                                passValidasii =passValidasi.getText().toString(),
                                sUsername = "username";

                        // Selects every row for the user name and copies column index 2 of each
                        // into passwordd before the cursor is closed.
                        cursor2 = db.rawQuery("SELECT * FROM lunas WHERE username ='"+sUsername+"'", null);
                        passwordd = new String[cursor2.getCount()];
                        cursor2.moveToFirst();
                        for (int cc=0; cc < cursor2.getCount(); cc++){
                            cursor2.moveToPosition(cc);
                            passwordd[cc] = cursor2.getString(2);
                        }
                        cursor2.close();
                        // Checks run in order: old password first, then matching confirmation,
                        // then non-empty. The length guard means a missing row counts as a wrong
                        // old password instead of failing on passwordd[0]. For example, a correct
                        // old password with new "abc" and confirmation "abd" reaches the mismatch
                        // toast, while two empty entries match and reach the empty-password toast.
                        if (passwordd.length > 0 && passLamaa.equals(passwordd[0])){
                            if (passBaruu.equals(passValidasii)){
                                if (passBaruu.isEmpty()){
                                    Toast.makeText(Lunas.this, "Password Tidak Boleh Kosong", Toast.LENGTH_LONG).show();
                                }else {
                                    boolean isUpdated = myDb.updateDataT1(
                                            sUsername,
                                            passBaruu);
                                    // When updateDataT1 returns false no message is shown and the
                                    // screen stays open.
                                    if (isUpdated == true) {
                                        Toast.makeText(Lunas.this, "Password Sudah Diupdate", Toast.LENGTH_LONG).show();
                                        finish();
                                    }
                                }

                            }else{
                                Toast.makeText(Lunas.this, "Validasi Password Berbeda", Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(Lunas.this, "Data gagal diubah, Password anda salah",Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
