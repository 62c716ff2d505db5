package com.jallavel.com.Util;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Application entry: sets up the image loader and holds the progress dialog shared by the request
 * helpers, with pendingRequests counting their open requests.
 */
public class GB_Application extends Application {
    public static ProgressDialog progressDlg;
    public static int pendingRequests = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // The loader must be initialised before any image is displayed. Requests that bring no
        // options of their own are cached in memory and on disk.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build())
                .build());
    }

    /** Options that show the given drawable while loading, on failure and for an empty URI. */
    public static DisplayImageOptions getImgOption(int drawable) {
        // One drawable covers loading, failure and an empty URI, so a row never shows an empty
        // image slot.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(drawable)
                .showImageOnFail(drawable)
                .showImageForEmptyUri(drawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * The dialog is bound to the activity passed in, so call this again for each activity that
     * shows it.
     */
    public static void setProgressDlg(Activity activity) {
        progressDlg = new ProgressDialog(activity);
    }
}
