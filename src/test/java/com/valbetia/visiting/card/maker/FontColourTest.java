/*
 * Tests the font strip and the colour picker against text overlays. Each check locates the text by
 * its red or blue pixels, so a new font shows as a different width and a new colour as the other
 * colour appearing.
 */
package com.valbetia.visiting.card.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

public class FontColourTest extends EditorTestBase {

    @Test
    public void aFontTileReRendersTheTextWhereItStands() {
        click(R.id.fontBtn);
        // Before any text is added, the font button only shows this toast.
        assertEquals("No Text Entered Yet...", toast());
        addText("Hello");
        Rect before = find(editPhoto, Color.RED);
        click(R.id.fontBtn);
        View strip = activity.findViewById(R.id.scrollView);
        assertEquals(View.VISIBLE, strip.getVisibility());
        ViewGroup tiles = activity.findViewById(R.id.listParentLayout);
        assertEquals(3, tiles.getChildCount());
        ((ViewGroup) tiles.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(View.GONE, strip.getVisibility());
        Rect after = find(editPhoto, Color.RED);
        assertNotEquals(before.width(), after.width());
        // The tolerances let the glyph edges shift with the font while the overlay keeps its
        // place.
        assertTrue(Math.abs(before.left - after.left) < 10);
        assertTrue(Math.abs(before.top - after.top) < 25);

        // The font button toggles the strip: shown, then hidden.
        click(R.id.fontBtn);
        assertEquals(View.VISIBLE, strip.getVisibility());
        click(R.id.fontBtn);
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void fontAndColourRestyleATextAddedAfterStickersButNotASticker() {
        // Two stickers and then the text fill slots 0, 1 and 2, each first placed at the view's
        // centre.
        addSticker();
        addSticker();
        addText("Hello");
        Rect before = find(editPhoto, Color.RED);
        click(R.id.fontBtn);
        ViewGroup tiles = activity.findViewById(R.id.listParentLayout);
        ((ViewGroup) tiles.getChildAt(0)).getChildAt(1).performClick();
        Rect after = find(editPhoto, Color.RED);
        assertNotEquals(before.width(), after.width());

        // Drags the text 150 pixels down, so the centre tap that follows hits only the stickers,
        // of which slot 1 lies on top.
        touch(editPhoto, MotionEvent.ACTION_DOWN, after.centerX(), after.centerY());
        touch(editPhoto, MotionEvent.ACTION_MOVE, after.centerX(), after.centerY() + 150);
        touch(editPhoto, MotionEvent.ACTION_DOWN, editPhoto.getWidth() / 2f, editPhoto.getHeight() / 2f);
        assertEquals(1, editPhoto.getActiveBitmapIndex());
        click(R.id.fontBtn);
        ((ViewGroup) tiles.getChildAt(0)).getChildAt(1).performClick();
        // With a sticker active, the font tile only shows this toast.
        assertEquals("No Text Entered yet...", toast());
        click(R.id.fontColorBtn);
        pickColour(2);
        assertEquals(1, editPhoto.getActiveBitmapIndex());
        // No blue anywhere: the colour pick left both the sticker and the text as they were.
        assertNull(find(editPhoto, Color.BLUE));
    }

    @Test
    public void aPickedColourReRendersTheText() {
        click(R.id.fontColorBtn);
        assertEquals("No Text Entered Yet...", toast());
        addText("Hello");
        click(R.id.fontColorBtn);
        pickColour(2);
        // No red pixel remains, so the whole text was redrawn in blue.
        assertNull(find(editPhoto, Color.RED));
        assertNotNull(find(editPhoto, Color.BLUE));
    }

    @Test
    public void thePoetryColourButtonSaysNoPoetryIsSelected() {
        click(R.id.fontColorBtn1);
        assertEquals("Poetry is not selected...", toast());
    }
}
