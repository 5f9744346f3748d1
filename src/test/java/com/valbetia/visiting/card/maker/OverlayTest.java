/*
 * Tests text overlays on the card: adding, dragging, undo and redo, reset and back. Each text is
 * drawn red, so its red pixels locate it and their absence shows it is gone.
 */
package com.valbetia.visiting.card.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class OverlayTest extends EditorTestBase {

    @Test
    public void okPlacesTheTextInRedAndClosesThePopup() {
        addText("Hello");
        assertEquals(View.GONE, activity.findViewById(R.id.popup).getVisibility());
        assertNotNull(find(editPhoto, Color.RED));
        // The first overlay takes slot 0 and becomes active.
        assertEquals(0, editPhoto.getActiveBitmapIndex());
    }

    @Test
    public void emptyTextAndCancelAddNothing() {
        addText("");
        assertEquals("No Text Entered yet...", toast());
        // Empty text adds no slot, so nothing is active.
        assertEquals(-1, editPhoto.getActiveBitmapIndex());
        click(R.id.txtBtn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.popup).getVisibility());
        click(R.id.cancelButton);
        assertEquals(View.GONE, activity.findViewById(R.id.popup).getVisibility());
    }

    @Test
    public void aFingerSelectsTheOverlayUnderItAndDragsIt() {
        addText("Hello");
        Rect before = find(editPhoto, Color.RED);
        // (1, 1) lies outside the centred text, so this down selects nothing.
        touch(editPhoto, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(-1, editPhoto.getActiveBitmapIndex());
        touch(editPhoto, MotionEvent.ACTION_DOWN, before.centerX(), before.centerY());
        assertEquals(0, editPhoto.getActiveBitmapIndex());
        touch(editPhoto, MotionEvent.ACTION_MOVE, before.centerX() - 30, before.centerY() + 40);
        touch(editPhoto, MotionEvent.ACTION_UP, before.centerX() - 30, before.centerY() + 40);
        Rect after = find(editPhoto, Color.RED);
        before.offset(-30, 40);
        // Exact equality holds because the overlay moves by the whole pixel deltas of the move.
        assertEquals(before, after);
    }

    @Test
    public void undoAndRedoStepThroughAColourChange() {
        addText("Hello");
        click(R.id.fontColorBtn);
        pickColour(2);
        assertNull(find(editPhoto, Color.RED));
        click(R.id.undoBtn);
        assertNotNull(find(editPhoto, Color.RED));
        assertNull(find(editPhoto, Color.BLUE));
        click(R.id.redoBtn);
        assertNull(find(editPhoto, Color.RED));
        assertNotNull(find(editPhoto, Color.BLUE));
    }

    @Test
    public void undoOfARestyledTextRedrawsItsOwnEarlierLook() {
        addText("A");
        addText("BBBBB");
        Rect both = find(editPhoto, Color.RED);
        // Both texts start centred and overlap; the tap picks slot 1, the topmost, and the move
        // carries it 150 pixels down.
        touch(editPhoto, MotionEvent.ACTION_DOWN, both.centerX(), both.centerY());
        touch(editPhoto, MotionEvent.ACTION_MOVE, both.centerX(), both.centerY() + 150);
        Rect moved = find(editPhoto, Color.RED);
        // The same point is now over "A" alone, so slot 0 is selected and then recoloured.
        touch(editPhoto, MotionEvent.ACTION_DOWN, both.centerX(), both.centerY());
        click(R.id.fontColorBtn);
        pickColour(2);
        click(R.id.undoBtn);
        // Undo redraws "A" in red where it stood while "BBBBB" stays moved, so the red bounds
        // equal those after the move.
        assertEquals(moved, find(editPhoto, Color.RED));
        assertNull(find(editPhoto, Color.BLUE));
    }

    @Test
    public void undoTakesOverlaysOffAndRedoPutsThemBackInTheirSlots() {
        click(R.id.undoBtn);
        assertEquals("No Step For Undo", toast());
        click(R.id.redoBtn);
        assertEquals("No Step for Redo", toast());
        addText("A");
        Rect first = find(editPhoto, Color.RED);
        addText("BBBBB");
        Rect both = find(editPhoto, Color.RED);
        click(R.id.undoBtn);
        // The first undo takes off only "BBBBB", leaving "A" exactly where it was.
        assertEquals(first, find(editPhoto, Color.RED));
        click(R.id.undoBtn);
        assertNull(find(editPhoto, Color.RED));
        click(R.id.redoBtn);
        click(R.id.redoBtn);
        // Redo puts both texts back in their slots at their old positions.
        assertEquals(both, find(editPhoto, Color.RED));
    }

    @Test
    public void resetAsksOnceTextWasReRenderedThenClearsEverything() {
        addText("Hello");
        click(R.id.resetBtn);
        // With only added text on the card, reset shows this toast and asks nothing.
        assertEquals(activity.getString(R.string.noitem), toast());
        click(R.id.fontColorBtn);
        pickColour(2);
        click(R.id.resetBtn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Confirming clears the overlays and the undo history alike.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(find(editPhoto, Color.BLUE));
        assertEquals(-1, editPhoto.getActiveBitmapIndex());
        click(R.id.undoBtn);
        assertEquals("No Step For Undo", toast());
    }

    @Test
    public void backClearsTheOverlaysAndCloses() {
        addText("Hello");
        // Only a key-down is sent, and that is enough to clear the overlays and finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(find(editPhoto, Color.RED));
        assertTrue(activity.isFinishing());
    }
}
