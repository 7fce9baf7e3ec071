/*
 * Gives typed access to a layout's views under a ScrollView root: three buttons (Facebook access,
 * login, register), their three images, a logo and two hint texts. Either inflate overload loads
 * fragment_profile_access and passes the root to bind. bind looks up the nine children one after
 * another and stops with a NullPointerException naming the first missing id, so a returned
 * instance always holds every view in its final fields.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontButton;
import cards.pem.app.view.common.OpenSansFontTextView;

public final class FragmentProfileAccessBinding implements ViewBinding {
  /**
   * The root is private; callers get it from getRoot, typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final OpenSansFontButton facebookAccessButton;

  @NonNull
  public final OpenSansFontTextView facebookHint;

  @NonNull
  public final ImageView facebookImage;

  @NonNull
  public final OpenSansFontButton loginButton;

  @NonNull
  public final ImageView loginImage;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final OpenSansFontButton registerButton;

  @NonNull
  public final ImageView registerImage;

  @NonNull
  public final OpenSansFontTextView registrationHint;

  /**
   * Private, so bind is the only way to obtain an instance, and it supplies all ten references at
   * once.
   */
  private FragmentProfileAccessBinding(@NonNull ScrollView rootView,
      @NonNull OpenSansFontButton facebookAccessButton,
      @NonNull OpenSansFontTextView facebookHint, @NonNull ImageView facebookImage,
      @NonNull OpenSansFontButton loginButton, @NonNull ImageView loginImage,
      @NonNull ImageView logoImageView, @NonNull OpenSansFontButton registerButton,
      @NonNull ImageView registerImage, @NonNull OpenSansFontTextView registrationHint) {
    this.rootView = rootView;
    this.facebookAccessButton = facebookAccessButton;
    this.facebookHint = facebookHint;
    this.facebookImage = facebookImage;
    this.loginButton = loginButton;
    this.loginImage = loginImage;
    this.logoImageView = logoImageView;
    this.registerButton = registerButton;
    this.registerImage = registerImage;
    this.registrationHint = registrationHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params that depend on a container are not applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root for bind to cast. Attaching
    // happens in addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileAccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was missing;
    // if only registration_hint were absent, eight lookups would succeed before the throw.
    missingId: {
      id = R.id.facebook_access_button;
      OpenSansFontButton facebookAccessButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookAccessButton == null) {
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

      id = R.id.login_button;
      OpenSansFontButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_image;
      ImageView loginImage = ViewBindings.findChildViewById(rootView, id);
      if (loginImage == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.register_button;
      OpenSansFontButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.register_image;
      ImageView registerImage = ViewBindings.findChildViewById(rootView, id);
      if (registerImage == null) {
        break missingId;
      }

      id = R.id.registration_hint;
      OpenSansFontTextView registrationHint = ViewBindings.findChildViewById(rootView, id);
      if (registrationHint == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ScrollView.
      return new FragmentProfileAccessBinding((ScrollView) rootView, facebookAccessButton,
          facebookHint, facebookImage, loginButton, loginImage, logoImageView, registerButton,
          registerImage, registrationHint);
    }
    // getResourceName maps the id back to its resource name, giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
