/*
 * Screen that shows the activity_data_lunas layout and gives its action bar the shared custom view
 * and the color_action_bar background; it reads no data and holds no state.
 */
package com.nordalia.mydhp;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

public class DataLunas extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_lunas);

        actionBarChange();
    }

    private void actionBarChange() {
        // getSupportActionBar returns null when the theme has no action bar, and the calls below
        // would then throw.
        ActionBar actionBar = getSupportActionBar();
        //perintah untuk menampilkan action bar
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.custom_actionbar);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.color_action_bar));
        actionBar.setBackgroundDrawable(colorDrawable);
    }
}
