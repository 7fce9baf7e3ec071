/*
 * Stores and reads the app's user profile, device info, postcards, recipients and countries in one
 * encrypted Realm file, converting between app models and Realm model classes at each boundary.
 * Every public method opens an instance through getRealmInstance, runs its query or transaction,
 * and closes that instance before returning. Drafts and sent postcards share one table and are
 * told apart by the isSent flag. Single postcards are deleted by matching on creationDate. The
 * encryption key bytes are derived once, when the class loads, from the encryptionKey string.
 */
package cards.pem.app.domain.database;

import cards.pem.app.domain.model.jsonModel.DeviceInfoDomainModel;
import cards.pem.app.domain.model.jsonModel.UserProfileDomainModel;
import cards.pem.app.domain.model.realmModel.CountryDomainRealmModel;
import cards.pem.app.domain.model.realmModel.DeviceInfoDomainRealmModel;
import cards.pem.app.domain.model.realmModel.PostcardDomainRealmModel;
import cards.pem.app.domain.model.realmModel.RecipientDomainRealmModel;
import cards.pem.app.domain.model.realmModel.UserProfileDomainRealmModel;
import cards.pem.app.model.CountryModel;
import cards.pem.app.model.PostcardModel;
import cards.pem.app.model.RecipientModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * RealmManager is a generic manager class for manipulating data from the Realm database
 */
public class RealmManager {

    // Must be 64 characters long; each character becomes one byte of the Realm key.
    private static final String encryptionKey = "REALM_ENCRYPTION_KEY_PLACEHOLDER" + "REALM_ENCRYPTION_KEY_PLACEHOLDER";
    /**
     * encryptionKey is a compile-time constant, so it is already set when this initializer calls
     * getRealmEncryptionKey.
     */
    private static byte[] realmEncryptionKey = getRealmEncryptionKey();

    /**
     * Returns an instance of the encrypted Realm database. Called with each operation so that
     * the database can be closed after each operation.
     *
     * @return Realm
     */
    public static Realm getRealmInstance() {
        // A new configuration is built on each call, but the same name and key make Realm return
        // the instance already open on this thread, counting opens so each close matches one open.
        // If a stored schema no longer matches the model classes, deleteRealmIfMigrationNeeded
        // wipes the whole file instead of migrating it.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("realm_manager.realm")
                .encryptionKey(realmEncryptionKey)
                .deleteRealmIfMigrationNeeded()
                .build();

        return Realm.getInstance(config);
    }

    /**
     * Deletes all data from the Realm database.
     */
    public static void clearDatabase() {
        Realm realm = getRealmInstance();

        // deleteAll empties every model table in a single transaction, so either all data is
        // cleared or, if it throws, nothing is.
        realm.executeTransaction(mRealm -> mRealm.deleteAll());

        realm.close();
    }


    /*****************************************User Profile model**************************************************/


    public static UserProfileDomainModel getUserProfile(int id) {
        UserProfileDomainModel userProfileDomainModel = null;

        Realm realm = getRealmInstance();

        // Matches on userId. When no row matches, the method returns null.
        UserProfileDomainRealmModel userProfileDomainRealmModel =
                realm.where(UserProfileDomainRealmModel.class).equalTo("userId", id).findFirst();
        if (userProfileDomainRealmModel != null) {
            // The domain model is built before the close below, because a managed Realm object can
            // no longer be read once its Realm is closed.
            userProfileDomainModel = new UserProfileDomainModel(userProfileDomainRealmModel);
        }

        realm.close();
        return userProfileDomainModel;
    }

    public static void saveUserProfile(final UserProfileDomainModel userProfileDomainModel) {
        Realm realm = getRealmInstance();

        realm.executeTransaction(mRealm -> {
            final UserProfileDomainRealmModel userProfileDomainRealmModel = new UserProfileDomainRealmModel(userProfileDomainModel);
            // copyToRealmOrUpdate replaces any stored object with the same primary key, so saving
            // the same profile again overwrites it rather than adding a second row.
            mRealm.copyToRealmOrUpdate(userProfileDomainRealmModel);
        });

        realm.close();
    }

    /*****************************************Device Info Model**************************************************/

