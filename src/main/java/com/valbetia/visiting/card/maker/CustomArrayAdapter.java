/*
 * Adapter for the strips: getView turns the drawable id at a position into a freshly built
 * ImageView, so the list's length and order are exactly those of the array given.
 */
package com.valbetia.visiting.card.maker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One thumbnail per drawable id, in order.
 */
public class CustomArrayAdapter extends BaseAdapter {

    private final Context context;
    private final int[] drawableIds;

    public CustomArrayAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns a boxed Integer, the drawable id.
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a new view; adjustViewBounds keeps each
        // image's aspect ratio.
        ImageView thumbnail = new ImageView(context);
        thumbnail.setAdjustViewBounds(true);
        thumbnail.setImageResource(drawableIds[position]);
        return thumbnail;
    }
}
