/*
 * Renders each Detail into a row inflated from the layout id given to the constructor, filling the
 * hutang and tanggal TextViews from the item at that position. A row the ListView hands back for
 * reuse is refilled instead of being inflated again.
 */
package com.nordalia.mydhp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Shows each Detail's hutang and tanggal in a row_layout_detail row.
 */
public class DetailAdapter extends ArrayAdapter<Detail> {
    /**
     * getView uses this layout id to inflate new rows; the constructor also passes the same id to
     * ArrayAdapter.
     */
    private int resource;

    public DetailAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // attachToRoot is false because the ListView attaches the returned row itself.
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        Detail detail = getItem(position);
        ((TextView) row.findViewById(R.id.hutang)).setText(detail.getHutang());
        ((TextView) row.findViewById(R.id.tanggal)).setText(detail.getTanggal());
        return row;
    }
}
