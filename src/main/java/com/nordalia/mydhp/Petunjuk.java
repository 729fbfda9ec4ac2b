package com.nordalia.mydhp;

import android.os.Bundle;

/**
 * The help screen: the layoutpetunjuk text under the same custom action bar as DataLunas.
 */
public class Petunjuk extends DataLunas {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layoutpetunjuk);
    }
}
