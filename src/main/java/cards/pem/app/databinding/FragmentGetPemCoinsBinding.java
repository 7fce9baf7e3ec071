/*
 * Gives typed access to a layout's views, all inside a FrameLayout root: buy, QR-code and validate
 * buttons, credit and promo-code texts, a code input field, a nested ConstraintLayout, a progress
 * bar and two separators. Either inflate overload loads fragment_get_pem_coins and hands the root
 * to bind. bind fetches the thirteen children in the order their fields are declared. It aborts at
 * the first missing one with a NullPointerException that names its resource, and otherwise wraps
 * them in one instance whose fields are final.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontButton;
import cards.pem.app.view.common.OpenSansFontEditText;
import cards.pem.app.view.common.OpenSansFontTextView;

public final class FragmentGetPemCoinsBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, whose return type is narrowed to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OpenSansFontButton buyButton;

  @NonNull
  public final OpenSansFontTextView buyCodeTextView;

  @NonNull
  public final OpenSansFontTextView creditTitle;

  @NonNull
  public final OpenSansFontTextView creditsNumber;

  /**
   * Looked up by id under the root, unlike rootView, which is the FrameLayout itself.
   */
  @NonNull
  public final ConstraintLayout fragmentProfile;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final OpenSansFontEditText promoCodeInputLayout;

  @NonNull
  public final OpenSansFontTextView promoCodeText;

  @NonNull
  public final OpenSansFontButton qrCodeButton;

  @NonNull
  public final OpenSansFontTextView scanQrTextView;

  /**
   * Typed as plain View, so the lookup accepts a view of any class carrying this id.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final OpenSansFontButton validateButton;

  /**
   * Private; bind is the only caller and passes every parameter only after all thirteen lookups
   * succeed.
   */
  private FragmentGetPemCoinsBinding(@NonNull FrameLayout rootView,
      @NonNull OpenSansFontButton buyButton, @NonNull OpenSansFontTextView buyCodeTextView,
      @NonNull OpenSansFontTextView creditTitle, @NonNull OpenSansFontTextView creditsNumber,
      @NonNull ConstraintLayout fragmentProfile, @NonNull ProgressBar progressBar,
      @NonNull OpenSansFontEditText promoCodeInputLayout,
      @NonNull OpenSansFontTextView promoCodeText, @NonNull OpenSansFontButton qrCodeButton,
      @NonNull OpenSansFontTextView scanQrTextView, @NonNull View separator1,
      @NonNull View separator2, @NonNull OpenSansFontButton validateButton) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.buyCodeTextView = buyCodeTextView;
    this.creditTitle = creditTitle;
    this.creditsNumber = creditsNumber;
    this.fragmentProfile = fragmentProfile;
    this.progressBar = progressBar;
    this.promoCodeInputLayout = promoCodeInputLayout;
    this.promoCodeText = promoCodeText;
    this.qrCodeButton = qrCodeButton;
    this.scanQrTextView = scanQrTextView;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGetPemCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attaching; the root then gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetPemCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root that bind casts.
    // Attaching is done by addView below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_get_pem_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGetPemCoinsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check breaks to the throw below with id naming the view that was missing; if
    // validate_button were the absent one, the twelve earlier lookups would all have run first.
    missingId: {
      id = R.id.buy_button;
      OpenSansFontButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.buy_code_text_view;
      OpenSansFontTextView buyCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (buyCodeTextView == null) {
        break missingId;
      }

      id = R.id.credit_title;
      OpenSansFontTextView creditTitle = ViewBindings.findChildViewById(rootView, id);
      if (creditTitle == null) {
        break missingId;
      }

      id = R.id.credits_number;
      OpenSansFontTextView creditsNumber = ViewBindings.findChildViewById(rootView, id);
      if (creditsNumber == null) {
        break missingId;
      }

      id = R.id.fragment_profile;
      ConstraintLayout fragmentProfile = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfile == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.promo_code_input_layout;
      OpenSansFontEditText promoCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.promo_code_text;
      OpenSansFontTextView promoCodeText = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeText == null) {
        break missingId;
      }

      id = R.id.qr_code_button;
      OpenSansFontButton qrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeButton == null) {
        break missingId;
      }

      id = R.id.scan_qr_text_view;
      OpenSansFontTextView scanQrTextView = ViewBindings.findChildViewById(rootView, id);
      if (scanQrTextView == null) {
        break missingId;
      }

      id = R.id.separator_1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator_2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.validate_button;
      OpenSansFontButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout fails with ClassCastException if the layout root has
      // another type.
      return new FragmentGetPemCoinsBinding((FrameLayout) rootView, buyButton, buyCodeTextView,
          creditTitle, creditsNumber, fragmentProfile, progressBar, promoCodeInputLayout,
          promoCodeText, qrCodeButton, scanQrTextView, separator1, separator2, validateButton);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so the message reads
    // like a layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
