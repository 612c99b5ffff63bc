// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android Image Cropper), which no
// registry serves here. Only its Guidelines option type is used; there is no crop view.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }
}
