/*
 * Helpers shared by the editor's photo paths: one opens the system image picker for a result, the
 * others name and delete a single PNG in the app's cache directory, through which the crop screen
 * hands its output back. getCameraTempFile must run before clearCameraTempFile can delete
 * anything, because only it records the file.
 */
package com.photo.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the system's image picker and names the temp file that a cropped photo passes through.
 */
public class MenuActivityHelper {

    public static final int GALLERY_REQUEST_CODE = 201;

    private static File cameraTempFile;

    /** Deletes the temp file that getCameraTempFile last named, if any. */
    public static void clearCameraTempFile() {
        if (cameraTempFile != null) {
            cameraTempFile.delete();
        }
    }

    public static void callGalleryApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    /** The temp file as a file:// URI, the form that ImageLoader loads. */
    public static Uri getCameraTempFile(Context context) {
        // The name is the same on every call, so each Done overwrites the previous crop.
        cameraTempFile = new File(context.getCacheDir(), "camera_temp.png");
        return Uri.fromFile(cameraTempFile);
    }
}
