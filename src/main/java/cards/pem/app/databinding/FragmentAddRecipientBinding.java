/*
 * Binds the add-recipient screen: nine views under a ConstraintLayout root, eight address input
 * layouts plus a TabLayout. inflate builds the tree from fragment_add_recipient and hands its root
 * to bind. bind resolves each child by id in a fixed order and aborts at the first absent one with
 * an exception naming it. A returned binding therefore has all nine fields set; callers reach the
 * fields and tabs through the public final references and the root through getRoot.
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
import cards.pem.app.view.common.CustomAutoTextInputLayout;
import cards.pem.app.view.common.CustomTextInputLayout;

import com.google.android.material.tabs.TabLayout;

public final class FragmentAddRecipientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextInputLayout addressTextInputLayout;

  @NonNull
  public final CustomTextInputLayout cityTextInputLayout;

  /**
   * Unlike its neighbours this field is a CustomAutoTextInputLayout, and bind assigns it as that
   * type, so the country view in the layout must be of that class.
   */
  @NonNull
  public final CustomAutoTextInputLayout countryTextInputLayout;

  @NonNull
  public final CustomTextInputLayout fullNameTextInputLayout;

  @NonNull
  public final CustomTextInputLayout postalCodeTextInputLayout;

  @NonNull
  public final CustomTextInputLayout provinceTextInputLayout;

  @NonNull
  public final CustomTextInputLayout regionTextInputLayout;

  @NonNull
  public final CustomTextInputLayout secondaryAddressTextInputLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private so that instances come only from bind, after every child has been found.
   */
  private FragmentAddRecipientBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextInputLayout addressTextInputLayout,
      @NonNull CustomTextInputLayout cityTextInputLayout,
      @NonNull CustomAutoTextInputLayout countryTextInputLayout,
      @NonNull CustomTextInputLayout fullNameTextInputLayout,
      @NonNull CustomTextInputLayout postalCodeTextInputLayout,
      @NonNull CustomTextInputLayout provinceTextInputLayout,
      @NonNull CustomTextInputLayout regionTextInputLayout,
      @NonNull CustomTextInputLayout secondaryAddressTextInputLayout,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.addressTextInputLayout = addressTextInputLayout;
    this.cityTextInputLayout = cityTextInputLayout;
    this.countryTextInputLayout = countryTextInputLayout;
    this.fullNameTextInputLayout = fullNameTextInputLayout;
    this.postalCodeTextInputLayout = postalCodeTextInputLayout;
    this.provinceTextInputLayout = provinceTextInputLayout;
    this.regionTextInputLayout = regionTextInputLayout;
    this.secondaryAddressTextInputLayout = secondaryAddressTextInputLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddRecipientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params; addView attaches the root when requested, and
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_add_recipient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRecipientBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // Lookups follow the order the fields are declared: address, city, country, full name, postal
    // code, province, region, secondary address, tab layout. For example, with province and region
    // both absent, the five lookups from address to postal code succeed and province fails. id is
    // left at R.id.province_text_input_layout and the message names province; region is never
    // checked.
    missingId: {
      id = R.id.address_text_input_layout;
      CustomTextInputLayout addressTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressTextInputLayout == null) {
        break missingId;
      }

      id = R.id.city_text_input_layout;
      CustomTextInputLayout cityTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityTextInputLayout == null) {
        break missingId;
      }

      id = R.id.country_text_input_layout;
      CustomAutoTextInputLayout countryTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryTextInputLayout == null) {
        break missingId;
      }

      id = R.id.full_name_text_input_layout;
      CustomTextInputLayout fullNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.postal_code_text_input_layout;
      CustomTextInputLayout postalCodeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeTextInputLayout == null) {
        break missingId;
      }

      id = R.id.province_text_input_layout;
      CustomTextInputLayout provinceTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (provinceTextInputLayout == null) {
        break missingId;
      }

      id = R.id.region_text_input_layout;
      CustomTextInputLayout regionTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (regionTextInputLayout == null) {
        break missingId;
      }

      id = R.id.secondary_address_text_input_layout;
      CustomTextInputLayout secondaryAddressTextInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (secondaryAddressTextInputLayout == null) {
        break missingId;
      }

      // The TabLayout is checked last, so a missing tab layout is reported only when all eight
      // input layouts exist.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups; a root of another class
      // throws ClassCastException instead of the missing-view exception.
      return new FragmentAddRecipientBinding((ConstraintLayout) rootView, addressTextInputLayout,
          cityTextInputLayout, countryTextInputLayout, fullNameTextInputLayout,
          postalCodeTextInputLayout, provinceTextInputLayout, regionTextInputLayout,
          secondaryAddressTextInputLayout, tabLayout);
    }
    // getResourceName turns the numeric id left by the failed step into its readable resource
    // name; it throws Resources.NotFoundException if that id cannot be resolved in rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
