/*
 * Gson model of a change-password error body, holding separate lists of error entries for the old
 * and the new password.
 */
package cards.pem.app.domain.model.jsonModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Коннектор для запросов
 */

public class ChangePasswordError {

    @SerializedName("old_password")
    private List<ErrorMessage> oldPasswordError;

    @SerializedName("new_password")
    private List<ErrorMessage> passwordErrors;

    public ChangePasswordError() {
    }

    /**
     * A single error entry; only its code can be read through a getter.
     */
    public class ErrorMessage {
        @SerializedName("message")
        private String message;

        @SerializedName("code")
        private String codeMessage;

        public ErrorMessage() {
        }

        public String getCodeMessage() {
            return codeMessage;
        }
    }

    public List<ErrorMessage> getPasswordErrors() {
        return passwordErrors;
    }

    public String getOldPasswordError() {
        // Returns the code of the first old-password entry, or "" when the key was absent or the
        // list is empty; later entries are ignored.
        if (oldPasswordError == null || oldPasswordError.isEmpty())
            return "";
        return oldPasswordError.get(0).codeMessage;
    }
}
