// Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity (Android Image Cropper), which no
// registry serves here. It has no screen: it cuts the largest centred rectangle of the asked
// aspect ratio out of the source image, saves it as a JPEG in the cache dir and finishes.
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        try {
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("Cannot decode " + source);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Without an asked ratio the image keeps its own, so nothing is cut.
            int ratioX = intent.getIntExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_RATIO_X, width);
            int ratioY = intent.getIntExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_RATIO_Y, height);
            int cropWidth = width;
            int cropHeight = (int) ((long) width * ratioY / ratioX);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = (int) ((long) height * ratioX / ratioY);
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(file)));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
