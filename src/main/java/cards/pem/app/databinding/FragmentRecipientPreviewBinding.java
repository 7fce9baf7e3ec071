/*
 * Holds typed references to the recipient preview layout: six text input fields, a preview image,
 * a tab layout, a guideline and a divider view under a ConstraintLayout root. The inflate methods
 * build fragment_recipient_preview and pass the root to bind. bind looks up all ten children by id
 * in order, casting each to its declared type. If any one is absent it throws, naming that id.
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
import cards.pem.app.view.common.OpenSansTextInputLayout;

import com.google.android.material.tabs.TabLayout;

public final class FragmentRecipientPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OpenSansTextInputLayout addressTextView;

  @NonNull
  public final OpenSansTextInputLayout cityTextView;

  @NonNull
  public final OpenSansTextInputLayout countryTextView;

  /**
   * The Guideline is an invisible positioning helper for ConstraintLayout. It is looked up like
   * any other child, so the binding fails if it is absent.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView postcardRecipientPreview;

  @NonNull
  public final OpenSansTextInputLayout recipientNameTextView;

  @NonNull
  public final OpenSansTextInputLayout regionTextView;

  /**
   * Typed as a plain View, so bind stores the lookup result without a cast.
   */
  @NonNull
  public final View rightLine;

  @NonNull
  public final OpenSansTextInputLayout secondaryAddressTextView;

  /**
   * This is a Material Components TabLayout, not a platform widget.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Only assigns views that bind has already located; it adds no checks of its own.
   */
  private FragmentRecipientPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull OpenSansTextInputLayout addressTextView,
      @NonNull OpenSansTextInputLayout cityTextView,
      @NonNull OpenSansTextInputLayout countryTextView, @NonNull Guideline guideline,
      @NonNull ImageView postcardRecipientPreview,
      @NonNull OpenSansTextInputLayout recipientNameTextView,
      @NonNull OpenSansTextInputLayout regionTextView, @NonNull View rightLine,
      @NonNull OpenSansTextInputLayout secondaryAddressTextView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.cityTextView = cityTextView;
    this.countryTextView = countryTextView;
    this.guideline = guideline;
    this.postcardRecipientPreview = postcardRecipientPreview;
    this.recipientNameTextView = recipientNameTextView;
    this.regionTextView = regionTextView;
    this.rightLine = rightLine;
    this.secondaryAddressTextView = secondaryAddressTextView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipientPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecipientPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation. The explicit addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recipient_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecipientPreviewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block to the throw after it, with id left at the
    // failed id. Checking stops at the first missing view.
    missingId: {
      id = R.id.address_textView;
      OpenSansTextInputLayout addressTextView = (OpenSansTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.city_textView;
      OpenSansTextInputLayout cityTextView = (OpenSansTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (cityTextView == null) {
        break missingId;
      }

      id = R.id.country_textView;
      OpenSansTextInputLayout countryTextView = (OpenSansTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (countryTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.postcard_recipient_preview;
      ImageView postcardRecipientPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (postcardRecipientPreview == null) {
        break missingId;
      }

      id = R.id.recipient_name_textView;
      OpenSansTextInputLayout recipientNameTextView = (OpenSansTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (recipientNameTextView == null) {
        break missingId;
      }

      id = R.id.region_textView;
      OpenSansTextInputLayout regionTextView = (OpenSansTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (regionTextView == null) {
        break missingId;
      }

      id = R.id.right_line;
      // No cast is applied here, so a view of any type carrying this id is accepted.
      View rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.secondary_address_textView;
      OpenSansTextInputLayout secondaryAddressTextView = (OpenSansTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondaryAddressTextView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout; anything else
      // throws ClassCastException.
      return new FragmentRecipientPreviewBinding((ConstraintLayout) rootView, addressTextView,
          cityTextView, countryTextView, guideline, postcardRecipientPreview,
          recipientNameTextView, regionTextView, rightLine, secondaryAddressTextView, tabLayout);
    }
    // For example, if region_textView is missing, the six lookups before it succeed and id holds
    // R.id.region_textView when its name is resolved for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
