/*
 * Feeds a ListView with rows that pair each string of items with the drawable at the same index of
 * images. getView inflates list_single for the position and fills its txt and img views.
 */
package com.rentaria.net;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter of Home's drawer menu: one row per item, with its word and its image.
 */
public class CustomList extends ArrayAdapter<String> {
    Activity context;
    Integer[] images;

    public CustomList(Activity context, String[] items, Integer[] images) {
        super(context, R.layout.list_single, items);
        this.context = context;
        this.images = images;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // images needs at least as many entries as items, because position indexes both arrays.
        View row = context.getLayoutInflater().inflate(R.layout.list_single, parent, false);
        ((TextView) row.findViewById(R.id.txt)).setText(getItem(position));
        ((ImageView) row.findViewById(R.id.img)).setImageResource(images[position]);
        return row;
    }
}
