/*
 * Binds one row of a donation package list: a buy-and-donate control, an expiry text, an info
 * button with its label and panel, a logo and the row's root. The inflate methods build the row
 * and pass its root to bind, which looks up six views by id in a fixed order and throws on the
 * first one absent. The container is the root itself, so it never causes a failure. A returned
 * binding holds all seven views, all non-null.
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

public final class ItemDonationPackageRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite its name this is a text view, so only text view methods are available on it without a
   * cast.
   */
  @NonNull
  public final OpenSansFontTextView buyAndDonateButton;

  @NonNull
  public final OpenSansFontTextView expiringDate;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final OpenSansFontTextView infoLabel;

  /**
   * A nested layout found by id, distinct from the row's root.
   */
  @NonNull
  public final ConstraintLayout infoView;

  /**
   * The same object as the root, taken by a cast in bind rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final ImageView logo;

  /**
   * Called only by bind, after all six lookups have returned views.
   */
  private ItemDonationPackageRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull OpenSansFontTextView buyAndDonateButton,
      @NonNull OpenSansFontTextView expiringDate, @NonNull ImageView infoButton,
      @NonNull OpenSansFontTextView infoLabel, @NonNull ConstraintLayout infoView,
      @NonNull ConstraintLayout itemContainer, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.buyAndDonateButton = buyAndDonateButton;
    this.expiringDate = expiringDate;
    this.infoButton = infoButton;
    this.infoLabel = infoLabel;
    this.infoView = infoView;
    this.itemContainer = itemContainer;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDonationPackageRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDonationPackageRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching, if asked for, happens below so that
    // bind searches the row and not the list.
    View root = inflater.inflate(R.layout.item_donation_package_recycler_view, parent, false);
    // A true attachToParent with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDonationPackageRecyclerViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id in id.
    int id;
    missingId: {
      // Order is button, expiry date, info button, info label, info view, then logo; if both the
      // expiry date and the logo are missing, the error names expiring_date.
      id = R.id.buy_and_donate_button;
      OpenSansFontTextView buyAndDonateButton = ViewBindings.findChildViewById(rootView, id);
      if (buyAndDonateButton == null) {
        break missingId;
      }

      id = R.id.expiring_date;
      OpenSansFontTextView expiringDate = ViewBindings.findChildViewById(rootView, id);
      if (expiringDate == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.info_label;
      OpenSansFontTextView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      id = R.id.info_view;
      // A generic lookup, so the found view is cast to ConstraintLayout here; a view of another
      // type under this id throws ClassCastException.
      ConstraintLayout infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      // Not a lookup, so id keeps R.id.info_view here, and the logo lookup that follows overwrites
      // it.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemDonationPackageRecyclerViewBinding((ConstraintLayout) rootView,
          buyAndDonateButton, expiringDate, infoButton, infoLabel, infoView, itemContainer, logo);
    }
    // Gets the resource name of the first id that was not found, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
