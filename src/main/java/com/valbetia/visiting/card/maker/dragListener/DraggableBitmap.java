/*
 * A mutable holder that DraggableImageView positions and draws; the fields are package-private, so
 * only code in its package sets them.
 */
package com.valbetia.visiting.card.maker.dragListener;

import android.graphics.Bitmap;

/**
 * One overlay on the card: its bitmap and where its top-left corner stands, in the view's pixels.
 */
public class DraggableBitmap {

    /** Null once undo has taken the overlay off the card; its slot keeps the position. */
    Bitmap bitmap;
    float left;
    float top;

    public DraggableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
