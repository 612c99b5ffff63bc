/*
 * Base class for the app's activities. attachBaseContext wraps the context in the saved locale
 * before any resource is read. onCreate then sets the subclass's layout and calls init, so init
 * can already look up views. onRequestPermissionsResult sends the camera permission answer to the
 * activity itself or to its main fragment, whichever one implements CameraCallBack.
 */
package com.syvino.dealer.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.syvino.dealer.R;
import com.syvino.dealer.utils.CameraCallBack;
import com.syvino.dealer.utils.CommonMethods;
import com.syvino.dealer.utils.SharedUtils;

import java.util.Locale;

/**
 * Shows the layout from setLayoutId, then calls init. Every screen runs under the saved language.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Copies the configuration so the shared one is left unchanged, then attaches a context built
     * with the saved locale. This has to run here, before onCreate, so that every string the
     * activity loads comes from that language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.setLocale(new Locale(SharedUtils.getLanguageCode(newBase)));
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        init();
    }

    /**
     * Hands the answer to CommonMethods.requestStoragePermission back to the screen that asked: this
     * activity, or the fragment that fills fragmentMain.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The activity is used when it implements CameraCallBack. Otherwise the fragment in
        // fragmentMain is asked, and if there is no fragment the result is null, which fails the
        // instanceof check below.
        Object asked = this instanceof CameraCallBack ? this : getSupportFragmentManager().findFragmentById(R.id.fragmentMain);
        // An empty grantResults, as when the dialog is dismissed, counts as denied.
        if (requestCode == CommonMethods.REQUEST_CAMERA_PERMISSION && asked instanceof CameraCallBack) {
            ((CameraCallBack) asked).openCamera(grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    protected abstract int setLayoutId();

    protected abstract void init();
}
