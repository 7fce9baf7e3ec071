/*
 * Groups six language translation records for a country into one Realm object, each built from the
 * matching part of a CountryModel.TranslationsModel. The class declares no primary key and offers
 * no setters, so its constructor is the only place in it that assigns the six links.
 */
package cards.pem.app.domain.model.realmModel;

import cards.pem.app.model.CountryModel;

import io.realm.RealmObject;

public class TranslationsDomainRealmModel extends RealmObject {

    private LanguageTranslationDomainRealmModel deuTranslations;

    private LanguageTranslationDomainRealmModel fraTranslations;

    private LanguageTranslationDomainRealmModel itaTranslations;

    private LanguageTranslationDomainRealmModel rusTranslations;

    private LanguageTranslationDomainRealmModel spaTranslations;

    private LanguageTranslationDomainRealmModel zhoTranslations;

    /**
     * No-argument constructor that Realm uses when it loads stored objects. It leaves all six
     * links null, so every getter here can return null on such an instance.
     */
    public TranslationsDomainRealmModel() {
    }

    /**
     * The translations argument must not be null, since every line dereferences it. Each part is
     * passed unchecked to the LanguageTranslationDomainRealmModel constructor, and the six are
     * built in a fixed order that has no bearing on the result.
     */
    TranslationsDomainRealmModel(CountryModel.TranslationsModel translations) {
        this.deuTranslations = new LanguageTranslationDomainRealmModel(translations.getDeuTranslations());
        this.fraTranslations = new LanguageTranslationDomainRealmModel(translations.getFraTranslations());
        this.itaTranslations = new LanguageTranslationDomainRealmModel(translations.getItaTranslations());
        this.rusTranslations = new LanguageTranslationDomainRealmModel(translations.getRusTranslations());
        this.spaTranslations = new LanguageTranslationDomainRealmModel(translations.getSpaTranslations());
        this.zhoTranslations = new LanguageTranslationDomainRealmModel(translations.getZhoTranslations());
    }

    public LanguageTranslationDomainRealmModel getDeuTranslations() {
        return deuTranslations;
    }

    public LanguageTranslationDomainRealmModel getFraTranslations() {
        return fraTranslations;
    }

    public LanguageTranslationDomainRealmModel getItaTranslations() {
        return itaTranslations;
    }

    public LanguageTranslationDomainRealmModel getRusTranslations() {
        return rusTranslations;
    }

    public LanguageTranslationDomainRealmModel getSpaTranslations() {
        return spaTranslations;
    }

    public LanguageTranslationDomainRealmModel getZhoTranslations() {
        return zhoTranslations;
    }
}
