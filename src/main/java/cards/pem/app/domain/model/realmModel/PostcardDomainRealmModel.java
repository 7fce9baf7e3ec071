/*
 * Turns an in-memory PostcardModel into a Realm-storable record and back. The copying constructor
 * flattens the model, encoding the drawing bitmap as PNG bytes and the status enum as its ordinal,
 * while getPostcardModel hands this object to PostcardModel's constructor to rebuild it. Recipient
 * and saved info become nested Realm objects, and a sent flag given by the caller is stored beside
 * them.
 */
package cards.pem.app.domain.model.realmModel;

import android.graphics.Bitmap;

import cards.pem.app.model.PostcardModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.ByteArrayOutputStream;

public class PostcardDomainRealmModel extends RealmObject {

    /**
     * For example, id 7 and creation date 1500 give the key "7_1500", so the same id saved at two
     * different dates makes two rows.
     */
    @PrimaryKey
    String key;
    /**
     * Stays null when the model had no drawing, because the constructor fills it only in that
     * case.
     */
    private byte[] drawByteArray;

    private String frontImage;
    private Long creationDate;
    private int id;
    private String imageUrl;
    private String message;
    private RecipientDomainRealmModel recipientModel;

    public PostcardDomainRealmModel() {

    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    private String photoUri;

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    private String statusMessage;

    public String getSignatureImage() {
        return signatureImage;
    }

    public void setSignatureImage(String signatureImage) {
        this.signatureImage = signatureImage;
    }

    private String signatureImage;

    public SavedInfoDomainRealmModel getSavedInfo() {
        return savedInfo;
    }

    private SavedInfoDomainRealmModel savedInfo;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    private Double latitude;

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    private Double longitude;

    /**
     * Not read from the model; the caller passes it to the constructor.
     */
    private boolean isSent;

    /**
     * Holds the status enum's ordinal, e.g. 2 for its third constant, so reordering that enum
     * changes the meaning of records already stored.
     */
    private int status;

    /**
     * Builds a fresh PostcardModel on every call; the conversion itself lives in PostcardModel,
     * which receives this record.
     */
    public PostcardModel getPostcardModel() {
        return new PostcardModel(this);
    }

    public PostcardDomainRealmModel(PostcardModel postcardModel, boolean isSent) {

        // Primary key combines the postcard id with its creation date
        this.key = postcardModel.getId() + "_" + postcardModel.getCreationDate();

        this.id = postcardModel.getId();

        this.creationDate = postcardModel.getCreationDate();

        this.imageUrl = postcardModel.getRemotePhotoUri();

        this.frontImage = postcardModel.getFrontImage();

        this.message = postcardModel.getMessage();

        // The drawing is stored as PNG bytes
        if (postcardModel.getDraw() != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality value of 100; the whole bitmap is
            // encoded into memory before the bytes are kept.
            postcardModel.getDraw().compress(Bitmap.CompressFormat.PNG, 100, stream);
            this.drawByteArray = stream.toByteArray();
        }

        // The recipient record also receives the postcard's creation date.
        this.recipientModel = new RecipientDomainRealmModel(postcardModel.getRecipientModel(), postcardModel.getCreationDate());

        this.isSent = isSent;

        // getPostcardStatus() must be non-null, or ordinal() throws and the record is never built.
        this.status = postcardModel.getPostcardStatus().ordinal();

        this.photoUri = postcardModel.getLocalPhotoUri();

        this.statusMessage = postcardModel.getStatusMessage();

        this.signatureImage = postcardModel.getSignatureImage();

        this.latitude = postcardModel.getLatitude();

        this.longitude = postcardModel.getLongitude();

        // Each conversion wraps the saved info in a new nested Realm object.
        this.savedInfo = new SavedInfoDomainRealmModel(postcardModel.getSavedInfo());

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Long creationDate) {
        this.creationDate = creationDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public void setFrontImage(String frontImage) {
        this.frontImage = frontImage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public byte[] getDrawByteArray() {
        return drawByteArray;
    }

    public void setDrawByteArray(byte[] drawByteArray) {
        this.drawByteArray = drawByteArray;
    }

    public RecipientDomainRealmModel getRecipientModel() {
        return recipientModel;
    }

    public void setRecipientModel(RecipientDomainRealmModel recipientModel) {
        this.recipientModel = recipientModel;
    }

    public boolean isSent() {
        return isSent;
    }

    public void setSent(boolean sent) {
        isSent = sent;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Expects an ordinal of the postcard status enum, the same encoding the constructor writes.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
