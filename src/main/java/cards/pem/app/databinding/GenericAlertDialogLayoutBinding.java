/*
 * Binds the two text views of the alert dialog layout, its title and its message, to final fields.
 * The inflate methods build the tree and pass its root to bind, which finds both views and throws
 * if either is absent, so a returned binding always holds both.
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
import cards.pem.app.view.common.OpenSansFontTextView;

public final class GenericAlertDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OpenSansFontTextView alertMessage;

  @NonNull
  public final OpenSansFontTextView alertTitle;

  /**
   * Only bind reaches this, and only once both lookups have returned non-null views.
   */
  private GenericAlertDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull OpenSansFontTextView alertMessage, @NonNull OpenSansFontTextView alertTitle) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.alertTitle = alertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attaching happens separately so
    // that bind searches the new root and not the parent.
    View root = inflater.inflate(R.layout.generic_alert_dialog_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericAlertDialogLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id in id.
    int id;
    missingId: {
      // The message is looked up before the title, so a layout missing both reports alert_message.
      id = R.id.alert_message;
      OpenSansFontTextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.alert_title;
      OpenSansFontTextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException on this
      // cast.
      return new GenericAlertDialogLayoutBinding((LinearLayout) rootView, alertMessage, alertTitle);
    }
    // Turns the id left by the failed lookup into its resource name so the thrown message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
