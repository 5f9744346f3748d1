package com.valbetia.visiting.card.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

public class FontColourTest extends EditorTestBase {

    @Test
    public void aFontTileReRendersTheTextWhereItStands() {
        click(R.id.fontBtn);
        assertEquals("No Text Entered Yet...", toast());
        addText("Hello");
        Rect before = find(editPhoto, Color.RED);
        click(R.id.fontBtn);
        View strip = activity.findViewById(R.id.scrollView);
        assertEquals(View.VISIBLE, strip.getVisibility());
        ViewGroup tiles = (ViewGroup) activity.findViewById(R.id.listParentLayout);
        assertEquals(3, tiles.getChildCount());
        ((ViewGroup) tiles.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(View.GONE, strip.getVisibility());
        Rect after = find(editPhoto, Color.RED);
        assertNotEquals(before.width(), after.width());
        assertTrue(Math.abs(before.left - after.left) < 10);
        assertTrue(Math.abs(before.top - after.top) < 25);

        click(R.id.fontBtn);
        assertEquals(View.VISIBLE, strip.getVisibility());
        click(R.id.fontBtn);
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void aPickedColourReRendersTheText() {
        click(R.id.fontColorBtn);
        assertEquals("No Text Entered Yet...", toast());
        addText("Hello");
        click(R.id.fontColorBtn);
        pickColour(2);
        assertNull(find(editPhoto, Color.RED));
        assertNotNull(find(editPhoto, Color.BLUE));
    }

    @Test
    public void thePoetryColourButtonSaysNoPoetryIsSelected() {
        click(R.id.fontColorBtn1);
        assertEquals("Poetry is not selected...", toast());
    }
}
