package com.nordalia.mydhp;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Lists the debtors' names, one customlistview TextView a row.
 */
public class TanamanAdapter extends ArrayAdapter<Tanaman> {

    public TanamanAdapter(Context context, int resource) {
        super(context, resource);
    }
}
