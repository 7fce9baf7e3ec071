/*
 * Binds a dialog layout whose root is a LinearLayout holding two OpenSansFontTextView children, a
 * message and a button, so callers get typed references instead of repeated id lookups. Either
 * inflate overload builds the view tree and hands its root to bind. bind finds each child by id
 * and either returns a fully populated instance or throws naming the first missing view. An
 * instance is therefore never created with a null field.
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

public final class AfterThoughtLayoutDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OpenSansFontTextView afterthoughtMessageDialog;

  @NonNull
  public final OpenSansFontTextView askToCancelButton;

  private AfterThoughtLayoutDialogBinding(@NonNull LinearLayout rootView,
      @NonNull OpenSansFontTextView afterthoughtMessageDialog,
      @NonNull OpenSansFontTextView askToCancelButton) {
    this.rootView = rootView;
    this.afterthoughtMessageDialog = afterthoughtMessageDialog;
    this.askToCancelButton = askToCancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AfterThoughtLayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfterThoughtLayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so its layout params apply to the root; attaching happens separately
    // below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.after_thought_layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfterThoughtLayoutDialogBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // Labeled block: any missing child breaks out to the exception below, so the constructor runs
    // only once both views were found.
    missingId: {
      id = R.id.afterthought_message_dialog;
      OpenSansFontTextView afterthoughtMessageDialog = ViewBindings.findChildViewById(rootView, id);
      if (afterthoughtMessageDialog == null) {
        break missingId;
      }

      id = R.id.ask_to_cancel_button;
      OpenSansFontTextView askToCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (askToCancelButton == null) {
        break missingId;
      }

      return new AfterThoughtLayoutDialogBinding((LinearLayout) rootView,
          afterthoughtMessageDialog, askToCancelButton);
    }
    // id still holds the lookup that failed, so getResourceName yields its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
