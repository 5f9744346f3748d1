/*
 * Checks the state right after launch. The background must be a 2100x2100 bitmap whose centre
 * pixel matches one of the first twenty presets, and the storage permission must have been
 * requested, with a toast for each answer.
 */
package com.valbetia.visiting.card.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.valbetia.visiting.card.maker.constant.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class EditorStartTest extends EditorTestBase {

    @Test
    public void opensOnAPresetCardAndAsksForStorage() {
        Bitmap background = ((BitmapDrawable) editPhoto.getDrawable()).getBitmap();
        assertEquals(2100, background.getWidth());
        assertEquals(2100, background.getHeight());
        boolean fromFirstSet = false;
        // Only the centre pixel is compared; |= keeps a match once one is found.
        for (int i = 0; i < 20; i++) {
            fromFirstSet |= background.getPixel(1050, 1050) == centreColour(Constant.simpleVisitingCard[i]);
        }
        assertTrue(fromFirstSet);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(WorkONIMAGEActivity.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // No system permission dialog appears here, so each answer is delivered to the activity
        // directly.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted", toast());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Only the start of the denial text is fixed.
        assertTrue(toast().startsWith("Permission Denied By User"));
    }
}
