/*
 * Records named analytics events for user actions by sending each one to both Firebase Analytics
 * and the Facebook App Events logger. All state is static: `init` stores a `Context` once, and
 * every `track…` method checks it before doing anything else. When the guard fails, the method
 * writes a debug line under the tag "EVENT_TRACK" and returns without sending the event anywhere.
 * When the guard passes, the method builds an optional `Bundle` of parameters and hands the same
 * event name and bundle to both loggers. Because of this, `init` must run before any tracking
 * call, or those calls reach logcat only.
 */
package cards.pem.app;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds only static members and is never instantiated in the shown code, so its state is shared by
 * every caller in the process.
 */
public class CustomEventTracker {
    /**
     * Event names sent as-is to both analytics back ends; each `track…` method uses exactly one of
     * them, so renaming a value changes the event name recorded remotely.
     */
    private static final String USER_REGISTRATION_WITH_FB_EVENT_TYPE = "user_registration_with_fb";
    private static final String USER_REGISTERED_EVENT_TYPE = "user_registered";
    private static final String USER_LOGIN_EVENT_TYPE = "user_login";
    private static final String FORGOT_PASSWORD_EVENT_TYPE = "forgot_password";
    private static final String USER_LOGOUT_EVENT_TYPE = "user_logout";
    private static final String TAKE_PICTURE_FROM_GALLERY_EVENT_TYPE = "take_picture_from_gallery";
    private static final String TAKE_PICTURE_FROM_CAMERA_EVENT_TYPE = "take_picture_from_camera";
    private static final String TAKE_PICTURE_FROM_FLICKR_EVENT_TYPE = "take_picture_from_flickr";
    private static final String SELECT_DRAFTS_TAB_EVENT_TYPE = "select_drafts_tab";
    private static final String OPEN_POSTCARD_EVENT_TYPE = "open_postcard_in_editing";
    private static final String SELECT_HISTORY_TAB_EVENT_TYPE = "select_history_tab";
    private static final String SHARE_POSTCARD_EVENT_TYPE = "share_postcard";
    private static final String CHANGE_PICTURE_EVENT_TYPE = "change_picture";
    private static final String GOTO_WRITE_MESSAGE_EVENT_TYPE = "goto_write_message";
    private static final String HAND_DRAW_EVENT_TYPE = "hand_draw";
    private static final String GOTO_CHOOSE_RECIPIENT_EVENT_TYPE = "goto_choose_recipient";
    private static final String CONTINUE_ON_VALIDATION_ERROR_EVENT_TYPE = "continue_on_address_validation_error";
    private static final String MODIFY_ON_VALIDATION_ERROR_EVENT_TYPE = "modify_on_address_validation_error";
    private static final String GOTO_PREVIEW_EVENT_TYPE = "goto_preview";
    private static final String GOTO_SEND_EVENT_TYPE = "goto_send";
    private static final String SELECT_HOME_TAB_EVENT_TYPE = "select_home_tab";
    private static final String SELECT_PROFILE_TAB_EVENT_TYPE = "select_profile_tab";
    private static final String SELECT_CREDITS_TAB_EVENT_TYPE = "select_credits_tab";
    private static final String PURCHASE_NOT_COMPLETED_EVENT_TYPE = "purchase_not_completed";
    private static final String POSTCARD_SAVED_EVENT_TYPE = "postcard_saved";
    private static final String POSTCARD_SENT_EVENT_TYPE = "postcard_sent";
    private static final String COIN_QR_CODE_SCAN_EVENT_TYPE = "coin_qrCodeScan";
    private static final String COIN_PURCHASED_EVENT_TYPE = "coin_purchased";
    private static final String COIN_FREE_CODE_EVENT_TYPE = "coin_freeCode";
    private static final String EXIT_CREATION_EVENT_TYPE = "exit_creation";
    /**
     * Parameter keys for the event bundles rather than event names; `FROM`, for example, is the
     * key for the caller-supplied origin string used by most methods that take a `from` argument.
     */
    private static final String FROM = "from";
    private static final String POSTCARDS_SENT = "postcardsSent";
    private static final String PROMO_CODE = "promoCode";
    private static final String PACK_NUMBER = "packNumber";
    private static final String PEM_COIN_NUMBER_FOR_PACK = "pemCoinNumberForPack";
    /**
     * More event names, declared after the parameter keys but used the same way as the constants
     * above.
     */
    private static final String GO_TO_PEM_STORE_EVENT_TYPE = "go_to_pem_store";
    private static final String PROMOTION_TERMS_ACCEPTED_EVENT_TYPE = "promotion_terms_accepted";
    private static final String WRITE_TO_SUPPORT_EVENT_TYPE = "write_to_support";
    private static final String OPEN_INFO_PAGE_EVENT_TYPE = "open_info_page";
    private static final String SEND_A_COPY_TO_EMAIL_EVENT_TYPE = "send_a_copy_to_your_email";

