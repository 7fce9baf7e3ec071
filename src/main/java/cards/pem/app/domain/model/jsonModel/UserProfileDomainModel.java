/*
 * Extends the user model with profile data returned by the server, such as ids, join and login
 * times, activity and validation flags, profile image, auth token, coin balance and sent card
 * count. Gson serializes and fills the inherited fields too, so one JSON object carries both sets
 * of keys. An instance comes either from Gson through the no-arg constructor or from a stored
 * realm model copied field by field.
 */
package cards.pem.app.domain.model.jsonModel;

import cards.pem.app.domain.model.realmModel.UserProfileDomainRealmModel;

import com.google.gson.annotations.SerializedName;

public class UserProfileDomainModel extends UserDomainModel {

    @SerializedName("user_id")
    private int userId;

    @SerializedName("birth_date")
    private String birthDate;

    @SerializedName("date_joined")
    private String userDataJoined;

    @SerializedName("last_login")
    private String userLastLogin;

    @SerializedName("is_active")
    private boolean userIsActive;

    @SerializedName("profile_image")
    private String userProfileImage;

    @SerializedName("auth_token")
    private String userAuthToken;

    /**
     * Named credit here but mapped to the JSON key "coins_amount".
     */
    @SerializedName("coins_amount")
    private int credit;

    @SerializedName("cards_sent")
    private int postcardsSent;

    @SerializedName("email_validated")
    private boolean emailValidated;

    /**
     * The implicit super() call sets promotionEnabled to true, so Gson-built instances keep true
     * when "promotions_enabled" is missing.
     */
    public UserProfileDomainModel() {
    }

    /**
     * Copies eleven fields from the stored model; names, device id, password, access token and
     * fcmToken stay at their defaults, and promotionEnabled stays true from the super() call.
     */
    public UserProfileDomainModel(UserProfileDomainRealmModel profileDomainRealmModel){
        setUserId(profileDomainRealmModel.getUserId());
        setUserDataJoined(profileDomainRealmModel.getUserDataJoined());
        setUserLastLogin(profileDomainRealmModel.getUserLastLogin());
        setUserIsActive(profileDomainRealmModel.isUserIsActive());
        setUserProfileImage(profileDomainRealmModel.getUserProfileImage());
        setUserAuthToken(profileDomainRealmModel.getUserAuthToken());
        setUserEmail(profileDomainRealmModel.getUserEmail());
        setBirthDate(profileDomainRealmModel.getBirthDate());
        setCredit(profileDomainRealmModel.getCredit());
        setPostcardsSent(profileDomainRealmModel.getPostcardsSent());
        setEmailValidated(profileDomainRealmModel.isEmailValidated());
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getUserDataJoined() {
        return userDataJoined;
    }

    public void setUserDataJoined(String userDataJoined) {
        this.userDataJoined = userDataJoined;
    }

    public String getUserLastLogin() {
        return userLastLogin;
    }

    public void setUserLastLogin(String userLastLogin) {
        this.userLastLogin = userLastLogin;
    }

    public boolean isUserIsActive() {
        return userIsActive;
    }

    public void setUserIsActive(boolean userIsActive) {
        this.userIsActive = userIsActive;
    }

    /**
     * Returns an empty string instead of null, so callers can use the result without a null check.
     */
    public String getUserProfileImage() {
        return userProfileImage == null ? "" : userProfileImage;
    }

    public void setUserProfileImage(String userProfileImage) {
        this.userProfileImage = userProfileImage;
    }

    public String getUserAuthToken() {
        return userAuthToken;
    }

    public void setUserAuthToken(String userAuthToken) {
        this.userAuthToken = userAuthToken;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getPostcardsSent() {
        return postcardsSent;
    }

    public void setPostcardsSent(int postcardsSent) {
        this.postcardsSent = postcardsSent;
    }

    public boolean isEmailValidated() {
        return emailValidated;
    }

    /**
     * Private, so apart from Gson's direct field writes, only the copying constructor sets this
     * flag.
     */
    private void setEmailValidated(boolean emailValidated) {
        this.emailValidated = emailValidated;
    }
}
