/*
 * Copies a UserProfileDomainModel into a presenter-side profile that extends UserDomainModel. The
 * copying constructor fills every field once. Most setters are private, so the id, names, dates,
 * active flag, image, token and email-validated state are fixed afterwards. Birth date, credit,
 * sent-postcard count and the promotion flag stay changeable. The email goes through setUserEmail
 * from the parent class.
 */
package cards.pem.app.presenter.model;

import cards.pem.app.domain.model.jsonModel.UserDomainModel;
import cards.pem.app.domain.model.jsonModel.UserProfileDomainModel;

public class UserProfileModel extends UserDomainModel {

	private int userId;
	private String userFirstName;

	private String userLastName;

	private String userDataJoined;

	private String userLastLogin;
	private boolean userIsActive;
	private String userProfileImage;
	private String userAuthToken;
	private int credit;
	private int postcardsSent;
	private boolean emailValidated;
	private String birthDate;

	private boolean promotionEnabled;

	/**
	 * Leaves every field at its default, so the id is 0 and the names and token stay null, since
	 * their setters are private.
	 */
	public UserProfileModel() {

	}

	public UserProfileModel(UserProfileDomainModel userProfileDomainModel) {
		setUserId(userProfileDomainModel.getUserId());
		setUserFirstName(userProfileDomainModel.getFirstName());
		setUserLastName(userProfileDomainModel.getLastName());
		setUserDataJoined(userProfileDomainModel.getUserDataJoined());
		setUserLastLogin(userProfileDomainModel.getUserLastLogin());
		setUserIsActive(userProfileDomainModel.isUserIsActive());
		setUserProfileImage(userProfileDomainModel.getUserProfileImage());
		setUserAuthToken(userProfileDomainModel.getUserAuthToken());
		// Email is the one value copied through a setter this class does not declare; it comes
		// from UserDomainModel.
		setUserEmail(userProfileDomainModel.getUserEmail());
		setBirthDate(userProfileDomainModel.getBirthDate());
		setCredit(userProfileDomainModel.getCredit());
		setPostcardsSent(userProfileDomainModel.getPostcardsSent());
		setEmailValidated(userProfileDomainModel.isEmailValidated());
		setPromotionEnabled(userProfileDomainModel.isPromotionEnabled());
	}

	public boolean isEmailValidated() {
		return emailValidated;
	}

	public int getUserId() {
		return userId;
	}

	private void setUserId(int userId) {
		this.userId = userId;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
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
		// Null is mapped to "", so callers can use the image value without a null check; the other
		// getters return whatever is stored, null included.
		return userProfileImage == null ? "" : userProfileImage;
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

	private void setEmailValidated(boolean emailValidated) {
		this.emailValidated = emailValidated;
	}

	/**
	 * Overrides the parent's promotion accessors and keeps the flag in this class's own field,
	 * which the copying constructor fills from isPromotionEnabled.
	 */
	@Override
	public boolean isPromotionEnabled() {
		return promotionEnabled;
	}

	@Override
	public void setPromotionEnabled(boolean promotionEnabled) {
		this.promotionEnabled = promotionEnabled;
	}
}
