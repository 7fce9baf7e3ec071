/*
 * Keeps process-wide state for the app. On start it installs the security provider, opens one
 * private preferences file, creates a shared use-case handler, and starts Realm and analytics. It
 * then asks for the push registration token. The preference accessors below all read and write
 * that one file, so onCreate must have run before any of them is called. Login state is held in
 * memory, seeded from whether a stored auth token is non-empty; dropping it wipes the stored
 * account fields. Position and geocoding entries share one save timestamp, which limits how long
 * they count as current.
 */
package cards.pem.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import cards.pem.app.domain.model.jsonModel.DeviceInfoDomainModel;
import cards.pem.app.domain.model.jsonModel.UpdateAppTokenRequestBodyModel;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.domain.usecase.UseCaseHandler;
import cards.pem.app.domain.usecase.UseCaseThreadPoolScheduler;
import cards.pem.app.domain.usecase.profile.UpdateAppTokenUseCase;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.messaging.FirebaseMessaging;

import io.realm.Realm;

import java.text.DecimalFormat;
import java.util.Locale;

public class PEMApplication extends Application {

    /**
     * Set once in onCreate. getDeviceInfo reads it for the content resolver, so calling that
     * before the application is created fails on a null context.
     */
    private static Context applicationContext;

    /**
     * Reset to false on every process start and changed only through setApplicationLaunched, so it
     * lasts for one process only.
     */
    private static boolean applicationLaunched;

    private static final String USER_ID = "USER_ID";
    private static final String USER_EMAIL = "USER_EMAIL";
    private static final String USER_CREDITS_NUMBER = "USER_CREDITS_NUMBER";
    private static final String USER_SENT_POSTCARDS_NUMBER = "USER_SENT_POSTCARDS_NUMBER";
    private static final String USER_TOKEN = "USER_TOKEN";
    private static final String FIRST_LAUNCH = "FIRST_LAUNCH";
    private static final String ACCEPT_PRIVACY = "ACCEPT_PRIVACY";

    private static final String DEVICE_ID = "DEVICE_ID";

    /**
     * In-memory mirror of whether a user is signed in. onCreate derives it from the stored token,
     * and setUserTokenAuth and setIsLogged update it.
     */
    private static boolean isLogged;

    private static final String LAST_LATITUDE = "LAST_LATITUDE";
    private static final String LAST_LONGITUDE = "LAST_LONGITUDE";
    private static final String LAST_CITY = "LAST_CITY";
    private static final String LAST_PROVINCE = "LAST_PROVINCE";
    private static final String LAST_REGION = "LAST_REGION";
    private static final String LAST_TIME_SAVING = "LAST_TIME_SAVING";
    /**
     * Rounds to at most four fraction digits and drops trailing zeros, so 12.5 prints as "12.5"
     * and 45.123456 as "45.1235". saveLastPosition compares coordinates in this form.
     */
    private static DecimalFormat coordinateFormat = new DecimalFormat("#.####");

    private static final String UPDATE_USER_PROFILE = "UPDATE_USER_PROFILE";

    private static final String PROMOTION_ACCEPTED = "PROMOTION_ACCEPTED";

    private static final String COMPLETE_NAME = "COMPLETE_NAME";

    private static final String REQUEST_EMAIL_VERIFY = "REQUEST_EMAIL_VERIFY";

    //UseCaseHandler
    private static UseCaseHandler useCaseHandler;

    /**
     * One week in milliseconds. 604800000 still fits in an int, and it is widened to long when
     * compared against the elapsed time in the freshness checks.
     */
    private static final int WEEK = 7 * 24 * 60 * 60 * 1000; //604800000
    private static final int SMARTPHONE_TYPE = 1;
    private static final int ANDROID_PLATFORM = 2;
    private static final int LANGUAGE_MAX_LENGTH = 5;

