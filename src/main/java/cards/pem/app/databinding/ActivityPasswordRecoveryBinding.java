/*
 * Binds the password recovery layout to typed fields: back button, email input, header and
 * register images, progress bar, recovery button and text, and the included toolbar. bind walks
 * the required ids in a fixed order, searching below the given root, and constructs the binding
 * only once all eight have been found. inflate creates the layout first and then delegates to
 * bind.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ActivityPasswordRecoveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final OpenSansFontEditText emailEditText;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final OpenSansFontButton recoveryPasswordButton;

  @NonNull
  public final OpenSansFontTextView recoveryPasswordText;

  @NonNull
  public final ImageView registerImage;

  /**
   * Nested binding wrapping the included toolbar view, built by its own bind from the view found
   * under toolbar.
   */
  @NonNull
  public final PemToolbarLayoutBinding toolbar;

  /**
   * Private; only bind calls it, with every view already checked for null.
   */
  private ActivityPasswordRecoveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull OpenSansFontEditText emailEditText,
      @NonNull ImageView headerImageView, @NonNull ProgressBar progressBar,
      @NonNull OpenSansFontButton recoveryPasswordButton,
      @NonNull OpenSansFontTextView recoveryPasswordText, @NonNull ImageView registerImage,
      @NonNull PemToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emailEditText = emailEditText;
    this.headerImageView = headerImageView;
    this.progressBar = progressBar;
    this.recoveryPasswordButton = recoveryPasswordButton;
    this.recoveryPasswordText = recoveryPasswordText;
    this.registerImage = registerImage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Supplying the parent while passing false lets the inflater fit the root's layout params to
   * that parent without attaching it. addView then attaches it only when asked. With the
   * one-argument overload the parent is null and nothing is attached.
   */
  @NonNull
  public static ActivityPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_password_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordRecoveryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    // id is assigned before each search, so a break reports the first missing view. If back_button
    // and email_edit_text exist but header_image_view does not, id is left at header_image_view.
    // The progress bar, button, text, register image and toolbar are then never looked up.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      OpenSansFontEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.header_image_view;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recovery_password_button;
      OpenSansFontButton recoveryPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (recoveryPasswordButton == null) {
        break missingId;
      }

      id = R.id.recovery_password_text;
      OpenSansFontTextView recoveryPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (recoveryPasswordText == null) {
        break missingId;
      }

      id = R.id.register_image;
      ImageView registerImage = ViewBindings.findChildViewById(rootView, id);
      if (registerImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the other seven views are found, since toolbar is the final check.
      PemToolbarLayoutBinding binding_toolbar = PemToolbarLayoutBinding.bind(toolbar);

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityPasswordRecoveryBinding((ConstraintLayout) rootView, backButton,
          emailEditText, headerImageView, progressBar, recoveryPasswordButton,
          recoveryPasswordText, registerImage, binding_toolbar);
    }
    // Resolves the id to its package:type/entry resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