    /**
     * Set only through `init` and read by every tracking method; while it stays null, every event
     * is reduced to a logcat line or, in `trackWriteToSupport`, to nothing.
     */
    private static Context context = null;

    /**
     * Unlike most methods here, this one writes the debug line on both paths, so it also appears
     * in logcat after a successful send.
     */
    public static void trackOpenInfoPage() {
        // With `isNotInDistribution` returning false, this guard depends only on whether `init`
        // has stored a context.
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", OPEN_INFO_PAGE_EVENT_TYPE);
            return;
        }
        // A null parameter bundle sends the event with no parameters; the Facebook call below uses
        // the one-argument overload for the same effect.
        FirebaseAnalytics.getInstance(context).logEvent(OPEN_INFO_PAGE_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(OPEN_INFO_PAGE_EVENT_TYPE);
        // Runs only after both loggers have been called, so on the send path the logcat line
        // follows the remote calls.
        Log.d("EVENT_TRACK", OPEN_INFO_PAGE_EVENT_TYPE);
    }

    /**
     * Differs from its siblings because it writes nothing to logcat when the guard fails, so a
     * missing context leaves no trace for this event.
     */
    public static void trackWriteToSupport() {
        if (isNotInDistribution() || context == null) {
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(WRITE_TO_SUPPORT_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(WRITE_TO_SUPPORT_EVENT_TYPE);
    }

    /**
     * Sends the registration event with one string parameter under the key "from", which carries
     * the caller's origin label; a null `from` is stored as a null value, and the debug path
     * prints it as "null".
     */
    public static void trackNewRegistrationWithFB(String from) {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", USER_REGISTRATION_WITH_FB_EVENT_TYPE + " from: " + from);
            return;
        }
        // One bundle is built and passed to both loggers, so both back ends receive identical
        // parameters.
        Bundle bundle = new Bundle();
        bundle.putString(FROM, from);
        FirebaseAnalytics.getInstance(context).logEvent(USER_REGISTRATION_WITH_FB_EVENT_TYPE, bundle);
        // Unlike the Firebase call, which takes a `Bundle` or null, the Facebook logger is called
        // here with its name-and-bundle overload.
        AppEventsLogger.newLogger(context).logEvent(USER_REGISTRATION_WITH_FB_EVENT_TYPE, bundle);
    }

    /**
     * Follows the same shape as the Facebook registration method but records the "user_registered"
     * event name.
     */
    public static void trackNewRegistrationClassic(String from) {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", USER_REGISTERED_EVENT_TYPE + " from: " + from);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FROM, from);
        FirebaseAnalytics.getInstance(context).logEvent(USER_REGISTERED_EVENT_TYPE, bundle);
        AppEventsLogger.newLogger(context).logEvent(USER_REGISTERED_EVENT_TYPE, bundle);
    }

    /**
     * Records a login with its origin. For example, `trackUserAccess("splash")` sends "user_login"
     * with the bundle {from: "splash"}, or logs "user_login from: splash" when no context is set.
     */
    public static void trackUserAccess(String from) {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", USER_LOGIN_EVENT_TYPE + " from: " + from);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FROM, from);
        FirebaseAnalytics.getInstance(context).logEvent(USER_LOGIN_EVENT_TYPE, bundle);
        AppEventsLogger.newLogger(context).logEvent(USER_LOGIN_EVENT_TYPE, bundle);
    }

    /**
     * Parameterless event: the name alone is sent to both loggers.
     */
    public static void trackForgotPassword() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", FORGOT_PASSWORD_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(FORGOT_PASSWORD_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(FORGOT_PASSWORD_EVENT_TYPE);
    }

