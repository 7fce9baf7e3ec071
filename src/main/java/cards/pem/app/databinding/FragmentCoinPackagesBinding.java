/*
 * Binds the coin packages screen, whose layout root is a ScrollView, to nine typed child views:
 * back and donate controls, title and subtitle texts, two image views, the packages RecyclerView
 * and a ProgressBar. inflate reads fragment_coin_packages and delegates to bind, which resolves
 * the children one by one. The binding is built only when every child was found. Each found view
 * is cast to its field type on assignment, so a plain TextView under an OpenSansFontTextView id
 * fails with ClassCastException rather than at the null check.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontTextView;

public final class FragmentCoinPackagesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ScrollView so no cast
   * is needed to use its scroll methods.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final OpenSansFontTextView buyCreditsTitle;

  @NonNull
  public final ImageView creditCardsView;

  @NonNull
  public final OpenSansFontTextView donateButton;

  @NonNull
  public final ImageView donateImageView;

  @NonNull
  public final OpenSansFontTextView donationText;

  @NonNull
  public final RecyclerView packagesRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final OpenSansFontTextView subtitle;

  private FragmentCoinPackagesBinding(@NonNull ScrollView rootView, @NonNull ImageView backButton,
      @NonNull OpenSansFontTextView buyCreditsTitle, @NonNull ImageView creditCardsView,
      @NonNull OpenSansFontTextView donateButton, @NonNull ImageView donateImageView,
      @NonNull OpenSansFontTextView donationText, @NonNull RecyclerView packagesRecyclerView,
      @NonNull ProgressBar progressBar, @NonNull OpenSansFontTextView subtitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buyCreditsTitle = buyCreditsTitle;
    this.creditCardsView = creditCardsView;
    this.donateButton = donateButton;
    this.donateImageView = donateImageView;
    this.donationText = donationText;
    this.packagesRecyclerView = packagesRecyclerView;
    this.progressBar = progressBar;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoinPackagesBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container: the same as the three-argument overload with a null parent
    // and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoinPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView gives the same attached result as
    // letting the inflater attach. The difference is that the returned View stays the layout root
    // rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_coin_packages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoinPackagesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for all nine failed lookups; id is overwritten before
    // every search, so it always carries the id of the lookup that broke out.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buy_credits_title;
      OpenSansFontTextView buyCreditsTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyCreditsTitle == null) {
        break missingId;
      }

      id = R.id.credit_cards_view;
      ImageView creditCardsView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsView == null) {
        break missingId;
      }

      id = R.id.donate_button;
      OpenSansFontTextView donateButton = ViewBindings.findChildViewById(rootView, id);
      if (donateButton == null) {
        break missingId;
      }

      id = R.id.donate_image_view;
      ImageView donateImageView = ViewBindings.findChildViewById(rootView, id);
      if (donateImageView == null) {
        break missingId;
      }

      id = R.id.donation_text;
      OpenSansFontTextView donationText = ViewBindings.findChildViewById(rootView, id);
      if (donationText == null) {
        break missingId;
      }

      id = R.id.packages_recycler_view;
      RecyclerView packagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (packagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      OpenSansFontTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views; the root cast requires the
      // layout root to be a ScrollView.
      return new FragmentCoinPackagesBinding((ScrollView) rootView, backButton, buyCreditsTitle,
          creditCardsView, donateButton, donateImageView, donationText, packagesRecyclerView,
          progressBar, subtitle);
    }
    // Example: if only progress_bar is absent, the first seven checks pass and the eighth breaks,
    // so the message ends with the name of progress_bar; views after it, such as subtitle, are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
