/*
 * Carries a user's first name, last name, promotion opt-in and an image file, with @SerializedName
 * giving the JSON keys Gson uses. An instance either starts empty and is filled through setters,
 * or is copied from a presenter-side DifferenceProfileModel.
 */
package cards.pem.app.domain.model.jsonModel;

import cards.pem.app.presenter.model.DifferenceProfileModel;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class DifferenceProfileDomainModel {

    public static final int COMPRESSION_STEP = 5;
    public static final int START_COMPRESSION = 100;
    public static final int IMAGE_MAX_SIZE = 796;

    @SerializedName("first_name")
    private String name;
    @SerializedName("last_name")
    private String surname;
    @SerializedName("promotions_enabled")
    private boolean promotionsEnabled;
    @SerializedName("image_file")
    private File imageFile;

    public DifferenceProfileDomainModel() {
    }

    /**
     * Copies only the name, surname and promotion flag, so imageFile stays null until setImageFile
     * is called; a null model throws NullPointerException on the first getter call.
     */
    public DifferenceProfileDomainModel(DifferenceProfileModel model) {
        this.name = model.getName();
        this.surname = model.getSurname();
        this.promotionsEnabled = model.isPromotionEnabled();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public boolean isPromotionsEnabled() {
        return promotionsEnabled;
    }

    public void setPromotionsEnabled(boolean promotionsEnabled) {
        this.promotionsEnabled = promotionsEnabled;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
