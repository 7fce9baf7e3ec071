/*
 * Binds a dialog for entering a QR code by hand: a title text view, an OpenSansFontEditText input
 * and a paste button, all children of a LinearLayout root. The inflate overloads build the tree
 * from dialog_add_qrcode_manually and delegate to bind. bind resolves the three children by id in
 * order and throws naming the first one absent. The binding holds no state beyond these view
 * references, which callers use directly through the public final fields.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontEditText;
import cards.pem.app.view.common.OpenSansFontTextView;

public final class DialogAddQrcodeManuallyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OpenSansFontTextView dialogTitle;

  @NonNull
  public final OpenSansFontEditText inputEditText;

  @NonNull
  public final OpenSansFontTextView pasteQrcodeButton;

  private DialogAddQrcodeManuallyBinding(@NonNull LinearLayout rootView,
      @NonNull OpenSansFontTextView dialogTitle, @NonNull OpenSansFontEditText inputEditText,
      @NonNull OpenSansFontTextView pasteQrcodeButton) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.inputEditText = inputEditText;
    this.pasteQrcodeButton = pasteQrcodeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddQrcodeManuallyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddQrcodeManuallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout params without being attached; attachment happens only through
    // addView when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_add_qrcode_manually, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddQrcodeManuallyBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // For example, if input_editText is missing, dialog_title is found first, id then moves to
    // input_editText, the null check breaks out and the message names input_editText;
    // paste_qrcode_button is never looked up.
    missingId: {
      id = R.id.dialog_title;
      OpenSansFontTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.input_editText;
      OpenSansFontEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.paste_qrcode_button;
      OpenSansFontTextView pasteQrcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (pasteQrcodeButton == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new DialogAddQrcodeManuallyBinding((LinearLayout) rootView, dialogTitle, inputEditText,
          pasteQrcodeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