    public static DeviceInfoDomainModel getDeviceInfo(int id) {
        DeviceInfoDomainModel deviceInfoDomainModel = null;

        Realm realm = getRealmInstance();

        // Same lookup, convert and close steps as getUserProfile, keyed on deviceId.
        DeviceInfoDomainRealmModel deviceInfoDomainRealmModel =
                realm.where(DeviceInfoDomainRealmModel.class).equalTo("deviceId", id).findFirst();
        if (deviceInfoDomainRealmModel != null) {
            deviceInfoDomainModel = new DeviceInfoDomainModel(deviceInfoDomainRealmModel);
        }

        realm.close();
        return deviceInfoDomainModel;
    }

    public static void saveDeviceInfo(final DeviceInfoDomainModel deviceInfoDomainModel) {
        Realm realm = getRealmInstance();

        realm.executeTransaction(mRealm -> {
            final DeviceInfoDomainRealmModel deviceInfoDomainRealmModel = new DeviceInfoDomainRealmModel(deviceInfoDomainModel);
            mRealm.copyToRealmOrUpdate(deviceInfoDomainRealmModel);
        });

        realm.close();
    }

    /*****************************************Postcard model**************************************************/

    public static void saveSentPostcard(final PostcardModel postcardModel, boolean isSent) {
        Realm realm = getRealmInstance();

        realm.executeTransaction(mRealm -> {
            // isSent is stored with the postcard. It decides whether the postcard later appears in
            // getDraftPostcards (false) or getSentPostcards (true).
            final PostcardDomainRealmModel postcardDomainRealmModel = new PostcardDomainRealmModel(postcardModel, isSent);
            mRealm.copyToRealmOrUpdate(postcardDomainRealmModel);
        });

        realm.close();
    }

    public static void saveSentPostcards(List<PostcardModel> postcardModels, boolean isSent) {
        Realm realm = getRealmInstance();

        for (PostcardModel postcardModel : postcardModels) {
            // Each postcard gets its own transaction, so if one fails, those before it stay
            // committed. An empty list opens and closes the Realm without writing.
            realm.executeTransaction(mRealm -> {
                final PostcardDomainRealmModel postcardDomainRealmModel = new PostcardDomainRealmModel(postcardModel, isSent);
                mRealm.copyToRealmOrUpdate(postcardDomainRealmModel);
            });
        }

        realm.close();
    }

    public static List<PostcardModel> getDraftPostcards() {

        List<PostcardModel> postcardModels = new ArrayList<>();
        Realm realm = getRealmInstance();

        // Results are ordered by creationDate, largest first. Drafts with creationDate 300, 100
        // and 200 come back as 300, 200, 100.
        RealmResults<PostcardDomainRealmModel> postcardDomainRealmModels =
                realm.where(PostcardDomainRealmModel.class).equalTo("isSent", false).findAll()
                        .sort("creationDate", Sort.DESCENDING);

        for (PostcardDomainRealmModel postcardDomainRealmModel : postcardDomainRealmModels) {
            // Each row is turned into a PostcardModel while the Realm is still open, since the
            // results cannot be read after the close.
            postcardModels.add(postcardDomainRealmModel.getPostcardModel());
        }

        realm.close();
        return postcardModels;
    }

    public static List<PostcardModel> getSentPostcards() {

        List<PostcardModel> postcardModels = new ArrayList<>();
        Realm realm = getRealmInstance();

        // Same query and ordering as getDraftPostcards, but for postcards with isSent true.
        RealmResults<PostcardDomainRealmModel> postcardDomainRealmModels =
                realm.where(PostcardDomainRealmModel.class).equalTo("isSent", true).findAll()
                        .sort("creationDate", Sort.DESCENDING);

        for (PostcardDomainRealmModel postcardDomainRealmModel : postcardDomainRealmModels) {
            postcardModels.add(postcardDomainRealmModel.getPostcardModel());
        }

        realm.close();
        return postcardModels;
    }

    public static void removePostcard(PostcardModel postcardModel) {
        Realm realm = getRealmInstance();

        realm.executeTransaction(mRealm -> {
            // Only the first postcard with that creationDate is deleted. If none matches, the
            // transaction commits with no change.
            final PostcardDomainRealmModel postcardDomainRealmModel =
                    mRealm.where(PostcardDomainRealmModel.class).equalTo("creationDate", postcardModel.getCreationDate()).findFirst();
            if (postcardDomainRealmModel != null) {
                postcardDomainRealmModel.deleteFromRealm();
            }
        });

        realm.close();
    }

