// Stand-in for the Android-Image-Cropper library (not served by any registry here): only what this app calls.
package com.theartofdev.edmodo.cropper;

/** Holds only the option enum the app names; no crop view is drawn. */
public class CropImageView {

    /** When the crop guidelines would show; the stand-in picks without cropping, so it has no effect. */
    public enum Guidelines { OFF, ON_TOUCH, ON }
}
