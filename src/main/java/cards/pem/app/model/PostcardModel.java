/*
 * Holds one postcard's data: image references, an optional hand-drawn bitmap, the message, the
 * recipient address, a status, coordinates and saved editor state. It can be built empty, from a
 * server response, from a Realm record, or from a Parcel. writeToParcel and the Parcel constructor
 * must stay in the same field order, because nothing in the stream marks where one field ends and
 * the next begins. The status is always carried as a number that indexes PostcardStatus.values(),
 * so the enum's constant order is part of every conversion.
 */
package cards.pem.app.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import cards.pem.app.R;
import cards.pem.app.domain.model.jsonModel.SendPostcardResponseModel;
import cards.pem.app.domain.model.realmModel.PostcardDomainRealmModel;
import cards.pem.app.domain.model.realmModel.RecipientDomainRealmModel;
import cards.pem.app.view.createPostcard.SavedInfo;

import java.io.ByteArrayOutputStream;

public class PostcardModel implements Parcelable {

    private int id;
    private long creationDate;
    private String localPhotoUri;
    private String remotePhotoUri;
    private String frontImage;
    private Bitmap draw;
    private String message;
    private RecipientModel recipientModel;
    private Double latitude, longitude;
    /**
     * A postcard made with the no-argument constructor starts as WAITING_FOR_PRINT; every other
     * constructor overwrites this.
     */
    private PostcardStatus postcardStatus = PostcardStatus.WAITING_FOR_PRINT;
    private boolean deleteRequested = false;
    private String statusMessage;
    private String signatureImage;
    private SavedInfo savedInfo;

    public PostcardModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later read.
     */
    protected PostcardModel(Parcel in) {
        id = in.readInt();
        creationDate = in.readLong();
        remotePhotoUri = in.readString();
        frontImage = in.readString();
        message = in.readString();
        // The stored length sizes the array, so readByteArray sees the same length writeByteArray
        // recorded.
        int byteCount = in.readInt();
        byte[] bytes = new byte[byteCount];
        in.readByteArray(bytes);
        // When no drawing was written the length is 0, decoding an empty array yields no bitmap,
        // and draw comes back null.
        draw = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        recipientModel = in.readParcelable(RecipientModel.class.getClassLoader());
        // Ordinal 2 gives WAITING_FOR_PRINT, for example; a number outside 0–6 throws
        // ArrayIndexOutOfBoundsException.
        postcardStatus = PostcardStatus.values()[in.readInt()];
        localPhotoUri = in.readString();
        statusMessage = in.readString();
        signatureImage = in.readString();
        // Coordinates always come back non-null, because writeToParcel writes 0.0 in place of
        // null.
        latitude = in.readDouble();
        longitude = in.readDouble();
        savedInfo = in.readParcelable(SavedInfo.class.getClassLoader());
    }

    /**
     * Builds the postcard from a server response; draw, localPhotoUri, coordinates and savedInfo
     * stay null here.
     */
    public PostcardModel(SendPostcardResponseModel pcModel) {
        id = pcModel.getId();
        remotePhotoUri = pcModel.getThumbnail();
        frontImage = pcModel.getFrontImage();
        message = pcModel.getTextMessage();
        statusMessage = pcModel.getStatusMessage();
        // Everything from the last '.' onward is cut off before parsing. For example, a string
        // ending in ".123" loses those four characters; one without a '.' is parsed whole.
        String creationDateText = pcModel.getCreationDate();
        Long creationDateTime = SendPostcardResponseModel.getTimeFromDateString(
                creationDateText == null || !creationDateText.contains(".") ? creationDateText :
                        creationDateText.substring(0, creationDateText.lastIndexOf(".")));
        // If the date cannot be parsed (getTimeFromDateString returns null), the current time is
        // used instead.
        creationDate = creationDateTime != null ? creationDateTime : System.currentTimeMillis();

        recipientModel = new RecipientModel(pcModel.getCountry(), pcModel.getRegion(), pcModel.getProvince(),
                pcModel.getCountryCode(), pcModel.getCity(), pcModel.getZipCode(), pcModel.getAddress(),
                pcModel.getAddress2(), pcModel.getRecipient(), pcModel.isAddressValidated());
        // The server's numeric status indexes the enum directly, so 0 means REJECTED and 6 means
        // RECEIVED.
        postcardStatus = PostcardStatus.values()[pcModel.getStatus()];
        statusMessage = pcModel.getStatusMessage();
        signatureImage = pcModel.getSignatureImage();
    }

