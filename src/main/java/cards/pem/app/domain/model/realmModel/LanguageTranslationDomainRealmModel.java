/*
 * Holds a pair of names, official and common, as a Realm object built from a CountryModel
 * translation or from two raw strings.
 */
package cards.pem.app.domain.model.realmModel;

import cards.pem.app.model.CountryModel;

import io.realm.RealmObject;

public class LanguageTranslationDomainRealmModel extends RealmObject {

    String official;
    String common;

    public LanguageTranslationDomainRealmModel(CountryModel.LanguageTranslationModel translation) {
        this.official = translation.getOfficial();
        this.common = translation.getCommon();
    }


    public LanguageTranslationDomainRealmModel() {
    }

    public String getOfficial() {
        return this.official;
    }

    /**
     * Package-private, so only classes in this package, such as CountryDomainRealmModel, can pass
     * the two strings directly.
     */
    LanguageTranslationDomainRealmModel(String official, String common) {
        this.official = official;
        this.common = common;
    }

    public String getCommon() {
        return common;
    }
}
