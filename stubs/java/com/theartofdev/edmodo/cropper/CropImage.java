// Stand-in written for this project for the Android Image Cropper library, which no registry here
// serves. This app only builds ActivityResult values from a CropImageView.CropResult.
package com.theartofdev.edmodo.cropper;

import android.graphics.Rect;
import android.net.Uri;

public final class CropImage {

    private CropImage() {
    }

    public static class ActivityResult extends CropImageView.CropResult {

        public ActivityResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints,
                              Rect cropRect, int rotation, Rect wholeImageRect, int sampleSize) {
            super(originalUri, uri, error, cropPoints, cropRect, rotation, wholeImageRect, sampleSize);
        }
    }
}
