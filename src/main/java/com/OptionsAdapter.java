/*
 * Fills Android's built-in two-line list row from an array of OptionItem entries, title on the
 * first line and value on the second.
 */
package com;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The settings list's rows, each showing a title with its value under it.
 */
public class OptionsAdapter extends ArrayAdapter<OptionItem> {
    public OptionsAdapter(Context context, OptionItem[] items) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and writes the item's toString into text1;
        // both lines are then overwritten with the item's own fields.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).title);
        ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).value);
        return row;
    }
}
