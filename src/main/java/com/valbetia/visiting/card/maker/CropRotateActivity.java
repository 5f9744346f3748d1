/*
 * Works on one in-memory Bitmap that every button replaces with a new one. onCreate decodes it
 * once and onClick derives each step from the current bitmap. Done hands the image back through
 * the shared temp file rather than the result intent, so the caller must read that file after
 * RESULT_OK.
 */
package com.valbetia.visiting.card.maker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.photo.common.MenuActivityHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picked image (the intent's data), turns it a quarter to the right on each Rotate,
 * cuts it to its centred square on Crop, and on Done writes it to the camera temp file and
 * returns RESULT_OK. Data that is no image closes the screen without a result.
 */
public class CropRotateActivity extends Activity implements View.OnClickListener {

    private ImageView cropImage;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure to open or decode, including a missing data Uri, ends as a null bitmap; the
        // stream is closed either way.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            // No setResult runs before finish, so the caller gets RESULT_CANCELED.
            finish();
            return;
        }
        setContentView(R.layout.crop_rotate_activity);
        cropImage = findViewById(R.id.cropImage);
        cropImage.setImageBitmap(bitmap);
        findViewById(R.id.rotateBtn).setOnClickListener(this);
        findViewById(R.id.cropBtn).setOnClickListener(this);
        findViewById(R.id.doneBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read before the switch, so rotate and crop use the size of the bitmap as it stood before
        // this tap.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        switch (v.getId()) {
            case R.id.rotateBtn:
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // A clockwise quarter turn with filtering, which swaps the sides: 200x100 becomes
                // 100x200.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                break;

            case R.id.cropBtn:
                int side = Math.min(width, height);
                // Centred square: for 100x200 the side is 100 and the origin (0, 50); an odd
                // difference rounds the origin down.
                bitmap = Bitmap.createBitmap(bitmap, (width - side) / 2, (height - side) / 2, side, side);
                break;

            case R.id.doneBtn:
                try (FileOutputStream out = new FileOutputStream(MenuActivityHelper.getCameraTempFile(this).getPath())) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    setResult(RESULT_OK);
                } catch (IOException e) {
                    // Without RESULT_OK the editor keeps what it had.
                }
                finish();
                return;
        }
        cropImage.setImageBitmap(bitmap);
    }
}
