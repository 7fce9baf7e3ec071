/*
 * Binds one row of a drawing list, an image view and the row's root, to typed fields. Either
 * inflate method builds the row and passes its root to bind, which requires the image and throws
 * if it is absent. The container is the root itself, so the image is the only view that can make
 * bind fail.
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

public final class ItemDrawingRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView drawImageView;

  /**
   * The same object that getRoot returns, exposed under its own name.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  private ItemDrawingRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView drawImageView, @NonNull ConstraintLayout itemContainer) {
    this.rootView = rootView;
    this.drawImageView = drawImageView;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawingRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawingRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; the row is attached below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_drawing_recycler_view, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawingRecyclerViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id in id.
    int id;
    missingId: {
      // The only lookup, so any failure names draw_image_view.
      id = R.id.draw_image_view;
      ImageView drawImageView = ViewBindings.findChildViewById(rootView, id);
      if (drawImageView == null) {
        break missingId;
      }

      // Root cast instead of lookup, so it cannot break out and leaves id unchanged.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemDrawingRecyclerViewBinding((ConstraintLayout) rootView, drawImageView,
          itemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
