/*
 * Represents a country with its two-letter code, a default name and translated names. Gson fills
 * it from the JSON keys cca2, name and translations, or it is copied from Realm domain models.
 * Both public constructors resolve two display strings once, at construction: localizedName from
 * the device's default locale language, and internationalName from the default common name. Only
 * the code and these two resolved strings are parcelled. The nested name models are inner classes,
 * so creating one needs an enclosing CountryModel instance.
 */
package cards.pem.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import cards.pem.app.domain.model.realmModel.CountryDomainRealmModel;
import cards.pem.app.domain.model.realmModel.LanguageTranslationDomainRealmModel;
import cards.pem.app.domain.model.realmModel.TranslationsDomainRealmModel;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class CountryModel implements Parcelable {

    @SerializedName("cca2")
    private String countryCode;

    @SerializedName("name")
    private LanguageTranslationModel name;

    @SerializedName("translations")
    private TranslationsModel translations;

    /**
     * These two derived names have no JSON key. They are set only by the public constructors, or
     * read back from a parcel.
     */
    private String localizedName;
    private String internationalName;

    /**
     * setLocalizedName dereferences translations and name, so both must be assigned before it
     * runs. Both must be non-null, and so must the translation matching the current language.
     */
    public CountryModel(String countryCode, LanguageTranslationModel name, TranslationsModel translations) {
        this.countryCode = countryCode;
        this.name = name;
        this.translations = translations;
        setLocalizedName();
        setInternationalName();
    }

    public CountryModel(CountryDomainRealmModel countryDomainRealmModel) {
        this.countryCode = countryDomainRealmModel.getCountryCode();
        // The Realm-copying constructors read getters directly, so the Realm name and translations
        // objects must be present.
        this.name = new LanguageTranslationModel(countryDomainRealmModel.getName());
        this.translations = new TranslationsModel(countryDomainRealmModel.getTranslations());
        setLocalizedName();
        setInternationalName();
    }

    /**
     * Only countryCode and the two resolved names travel through the parcel. On a copy read back
     * here, name and translations are null, so getName and getTranslations cannot rely on them.
     */
    protected CountryModel(Parcel in) {
        // Reads the three strings in the same sequence writeToParcel writes them.
        countryCode = in.readString();
        localizedName = in.readString();
        internationalName = in.readString();
    }

    public String getLocalizedName() {
        return localizedName;
    }

    private void setLocalizedName() {
        // The language is read only at construction. A later change of device language does not
        // update existing instances or their parcelled copies. Example: under "de", localizedName
        // becomes the common German name, and under "fr" the common French one.
        switch (Locale.getDefault().getLanguage()) {
            case "ru":
            case "rRu":
                this.localizedName = this.translations.getRusTranslations().getCommon();
            break;
            case "it":
                this.localizedName = this.translations.getItaTranslations().getCommon();
            break;
            case "de":
                this.localizedName = this.translations.getDeuTranslations().getCommon();
                break;
            case "fr":
                this.localizedName = this.translations.getFraTranslations().getCommon();
                break;
            case "zh":
                this.localizedName = this.translations.getZhoTranslations().getCommon();
                break;
            case "sp":
            case "es":
                this.localizedName = this.translations.getSpaTranslations().getCommon();
                break;
            default:
                // Any language without a case, such as "en" or "pt", falls back to the default
                // common name, so localizedName then equals internationalName.
                this.localizedName = this.name.getCommon();
                break;
        }
    }

    public String getInternationalName() {
        return internationalName;
    }

    private void setInternationalName() {
        // internationalName does not depend on the locale; it is always the default common name
        // taken at construction.
        this.internationalName = this.name.getCommon();
    }

    public String getCountryCode() {
        return countryCode;
    }

    public CountryModel.LanguageTranslationModel getName() {
        return name;
    }

    public CountryModel.TranslationsModel getTranslations() {
        return translations;
    }

    /**
     * Android rebuilds parcelled countries through this static CREATOR, which delegates to the
     * Parcel constructor.
     */
    public static final Creator<CountryModel> CREATOR = new Creator<CountryModel>() {
        @Override
        public CountryModel createFromParcel(Parcel in) {
            return new CountryModel(in);
        }

        @Override
        public CountryModel[] newArray(int size) {
            return new CountryModel[size];
        }
    };

    @Override
    public String toString() {
        // On a copy read back from a parcel, name and translations print as null.
        return "{countryCode: " + countryCode + ", name: " + name + ", translations: " + translations + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the code and the resolved names, so the receiver gets ready display strings
        // without the translation data.
        dest.writeString(countryCode);
        dest.writeString(localizedName);
        dest.writeString(internationalName);
    }

    /**
     * Holds one name pair per language, keyed by the three-letter codes in the JSON.
     * setLocalizedName picks one of them by locale language.
     */
    public class TranslationsModel {
        @SerializedName("deu")
        LanguageTranslationModel deuTranslations;

        @SerializedName("fra")
        LanguageTranslationModel fraTranslations;

        @SerializedName("ita")
        LanguageTranslationModel itaTranslations;

        @SerializedName("rus")
        LanguageTranslationModel rusTranslations;

        @SerializedName("spa")
        LanguageTranslationModel spaTranslations;

        @SerializedName("zho")
        LanguageTranslationModel zhoTranslations;

        public TranslationsModel(LanguageTranslationModel deuTranslations, LanguageTranslationModel fraTranslations, LanguageTranslationModel itaTranslations, LanguageTranslationModel rusTranslations, LanguageTranslationModel spaTranslations, LanguageTranslationModel zhoTranslations) {
            this.deuTranslations = deuTranslations;
            this.fraTranslations = fraTranslations;
            this.itaTranslations = itaTranslations;
            this.rusTranslations = rusTranslations;
            this.spaTranslations = spaTranslations;
            this.zhoTranslations = zhoTranslations;
        }

        /**
         * Each Realm sub-translation must be non-null, because LanguageTranslationModel's
         * constructor calls its getters.
         */
        public TranslationsModel(TranslationsDomainRealmModel translationsDomainRealmModel) {
            this.deuTranslations = new LanguageTranslationModel(translationsDomainRealmModel.getDeuTranslations());
            this.fraTranslations = new LanguageTranslationModel(translationsDomainRealmModel.getFraTranslations());
            this.itaTranslations = new LanguageTranslationModel(translationsDomainRealmModel.getItaTranslations());
            this.rusTranslations = new LanguageTranslationModel(translationsDomainRealmModel.getRusTranslations());
            this.spaTranslations = new LanguageTranslationModel(translationsDomainRealmModel.getSpaTranslations());
            this.zhoTranslations = new LanguageTranslationModel(translationsDomainRealmModel.getZhoTranslations());
        }

        public LanguageTranslationModel getDeuTranslations() {
            return deuTranslations;
        }

        public LanguageTranslationModel getFraTranslations() {
            return fraTranslations;
        }

        public LanguageTranslationModel getItaTranslations() {
            return itaTranslations;
        }

        public LanguageTranslationModel getRusTranslations() {
            return rusTranslations;
        }

        public LanguageTranslationModel getSpaTranslations() {
            return spaTranslations;
        }

        public LanguageTranslationModel getZhoTranslations() {
            return zhoTranslations;
        }

        @Override
        public String toString() {
            // Prints a missing translation as an empty string rather than the text "null".
            return "{deuTranslations: "
                    + (deuTranslations == null ? "" : deuTranslations.toString())
                    + ", fraTranslations: "
                    + (fraTranslations == null ? "" : fraTranslations.toString())
                    + ", itaTranslations: "
                    + (itaTranslations == null ? "" : itaTranslations.toString())
                    + ", rusTranslations: "
                    + (rusTranslations == null ? "" : rusTranslations.toString())
                    + ", spaTranslations: "
                    + (spaTranslations == null ? "" : spaTranslations.toString())
                    + ", zhoTranslations: "
                    + (zhoTranslations == null ? "" : zhoTranslations.toString())
                    + "}";
        }
    }

    /**
     * Holds an official and a common name. Only the common name feeds the display names resolved
     * by the outer class.
     */
    public class LanguageTranslationModel {
        @SerializedName("official")
        String official;

        @SerializedName("common")
        String common;

        public LanguageTranslationModel(String official, String common) {
            this.official = official;
            this.common = common;
        }

        public LanguageTranslationModel(LanguageTranslationDomainRealmModel languageTranslationDomainRealmModel) {
            this.official = languageTranslationDomainRealmModel.getOfficial();
            this.common = languageTranslationDomainRealmModel.getCommon();
        }

        public String getOfficial() {
            return official;
        }

        public String getCommon() {
            return common;
        }

        @Override
        public String toString() {
            // Unlike TranslationsModel, null fields here print as the text "null".
            return "{official: " + official + ", common: " + common + "}";
        }
    }
}
