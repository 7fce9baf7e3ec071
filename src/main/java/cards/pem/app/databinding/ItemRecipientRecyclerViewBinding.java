/*
 * Holds typed references to one item_recipient_recycler_view tree: three OpenSansFontTextViews
 * found by id, and the root ConstraintLayout. The root is published as itemContainer and kept
 * privately as rootView. inflate creates the tree and delegates to bind, and bind alone can wrap a
 * tree built elsewhere. A binding is returned only when all three text views exist.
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

public final class ItemRecipientRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OpenSansFontTextView addressTextView;

  @NonNull
  public final OpenSansFontTextView countryTextView;

  @NonNull
  public final OpenSansFontTextView fullNameTextView;

  /**
   * Refers to the root view itself, not to a descendant.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  private ItemRecipientRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull OpenSansFontTextView addressTextView,
      @NonNull OpenSansFontTextView countryTextView,
      @NonNull OpenSansFontTextView fullNameTextView,
      @NonNull ConstraintLayout itemContainer) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.countryTextView = countryTextView;
    this.fullNameTextView = fullNameTextView;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecipientRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecipientRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, so the parent only contributes layout parameters. When
    // attachToParent is true the view is added explicitly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_recipient_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecipientRecyclerViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.address_text_view;
      OpenSansFontTextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.country_text_view;
      OpenSansFontTextView countryTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryTextView == null) {
        break missingId;
      }

      id = R.id.full_name_text_view;
      OpenSansFontTextView fullNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (fullNameTextView == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A tree with a missing child
      // therefore reports that id, while a complete tree whose root is not a ConstraintLayout
      // fails here with ClassCastException.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      return new ItemRecipientRecyclerViewBinding((ConstraintLayout) rootView, addressTextView,
          countryTextView, fullNameTextView, itemContainer);
    }
    // id holds the lookup that failed. For example, a row missing only country_text_view gets a
    // message naming country_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
