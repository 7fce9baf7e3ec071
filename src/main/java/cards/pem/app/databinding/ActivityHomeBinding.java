/*
 * Connects the home screen layout to typed fields, so callers reach its banner containers, tab
 * layout, view pager, toolbar and text views without their own id lookups. inflate builds the
 * layout and hands its root to bind. bind finds each required view below that root, wraps the
 * included toolbar in its own binding and passes everything to the private constructor. The
 * finished object only holds these references and keeps no other state.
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
import cards.pem.app.view.common.PemViewPager;

import com.google.android.material.tabs.TabLayout;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final ConstraintLayout bannerEmailNotValidatedContainer;

  @NonNull
  public final ConstraintLayout bannerEmailValidatedContainer;

  @NonNull
  public final OpenSansFontTextView checkEmailButton;

  @NonNull
  public final TabLayout homeTabLayout;

  /**
   * A nested binding for the included toolbar rather than a view; the toolbar's children are
   * reached through it.
   */
  @NonNull
  public final PemToolbarLayoutBinding homeToolbar;

  @NonNull
  public final PemViewPager homeViewPager;

  @NonNull
  public final OpenSansFontTextView textView1;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bannerContainer,
      @NonNull ConstraintLayout bannerEmailNotValidatedContainer,
      @NonNull ConstraintLayout bannerEmailValidatedContainer,
      @NonNull OpenSansFontTextView checkEmailButton, @NonNull TabLayout homeTabLayout,
      @NonNull PemToolbarLayoutBinding homeToolbar, @NonNull PemViewPager homeViewPager,
      @NonNull OpenSansFontTextView textView1) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerEmailNotValidatedContainer = bannerEmailNotValidatedContainer;
    this.bannerEmailValidatedContainer = bannerEmailValidatedContainer;
    this.checkEmailButton = checkEmailButton;
    this.homeTabLayout = homeTabLayout;
    this.homeToolbar = homeToolbar;
    this.homeViewPager = homeViewPager;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false, so the root gets layout params
   * suited to that parent without being added to it. It is added separately only when
   * attachToParent is true. The one-argument overload passes a null parent.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that failed. For
    // example, if the three containers exist but check_email_button does not, the block exits with
    // id set to check_email_button. The tab layout, toolbar, pager and text view are then never
    // searched.
    missingId: {
      id = R.id.banner_container;
      ConstraintLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.banner_email_not_validated_container;
      ConstraintLayout bannerEmailNotValidatedContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerEmailNotValidatedContainer == null) {
        break missingId;
      }

      id = R.id.banner_email_validated_container;
      ConstraintLayout bannerEmailValidatedContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerEmailValidatedContainer == null) {
        break missingId;
      }

      id = R.id.check_email_button;
      OpenSansFontTextView checkEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (checkEmailButton == null) {
        break missingId;
      }

      id = R.id.home_tab_layout;
      TabLayout homeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeTabLayout == null) {
        break missingId;
      }

      id = R.id.home_toolbar;
      View homeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (homeToolbar == null) {
        break missingId;
      }
      // Built before home_view_pager and textView1 are checked, so the toolbar's own bind runs
      // even when one of those later views is missing.
      PemToolbarLayoutBinding binding_homeToolbar = PemToolbarLayoutBinding.bind(homeToolbar);

      id = R.id.home_view_pager;
      PemViewPager homeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.textView1;
      OpenSansFontTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException, not the missing-view error.
      return new ActivityHomeBinding((ConstraintLayout) rootView, bannerContainer,
          bannerEmailNotValidatedContainer, bannerEmailValidatedContainer, checkEmailButton,
          homeTabLayout, binding_homeToolbar, homeViewPager, textView1);
    }
    // Turns the numeric id into its package:type/entry name, so the message names the view by
    // resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
