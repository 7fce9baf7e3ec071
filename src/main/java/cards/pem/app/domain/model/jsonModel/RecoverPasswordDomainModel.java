package cards.pem.app.domain.model.jsonModel;

import com.google.gson.annotations.SerializedName;

/**
 * Password recovery body, written by Gson as {"email": ...}.
 */
public class RecoverPasswordDomainModel {

    @SerializedName("email")
    private String email;

    public RecoverPasswordDomainModel(String email) {
        this.email = email;
    }
}