    /**
     * Assigned in onCreate before anything below reads it. Every preference accessor goes through
     * this one instance.
     */
    private static SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored before any other step so that static helpers reached from later calls in onCreate
        // already have a context.
        applicationContext = this;

        applicationLaunched = false;

        try {
            // Failure to install or update the provider is only logged, and startup carries on
            // without it.
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            Log.d("TAG", "onCreate: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        // Must come before getUserTokenAuth on the next lines and before the token callback, which
        // both go through this field.
        sharedPreferences = getSharedPreferences("PEM", Context.MODE_PRIVATE);

        useCaseHandler = new UseCaseHandler(new UseCaseThreadPoolScheduler());

        // A stored empty token, or none at all, means signed out. Any other value marks the user
        // as logged in for this process.
        isLogged = !getUserTokenAuth().equals("");

        // Get token
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    // A failed token request leaves the previously stored token in place and sends
                    // nothing.
                    if (!task.isSuccessful()) {
                        return;
                    }

                    // Get new FCM registration token
                    String token = task.getResult();
                    // Stores the token and, when an auth token exists, registers it with the
                    // backend.
                    setFirebaseToken(token);
                });

        //Init Realm library
        Realm.init(this);

        //Init analytics
        CustomEventTracker.init(this);
    }

    public static boolean isApplicationLaunched() {
        return applicationLaunched;
    }

    public static void setApplicationLaunched(boolean applicationLaunched) {
        PEMApplication.applicationLaunched = applicationLaunched;
    }

    /**
     * Builds a fresh model on each call from the stored device id (-1 if none was saved), fixed
     * platform and type codes, build properties, a language code of at most five characters, and
     * the secure Android id.
     */
    public static DeviceInfoDomainModel getDeviceInfo() {
        return new DeviceInfoDomainModel()
                .setDeviceId(getUserDeviceId())
                .setDevicePlatform(ANDROID_PLATFORM)
                .setDeviceType(SMARTPHONE_TYPE)
                .setDeviceModel(Build.MANUFACTURER + " - " + Build.MODEL)
                .setDeviceSpecs(Build.MODEL)
                .setDeviceVendor(Build.MANUFACTURER)
                .setDeviceLocale(getLanguage(LANGUAGE_MAX_LENGTH))
                .setDeviceOsVersion(Build.VERSION.RELEASE)
                .setDeviceIdentifier(Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID))
                .setDeviceAppVersion("1.7.2");
    }

    public static Context getPEMApplicationContext() {
        return applicationContext;
    }

    /**
     * Gets the use user id option.
     *
     * @return the user id value.
     */
    public static int getPemUserId() {
        return sharedPreferences.getInt(USER_ID, -1);
    }

    /**
     * Sets the user id option.
     *
     * @param newUserId the user id value.
     */
    public static void setUserId(int newUserId) {
        sharedPreferences.edit().putInt(USER_ID, newUserId).apply();
    }

    /**
     * Gets the use user email option.
     *
     * @return the user email value.
     */
    public static String getUserPreferredEmail() {
        // The preferred email is keyed by the numeric user id rather than a fixed name. With id 42
        // the key is "42", and with no stored id it is "-1", so each user id keeps its own value.
        return sharedPreferences.getString(getPemUserId() + "", "");
    }

    /**
     * Sets the user email option.
     *
     * @param newUserEmail the user email value.
     */
    public static void setUserPreferredEmail(String newUserEmail) {
        sharedPreferences.edit().putString(getPemUserId() + "", newUserEmail).apply();
    }

    /**
     * Gets the use user credits_number option.
     *
     * @return the user credits_number value.
     */
    public static int getUserCreditsNumber() {
        return sharedPreferences.getInt(USER_CREDITS_NUMBER, 0);
    }

    /**
     * Sets the user credits_number option.
     *
     * @param newUserCreditsNumber the user credits_number value.
     */
    public static void setUserCreditsNumber(int newUserCreditsNumber) {
        sharedPreferences.edit().putInt(USER_CREDITS_NUMBER, newUserCreditsNumber).apply();
    }

    /**
     * Gets the user sentPostCards_number option.
     *
     * @return the user sentPostCards_number value.
     */
    public static int getUserSentPostcardsNumber() {
        return sharedPreferences.getInt(USER_SENT_POSTCARDS_NUMBER, 0);
    }

    /**
     * Sets the user sentPostCards_number option.
     *
     * @param newUserSentPostcardsNumber the user sentPostCards_number value.
     */
    public static void setUserSentPostcardsNumber(int newUserSentPostcardsNumber) {
        sharedPreferences.edit().putInt(USER_SENT_POSTCARDS_NUMBER, newUserSentPostcardsNumber).apply();
    }

    /**
     * Gets the user token auth option.
     *
     * @return the user token value.
     */
    public static String getUserTokenAuth() {
        return sharedPreferences.getString(USER_TOKEN, "");
    }

    /**
     * Sets the user token auth option.
     *
     * @param newTokenAuth the user token value.
     */
    public static void setUserTokenAuth(String newTokenAuth) {
        // Only a non-empty token flips the logged flag on. Passing an empty string stores the
        // empty value but leaves the in-memory flag unchanged.
        if (!TextUtils.isEmpty(newTokenAuth)) {
            setIsLogged(true);
        }
        sharedPreferences.edit().putString(USER_TOKEN, newTokenAuth).apply();
    }

    /**
     * Return the logged status of the user
     *
     * @return isLogged.
     */
    public static boolean isLogged() {
        return isLogged;
    }

    /**
     * Sets the value of logged status.
     *
     * @param value value of logged status.
     */
    public static void setIsLogged(boolean value) {
        // Turning the flag on only records it. Turning it off also wipes the stored account data.
        // The user id, device id and avatar are kept.
        isLogged = value;
        if (!value) {
            // Passing an empty token here does not call back into setIsLogged, because
            // setUserTokenAuth only does that for non-empty values, so there is no recursion.
            setUserTokenAuth("");
            setUserCreditsNumber(0);
            setUserSentPostcardsNumber(0);
            // Clears only the preferred email stored under the current user id; entries saved
            // under other ids stay.
            setUserPreferredEmail("");
            setUserEmail("");
            setUserCompleteName("");
            setRequestEmailVerify(false);
            setEmailVerified(false);
        }
    }

    /**
     * Define if there is the first launch at the application
     *
     * @return isFirstLaunch.
     */
    public static boolean isFirstLaunch() {
        // Defaults to true until firstLaunch writes false, so a fresh install or cleared data
        // counts as a first launch.
        return sharedPreferences.getBoolean(FIRST_LAUNCH, true);
    }

    public static void firstLaunch() {
        sharedPreferences.edit().putBoolean(FIRST_LAUNCH, false).apply();
    }

    public static boolean isPrivacyAccepted() {
        return sharedPreferences.getBoolean(ACCEPT_PRIVACY, false);
    }

    public static void acceptPrivacy() {
        sharedPreferences.edit().putBoolean(ACCEPT_PRIVACY, true).apply();
    }

    /**
     * Gets the use user device id option.
     *
     * @return the user device id value.
     */
    public static int getUserDeviceId() {
        return sharedPreferences.getInt(DEVICE_ID, -1);
    }

    /**
     * Sets the user device id option.
     *
     * @param newUserDeviceId the user device id value.
     */
    public static void setUserDeviceId(int newUserDeviceId) {
        sharedPreferences.edit().putInt(DEVICE_ID, newUserDeviceId).apply();
    }

    /**
     * Returns the instance of {@link UseCaseHandler}
     *
     * @return Instance of {@link UseCaseHandler}
     */
    public static UseCaseHandler getUseCaseHandler() {
        // Normally already created in onCreate. This lazy branch covers a call made while the
        // field is still null.
        if (useCaseHandler == null)
            useCaseHandler = new UseCaseHandler(new UseCaseThreadPoolScheduler());

        return useCaseHandler;
    }

    public static boolean hasLastPosition() {
        // Both coordinates must be present, and the last save must be at most a week old.
        if (sharedPreferences.getString(LAST_LATITUDE, null) != null
                && sharedPreferences.getString(LAST_LONGITUDE, null) != null) {
            long currentTime = System.currentTimeMillis();
            long lastTimeSaving = sharedPreferences.getLong(LAST_TIME_SAVING, -1);
            // With no timestamp stored, the default -1 makes the difference larger than WEEK, so
            // the position counts as stale.
            return (currentTime - lastTimeSaving) <= WEEK;
        }
        return false;
    }

    public static double getLastLatitude() {
        String lat = sharedPreferences.getString(LAST_LATITUDE, null);
        // Coordinates are stored as strings holding the full double value. A missing entry reads
        // as 0.0.
        return lat != null ? Double.parseDouble(lat) : 0.0;
    }

    public static double getLastLongitude() {
        String lon = sharedPreferences.getString(LAST_LONGITUDE, null);
        return lon != null ? Double.parseDouble(lon) : 0.0;
    }

    public static boolean saveLastPosition(double latitude, double longitude) {
        // Old and new values are compared after rounding to four decimals, so small jitter is
        // ignored. For example, stored 45.12341 and new 45.12344 both format as "45.1234" and
        // nothing is written. With nothing stored, the old value formats from 0.0.
        String oldLatitude = coordinateFormat.format(getLastLatitude());
        String oldLongitude = coordinateFormat.format(getLastLongitude());
        String newLatitude = coordinateFormat.format(latitude);
        String newLongitude = coordinateFormat.format(longitude);

        boolean updated = false;
        if (!newLatitude.equals(oldLatitude)) {
            // The full-precision value is written, not the rounded string used for the comparison.
            sharedPreferences.edit().putString(LAST_LATITUDE, String.valueOf(latitude)).apply();
            updated = true;
        }

        if (!newLongitude.equals(oldLongitude)) {
            sharedPreferences.edit().putString(LAST_LONGITUDE, String.valueOf(longitude)).apply();
            updated = true;
        }

        if (updated) {
            // The timestamp moves only when at least one coordinate changed. An unchanged position
            // therefore ages out after a week even if it is reported again.
            sharedPreferences.edit().putLong(LAST_TIME_SAVING, System.currentTimeMillis()).apply();
        }

        return updated;
    }

    public static boolean hasLastGeocodingInfo() {
        // Uses the same LAST_TIME_SAVING as the position. saveGeocodingInfo does not touch it, so
        // geocoding freshness is measured from the last position change.
        if (sharedPreferences.getString(LAST_CITY, null) != null
                && sharedPreferences.getString(LAST_PROVINCE, null) != null
                && sharedPreferences.getString(LAST_REGION, null) != null) {
            long currentTime = System.currentTimeMillis();
            long lastTimeSaving = sharedPreferences.getLong(LAST_TIME_SAVING, -1);
            return (currentTime - lastTimeSaving) <= WEEK;
        }
        return false;
    }

    public static String getLastCity() {
        return sharedPreferences.getString(LAST_CITY, null);
    }

    public static String getLastProvince() {
        return sharedPreferences.getString(LAST_PROVINCE, null);
    }

    public static String getLastRegion() {
        return sharedPreferences.getString(LAST_REGION, null);
    }

    /**
     * Each value is applied in its own edit. Writing a null value removes that key, and
     * hasLastGeocodingInfo then returns false.
     */
    public static void saveGeocodingInfo(String city, String province, String region) {
        sharedPreferences.edit().putString(LAST_CITY, city).apply();
        sharedPreferences.edit().putString(LAST_PROVINCE, province).apply();
        sharedPreferences.edit().putString(LAST_REGION, region).apply();
    }

    public static String getLanguage(int maxCharacters) {
        String language = Locale.getDefault().getLanguage();

        // Cuts longer codes to maxCharacters. With the limit of 5 used by getDeviceInfo, a
        // two-letter code such as "en" passes through unchanged.
        if (language.length() > maxCharacters)
            language = language.substring(0, maxCharacters);

        return language;
    }

    public static void setUpdateUserProfile(boolean value) {
        sharedPreferences.edit().putBoolean(UPDATE_USER_PROFILE, value).apply();
    }

    public static boolean updateUserProfile() {
        // Read-and-clear: the first call after setUpdateUserProfile(true) returns true, and later
        // calls return false until it is set again.
        boolean updateProfile = sharedPreferences.getBoolean(UPDATE_USER_PROFILE, false);
        setUpdateUserProfile(false);
        return updateProfile;
    }

    public static boolean isPromotionAccepted() {
        return sharedPreferences.getBoolean(PROMOTION_ACCEPTED, false);
    }

    public static void setPromotionAccepted(boolean accepted) {
        sharedPreferences.edit().putBoolean(PROMOTION_ACCEPTED, accepted).apply();
    }

    public static boolean requestVerifyEmail() {
        return sharedPreferences.getBoolean(REQUEST_EMAIL_VERIFY, false);
    }

    public static void setRequestEmailVerify(boolean value) {
        sharedPreferences.edit().putBoolean(REQUEST_EMAIL_VERIFY, value).apply();
    }

    public static String getUserCompleteName() {
        return sharedPreferences.getString(COMPLETE_NAME, "");
    }

    public static void setUserCompleteName(String name) {
        sharedPreferences.edit().putString(COMPLETE_NAME, name).apply();
    }

    public static String getUserEmail() {
        return sharedPreferences.getString(USER_EMAIL, "");
    }

    public static void setUserEmail(String email) {
        sharedPreferences.edit().putString(USER_EMAIL, email).apply();
    }

    public static boolean isEmailVerified() {
        // The key is written out in place, and setEmailVerified must use the identical string.
        return sharedPreferences.getBoolean("IS_EMAIL_VERIFIED", false);
    }

    public static void setEmailVerified(boolean verified) {
        sharedPreferences.edit().putBoolean("IS_EMAIL_VERIFIED", verified).apply();
    }

    public static String getUserAvatar() {
        return sharedPreferences.getString("USER_AVATAR", null);
    }

    public static void setUserAvatar(String newUserAvatar) {
        sharedPreferences.edit().putString("USER_AVATAR", newUserAvatar).apply();
    }

    public static String getFirebaseToken() {
        return sharedPreferences.getString("FIREBASE_TOKEN", null);
    }

    public static void setFirebaseToken(String token) {
        sharedPreferences.edit().putString("FIREBASE_TOKEN", token).apply();
        // Storing comes first so the token is kept locally even when no user is signed in and the
        // sync below returns early.
        syncFcmToken(token);
    }

    private static void syncFcmToken(String registrationToken) {
        String authToken = getUserTokenAuth();

        // Without an auth token nothing is sent. The stored token is synced again only when
        // setFirebaseToken is next called.
        if (TextUtils.isEmpty(authToken)) {
            return;
        }

        // Subscription to the "all" topic happens only for signed-in users, on each token sync.
        FirebaseMessaging.getInstance().subscribeToTopic("all");

        UpdateAppTokenUseCase updateAppToken = new UpdateAppTokenUseCase();
        UpdateAppTokenRequestBodyModel appTokenRequestBody = new UpdateAppTokenRequestBodyModel(registrationToken);

        // Runs the update through the shared handler's scheduler, passing the auth token and the
        // registration token in the request.
        getUseCaseHandler().execute(updateAppToken,
                updateAppToken.new RequestValue(authToken, appTokenRequestBody),
                new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
            @Override
            public void onSuccess(UseCase.ResponseValue response) { }

            @Override
            public void onError(UseCase.ResponseValue response) { }
        });
    }


}
