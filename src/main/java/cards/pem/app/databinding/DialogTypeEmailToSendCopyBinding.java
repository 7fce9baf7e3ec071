/*
 * Binds a dialog for sending a copy by email: a CustomTextInputLayout for the address, a CheckBox,
 * and cancel and send OpenSansFontTextView buttons under a LinearLayout root. inflate builds the
 * tree from dialog_type_email_to_send_copy and passes its root to bind. bind looks up the four
 * children in order and either returns a binding with every field set or throws. Reading the
 * checkbox state or the entered text is left to the caller through the public fields.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.CustomTextInputLayout;
import cards.pem.app.view.common.OpenSansFontTextView;

public final class DialogTypeEmailToSendCopyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OpenSansFontTextView cancelButton;

  @NonNull
  public final CustomTextInputLayout emailTextInputLayout;

  @NonNull
  public final CheckBox makeEmailPredefinedCheckbox;

  @NonNull
  public final OpenSansFontTextView sendButton;

  private DialogTypeEmailToSendCopyBinding(@NonNull LinearLayout rootView,
      @NonNull OpenSansFontTextView cancelButton,
      @NonNull CustomTextInputLayout emailTextInputLayout,
      @NonNull CheckBox makeEmailPredefinedCheckbox, @NonNull OpenSansFontTextView sendButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.emailTextInputLayout = emailTextInputLayout;
    this.makeEmailPredefinedCheckbox = makeEmailPredefinedCheckbox;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTypeEmailToSendCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTypeEmailToSendCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root proper layout params; a true attachToParent
    // with a null parent would throw at addView.
    View root = inflater.inflate(R.layout.dialog_type_email_to_send_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTypeEmailToSendCopyBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // The lookup order is cancel_button, email_text_input_layout, make_email_predefined_checkbox,
    // send_button; only the first absent id reaches the message.
    missingId: {
      id = R.id.cancel_button;
      OpenSansFontTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.email_text_input_layout;
      CustomTextInputLayout emailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.make_email_predefined_checkbox;
      // The result is assigned as a CheckBox, so an id that resolves to a different widget class
      // fails with ClassCastException rather than the missing-view exception.
      CheckBox makeEmailPredefinedCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (makeEmailPredefinedCheckbox == null) {
        break missingId;
      }

      id = R.id.send_button;
      OpenSansFontTextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout is the last step, so a root of another class fails
      // only after every child was found.
      return new DialogTypeEmailToSendCopyBinding((LinearLayout) rootView, cancelButton,
          emailTextInputLayout, makeEmailPredefinedCheckbox, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
