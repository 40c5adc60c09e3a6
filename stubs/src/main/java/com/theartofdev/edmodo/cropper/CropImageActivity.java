/*
 * Stand-in for the image cropper com.theartofdev.edmodo:android-image-cropper, not the real
 * library: only what AllPhotosActivity and PhotoDetailActivity call, written from those callers.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows nothing itself: it lets the user pick an image with ACTION_GET_CONTENT, crops the largest
 * centred square out of it into a JPEG file in the cache folder and returns that file's Uri.
 * A cancelled pick returns RESULT_CANCELED; an image that cannot be read or written returns
 * CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error.
 */
public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            try {
                result.putExtra(CropImage.EXTRA_URI, Uri.fromFile(cropSquare(data.getData())));
                setResult(RESULT_OK, result);
            } catch (IOException | RuntimeException e) {
                result.putExtra(CropImage.EXTRA_ERROR, e);
                setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
            }
        }
        finish();
    }

    private File cropSquare(Uri image) throws IOException {
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(image)) {
            if (in == null) {
                throw new FileNotFoundException(image.toString());
            }
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IOException("Not an image: " + image);
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            if (!square.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Cannot write " + file);
            }
        }
        return file;
    }
}
