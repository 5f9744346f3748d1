/*
 * A plain holder with public mutable fields and no checks; either value may change after creation.
 */
package com.valbetia.visiting.card.maker.data;

import android.graphics.Bitmap;

/**
 * One step of the undo and redo stacks: the one-based overlay index and the bitmap it showed.
 */
public class DataClass {

    public int hashIndex;
    public Bitmap hashBitmap;

    public DataClass(int hashIndex, Bitmap hashBitmap) {
        this.hashIndex = hashIndex;
        this.hashBitmap = hashBitmap;
    }
}
