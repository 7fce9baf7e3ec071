/*
 * Mutable holder for profile values such as name, surname, birth date, the promotion flag and the
 * profile image as both a File and a string, plus a request code and an intent Uri. Every field
 * starts as null, 0 or false until set, and only the intent Uri setter does more than assign.
 */
package cards.pem.app.presenter.model;

import android.net.Uri;

import java.io.File;

public class DifferenceProfileModel {

	private String name;

	private String surname;

	private int requestCode;

	/**
	 * Stays null until setIntentUri runs; after that call it is never null.
	 */
	private Uri intentUri;

	private File fileImage;

	private String imageUri;

	private String birthDate;

	private boolean promotionEnabled;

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

	public Uri getIntentUri() {
		return intentUri;
	}

	/**
	 * Takes a String but stores a parsed Uri; a null argument becomes "", so Uri.parse never
	 * receives null and the field holds an empty Uri rather than null.
	 */
	public void setIntentUri(String stringIntentUri) {
		if (stringIntentUri == null) {
			stringIntentUri = "";
		}
		this.intentUri = Uri.parse(stringIntentUri);
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}


	public File getFileImage() {
		return fileImage;
	}

	public void setFileImage(File fileImage) {
		this.fileImage = fileImage;
	}

	public String getImageUri() {
		return imageUri;
	}

	public void setImageUri(String imageUri) {
		this.imageUri = imageUri;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public boolean isPromotionEnabled() {
		return promotionEnabled;
	}

	public void setPromotionEnabled(boolean promotionEnabled) {
		this.promotionEnabled = promotionEnabled;
	}

}
