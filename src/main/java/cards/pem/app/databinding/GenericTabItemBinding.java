/*
 * Binds the four child views of a tab item layout: a badge, an image, an indicator and a title.
 * Either inflate method builds the tree and passes it to bind, which looks the four up in order
 * and throws on the first one absent. A binding that is returned therefore holds every view, and
 * the root is reached through getRoot.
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

public final class GenericTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OpenSansFontTextView tabBadge;

  @NonNull
  public final ImageView tabImage;

  /**
   * Typed as a plain View, so the indicator can be any view class in the layout and only View
   * methods are available on it without a cast.
   */
  @NonNull
  public final View tabIndicator;

  @NonNull
  public final OpenSansFontTextView tabTitle;

  /**
   * Receives views that bind has already checked, so every field is set to a non-null view.
   */
  private GenericTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull OpenSansFontTextView tabBadge, @NonNull ImageView tabImage, @NonNull View tabIndicator,
      @NonNull OpenSansFontTextView tabTitle) {
    this.rootView = rootView;
    this.tabBadge = tabBadge;
    this.tabImage = tabImage;
    this.tabIndicator = tabIndicator;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; with attachToRoot true it would return the parent,
    // and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.generic_tab_item, parent, false);
    // When this is true the parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericTabItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id in id.
    int id;
    missingId: {
      // Checked in the order badge, image, indicator, title; if the image and title are both
      // missing, the error names tab_image.
      id = R.id.tab_badge;
      OpenSansFontTextView tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = R.id.tab_image;
      ImageView tabImage = ViewBindings.findChildViewById(rootView, id);
      if (tabImage == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tab_title;
      OpenSansFontTextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is of
      // another type.
      return new GenericTabItemBinding((ConstraintLayout) rootView, tabBadge, tabImage,
          tabIndicator, tabTitle);
    }
    // Only reachable after a break, so id always holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
