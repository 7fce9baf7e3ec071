/*
 * Wraps one item_resized_home_recycler_view tree, whose root is a LinearLayout, and exposes two
 * ImageViews and a Space found by id. Both inflate overloads funnel into bind. bind checks the
 * three ids in order and throws at the first one it cannot find; otherwise it builds the binding
 * around the root.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;

public final class ItemResizedHomeRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageFirstCol;

  @NonNull
  public final ImageView imageSecondCol;

  /**
   * This is a Space, yet bind still requires it, so removing it from the layout makes every bind
   * throw.
   */
  @NonNull
  public final Space topMargin;

  private ItemResizedHomeRecyclerViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageFirstCol, @NonNull ImageView imageSecondCol,
      @NonNull Space topMargin) {
    this.rootView = rootView;
    this.imageFirstCol = imageFirstCol;
    this.imageSecondCol = imageSecondCol;
    this.topMargin = topMargin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResizedHomeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no layout parameters from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResizedHomeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The parent only shapes layout parameters, and addView
    // below runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_resized_home_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResizedHomeRecyclerViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order image_first_col, image_second_col, top_margin. That order decides
    // which id is reported when several are missing.
    missingId: {
      id = R.id.image_first_col;
      ImageView imageFirstCol = ViewBindings.findChildViewById(rootView, id);
      if (imageFirstCol == null) {
        break missingId;
      }

      id = R.id.image_second_col;
      ImageView imageSecondCol = ViewBindings.findChildViewById(rootView, id);
      if (imageSecondCol == null) {
        break missingId;
      }

      id = R.id.top_margin;
      Space topMargin = ViewBindings.findChildViewById(rootView, id);
      if (topMargin == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been found. A wrong root type
      // therefore shows up as ClassCastException here.
      return new ItemResizedHomeRecyclerViewBinding((LinearLayout) rootView, imageFirstCol,
          imageSecondCol, topMargin);
    }
    // Example: a tree holding only image_first_col breaks at image_second_col, and the message
    // names image_second_col.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
