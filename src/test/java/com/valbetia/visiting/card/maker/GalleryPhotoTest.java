/*
 * Drives the two photo paths end to end. A button opens the system picker (request code 201), the
 * answer starts the crop screen (202), which runs as its own activity, and its Done result goes
 * back to the editor. The image travels only through the shared temp file, so one test can corrupt
 * it between Done and the result. waitFor polls for editor work that finishes after the result
 * arrives.
 */
package com.valbetia.visiting.card.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.photo.common.MenuActivityHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public class GalleryPhotoTest extends EditorTestBase {

    /** A 200x100 image, red above and blue below, as the picker's answer. */
    private Intent pickedImage() throws IOException {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Rows 50 to 99 turn blue, leaving rows 0 to 49 red.
        for (int y = 50; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(activity.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /** Taps the button, answers the picker and returns the crop screen that the editor started. */
    private CropRotateActivity pick(int button, Intent answer) {
        click(button);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(201, picker.requestCode);
        // The picker never runs here; its answer is handed straight to the editor.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, answer);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropRotateActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(202, crop.requestCode);
        // The started intent carries the picked Uri, so the crop screen decodes the test image.
        return Robolectric.buildActivity(CropRotateActivity.class, crop.intent).setup().get();
    }

    /** Done on the crop screen, and its result handed back to the editor. */
    private void done(CropRotateActivity cropper) {
        cropper.findViewById(R.id.doneBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // receiveResult matches the crop intent to its request code; the data is null because the
        // image is in the temp file.
        shadowOf(activity).receiveResult(cropper.getIntent(), Activity.RESULT_OK, null);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 10 ms, about five seconds, draining the main looper each round.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    private Bitmap background() {
        return ((BitmapDrawable) editPhoto.getDrawable()).getBitmap();
    }

    @Test
    public void aRotatedAndCroppedPhotoBecomesTheBackground() throws Exception {
        // Nothing has been edited yet, so saving only shows a toast.
        click(R.id.saveBtn);
        assertEquals("No Edition Occured...", toast());
        CropRotateActivity cropper = pick(R.id.customgallery, pickedImage());
        cropper.findViewById(R.id.rotateBtn).performClick();
        cropper.findViewById(R.id.cropBtn).performClick();
        done(cropper);
        // Rotating turns the 200x100 image into 100x200, with the red top now on the right and the
        // blue bottom on the left. Cropping keeps rows 50 to 149, a square that is half blue and
        // half red. At 2100 wide, x 500 falls in the blue half and x 1600 in the red.
        waitFor(() -> background().getPixel(500, 1050) == Color.BLUE);
        assertEquals(2100, background().getWidth());
        assertEquals(2100, background().getHeight());
        assertEquals(Color.RED, background().getPixel(1600, 1050));
        click(R.id.saveBtn);
        assertEquals(activity.getString(R.string.saveImg), toast());
    }

    @Test
    public void aPhotoBecomesAnOverlay() throws Exception {
        int card = background().getPixel(1050, 1050);
        done(pick(R.id.userPhotoBtn, pickedImage()));
        waitFor(() -> editPhoto.getActiveBitmapIndex() == 0);
        assertNotNull(find(editPhoto, Color.RED));
        assertNotNull(find(editPhoto, Color.BLUE));
        // The background's centre pixel is unchanged, so the photo went on top instead of
        // replacing the card.
        assertEquals(card, background().getPixel(1050, 1050));
    }

    @Test
    public void whatCannotBeLoadedEndsInAnAlertOrNoResult() throws Exception {
        File notAnImage = new File(activity.getFilesDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notAnImage)) {
            out.write("no image".getBytes());
        }
        CropRotateActivity cropper = pick(R.id.customgallery, new Intent().setData(Uri.fromFile(notAnImage)));
        // The text file decodes to null, so the crop screen finishes without setting a result.
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());

        cropper = pick(R.id.customgallery, pickedImage());
        cropper.findViewById(R.id.doneBtn).performClick();
        // Done has already written the PNG. Overwriting the temp file with text makes the editor's
        // load fail and show PhotoConstant's alert.
        try (FileOutputStream out = new FileOutputStream(MenuActivityHelper.getCameraTempFile(activity).getPath())) {
            out.write("no image".getBytes());
        }
        shadowOf(activity).receiveResult(cropper.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("The image could not be loaded.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
