/*
 * Holds a URI string, a rotation value, crop point coordinates, a border width and a border color,
 * and can move between Android components as a Parcelable. An instance is built with defaults,
 * copied from a SavedInfoDomainRealmModel, or rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor must use the same field order: string, int, float array, int, int. The crop array
 * goes in and out of the getters and setters by reference.
 */
package cards.pem.app.view.createPostcard;

import android.os.Parcel;
import android.os.Parcelable;

import cards.pem.app.domain.model.realmModel.SavedInfoDomainRealmModel;

public class SavedInfo implements Parcelable {

  //<editor-fold desc="Parcelable init">
  public static final Parcelable.Creator<SavedInfo> CREATOR = new Parcelable.Creator<SavedInfo>() {
    @Override
    public SavedInfo createFromParcel(Parcel in) {
      return new SavedInfo(in);
    }

    @Override
    public SavedInfo[] newArray(int size) {
      return new SavedInfo[size];
    }
  };
  //</editor-fold>

  //<editor-fold desc="Private vars">
  private String mUriFileOriginal;
  private int mRotatedDegree;
  private float[] mCropPoints;
  private int mBorderWidth;
  private int mBorderColor;

//</editor-fold>

  //<editor-fold desc="Constructor">
  public SavedInfo() {
    initialize();
  }

  public SavedInfo(SavedInfoDomainRealmModel savedInfo) {
    if(savedInfo != null) {
      this.mUriFileOriginal = savedInfo.getmUriFileOriginal();
      this.mRotatedDegree = savedInfo.getmRotatedDegree();
      // Copies the domain list element by element into a primitive array; a list of 8 values gives
      // a float[8]. getmCropPoints() is called on each pass, so a null list throws here.
      this.mCropPoints = new float[savedInfo.getmCropPoints().size()];
      for (int i = 0; i < savedInfo.getmCropPoints().size(); i++ ) {
        this.mCropPoints[i] = savedInfo.getmCropPoints().get(i);
      }
      this.mBorderWidth = savedInfo.getmBorderWidth();
      this.mBorderColor = savedInfo.getmBorderColor();
    }else {
      // A null source falls back to the same defaults as the no-argument constructor.
      initialize();
    }
  }

  /**
   * Reads must follow the exact order of writeToParcel; a change on one side only shifts every
   * later field.
   */
  private SavedInfo(Parcel in) {
    this.mUriFileOriginal = in.readString();
    this.mRotatedDegree = in.readInt();
    this.mCropPoints = in.createFloatArray();
    this.mBorderWidth = in.readInt();
    this.mBorderColor = in.readInt();
  }
//</editor-fold>

  private void initialize () {
    this.mUriFileOriginal = "";
    this.mRotatedDegree = 0;
    // The default crop array holds four zeros.
    this.mCropPoints = new float[] {0, 0, 0, 0};
    this.mBorderWidth = 0;
    this.mBorderColor = 0;
  }

//<editor-fold desc="Parcelable print">
  public int describeContents() {
    // Zero means the parcel carries no special objects such as file descriptors.
    return 0;
  }

  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.mUriFileOriginal);
    parcel.writeInt(this.mRotatedDegree);
    parcel.writeFloatArray(this.mCropPoints);
    parcel.writeInt(this.mBorderWidth);
    parcel.writeInt(this.mBorderColor);
  }
//</editor-fold>

//<editor-fold desc="Setters/Getters">
  public String getmUriFileOriginal() {
    return mUriFileOriginal;
  }
  public void setmUriFileOriginal(String mUriFileOriginal) {
    this.mUriFileOriginal = mUriFileOriginal;
  }
  public int getmRotatedDegree() {
    return mRotatedDegree;
  }
  public void setmRotatedDegree(int mRotatedDegree) {
    this.mRotatedDegree = mRotatedDegree;
  }
  /**
   * Returns the live array, so edits by the caller change this object.
   */
  public float[] getmCropPoints() {
    return mCropPoints;
  }
  public void setmCropPoints(float[] mCropPoints) {
    this.mCropPoints = mCropPoints;
  }
  public int getmBorderWidth() {
    return mBorderWidth;
  }
  public void setmBorderWidth(int mBorderWidth) {
    this.mBorderWidth = mBorderWidth;
  }
  public int getmBorderColor() {
    return mBorderColor;
  }
  public void setmBorderColor(int mBorderColor) {
    this.mBorderColor = mBorderColor;
  }
//</editor-fold>


}
