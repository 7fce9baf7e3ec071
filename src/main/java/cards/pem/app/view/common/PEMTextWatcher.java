package cards.pem.app.view.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A {@link TextWatcher} with empty methods, so subclasses override only the one they need.
 */
public abstract class PEMTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
