/*
 * Adds no behaviour to Gallery; only the two-argument constructor exists, so it can be inflated
 * from layout XML but not built from a Context alone.
 */
package com.valbetia.visiting.card.maker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The strip of preset cards and stickers: its adapter's views in one horizontally scrolling row,
 * where a tap on an item calls the OnItemClickListener with its position.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
