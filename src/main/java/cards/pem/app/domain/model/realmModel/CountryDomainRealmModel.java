/*
 * Copies a country's code, its official and common names, and its translations from a CountryModel
 * into a Realm-stored object keyed by the country code.
 */
package cards.pem.app.domain.model.realmModel;

import cards.pem.app.model.CountryModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CountryDomainRealmModel extends RealmObject {

    @PrimaryKey
    private String countryCode;

    public TranslationsDomainRealmModel getTranslations() {
        return translations;
    }

    private TranslationsDomainRealmModel translations;
    private LanguageTranslationDomainRealmModel name;

    public LanguageTranslationDomainRealmModel getName() {
        return name;
    }

    /**
     * Calls getName() twice, so the model's name must be non-null; the name is rebuilt from its
     * official and common strings through the two-string constructor.
     */
    public CountryDomainRealmModel(CountryModel countryModel) {

        this.countryCode = countryModel.getCountryCode();
        this.name = new LanguageTranslationDomainRealmModel(countryModel.getName().getOfficial(), countryModel.getName().getCommon());
        this.translations = new TranslationsDomainRealmModel(countryModel.getTranslations());
    }

    public CountryDomainRealmModel() {
    }

public String getCountryCode() {
    return countryCode;
}

}
