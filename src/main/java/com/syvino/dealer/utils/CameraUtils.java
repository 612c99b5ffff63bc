/*
 * Prepares camera and gallery intents, starts a square image crop, turns a content Uri into a file
 * path, and creates a timestamped temporary JPEG file. createImageFile supplies a File that
 * openCamera can hand to the camera as its output target through a FileProvider Uri. The crop
 * helpers return nothing; the crop screen's result comes back to the given activity or fragment.
 * convertUriToImagePath answers with an empty string rather than null when the lookup finds
 * nothing.
 */
package com.syvino.dealer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CameraUtils {

    /**
     * Crops to a fixed 1:1 aspect with guidelines and flipping allowed; this variant starts the
     * crop from the fragment so the result is delivered to that fragment.
     */
    public static void beginCrop(Context cnt, Fragment fragment, Uri source) {
        CropImage.activity(source)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1,1)
                .setAllowFlipping(true)
                .start(cnt,fragment);
    }

    public static void beginCrop(Activity cnt, Uri source) {
        CropImage.activity(source)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1,1)
                .setAllowFlipping(true)
                .start(cnt);
    }

    //Convert the Uri value to Path String
    public static String convertUriToImagePath(Context cnt, Uri selectedImageUri) {
        // Stays empty when the query returns no cursor or no row.
        String selectedImagePath = "";
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // Asks only for the DATA column, which holds the stored file path for media rows.
        Cursor cursor = cnt.getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                selectedImagePath = cursor.getString(columnIndex);
            }
            // Closing only when the cursor is non-null covers both the row-found and empty-result
            // cases.
            cursor.close();
        }
        return selectedImagePath;
    }

    //Method to open the gallery
    public static Intent openGallery() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Method to open camera
     *
     * @param file file that receives the captured image
     * @return Intent
     */
    public static Intent openCamera(Activity cnt, File file) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With a null file the intent has no output extra, so the camera picks where to save the
        // image.
        if (file != null) {
            // The authority string must match a FileProvider declared for the app, and the file
            // must sit under one of its configured paths, or getUriForFile throws.
            Uri photoURI = FileProvider.getUriForFile(cnt, "com.syvino.dealer.provider", file);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        }

        return cameraIntent;

    }


    /**
     * The Method to create the file in the external storage
     *
     * @return File
     */
    public static File createImageFile() {

        // Create an image file name
        Date date = Calendar.getInstance().getTime();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(date);
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStorageDirectory();
        File image = null;
        try {
            // createTempFile puts a generated number between prefix and suffix, so the name reads
            // JPEG_, the timestamp, an underscore, that number, then .jpg.
            image = File.createTempFile(imageFileName, /* prefix */
                    ".jpg", /* suffix */
                    storageDir /* directory */
            );

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when file creation throws.
        return image;
    }
}
