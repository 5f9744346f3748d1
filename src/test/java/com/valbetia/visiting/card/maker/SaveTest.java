/*
 * Robolectric tests for the editor's save button. With no edit, a click only shows a toast. After
 * an edit, each click writes a new image file into a folder under the public Pictures directory
 * and hands its path to the media scanner. When that folder cannot be written, an error toast is
 * shown.
 */
package com.valbetia.visiting.card.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.valbetia.visiting.card.maker.constant.SaveToStorageUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;

public class SaveTest extends EditorTestBase {

    private static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), SaveToStorageUtil.FOLDER_NAME);
    }

    @Test
    public void eachSaveWritesTheCardAsDrawnToANewFile() throws Exception {
        click(R.id.saveBtn);
        assertEquals("No Edition Occured...", toast());
        addText("Hello");
        // Records the card's centre colour before saving, so the saved image can be checked for
        // both the card and the red text.
        int card = ((BitmapDrawable) editPhoto.getDrawable()).getBitmap().getPixel(1050, 1050);
        click(R.id.saveBtn);
        assertEquals(activity.getString(R.string.saveImg), toast());
        click(R.id.saveBtn);
        File[] saved = folder().listFiles();
        assertEquals(2, saved.length);
        Bitmap image = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        assertEquals(editPhoto.getWidth(), image.getWidth());
        assertNotNull(find(image, Color.RED));
        assertNotNull(find(image, card));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[1].getAbsolutePath()));
    }

    @Test
    public void aFolderThatCannotBeWrittenShowsTheError() throws Exception {
        // A plain file in the folder's place makes the save fail, which leads to the error toast.
        folder().getParentFile().mkdirs();
        assertTrue(folder().createNewFile());
        addText("Hello");
        click(R.id.saveBtn);
        assertEquals(activity.getString(R.string.errorImg), toast());
    }
}
