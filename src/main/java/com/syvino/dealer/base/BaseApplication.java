/*
 * Initializes the Mobile Ads SDK once per process start, before any activity runs, and logs when
 * initialization completes.
 */
package com.syvino.dealer.base;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, initializationStatus -> Log.e("ADMOB", "ADMOB"));
    }
}
