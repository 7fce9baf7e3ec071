/*
 * Declares the app's shared keys and codes as compile-time constants: string keys, most of whose
 * values equal their own names, and integer request codes in three numeric blocks plus one
 * negative value. Static final strings and primitives are inlined into every class that reads
 * them, so a changed value only reaches a caller once that caller is recompiled.
 */
package cards.pem.app.view.common;

/**
 * Contains constants used in multiple places
 */

public class Constants {

    public static final String INTENT_IS_LOCAL_PHOTO = "INTENT_IS_LOCAL_PHOTO";
    public static final String INTENT_PHOTO_URI = "INTENT_PHOTO_URI";
    /**
     * The three keys whose names end in _EXTRA drop that suffix from their values, e.g. FROM_EXTRA
     * is just "FROM".
     */
    public static final String FROM_EXTRA = "FROM";
    public static final String FROM_SPLASH_SCREEN = "FROM_SPLASH_SCREEN";
    /**
     * This block counts down by one from 19999 to 19993; keeping every int code unique lets a
     * result or permission callback tell requests apart by code alone.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 19999;
    public static final int SELECT_PICTURE = 19998;
    public static final int REQUEST_POSTCARD_PREVIEW = 19997;
    public static final int REQUEST_SCANN_QR_TO_SEND_POSTCARD = 19996;
    public static final int REQUEST_LOGIN_TO_SEND_POSTCARD = 19995;
    public static final int REQUEST_POSTCARD_CREATION = 19994;
    public static final int REQUEST_LOGIN = 19993;
    public static final String CAMERA_BUTTON = "CAMERA_BUTTON";
    public static final String GALLERY_BUTTON = "GALLERY BUTTON";
    /**
     * These two sit apart at 10000 and 10001, clear of the other two numeric blocks.
     */
    public static final int BRAIN_TREE_REQUEST_CODE = 10000;
    public static final int BRAIN_TREE_DONATION_REQUEST_CODE = 10001;
    public static final String PHOTO_ORIGINAL_URI = "PHOTO_ORIGINAL_URI";
    public static final String CROP_IMAGE_OPTIONS = "CROP_IMAGE_OPTIONS";
    public static final String PHOTO_PATH = "PHOTO_PATH";
    public static final String INTENT_COINS_PACKAGES_LIST = "INTENT_COINS_PACKAGES_LIST";
    public static final String COIN_PACKAGE_KEY = "COIN_PACKAGE_KEY";
    public static final String PHOTO_DETAIL_URI = "PHOTO_DETAIL_URI";
    public static final String DRAFT_PAGE = "DRAFT_PAGE";
    public static final String HISTORY_PAGE = "HISTORY_PAGE";

    public static final String PHOTO_PLACEHOLDER_EXTRA = "PHOTO_PLACEHOLDER";
    public static final String PHOTO_ID_EXTRA = "PHOTO_ID";
    public static final String POSTCARD_MODEL = "POSTCARD_MODEL";
    public static final String SELECTED_RECIPIENT = "SELECTED_RECIPIENT";
    public static final String SELECTED_COUNTRY = "SELECTED_COUNTRY";

    /**
     * This block counts up by one from 20000 to 20011, mixing RC_ and REQUEST_ codes in a single
     * numbering, so neither kind can reuse a value of the other.
     */
    public static final int RC_READ_EXTERNAL_STORAGE = 20000;
    public static final int RC_CAMERA = 20001;
    public static final int RC_ACCESS_LOCATION = 20002;
    public static final int REQUEST_PHOTO_DETAIL_URI = 20003;
    public static final int RC_CAMERA_FOR_QRCODE = 20004;
    public static final int REQUEST_PRIVACY = 20005;
    public static final int REQUEST_GET_RECIPIENT = 20006;
    public static final int RC_READ_CONTACTS = 20007;
    public static final int RC_WRITE_CONTACTS = 20008;
    public static final int REQUEST_GET_COUNTRY = 20009;
    public static final int REQUEST_VALIDATE_EMAIL = 20010;
    public static final int REQUEST_SENT_EMAIL = 20011;
    public static final String REQUIRED_BY = "REQUIRED_BY";
    public static final String SAVED_INFO = "SAVED_INFO";
    /**
     * The only negative code, outside every positive block above, so it cannot collide with any of
     * them.
     */
    public static final int LOGIN_REQUIRED_CODE = -3;
}
