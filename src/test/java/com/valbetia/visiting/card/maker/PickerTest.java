/*
 * Robolectric tests for the editor's two picker buttons, each of which opens a "Select Your
 * Choice" dialog of categories. choose clicks a button, checks the dialog's entries, picks one,
 * runs the main looper, and reads the Integer items that the horizontal strip's adapter then
 * holds. tapFirst sends a down and an up touch at the centre of the strip's first child. The tests
 * then check the effect on editPhoto: a preset card replaces its drawable, a sticker becomes an
 * overlay, and in both cases the strip is hidden again.
 */
package com.valbetia.visiting.card.maker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;

import com.valbetia.visiting.card.maker.constant.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class PickerTest extends EditorTestBase {

    /** Picks item of the dialog that the button opened, checks its choices and the set the strip then shows. */
    private HorizontalListView choose(int button, int item, String[] choices, int[] set) {
        click(button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Your Choice", shadowOf(dialog).getTitle());
        assertEquals(choices.length, dialog.getListView().getCount());
        for (int i = 0; i < choices.length; i++) {
            assertEquals(choices[i], dialog.getListView().getItemAtPosition(i));
        }
        shadowOf(dialog).clickOnItem(item);
        // Runs the work that the item click left queued on the main looper, so the strip's
        // visibility and adapter are read after that work and not before it.
        ShadowLooper.idleMainLooper();
        HorizontalListView strip = activity.findViewById(R.id.hlvframes);
        assertEquals(View.VISIBLE, strip.getVisibility());
        Adapter adapter = strip.getAdapter();
        int[] shown = new int[adapter.getCount()];
        for (int i = 0; i < shown.length; i++) {
            // Each adapter item must be an Integer; any other type fails this cast and the test
            // with it.
            shown[i] = (Integer) adapter.getItem(i);
        }
        assertArrayEquals(set, shown);
        return strip;
    }

    /** A finger's tap on the strip's first item, which the strip centres. */
    private static void tapFirst(HorizontalListView strip) {
        View first = strip.getChildAt(0);
        // getLeft and getRight are relative to the strip, so a child spanning 0 to 200 gives x =
        // 100 in the strip's coordinates.
        float x = (first.getLeft() + first.getRight()) / 2f;
        float y = (first.getTop() + first.getBottom()) / 2f;
        touch(strip, MotionEvent.ACTION_DOWN, x, y);
        touch(strip, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void aTappedPresetCardBecomesTheBackground() {
        HorizontalListView strip = choose(R.id.frameBtn, 2,
                new String[]{"Professional Cards", "Simple Cards", "3D Cards", "Two Line Cards"}, Constant.simpleGndCards);
        tapFirst(strip);
        Bitmap background = ((BitmapDrawable) editPhoto.getDrawable()).getBitmap();
        // The chosen card is expected as a 2100 by 2100 bitmap, so (1050, 1050) is its exact
        // centre, where its colour is compared with the preset's centre colour.
        assertEquals(2100, background.getWidth());
        assertEquals(2100, background.getHeight());
        assertEquals(centreColour(Constant.simpleGndCards[0]), background.getPixel(1050, 1050));
        assertEquals(View.INVISIBLE, strip.getVisibility());
    }

    @Test
    public void aTappedStickerIsAddedAsAnOverlay() {
        HorizontalListView strip = choose(R.id.petoryBtn, 3,
                new String[]{"Social Icons", "Text Stickers", "Lines", "Shape Stickers", "Stickers Icons"}, Constant.shapeStickers);
        tapFirst(strip);
        // Index 0 means the sticker was added as the first overlay and is the one left active.
        assertEquals(0, editPhoto.getActiveBitmapIndex());
        assertNotNull(find(editPhoto, centreColour(Constant.shapeStickers[0])));
        assertEquals(View.INVISIBLE, strip.getVisibility());
    }
}
