/*
 * Saves a finished card where gallery apps find it: a fixed public Pictures subfolder, a fresh
 * file name per save, and a media-scanner request afterwards.
 */
package com.valbetia.visiting.card.maker.constant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveToStorageUtil {

    public static final String FOLDER_NAME = "BusinessCards";

    /**
     * Writes bitmap as a new PNG file under Pictures/BusinessCards on external storage and tells
     * the media scanner. Throws when the file cannot be written.
     */
    public static void saveReal(Bitmap bitmap, Activity activity) throws IOException {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER_NAME);
        // mkdirs runs only when the folder is missing; it returns false if the folder cannot be
        // made.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        // createTempFile makes a new file with a generated name between the prefix and the suffix,
        // so no save overwrites an earlier card.
        File file = File.createTempFile("card_", ".png", folder);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Cannot write " + file);
            }
        }
        // Runs only after the stream has closed; with a null callback, nothing waits for the scan
        // to finish.
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
    }
}
