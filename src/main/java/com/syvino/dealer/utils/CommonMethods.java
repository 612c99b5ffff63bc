package com.syvino.dealer.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.Spanned;
import android.util.Patterns;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syvino.dealer.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonMethods {

    public static final int REQUEST_CAMERA_PERMISSION = 200;

    /**
     * Shows the fragment in fragmentMain above the home screen. Only one screen is kept on the back
     * stack, so one pop (back or the Devices item) always returns home. The pop and the new screen
     * run as one step, so home is not rebuilt in between (its init would retitle the toolbar).
     */
    public static void callFragment(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragmentMain, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The file the camera writes into, in the app's own pictures folder (no storage permission
     * needed there).
     */
    public static File createImageFile(Context context) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg",
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    public static Spanned getHtmlData(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Answers at once when the camera may already be used; otherwise asks, and BaseActivity hands
     * the answer on from onRequestPermissionsResult.
     */
    public static void requestStoragePermission(Activity activity, CameraCallBack callBack) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            callBack.openCamera(true);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        }
    }
}
