/*
 * Gives the postcard-creation screen typed access to its back button, view pager, navigation
 * button row, save button and toolbar. inflate creates the layout without attaching it, optionally
 * adds it to a parent, and hands the root to bind. bind may also be called directly on a root
 * inflated elsewhere. It resolves five children in order, binds the toolbar through
 * PemToolbarLayoutBinding, and either returns a fully built instance or throws.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontTextView;
import cards.pem.app.view.common.PemViewPager;

/**
 * Holds the views of R.layout.activity_create_postcard, found once by id under the root. Every
 * field is non-null after bind returns, because bind throws instead.
 */
public final class ActivityCreatePostcardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final PemViewPager createPostcardViewPager;

  /**
   * Bound as the container only, and the buttons inside it are not fields of this class, so code
   * reaches them through this layout.
   */
  @NonNull
  public final LinearLayout navigateButtons;

  @NonNull
  public final OpenSansFontTextView saveButton;

  @NonNull
  public final PemToolbarLayoutBinding toolbar;

  private ActivityCreatePostcardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull PemViewPager createPostcardViewPager,
      @NonNull LinearLayout navigateButtons, @NonNull OpenSansFontTextView saveButton,
      @NonNull PemToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.createPostcardViewPager = createPostcardViewPager;
    this.navigateButtons = navigateButtons;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatePostcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePostcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind always sees the layout's own root. If attachToParent is true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_create_postcard, parent, false);
    // Adding the root afterwards keeps the returned binding rooted at the layout itself; inflate
    // with attach true would hand back the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatePostcardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Leaving this block happens only through a break, so id then holds the first id for which
    // findChildViewById returned null.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.create_postcard_view_pager;
      PemViewPager createPostcardViewPager = ViewBindings.findChildViewById(rootView, id);
      if (createPostcardViewPager == null) {
        break missingId;
      }

      id = R.id.navigate_buttons;
      LinearLayout navigateButtons = ViewBindings.findChildViewById(rootView, id);
      if (navigateButtons == null) {
        break missingId;
      }

      id = R.id.save_button;
      OpenSansFontTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View; its own children are resolved by PemToolbarLayoutBinding.bind below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PemToolbarLayoutBinding binding_toolbar = PemToolbarLayoutBinding.bind(toolbar);

      // Throws ClassCastException if the root is not a LinearLayout, even when every id lookup
      // succeeded.
      return new ActivityCreatePostcardBinding((LinearLayout) rootView, backButton,
          createPostcardViewPager, navigateButtons, saveButton, binding_toolbar);
    }
    // Converts the failing int id into its resource name only for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
