/*
 * Binds one entry of a country list built for an array adapter, holding an international and a
 * local country name as text views, plus the entry's root as a container. The inflate methods
 * build the entry and pass it to bind, which requires both text views and throws if either is
 * absent. The container is the root itself and cannot be missing, so only the two text views can
 * make bind fail.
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

public final class ItemCountryArrayAdapterViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OpenSansFontTextView internationalCountryNameTextView;

  /**
   * Points to the same object that getRoot returns, typed as ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final OpenSansFontTextView localCountryNameTextView;

  private ItemCountryArrayAdapterViewBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemCountryArrayAdapterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryArrayAdapterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout parameters; the entry is attached only if
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.item_country_array_adapter_view, parent, false);
    // Requires a non-null parent when true, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryArrayAdapterViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id in id.
    int id;
    missingId: {
      // The international name is checked first, so a layout missing both names reports
      // international_country_name_text_view.
      id = R.id.international_country_name_text_view;
      OpenSansFontTextView internationalCountryNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (internationalCountryNameTextView == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so this step cannot break and does not change
      // id.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      // Any id reported from here on must be local_country_name_text_view, since the earlier
      // lookup has already succeeded.
      id = R.id.local_country_name_text_view;
      OpenSansFontTextView localCountryNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (localCountryNameTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemCountryArrayAdapterViewBinding((ConstraintLayout) rootView,
          internationalCountryNameTextView, itemContainer, localCountryNameTextView);
    }
    // Builds the message from the resource name of the id that failed, for example one ending in
    // id/local_country_name_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
