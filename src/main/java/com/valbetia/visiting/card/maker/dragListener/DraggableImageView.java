/*
 * Keeps one list of slots and an active index. Add, replace and undo change the list, onDraw
 * paints it in order, and onTouchEvent selects and moves entries in it. A slot's index is the
 * handle callers keep, so slots are never removed one at a time: they are only emptied, or all
 * cleared together.
 */
package com.valbetia.visiting.card.maker.dragListener;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the card and draws the overlays over it, oldest first. Overlays live in numbered slots
 * that never shift, so a slot's position stays valid after undo takes its overlay off.
 */
public class DraggableImageView extends ImageView {

    private final ArrayList<DraggableBitmap> slots = new ArrayList<>();
    /**
     * -1 means no overlay is selected, so a drag moves nothing.
     */
    private int activeIndex = -1;
    /**
     * Coordinates of the previous touch event; a move shifts the overlay by the change since then.
     */
    private float lastX;
    private float lastY;

    public DraggableImageView(Context context) {
        super(context);
    }

    public DraggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts db centred on the view into a new slot, makes it active and returns the slot's position. */
    public int addOverlayBitmap(DraggableBitmap db) {
        // Uses the view's current size: a 200x100 bitmap on a 1000x800 view gets left 400 and top
        // 350.
        db.left = (getWidth() - db.bitmap.getWidth()) / 2f;
        db.top = (getHeight() - db.bitmap.getHeight()) / 2f;
        slots.add(db);
        activeIndex = slots.size() - 1;
        invalidate();
        return activeIndex;
    }

    /** Puts db into the slot at position, where that slot's overlay stood. */
    public void replaceOverlayBitmap(DraggableBitmap db, int position) {
        // position must name an existing slot. Copying the old corner keeps a restyled overlay
        // where it was dragged, and the active index is left unchanged.
        DraggableBitmap old = slots.get(position);
        db.left = old.left;
        db.top = old.top;
        slots.set(position, db);
        invalidate();
    }

    /** Takes the overlay at position off the card; the slot stays for a later replace. */
    public void undoBitmap(int position) {
        slots.get(position).bitmap = null;
        if (activeIndex == position) {
            activeIndex = -1;
        }
        invalidate();
    }

    public void removeAll() {
        slots.clear();
        activeIndex = -1;
        invalidate();
    }

    public int getActiveBitmapIndex() {
        return activeIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DraggableBitmap db : slots) {
            if (db.bitmap != null) {
                canvas.drawBitmap(db.bitmap, db.left, db.top, null);
            }
        }
    }

    /** A finger down selects the topmost overlay under it, or none; moving it drags that overlay. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activeIndex = -1;
            // Searches from the last slot down, so the overlay drawn on top wins. The hit test
            // uses the bitmap's rectangle, transparent pixels included, with right and bottom
            // edges exclusive.
            for (int i = slots.size() - 1; i >= 0; i--) {
                DraggableBitmap db = slots.get(i);
                if (db.bitmap != null && x >= db.left && x < db.left + db.bitmap.getWidth()
                        && y >= db.top && y < db.top + db.bitmap.getHeight()) {
                    activeIndex = i;
                    break;
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && activeIndex >= 0) {
            DraggableBitmap db = slots.get(activeIndex);
            db.left += x - lastX;
            db.top += y - lastY;
            invalidate();
        }
        // Updated for every action, DOWN included, so the first move after a tap measures from the
        // tap point.
        lastX = x;
        lastY = y;
        // Returning true for DOWN keeps the following MOVE events coming to this view.
        return true;
    }
}
