/*
 * Binds the login screen layout to typed fields for its back button, email and password inputs,
 * login and Facebook login buttons, hint and forgot-password texts, images and included toolbar.
 * inflate creates the layout and passes its root to bind. bind searches below that root for each
 * required view, wraps the toolbar view in its own binding and hands all of them to the private
 * constructor. The resulting object only holds these references.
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
import cards.pem.app.view.common.OpenSansFontButton;
import cards.pem.app.view.common.OpenSansFontEditText;
import cards.pem.app.view.common.OpenSansFontTextView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as a LinearLayout, the same object bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final OpenSansFontTextView facebookHint;

  @NonNull
  public final ImageView facebookImage;

  @NonNull
  public final OpenSansFontTextView forgotPasswordButton;

  @NonNull
  public final OpenSansFontButton loginButton;

  @NonNull
  public final OpenSansFontEditText loginEmailEditText;

  @NonNull
  public final ImageView loginImage;

  @NonNull
  public final OpenSansFontButton loginWithFacebookButton;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final OpenSansFontEditText passwordEditText;

  /**
   * Nested binding for the included toolbar layout, not a view itself; the toolbar's own children
   * are reached through it.
   */
  @NonNull
  public final PemToolbarLayoutBinding toolbar;

  /**
   * Private so instances come only from bind, after every argument has been found non-null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull OpenSansFontTextView facebookHint, @NonNull ImageView facebookImage,
      @NonNull OpenSansFontTextView forgotPasswordButton, @NonNull OpenSansFontButton loginButton,
      @NonNull OpenSansFontEditText loginEmailEditText, @NonNull ImageView loginImage,
      @NonNull OpenSansFontButton loginWithFacebookButton, @NonNull ImageView logoImageView,
      @NonNull OpenSansFontEditText passwordEditText, @NonNull PemToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.facebookHint = facebookHint;
    this.facebookImage = facebookImage;
    this.forgotPasswordButton = forgotPasswordButton;
    this.loginButton = loginButton;
    this.loginEmailEditText = loginEmailEditText;
    this.loginImage = loginImage;
    this.loginWithFacebookButton = loginWithFacebookButton;
    this.logoImageView = logoImageView;
    this.passwordEditText = passwordEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with the parent supplied but attach set to false lets the root take layout params
   * suited to that parent without being added. The root is added by addView only when
   * attachToParent is true, so that case expects a parent.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    // Views are looked up in field order, and id is set before each search, so after a break it
    // names the first one missing. If back_button, facebook_hint and facebook_image are found but
    // forgot_password_button is not, id holds forgot_password_button. The remaining seven views,
    // toolbar included, are then never searched.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.facebook_hint;
      OpenSansFontTextView facebookHint = ViewBindings.findChildViewById(rootView, id);
      if (facebookHint == null) {
        break missingId;
      }

      id = R.id.facebook_image;
      ImageView facebookImage = ViewBindings.findChildViewById(rootView, id);
      if (facebookImage == null) {
        break missingId;
      }

      id = R.id.forgot_password_button;
      OpenSansFontTextView forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.login_button;
      OpenSansFontButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_email_edit_text;
      OpenSansFontEditText loginEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailEditText == null) {
        break missingId;
      }

      id = R.id.login_image;
      ImageView loginImage = ViewBindings.findChildViewById(rootView, id);
      if (loginImage == null) {
        break missingId;
      }

      id = R.id.login_with_facebook_button;
      OpenSansFontButton loginWithFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (loginWithFacebookButton == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      OpenSansFontEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is checked last, so its nested binding is built only once every other required
      // view has been found.
      PemToolbarLayoutBinding binding_toolbar = PemToolbarLayoutBinding.bind(toolbar);

      // Casting to LinearLayout requires the layout's root to be one; another root type raises
      // ClassCastException here.
      return new ActivityLoginBinding((LinearLayout) rootView, backButton, facebookHint,
          facebookImage, forgotPasswordButton, loginButton, loginEmailEditText, loginImage,
          loginWithFacebookButton, logoImageView, passwordEditText, binding_toolbar);
    }
    // Converts the id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
