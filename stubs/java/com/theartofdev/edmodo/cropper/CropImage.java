// Stand-in for the Android-Image-Cropper library (not served by any registry here): only what this app calls.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image without cropping: start() opens the system image picker for
 * CROP_IMAGE_ACTIVITY_REQUEST_CODE, and getActivityResult() hands back the picked image as a
 * file Uri (a content Uri is copied into the cache folder first, as the callers open it with
 * new File(uri.getPath())).
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    private static Context appContext;

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    public static ActivityResult getActivityResult(Intent data) {
        Uri uri = data == null ? null : data.getData();
        // The library returns null when data is null; this stub returns a result carrying an
        // error.
        if (uri == null) return new ActivityResult(null, new Exception("No image was picked"));
        if (!"content".equals(uri.getScheme()) || appContext == null) return new ActivityResult(uri, null);
        File file = new File(appContext.getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new ActivityResult(Uri.fromFile(file), null);
        } catch (Exception e) {
            return new ActivityResult(uri, e);
        }
    }

    public static final class ActivityBuilder {
        private ActivityBuilder() {
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public void start(Activity activity) {
            appContext = activity.getApplicationContext();
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
