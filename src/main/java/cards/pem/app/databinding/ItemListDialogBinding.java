/*
 * Holds typed references to one inflated item_list_dialog tree: the root ConstraintLayout, an
 * ImageView and an OpenSansFontTextView. Both inflate overloads build the tree and pass it to
 * bind. bind can also wrap a tree that was inflated elsewhere. A binding is created only when both
 * children are found, and its fields are final, so it keeps pointing at the tree it was bound to.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontTextView;

public final class ItemListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final OpenSansFontTextView textView;

  private ItemListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView imageView,
      @NonNull OpenSansFontTextView textView) {
    this.rootView = rootView;
    this.content = content;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater creates no layout parameters for the root, so the container
    // that later receives the view has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached, so the parent only shapes layout parameters.
    // Attaching happens by hand just below, and it throws if attachToParent is true while parent
    // is null.
    View root = inflater.inflate(R.layout.item_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // content is the root itself, so no lookup is made for it. A root that is not a
      // ConstraintLayout fails this cast with ClassCastException instead of reaching the
      // missing-view message.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      OpenSansFontTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemListDialogBinding((ConstraintLayout) rootView, content, imageView, textView);
    }
    // Only a break reaches this point. id still holds the last id tried, so if a tree lacks both
    // children, the message names image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
