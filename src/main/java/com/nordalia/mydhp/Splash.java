/*
 * Shows a full-screen splash layout for 2000 ms, then starts MainActivity and finishes itself.
 * Before the timer starts, AddLunas works on the lunas table: with no row for "username" it calls
 * insertDataT1("username", "lunas"); otherwise it keeps the first row's column-2 value, deletes
 * every lunas row and passes that value back to insertDataT1. It also reads the petunjukShow
 * preference and writes the same value back, so MainActivity's first-run check sees what was
 * stored before.
 */
package com.nordalia.mydhp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class Splash extends AppCompatActivity {
    /**
     * Delay in milliseconds before MainActivity is started.
     */
    private static int splashscreen = 2000; // milli detik
    protected Cursor cursor2;
    private SQLiteDatabase db = null;
    DatabaseHelper myDb;
    String[] passwordd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myDb = new DatabaseHelper(this);
        // The handle must be open before AddLunas runs its query on it.
        db = myDb.getWritableDatabase();
        setContentView(R.layout.activity_splash);

        actionBarChange();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AddLunas();



        final SharedPreferences sharedPref = getSharedPreferences("userInfo", MODE_PRIVATE);
        final String petunjukShow =sharedPref.getString("petunjukShow", "");

        SharedPreferences.Editor editor = sharedPref.edit();
        // Writes back the value just read, "" when the key was absent, so MainActivity still
        // treats that launch as the first run.
        editor.putString("petunjukShow", petunjukShow);

        editor.apply();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(Splash.this, MainActivity.class);
                startActivity(i);

                // Tutup activity ini agar prosesnya(splash) tidak lagi berjalan di belakang
                finish();
            }
        }, splashscreen);
    }

    private void actionBarChange(){
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.custom_actionbar);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.color_action_bar));
        actionBar.setBackgroundDrawable(colorDrawable);
    }

    private void AddLunas(){

        cursor2 = db.rawQuery("SELECT * FROM lunas WHERE username ='" + "username" + "'", null);

        passwordd = new String[cursor2.getCount()];
        // A zero count means no row for "username" exists yet.
        if (passwordd.length == 0){
            //ternyata masih kosong belum di isi, jadi harus insert password di databse
            myDb.insertDataT1("username", "lunas");
        }else{

            cursor2.moveToFirst();
            for (int cc = 0; cc < cursor2.getCount(); cc++) {
                cursor2.moveToPosition(cc);
                passwordd[cc] = cursor2.getString(2);


            }


            // Clears the whole table, including any extra rows, before only the first row's value
            // is written back.
            db.execSQL("delete from lunas");

            myDb.insertDataT1("username",passwordd[0]);
        }
        cursor2.close();

    }



}
