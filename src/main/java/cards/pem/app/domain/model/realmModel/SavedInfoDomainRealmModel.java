/*
 * Stores the editing settings recorded for one postcard image as a Realm object keyed by the
 * original file URI: a rotation in degrees, a list of crop points, a border width and a border
 * colour. Apart from the URI, which has a setter, these values are set only by the constructor.
 */
package cards.pem.app.domain.model.realmModel;

import cards.pem.app.view.createPostcard.SavedInfo;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SavedInfoDomainRealmModel extends RealmObject {

    /**
     * Primary key, so Realm keeps one record per original file URI. The null-input constructor
     * sets it to an empty string.
     */
    @PrimaryKey
    private String mUriFileOriginal;
    private int mRotatedDegree;
    private RealmList<Float> mCropPoints;
    private int mBorderWidth;
    private int mBorderColor;

    public SavedInfoDomainRealmModel() {
    }

    /**
     * Copies the crop points one by one into a new RealmList, because Realm stores list fields as
     * RealmList. getmCropPoints on the input must not return null, or the loop throws. A null
     * input yields an empty URI, zero rotation and border values, and four crop points of 0.
     */
    SavedInfoDomainRealmModel(SavedInfo savedInfo) {
        if (savedInfo != null) {
            this.mUriFileOriginal = savedInfo.getmUriFileOriginal();
            this.mRotatedDegree = savedInfo.getmRotatedDegree();
            RealmList<Float> cropPointsList = new RealmList<>();
            for (float point : savedInfo.getmCropPoints()) {
                cropPointsList.add(point);
            }
            this.mCropPoints = cropPointsList;
            this.mBorderWidth = savedInfo.getmBorderWidth();
            this.mBorderColor = savedInfo.getmBorderColor();
        } else {
            this.mUriFileOriginal = "";
            this.mRotatedDegree = 0;
            RealmList<Float> emptyList = new RealmList<>();
            emptyList.add(0f);
            emptyList.add(0f);
            emptyList.add(0f);
            emptyList.add(0f);
            this.mCropPoints = emptyList;
            this.mBorderWidth = 0;
            this.mBorderColor = 0;
        }
    }

    public String getmUriFileOriginal() {
        return mUriFileOriginal;
    }

    public void setmUriFileOriginal(String mUriFileOriginal) {
        this.mUriFileOriginal = mUriFileOriginal;
    }

    public int getmRotatedDegree() {
        return mRotatedDegree;
    }

    public RealmList<Float> getmCropPoints() {
        return mCropPoints;
    }

    public int getmBorderWidth() {
        return mBorderWidth;
    }

    public int getmBorderColor() {
        return mBorderColor;
    }
}
