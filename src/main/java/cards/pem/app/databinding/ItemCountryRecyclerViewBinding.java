/*
 * Binds one row of a country list built for a RecyclerView, with an international and a local
 * country name and the row's root as a container. Rows come either from inflate, which then calls
 * bind, or from bind on a view inflated elsewhere. Bind requires both name views and throws on the
 * first one absent, while the container is the root itself and cannot be missing.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontTextView;

public final class ItemCountryRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OpenSansFontTextView internationalCountryNameTextView;

  /**
   * The same object as the private root, exposed under its own name.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final OpenSansFontTextView localCountryNameTextView;

  /**
   * Reached only from bind, with both name views already found.
   */
  private ItemCountryRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull OpenSansFontTextView internationalCountryNameTextView,
      @NonNull ConstraintLayout itemContainer,
      @NonNull OpenSansFontTextView localCountryNameTextView) {
    this.rootView = rootView;
    this.internationalCountryNameTextView = internationalCountryNameTextView;
    this.itemContainer = itemContainer;
    this.localCountryNameTextView = localCountryNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters; a recycler adapter usually passes
    // false and lets the list attach the row itself.
    View root = inflater.inflate(R.layout.item_country_recycler_view, parent, false);
    // Needs a non-null parent whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryRecyclerViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id in id.
    int id;
    missingId: {
      // Shares its ids with the array-adapter entry but reads them from this row's own tree, so
      // either layout can change without affecting the other's binding.
      id = R.id.international_country_name_text_view;
      OpenSansFontTextView internationalCountryNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (internationalCountryNameTextView == null) {
        break missingId;
      }

      // Root cast, not a lookup, so it never triggers the missing-view error.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      id = R.id.local_country_name_text_view;
      OpenSansFontTextView localCountryNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (localCountryNameTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ItemCountryRecyclerViewBinding((ConstraintLayout) rootView,
          internationalCountryNameTextView, itemContainer, localCountryNameTextView);
    }
    // id holds whichever of the two name ids was not found, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