    public static void trackLogout() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", USER_LOGOUT_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(USER_LOGOUT_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(USER_LOGOUT_EVENT_TYPE);
    }

    /**
     * The three picture-source methods differ only in the event name, so analytics can compare
     * Flickr, camera and gallery by counting each name.
     */
    public static void trackTakePictureFromFlickr() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", TAKE_PICTURE_FROM_FLICKR_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(TAKE_PICTURE_FROM_FLICKR_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(TAKE_PICTURE_FROM_FLICKR_EVENT_TYPE);
    }

    public static void trackTakePictureFromCamera() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", TAKE_PICTURE_FROM_CAMERA_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(TAKE_PICTURE_FROM_CAMERA_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(TAKE_PICTURE_FROM_CAMERA_EVENT_TYPE);
    }

    public static void trackTakePictureFromGallery() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", TAKE_PICTURE_FROM_GALLERY_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(TAKE_PICTURE_FROM_GALLERY_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(TAKE_PICTURE_FROM_GALLERY_EVENT_TYPE);
    }

    /**
     * The tab-selection methods (drafts, history, home, profile, credits) each send a separate
     * fixed event name rather than one event with a tab parameter.
     */
    public static void trackSelectDraftsTab() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", SELECT_DRAFTS_TAB_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(SELECT_DRAFTS_TAB_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(SELECT_DRAFTS_TAB_EVENT_TYPE);
    }

    /**
     * The origin string is passed through unchanged, so the same event name can be split by where
     * the postcard was opened from.
     */
    public static void trackOpenPostcard(String from) {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", OPEN_POSTCARD_EVENT_TYPE + " from: " + from);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FROM, from);
        FirebaseAnalytics.getInstance(context).logEvent(OPEN_POSTCARD_EVENT_TYPE, bundle);
        AppEventsLogger.newLogger(context).logEvent(OPEN_POSTCARD_EVENT_TYPE, bundle);
    }

    /**
     * Same pattern as the drafts-tab method, with its own event name.
     */
    public static void trackSelectHistoryTab() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", SELECT_HISTORY_TAB_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(SELECT_HISTORY_TAB_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(SELECT_HISTORY_TAB_EVENT_TYPE);
    }

    /**
     * Sends the share event with the caller's origin under "from", exactly as `trackOpenPostcard`
     * does.
     */
    public static void trackSharePostcard(String from) {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", SHARE_POSTCARD_EVENT_TYPE + " from: " + from);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FROM, from);
        FirebaseAnalytics.getInstance(context).logEvent(SHARE_POSTCARD_EVENT_TYPE, bundle);
        AppEventsLogger.newLogger(context).logEvent(SHARE_POSTCARD_EVENT_TYPE, bundle);
    }

    /**
     * Picture changes carry an origin parameter, unlike the three picture-source events above,
     * which carry none.
     */
    public static void trackChangePicture(String from) {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", CHANGE_PICTURE_EVENT_TYPE + " from: " + from);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FROM, from);
        FirebaseAnalytics.getInstance(context).logEvent(CHANGE_PICTURE_EVENT_TYPE, bundle);
        AppEventsLogger.newLogger(context).logEvent(CHANGE_PICTURE_EVENT_TYPE, bundle);
    }

    /**
     * The "goto" methods (write message, choose recipient, preview, send) each mark one step of
     * postcard creation with its own parameterless event.
     */
    public static void trackGotoWriteMessage() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", GOTO_WRITE_MESSAGE_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(GOTO_WRITE_MESSAGE_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(GOTO_WRITE_MESSAGE_EVENT_TYPE);
    }

    /**
     * Parameterless; only the fact that hand drawing was used is recorded.
     */
    public static void trackHandDraw() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", HAND_DRAW_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(HAND_DRAW_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(HAND_DRAW_EVENT_TYPE);
    }

    public static void trackGotoChooseRecipient() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", GOTO_CHOOSE_RECIPIENT_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(GOTO_CHOOSE_RECIPIENT_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(GOTO_CHOOSE_RECIPIENT_EVENT_TYPE);
    }

    /**
     * This method and the next form a pair that records which choice followed an address
     * validation error: continue anyway or modify the address.
     */
    public static void trackContinueOnAddressValidationError() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", CONTINUE_ON_VALIDATION_ERROR_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(CONTINUE_ON_VALIDATION_ERROR_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(CONTINUE_ON_VALIDATION_ERROR_EVENT_TYPE);
    }

    /**
     * Counterpart of the continue event; comparing the two counts shows how users respond to the
     * same error.
     */
    public static void trackModifyOnAddressValidationError() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", MODIFY_ON_VALIDATION_ERROR_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(MODIFY_ON_VALIDATION_ERROR_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(MODIFY_ON_VALIDATION_ERROR_EVENT_TYPE);
    }

    /**
     * Same guard-then-send pattern as the other creation-step events.
     */
    public static void trackGotoPreview() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", GOTO_PREVIEW_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(GOTO_PREVIEW_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(GOTO_PREVIEW_EVENT_TYPE);
    }

    public static void trackGotoSend() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", GOTO_SEND_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(GOTO_SEND_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(GOTO_SEND_EVENT_TYPE);
    }

    /**
     * Home, profile and credits tab events follow the drafts and history tab methods.
     */
    public static void trackSelectHomeTab() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", SELECT_HOME_TAB_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(SELECT_HOME_TAB_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(SELECT_HOME_TAB_EVENT_TYPE);
    }

    public static void trackSelectProfileTab() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", SELECT_PROFILE_TAB_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(SELECT_PROFILE_TAB_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(SELECT_PROFILE_TAB_EVENT_TYPE);
    }

    public static void trackSelectCreditsTab() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", SELECT_CREDITS_TAB_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(SELECT_CREDITS_TAB_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(SELECT_CREDITS_TAB_EVENT_TYPE);
    }

    /**
     * Records the "postcard_saved" event name although the method is named for drafts; the origin
     * goes under "from".
     */
    public static void trackSaveDraft(String from) {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", POSTCARD_SAVED_EVENT_TYPE + " from: " + from);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FROM, from);
        FirebaseAnalytics.getInstance(context).logEvent(POSTCARD_SAVED_EVENT_TYPE, bundle);
        AppEventsLogger.newLogger(context).logEvent(POSTCARD_SAVED_EVENT_TYPE, bundle);
    }

    /**
     * The only postcard event with a numeric parameter. For example, `trackSendPostcard(3,
     * "preview")` sends "postcard_sent" with {postcardsSent: 3, from: "preview"}.
     */
    public static void trackSendPostcard(int postcardsSent, String from) {
        if (isNotInDistribution() || context == null) {
            // On the debug path the same call prints "postcard_sent postcardsSent: 3 from:
            // preview".
            Log.d("EVENT_TRACK", POSTCARD_SENT_EVENT_TYPE + " " + POSTCARDS_SENT + ": " + postcardsSent + " from: " + from);
            return;
        }
        Bundle bundle = new Bundle();
        // `putInt` stores an int, so the back ends see a number under "postcardsSent" rather than
        // text.
        bundle.putInt(POSTCARDS_SENT, postcardsSent);
        bundle.putString(FROM, from);
        FirebaseAnalytics.getInstance(context).logEvent(POSTCARD_SENT_EVENT_TYPE, bundle);
        AppEventsLogger.newLogger(context).logEvent(POSTCARD_SENT_EVENT_TYPE, bundle);
    }

    /**
     * Records a QR code scan with only the origin string; nothing about the scanned code itself is
     * included.
     */
    public static void trackScanQrCode(String from) {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", COIN_QR_CODE_SCAN_EVENT_TYPE + " from: " + from);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FROM, from);
        FirebaseAnalytics.getInstance(context).logEvent(COIN_QR_CODE_SCAN_EVENT_TYPE, bundle);
        AppEventsLogger.newLogger(context).logEvent(COIN_QR_CODE_SCAN_EVENT_TYPE, bundle);
    }

    /**
     * The argument order differs from the bundle and log order. For example,
     * `trackCoinPurchased(10, 2, null)` logs "coin_purchased packNumber: 2 pemCoinNumberForPack:
     * 10 promoCode: null", and a swapped call would silently exchange the two counts.
     */
    public static void trackCoinPurchased(int pemCoinNumberForPack, int packNumber, String promoCode) {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", COIN_PURCHASED_EVENT_TYPE + " " + PACK_NUMBER + ": " + packNumber + " " + PEM_COIN_NUMBER_FOR_PACK + ": " + pemCoinNumberForPack + " " + PROMO_CODE + ": " + promoCode);
            return;
        }
        Bundle bundle = new Bundle();
        // Puts two int parameters and one string parameter in the bundle; a null `promoCode` is
        // kept as a null value instead of being omitted.
        bundle.putInt(PACK_NUMBER, packNumber);
        bundle.putInt(PEM_COIN_NUMBER_FOR_PACK, pemCoinNumberForPack);
        bundle.putString(PROMO_CODE, promoCode);
        FirebaseAnalytics.getInstance(context).logEvent(COIN_PURCHASED_EVENT_TYPE, bundle);
        AppEventsLogger.newLogger(context).logEvent(COIN_PURCHASED_EVENT_TYPE, bundle);
    }

    /**
     * Takes the same arguments and builds the same bundle as `trackCoinPurchased`, but records
     * them under the "coin_freeCode" event name so free and paid coins are counted apart.
     */
    public static void trackFreeCoinPurchased(int pemCoinNumberForPack, int packNumber, String promoCode) {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", COIN_FREE_CODE_EVENT_TYPE + " " + PACK_NUMBER + ": " + packNumber + " " + PEM_COIN_NUMBER_FOR_PACK + ": " + pemCoinNumberForPack + " " + PROMO_CODE + ": " + promoCode);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(PACK_NUMBER, packNumber);
        bundle.putInt(PEM_COIN_NUMBER_FOR_PACK, pemCoinNumberForPack);
        bundle.putString(PROMO_CODE, promoCode);
        FirebaseAnalytics.getInstance(context).logEvent(COIN_FREE_CODE_EVENT_TYPE, bundle);
        AppEventsLogger.newLogger(context).logEvent(COIN_FREE_CODE_EVENT_TYPE, bundle);
    }

    /**
     * Records leaving postcard creation along with the caller's origin under "from".
     */
    public static void trackExitCreation(String from) {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", EXIT_CREATION_EVENT_TYPE + " from: " + from);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FROM, from);
        FirebaseAnalytics.getInstance(context).logEvent(EXIT_CREATION_EVENT_TYPE, bundle);
        AppEventsLogger.newLogger(context).logEvent(EXIT_CREATION_EVENT_TYPE, bundle);
    }

    /**
     * Parameterless event for sending a copy by email.
     */
    public static void trackSendACopyToYourEmail() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", SEND_A_COPY_TO_EMAIL_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(SEND_A_COPY_TO_EMAIL_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(SEND_A_COPY_TO_EMAIL_EVENT_TYPE);
    }

    /**
     * Parameterless event recorded under "go_to_pem_store".
     */
    public static void trackPEMStore() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", GO_TO_PEM_STORE_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(GO_TO_PEM_STORE_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(GO_TO_PEM_STORE_EVENT_TYPE);
    }

    /**
     * Parameterless, so the event records only that a purchase ended without completing, not which
     * pack was involved.
     */
    public static void trackCoinPurchasingNotCompleted() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", PURCHASE_NOT_COMPLETED_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(PURCHASE_NOT_COMPLETED_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(PURCHASE_NOT_COMPLETED_EVENT_TYPE);
    }

    /**
     * Only the first non-null context is kept; later calls are ignored, so the stored context
     * cannot be replaced. A call with null leaves the field null, which lets a later call still
     * set it.
     */
    public static void init(Context context) {
        // Reads and writes the static field without synchronization; concurrent first calls could
        // each see null and write their own context.
        if (CustomEventTracker.context == null) {
            CustomEventTracker.context = context;
        }
    }


    /**
     * Parameterless event for accepting the promotion terms.
     */
    public static void trackPromotionTermsAccepted() {
        if (isNotInDistribution() || context == null) {
            Log.d("EVENT_TRACK", PROMOTION_TERMS_ACCEPTED_EVENT_TYPE);
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(PROMOTION_TERMS_ACCEPTED_EVENT_TYPE, null);
        AppEventsLogger.newLogger(context).logEvent(PROMOTION_TERMS_ACCEPTED_EVENT_TYPE);
    }

    /**
     * Returns false on every call, so in the shown code each guard reduces to the `context ==
     * null` check and every event is sent once `init` has run.
     */
    private static boolean isNotInDistribution() {
        return false;
    }
}
