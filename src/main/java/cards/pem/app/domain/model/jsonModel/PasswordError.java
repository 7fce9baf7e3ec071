/*
 * Models an error body whose "password" key holds a list of code and message objects, which Gson
 * fills through the annotated fields.
 */
package cards.pem.app.domain.model.jsonModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PasswordError {

    @SerializedName("password")
    private List<ErrorMessage> passwordErrors;

    /**
     * Null when the body had no "password" key.
     */
    public List<ErrorMessage> getPasswordErrors(){
        return passwordErrors;
    }

    public class ErrorMessage {

        @SerializedName("code")
        private String codeMessage;

        @SerializedName("message")
        private String message;

        public String getCodeMessage(){
            return codeMessage;
        }
    }
}
