/*
 * Shows a progress spinner while the Universal Image Loader fetches an image, and hides it when
 * the load fails or completes, so each image view can drive its own spinner through this listener.
 */
package com.jallavel.com.Util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageLoadProcess extends SimpleImageLoadingListener implements ImageLoadingListener {
    /**
     * Toggled by the loader's callbacks; GONE rather than INVISIBLE frees its layout space.
     */
    ProgressBar spinner;
    public ImageLoadProcess(ProgressBar spinner) {
        this.spinner=spinner;
    }
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        spinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        spinner.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        spinner.setVisibility(View.GONE);
    }
}
