package com.syvino.dealer.utils;

/**
 * Told once the camera permission answer is known.
 */
public interface CameraCallBack {
    void openCamera(boolean granted);
}
