/*
 * Stores a user profile as a Realm object keyed by user id, filled by copying every field from a
 * UserProfileDomainModel. Names, email, auth token, active flag, profile image, email validation
 * and the join and login values have private setters, so only that constructor writes them. Birth
 * date, credit, postcards sent and the promotion flag have public setters and can change later.
 * Getters return stored values unchanged, with no null substitution.
 */
package cards.pem.app.domain.model.realmModel;

import cards.pem.app.domain.model.jsonModel.UserProfileDomainModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserProfileDomainRealmModel extends RealmObject {

    /**
     * Primary key, so Realm keeps one profile per id. The int defaults to 0 when the no-argument
     * constructor is used.
     */
    @PrimaryKey
    private int userId;

    private String userFirstName;

    private String userLastName;

    private String userDataJoined;

    private String userLastLogin;

    private boolean userIsActive;

    private String userProfileImage;

    private String userAuthToken;

    private String userEmail;

    private String birthDate;

    private boolean emailValidated;

    private int credit;

    private int postcardsSent;

    private boolean promotionEnabled;

    public UserProfileDomainRealmModel() {
    }

    /**
     * The response model must not be null, since each setter call dereferences it. The source
     * getters getFirstName and getLastName feed userFirstName and userLastName, and every other
     * field maps to a getter with the matching name.
     */
    public UserProfileDomainRealmModel(UserProfileDomainModel responseModel) {
        setUserId(responseModel.getUserId());
        setUserFirstName(responseModel.getFirstName());
        setUserLastName(responseModel.getLastName());
        setUserDataJoined(responseModel.getUserDataJoined());
        setUserLastLogin(responseModel.getUserLastLogin());
        setUserIsActive(responseModel.isUserIsActive());
        setUserProfileImage(responseModel.getUserProfileImage());
        setUserAuthToken(responseModel.getUserAuthToken());
        setUserEmail(responseModel.getUserEmail());
        setBirthDate(responseModel.getBirthDate());
        setCredit(responseModel.getCredit());
        setPostcardsSent(responseModel.getPostcardsSent());
        setEmailValidated(responseModel.isEmailValidated());
        setPromotionEnabled(responseModel.isPromotionEnabled());
    }

    public boolean isEmailValidated() {
        return emailValidated;
    }


    public int getUserId() {
        return userId;
    }

    /**
     * Private, so the id is set only through the copying constructor. Realm does not allow
     * changing the primary key of an object once it is stored.
     */
    private void setUserId(int userId) {
        this.userId = userId;
    }

    public String getBirthDate() {
        return birthDate;
    }

    /**
     * On a stored Realm object, calls to this and the other public setters must run inside a write
     * transaction.
     */
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getCredit() {
        return credit;
    }

    /**
     * Takes any int with no range check, so a negative value is stored as given.
     */
    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getPostcardsSent() {
        return postcardsSent;
    }

    public void setPostcardsSent(int postcardsSent) {
        this.postcardsSent = postcardsSent;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    private void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    private void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public String getUserDataJoined() {
        return userDataJoined;
    }

    private void setUserDataJoined(String userDataJoined) {
        this.userDataJoined = userDataJoined;
    }

    public String getUserLastLogin() {
        return userLastLogin;
    }

    private void setUserLastLogin(String userLastLogin) {
        this.userLastLogin = userLastLogin;
    }

    public boolean isUserIsActive() {
        return userIsActive;
    }

    private void setUserIsActive(boolean userIsActive) {
        this.userIsActive = userIsActive;
    }

    public String getUserProfileImage() {
        return userProfileImage;
    }

    private void setUserProfileImage(String userProfileImage) {
        this.userProfileImage = userProfileImage;
    }

    public String getUserAuthToken() {
        return userAuthToken;
    }

    private void setUserAuthToken(String userAuthToken) {
        this.userAuthToken = userAuthToken;
    }

    public String getUserEmail() {
        return userEmail;
    }

    private void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    private void setEmailValidated(boolean emailValidated) {
        this.emailValidated = emailValidated;
    }

    public boolean isPromotionEnabled() {
        return promotionEnabled;
    }

    public void setPromotionEnabled(boolean promotionEnabled) {
        this.promotionEnabled = promotionEnabled;
    }
}