    public static void removeAllDrafts() {
        Realm realm = getRealmInstance();

        realm.executeTransaction(mRealm -> {
            // getDraftPostcards opens and closes its own instance. Because Realm counts opens per
            // thread, that close leaves mRealm open, and the query sees the data as it stands
            // inside this transaction.
            List<PostcardModel> draftPostcardModels = getDraftPostcards();
            for (PostcardModel draftPostcardModel : draftPostcardModels) {
                final PostcardDomainRealmModel postcardDomainRealmModel =
                        mRealm.where(PostcardDomainRealmModel.class).equalTo("creationDate", draftPostcardModel.getCreationDate()).findFirst();
                postcardDomainRealmModel.deleteFromRealm();
            }
        });

        realm.close();
    }

    public static void removeAllHistoryPostcards() {
        Realm realm = getRealmInstance();

        realm.executeTransaction(mRealm -> {
            // Same steps as removeAllDrafts, applied to every postcard whose isSent flag is true.
            List<PostcardModel> sentPostcardModels = getSentPostcards();
            for (PostcardModel sentPostcardModel : sentPostcardModels) {
                final PostcardDomainRealmModel postcardDomainRealmModel =
                        mRealm.where(PostcardDomainRealmModel.class).equalTo("creationDate", sentPostcardModel.getCreationDate()).findFirst();
                postcardDomainRealmModel.deleteFromRealm();
            }
        });

        realm.close();
    }

    /*****************************************Recipient model**************************************************/

    public static ArrayList<RecipientModel> getRecentRecipientList() {
        Realm realm = getRealmInstance();
        ArrayList<RecipientModel> recipientModels = new ArrayList<>();
        RealmResults<RecipientDomainRealmModel> allRecipients =
                realm.where(RecipientDomainRealmModel.class).findAll().sort("creationDate", Sort.DESCENDING);
        if (!allRecipients.isEmpty()) {
            // At most the ten newest recipients are read, and empty ones among them are dropped
            // without being replaced. With 12 stored and 2 of the newest ten empty, 8 come back.
            for (int i = 0; i < Math.min(allRecipients.size(), 10); i++) {
                RecipientDomainRealmModel recipientDomainRealmModel = allRecipients.get(i);
                RecipientModel recipientModel = new RecipientModel(recipientDomainRealmModel);
                if (!recipientModel.isEmpty()) {
                    recipientModels.add(recipientModel);
                }
            }
        }
        realm.close();
        return recipientModels;
    }


    /*****************************************Country model**************************************************/

    public static boolean isCountryListLoaded() {
        Realm realm = getRealmInstance();
        boolean isLoaded;
        RealmResults<CountryDomainRealmModel> allCountries = realm.where(CountryDomainRealmModel.class).findAll();
        // Reports true as soon as any country row exists, without checking how many are stored.
        isLoaded = !allCountries.isEmpty();
        realm.close();
        return isLoaded;
    }

    public static void loadCountryList(CountryModel[] countryModels) {
        Realm realm = getRealmInstance();

        for (CountryModel countryModel : countryModels) {
            // One transaction per country, so a load that fails partway keeps the countries
            // written before it. copyToRealmOrUpdate lets a repeated load overwrite countries
            // already stored.
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(new CountryDomainRealmModel(countryModel)));
        }

        realm.close();
    }

    public static ArrayList<CountryModel> getCountryList() {
        Realm realm = getRealmInstance();
        ArrayList<CountryModel> countryModels = new ArrayList<>();
        // No sort is applied, so countries come back in the order Realm returns them, not by name.
        RealmResults<CountryDomainRealmModel> allCountries = realm.where(CountryDomainRealmModel.class).findAll();
        if (!allCountries.isEmpty()) {
            for (CountryDomainRealmModel countryDomainRealmModel : allCountries) {
                countryModels.add(new CountryModel(countryDomainRealmModel));
            }
        }
        realm.close();
        return countryModels;
    }


    /******************************MISC FOR ENCRYPTION OF DATABASE***********************************************/

    private static byte[] getRealmEncryptionKey() {
        // Realm requires a 64-byte encryption key. charAt throws if encryptionKey is shorter than
        // 64, and any characters past the 64th are ignored.
        byte[] realmEncryptionKey = new byte[64];
        for (int i = 0; i < realmEncryptionKey.length; i++) {
            // The cast keeps only the low 8 bits of each char, so every character must fit in one
            // byte for the key bytes to match the string exactly.
            realmEncryptionKey[i] = (byte) encryptionKey.charAt(i);
        }
        return realmEncryptionKey;
    }
}
