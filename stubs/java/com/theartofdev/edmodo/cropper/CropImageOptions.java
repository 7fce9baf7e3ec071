// Stand-in written for this project for the Android Image Cropper library, which no registry here
// serves. Only the two start values this app passes to EditPostcardFragment in a Bundle.
package com.theartofdev.edmodo.cropper;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class CropImageOptions implements Parcelable {

    public static final Parcelable.Creator<CropImageOptions> CREATOR = new Parcelable.Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };

    /** In source pixels; null means the whole image. */
    public Rect initialCropWindowRectangle;
    public int initialRotation;

    public CropImageOptions() {
    }

    private CropImageOptions(Parcel in) {
        initialCropWindowRectangle = in.readParcelable(Rect.class.getClassLoader());
        initialRotation = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(initialCropWindowRectangle, flags);
        dest.writeInt(initialRotation);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
