/*
 * Binds a dialog layout made of a title, a separator view, a RecyclerView body and two
 * OpenSansFontTextView buttons to typed fields. The inflate overloads create the view tree from
 * custom_dialog_layout and pass its root to bind. bind looks up the five children in a fixed order
 * and stops at the first that is absent, so a returned binding always has every field set. Callers
 * read the views through the public final fields and the root through getRoot.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontTextView;

public final class CustomDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OpenSansFontTextView cancelButton;

  @NonNull
  public final RecyclerView contentBody;

  @NonNull
  public final OpenSansFontTextView okButton;

  @NonNull
  public final View titleSeparator;

  @NonNull
  public final OpenSansFontTextView titleView;

  private CustomDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull OpenSansFontTextView cancelButton, @NonNull RecyclerView contentBody,
      @NonNull OpenSansFontTextView okButton, @NonNull View titleSeparator,
      @NonNull OpenSansFontTextView titleView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentBody = contentBody;
    this.okButton = okButton;
    this.titleSeparator = titleSeparator;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent; the
    // explicit addView attaches only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in the order cancel, content, ok, separator, title; if both ok_button and
    // title_view were absent, only ok_button would be reported because the block is left at the
    // first failure.
    missingId: {
      id = R.id.cancel_button;
      OpenSansFontTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content_body;
      RecyclerView contentBody = ViewBindings.findChildViewById(rootView, id);
      if (contentBody == null) {
        break missingId;
      }

      id = R.id.ok_button;
      OpenSansFontTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title_separator;
      View titleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (titleSeparator == null) {
        break missingId;
      }

      id = R.id.title_view;
      OpenSansFontTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; a root of another class would throw
      // ClassCastException here, after all five lookups succeeded.
      return new CustomDialogLayoutBinding((LinearLayout) rootView, cancelButton, contentBody,
          okButton, titleSeparator, titleView);
    }
    // The failed id is turned into its resource name so the message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
