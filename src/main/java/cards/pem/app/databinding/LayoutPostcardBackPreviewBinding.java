/*
 * Gives typed access to one layout_postcard_back_preview tree: a ConstraintLayout root with ten
 * children found by id. These are six OpenSansTextInputLayouts, two ImageViews, a Guideline and an
 * OpenSansFontTextView. No public field refers to the root, which is reachable only through
 * getRoot. inflate builds the tree and delegates to bind. bind walks the ten ids in a fixed order
 * and either returns a fully populated binding or throws, naming the first id that is absent.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontTextView;
import cards.pem.app.view.common.OpenSansTextInputLayout;

public final class LayoutPostcardBackPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OpenSansTextInputLayout addressTextView;

  @NonNull
  public final OpenSansTextInputLayout cityTextView;

  @NonNull
  public final OpenSansTextInputLayout countryTextView;

  @NonNull
  public final ImageView drawImageView;

  /**
   * A Guideline. bind requires it like any visible child, so deleting it from the layout breaks
   * every bind.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Declared as OpenSansFontTextView. The view under message_postcard_edit_text must be that class
   * or a subclass, or bind throws.
   */
  @NonNull
  public final OpenSansFontTextView messagePostcardEditText;

  @NonNull
  public final ImageView postcardBackgroundLeftImageView;

  @NonNull
  public final OpenSansTextInputLayout recipientNameTextView;

  @NonNull
  public final OpenSansTextInputLayout regionTextView;

  @NonNull
  public final OpenSansTextInputLayout secondaryAddressTextView;

  private LayoutPostcardBackPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull OpenSansTextInputLayout addressTextView,
      @NonNull OpenSansTextInputLayout cityTextView,
      @NonNull OpenSansTextInputLayout countryTextView, @NonNull ImageView drawImageView,
      @NonNull Guideline guideline, @NonNull OpenSansFontTextView messagePostcardEditText,
      @NonNull ImageView postcardBackgroundLeftImageView,
      @NonNull OpenSansTextInputLayout recipientNameTextView,
      @NonNull OpenSansTextInputLayout regionTextView,
      @NonNull OpenSansTextInputLayout secondaryAddressTextView) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.cityTextView = cityTextView;
    this.countryTextView = countryTextView;
    this.drawImageView = drawImageView;
    this.guideline = guideline;
    this.messagePostcardEditText = messagePostcardEditText;
    this.postcardBackgroundLeftImageView = postcardBackgroundLeftImageView;
    this.recipientNameTextView = recipientNameTextView;
    this.regionTextView = regionTextView;
    this.secondaryAddressTextView = secondaryAddressTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostcardBackPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostcardBackPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done below, and only when
    // requested. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_postcard_back_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostcardBackPreviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Ten lookups run in declaration order, and id is overwritten before each one. That is what
    // lets the code after the block report the right name.
    missingId: {
      id = R.id.address_textView;
      OpenSansTextInputLayout addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.city_textView;
      OpenSansTextInputLayout cityTextView = ViewBindings.findChildViewById(rootView, id);
      if (cityTextView == null) {
        break missingId;
      }

      id = R.id.country_textView;
      OpenSansTextInputLayout countryTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryTextView == null) {
        break missingId;
      }

      id = R.id.draw_image_view;
      ImageView drawImageView = ViewBindings.findChildViewById(rootView, id);
      if (drawImageView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.message_postcard_edit_text;
      // findChildViewById returns a generic type, so the cast happens on this assignment. A view
      // of another class under this id throws ClassCastException instead of reaching the
      // missing-view path.
      OpenSansFontTextView messagePostcardEditText = ViewBindings.findChildViewById(rootView, id);
      if (messagePostcardEditText == null) {
        break missingId;
      }

      id = R.id.postcard_background_left_image_view;
      ImageView postcardBackgroundLeftImageView = ViewBindings.findChildViewById(rootView, id);
      if (postcardBackgroundLeftImageView == null) {
        break missingId;
      }

      id = R.id.recipient_name_textView;
      // This id and its neighbours must match the layout's ids exactly; any mismatch looks the
      // same as a missing view.
      OpenSansTextInputLayout recipientNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (recipientNameTextView == null) {
        break missingId;
      }

      id = R.id.region_textView;
      OpenSansTextInputLayout regionTextView = ViewBindings.findChildViewById(rootView, id);
      if (regionTextView == null) {
        break missingId;
      }

      id = R.id.secondary_address_textView;
      OpenSansTextInputLayout secondaryAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAddressTextView == null) {
        break missingId;
      }

      // The root's type is checked only here. A root that is not a ConstraintLayout fails with
      // ClassCastException even when all ten children are present.
      return new LayoutPostcardBackPreviewBinding((ConstraintLayout) rootView, addressTextView,
          cityTextView, countryTextView, drawImageView, guideline, messagePostcardEditText,
          postcardBackgroundLeftImageView, recipientNameTextView, regionTextView,
          secondaryAddressTextView);
    }
    // Example: a tree lacking both guideline and region_textView reports guideline, because it
    // comes earlier in the lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