    /**
     * Builds the postcard from a Realm record; unlike the other constructors it always leaves
     * savedInfo non-null, creating an empty SavedInfo when the record has none.
     */
    public PostcardModel(PostcardDomainRealmModel pm) {
        id = pm.getId();
        remotePhotoUri = pm.getImageUrl();
        frontImage = pm.getFrontImage();
        message = pm.getMessage();
        creationDate = pm.getCreationDate();
        if (pm.getDrawByteArray() != null)
            draw = BitmapFactory.decodeByteArray(pm.getDrawByteArray(), 0, pm.getDrawByteArray().length);

        // The record's recipient must be non-null, since the RecipientModel constructor calls its
        // getters directly.
        RecipientDomainRealmModel rp = pm.getRecipientModel();
        recipientModel = new RecipientModel(rp);
        postcardStatus = PostcardStatus.values()[pm.getStatus()];
        localPhotoUri = pm.getPhotoUri();
        statusMessage = pm.getStatusMessage();
        signatureImage = pm.getSignatureImage();
        latitude = pm.getLatitude();
        longitude = pm.getLongitude();
        if (pm.getSavedInfo() != null)
            savedInfo = new SavedInfo(pm.getSavedInfo());
        else
            savedInfo = new SavedInfo();
    }

    /**
     * Used by Android to recreate postcards from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<PostcardModel> CREATOR = new Parcelable.Creator<PostcardModel>() {
        public PostcardModel createFromParcel(Parcel in) {
            return new PostcardModel(in);
        }

        public PostcardModel[] newArray(int size) {
            return new PostcardModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocalPhotoUri() {
        return localPhotoUri;
    }

    public void setLocalPhotoUri(String localPhotoUri) {
        this.localPhotoUri = localPhotoUri;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public String getRemotePhotoUri() {
        return remotePhotoUri;
    }

    public void setRemotePhotoUri(String remotePhotoUri) {
        this.remotePhotoUri = remotePhotoUri;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public void setFrontImage(String frontImage) {
        this.frontImage = frontImage;
    }

    public Bitmap getDraw() {
        return draw;
    }

    public void setDraw(Bitmap draw) {
        this.draw = draw;
    }

    /**
     * Callers get an empty string instead of null, which also means a null message is written to a
     * Parcel as "".
     */
    public String getMessage() {
        if (message == null) {
            return "";
        }
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public RecipientModel getRecipientModel() {
        return recipientModel;
    }

    public void setRecipientModel(RecipientModel recipientModel) {
        this.recipientModel = recipientModel;
    }

    public PostcardStatus getPostcardStatus() {
        return postcardStatus;
    }

    public void setPostcardStatus(PostcardStatus postcardStatus) {
        this.postcardStatus = postcardStatus;
    }

    public boolean isDeleteRequested() {
        return deleteRequested;
    }

    public void setDeleteRequested(boolean deleteRequested) {
        this.deleteRequested = deleteRequested;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getSignatureImage() {
        return signatureImage;
    }

    public void setSignatureImage(String signatureImage) {
        this.signatureImage = signatureImage;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public SavedInfo getSavedInfo() {
        return savedInfo;
    }

    public void setSavedInfo(SavedInfo savedInfo) {
        this.savedInfo = savedInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(getId());
        parcel.writeLong(getCreationDate());
        parcel.writeString(getRemotePhotoUri());
        parcel.writeString(getFrontImage());
        parcel.writeString(getMessage());

        // The drawing is written as PNG bytes preceded by their length (empty when there is none)
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (getDraw() != null)
            getDraw().compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bytes = stream.toByteArray();
        parcel.writeInt(bytes.length);
        parcel.writeByteArray(bytes);

        // The recipient is written as a nested Parcelable; the Parcel constructor reads it back
        // with RecipientModel's class loader.
        parcel.writeParcelable(recipientModel, 0);
        // A null status would throw here, since ordinal() is called on it directly.
        parcel.writeInt(postcardStatus.ordinal());
        parcel.writeString(localPhotoUri);
        parcel.writeString(statusMessage);
        parcel.writeString(signatureImage);
        parcel.writeDouble(latitude != null ? latitude : 0.0);
        parcel.writeDouble(longitude != null ? longitude : 0.0);
        // deleteRequested is not part of the parcel, so a copy read back always starts with false.
        parcel.writeParcelable(savedInfo, 0);
    }

    /**
     * The declaration order is the numeric status used by the server, Realm and Parcel
     * conversions, so inserting or reordering constants changes what every stored number means.
     * Each constant carries the string resource id of its label.
     */
    public enum PostcardStatus {
        REJECTED(R.string.rejected),
        WAITING_FOR_REVIEW(R.string.waiting_for_review),
        WAITING_FOR_PRINT(R.string.waiting_for_print),
        PRINTED(R.string.printed),
        SENT(R.string.sent),
        SENDING_REJECTED(R.string.sending_rejected),
        RECEIVED(R.string.received);

        private int description;

        PostcardStatus(int description) {
            this.description = description;
        }

        public int getDescription() {
            return description;
        }

        /**
         * SENT maps to green and WAITING_FOR_REVIEW to colorPrimary; REJECTED, WAITING_FOR_PRINT
         * and every status not listed fall through to cyan. A null argument throws, since switch
         * dereferences it.
         */
        public static int getColor(PostcardStatus postcardStatus) {
            switch (postcardStatus) {
                case SENT:
                    return R.color.green;
                case WAITING_FOR_REVIEW:
                    return R.color.colorPrimary;
                case REJECTED:
                case WAITING_FOR_PRINT:
                    return R.color.cyan;
            }
            return R.color.cyan;
        }
    }
}
