/*
 * Binds one row of a coin package list: two text views for the label and the value, plus the row's
 * root. Either inflate method builds the row and hands its root to bind, which checks the two text
 * views and throws if one is absent. The container field and the root are the same object, so the
 * row can be handled either through getRoot or through itemContainer.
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

public final class ItemCoinPackageRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OpenSansFontTextView coinLabel;

  @NonNull
  public final OpenSansFontTextView coinValue;

  /**
   * Refers to the same view as the private root, set in bind by casting the root rather than by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  private ItemCoinPackageRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull OpenSansFontTextView coinLabel, @NonNull OpenSansFontTextView coinValue,
      @NonNull ConstraintLayout itemContainer) {
    this.rootView = rootView;
    this.coinLabel = coinLabel;
    this.coinValue = coinValue;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoinPackageRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoinPackageRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; a list adapter inflating a row usually passes
    // false here and lets the list attach the row.
    View root = inflater.inflate(R.layout.item_coin_package_recycler_view, parent, false);
    // A true value needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoinPackageRecyclerViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id in id.
    int id;
    missingId: {
      // The label is checked before the value, so a row missing both reports coin_label.
      id = R.id.coin_label;
      OpenSansFontTextView coinLabel = ViewBindings.findChildViewById(rootView, id);
      if (coinLabel == null) {
        break missingId;
      }

      id = R.id.coin_value;
      OpenSansFontTextView coinValue = ViewBindings.findChildViewById(rootView, id);
      if (coinValue == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup can fail here and id is left unchanged.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      // The root is cast twice to the same type; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ItemCoinPackageRecyclerViewBinding((ConstraintLayout) rootView, coinLabel,
          coinValue, itemContainer);
    }
    // The id held here is the one whose lookup returned null, turned into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
