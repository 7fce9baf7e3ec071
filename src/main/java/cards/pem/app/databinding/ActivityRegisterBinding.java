/*
 * Binds the views of the registration layout to typed, final fields, so a screen can reach its
 * input fields, checkboxes, labels, progress bar and toolbar without doing its own id lookups.
 * Callers either go through inflate, which builds the layout and hands the new tree to bind, or
 * call bind on a tree that already exists. bind looks up each required id under the given root in
 * a fixed order and stops with an exception at the first one it cannot find. Only when every view
 * is present does it call the private constructor. The toolbar view is passed on to
 * PemToolbarLayoutBinding, so its inner views come through that nested binding.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.CustomTextInputLayout;
import cards.pem.app.view.common.OpenSansFontButton;
import cards.pem.app.view.common.OpenSansFontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Once built, an instance does not change: every view reference is final and is set only by the
 * private constructor, and bind is the only caller of that constructor.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; it is the very object passed to bind, cast
   * to LinearLayout, not one of its children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OpenSansFontTextView acceptNewsletterTextView;

  @NonNull
  public final OpenSansFontTextView acceptPrivacyTextView;

  @NonNull
  public final OpenSansFontTextView acceptTermsTextView;

  @NonNull
  public final ImageView addUserPhotoImageView;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as CustomTextInputLayout, a wrapper around the input rather than a plain text view; the
   * email, name, password and surname fields have the same type.
   */
  @NonNull
  public final CustomTextInputLayout confirmPasswordEditText;

  @NonNull
  public final OpenSansFontTextView confirmPasswordHint;

  @NonNull
  public final OpenSansFontTextView confirmPasswordLabel;

  @NonNull
  public final CustomTextInputLayout emailEditText;

  @NonNull
  public final OpenSansFontTextView emailHint;

  @NonNull
  public final OpenSansFontTextView emailLabel;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final CustomTextInputLayout nameEditText;

  @NonNull
  public final OpenSansFontTextView nameLabel;

  @NonNull
  public final CheckBox newsletterCheckBox;

  @NonNull
  public final CustomTextInputLayout passwordEditText;

  @NonNull
  public final OpenSansFontTextView passwordHint;

  @NonNull
  public final OpenSansFontTextView passwordLabel;

  @NonNull
  public final CheckBox privacyCheckBox;

  @NonNull
  public final OpenSansFontTextView privacyUrlTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final OpenSansFontButton registerButton;

  @NonNull
  public final CustomTextInputLayout surnameEditText;

  @NonNull
  public final OpenSansFontTextView surnameLabel;

  @NonNull
  public final CheckBox termsCheckBox;

  /**
   * Holds a nested binding rather than a View: bind wraps the view with id toolbar through
   * PemToolbarLayoutBinding.bind, so the toolbar's own views are reached as toolbar followed by
   * that binding's fields.
   */
  @NonNull
  public final PemToolbarLayoutBinding toolbar;

  /**
   * Private so that an instance can only come from bind, after each reference has been checked for
   * null. The argument order must match the call in bind, because many parameters share a type and
   * a swapped pair would still compile.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull OpenSansFontTextView acceptNewsletterTextView,
      @NonNull OpenSansFontTextView acceptPrivacyTextView,
      @NonNull OpenSansFontTextView acceptTermsTextView,
      @NonNull ImageView addUserPhotoImageView, @NonNull CircleImageView avatarImageView,
      @NonNull ImageView backButton, @NonNull CustomTextInputLayout confirmPasswordEditText,
      @NonNull OpenSansFontTextView confirmPasswordHint,
      @NonNull OpenSansFontTextView confirmPasswordLabel,
      @NonNull CustomTextInputLayout emailEditText, @NonNull OpenSansFontTextView emailHint,
      @NonNull OpenSansFontTextView emailLabel, @NonNull ImageView headerImageView,
      @NonNull CustomTextInputLayout nameEditText, @NonNull OpenSansFontTextView nameLabel,
      @NonNull CheckBox newsletterCheckBox, @NonNull CustomTextInputLayout passwordEditText,
      @NonNull OpenSansFontTextView passwordHint, @NonNull OpenSansFontTextView passwordLabel,
      @NonNull CheckBox privacyCheckBox, @NonNull OpenSansFontTextView privacyUrlTextView,
      @NonNull ProgressBar progressBar, @NonNull OpenSansFontButton registerButton,
      @NonNull CustomTextInputLayout surnameEditText, @NonNull OpenSansFontTextView surnameLabel,
      @NonNull CheckBox termsCheckBox, @NonNull PemToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.acceptNewsletterTextView = acceptNewsletterTextView;
    this.acceptPrivacyTextView = acceptPrivacyTextView;
    this.acceptTermsTextView = acceptTermsTextView;
    this.addUserPhotoImageView = addUserPhotoImageView;
    this.avatarImageView = avatarImageView;
    this.backButton = backButton;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordHint = confirmPasswordHint;
    this.confirmPasswordLabel = confirmPasswordLabel;
    this.emailEditText = emailEditText;
    this.emailHint = emailHint;
    this.emailLabel = emailLabel;
    this.headerImageView = headerImageView;
    this.nameEditText = nameEditText;
    this.nameLabel = nameLabel;
    this.newsletterCheckBox = newsletterCheckBox;
    this.passwordEditText = passwordEditText;
    this.passwordHint = passwordHint;
    this.passwordLabel = passwordLabel;
    this.privacyCheckBox = privacyCheckBox;
    this.privacyUrlTextView = privacyUrlTextView;
    this.progressBar = progressBar;
    this.registerButton = registerButton;
    this.surnameEditText = surnameEditText;
    this.surnameLabel = surnameLabel;
    this.termsCheckBox = termsCheckBox;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, so this is the view to install as the
    // screen's content.
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the layout is inflated detached, so the root's layout parameters from the XML
    // get no parent to be built against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout's own root, and bind needs that root; passing parent
    // still lets the root's layout params be made for it.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root that was just added to parent stays attached to it.
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the same order as the fields are declared, so when several views are absent
      // only the first in this sequence is reported. For example, if both email_hint and
      // terms_check_box are missing, id stops at email_hint.
      id = R.id.accept_newsletter_text_view;
      // A null result means the tree given to bind has no view with this id below rootView, which
      // is how a wrong or outdated layout shows up.
      OpenSansFontTextView acceptNewsletterTextView = ViewBindings.findChildViewById(rootView, id);
      if (acceptNewsletterTextView == null) {
        break missingId;
      }

      id = R.id.accept_privacy_text_view;
      OpenSansFontTextView acceptPrivacyTextView = ViewBindings.findChildViewById(rootView, id);
      if (acceptPrivacyTextView == null) {
        break missingId;
      }

      id = R.id.accept_terms_text_view;
      OpenSansFontTextView acceptTermsTextView = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsTextView == null) {
        break missingId;
      }

      id = R.id.add_user_photo_image_view;
      ImageView addUserPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (addUserPhotoImageView == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.confirm_password_edit_text;
      CustomTextInputLayout confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.confirm_password_hint;
      OpenSansFontTextView confirmPasswordHint = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordHint == null) {
        break missingId;
      }

      id = R.id.confirm_password_label;
      OpenSansFontTextView confirmPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLabel == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      CustomTextInputLayout emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_hint;
      OpenSansFontTextView emailHint = ViewBindings.findChildViewById(rootView, id);
      if (emailHint == null) {
        break missingId;
      }

      id = R.id.email_label;
      OpenSansFontTextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.header_image_view;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      CustomTextInputLayout nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.name_label;
      OpenSansFontTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.newsletter_check_box;
      CheckBox newsletterCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (newsletterCheckBox == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      CustomTextInputLayout passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_hint;
      OpenSansFontTextView passwordHint = ViewBindings.findChildViewById(rootView, id);
      if (passwordHint == null) {
        break missingId;
      }

      id = R.id.password_label;
      OpenSansFontTextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = R.id.privacy_check_box;
      CheckBox privacyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheckBox == null) {
        break missingId;
      }

      id = R.id.privacy_url_text_view;
      OpenSansFontTextView privacyUrlTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyUrlTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.register_button;
      OpenSansFontButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.surname_edit_text;
      CustomTextInputLayout surnameEditText = ViewBindings.findChildViewById(rootView, id);
      if (surnameEditText == null) {
        break missingId;
      }

      id = R.id.surname_label;
      OpenSansFontTextView surnameLabel = ViewBindings.findChildViewById(rootView, id);
      if (surnameLabel == null) {
        break missingId;
      }

      id = R.id.terms_check_box;
      CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View, because it is only needed to build the nested toolbar binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // If the nested bind throws for one of its own views, that exception leaves from here and
      // not through the throw at the end of this method.
      PemToolbarLayoutBinding binding_toolbar = PemToolbarLayoutBinding.bind(toolbar);

      // The cast runs only after every lookup has succeeded, so a root that is not a LinearLayout
      // fails with ClassCastException instead of the missing-view error.
      return new ActivityRegisterBinding((LinearLayout) rootView, acceptNewsletterTextView,
          acceptPrivacyTextView, acceptTermsTextView, addUserPhotoImageView, avatarImageView,
          backButton, confirmPasswordEditText, confirmPasswordHint, confirmPasswordLabel,
          emailEditText, emailHint, emailLabel, headerImageView, nameEditText, nameLabel,
          newsletterCheckBox, passwordEditText, passwordHint, passwordLabel, privacyCheckBox,
          privacyUrlTextView, progressBar, registerButton, surnameEditText, surnameLabel,
          termsCheckBox, binding_toolbar);
    }
    // Turns the failed numeric id into its full resource name, in the package:id/entry form, so
    // the message names the view, for example ending in id/register_button when the register
    // button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so callers never receive an instance with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
