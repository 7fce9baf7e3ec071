/*
 * Holds typed references to the seventeen views of the profile detail layout: custom-font labels,
 * text fields and buttons, a checkbox, and two images under a RelativeLayout root. inflate builds
 * the fragment_profile_detail layout and passes its root to bind. bind resolves every child by id
 * in a fixed order and casts each one to its declared type. It returns a binding only when all of
 * them exist; otherwise it throws an exception that names the first missing id.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontButton;
import cards.pem.app.view.common.OpenSansFontEditText;
import cards.pem.app.view.common.OpenSansFontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The class is final and its constructor is private, so instances are obtained only through bind
 * or the inflate overloads that call it.
 */
public final class FragmentProfileDetailBinding implements ViewBinding {
  /**
   * This is the view returned by getRoot; bind casts the inflated root to RelativeLayout before
   * storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OpenSansFontTextView acceptNewsletterTextView;

  @NonNull
  public final OpenSansFontButton changePasswordTextView;

  @NonNull
  public final OpenSansFontButton editUserFieldsButton;

  @NonNull
  public final OpenSansFontEditText emailEditText;

  @NonNull
  public final OpenSansFontTextView emailLabel;

  @NonNull
  public final OpenSansFontButton logoutButton;

  @NonNull
  public final OpenSansFontEditText nameEditText;

  @NonNull
  public final OpenSansFontTextView nameLabel;

  @NonNull
  public final CheckBox newsletterCheckBox;

  @NonNull
  public final OpenSansFontTextView postcardsSentNumberTextView;

  @NonNull
  public final OpenSansFontTextView removeAccountExplanationTextView;

  @NonNull
  public final OpenSansFontTextView removeAccountTextView;

  @NonNull
  public final OpenSansFontEditText surnameEditText;

  @NonNull
  public final OpenSansFontTextView surnameLabel;

  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library rather than from the
   * platform.
   */
  @NonNull
  public final CircleImageView userAvatarImageView;

  @NonNull
  public final OpenSansFontTextView userCreditTextView;

  @NonNull
  public final ImageView userHeaderImageView;

  /**
   * Only stores views that bind has already found. It does no lookups or null checks of its own,
   * so it relies on bind to pass every argument non-null.
   */
  private FragmentProfileDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull OpenSansFontTextView acceptNewsletterTextView,
      @NonNull OpenSansFontButton changePasswordTextView,
      @NonNull OpenSansFontButton editUserFieldsButton,
      @NonNull OpenSansFontEditText emailEditText, @NonNull OpenSansFontTextView emailLabel,
      @NonNull OpenSansFontButton logoutButton, @NonNull OpenSansFontEditText nameEditText,
      @NonNull OpenSansFontTextView nameLabel, @NonNull CheckBox newsletterCheckBox,
      @NonNull OpenSansFontTextView postcardsSentNumberTextView,
      @NonNull OpenSansFontTextView removeAccountExplanationTextView,
      @NonNull OpenSansFontTextView removeAccountTextView,
      @NonNull OpenSansFontEditText surnameEditText, @NonNull OpenSansFontTextView surnameLabel,
      @NonNull CircleImageView userAvatarImageView,
      @NonNull OpenSansFontTextView userCreditTextView, @NonNull ImageView userHeaderImageView) {
    this.rootView = rootView;
    this.acceptNewsletterTextView = acceptNewsletterTextView;
    this.changePasswordTextView = changePasswordTextView;
    this.editUserFieldsButton = editUserFieldsButton;
    this.emailEditText = emailEditText;
    this.emailLabel = emailLabel;
    this.logoutButton = logoutButton;
    this.nameEditText = nameEditText;
    this.nameLabel = nameLabel;
    this.newsletterCheckBox = newsletterCheckBox;
    this.postcardsSentNumberTextView = postcardsSentNumberTextView;
    this.removeAccountExplanationTextView = removeAccountExplanationTextView;
    this.removeAccountTextView = removeAccountTextView;
    this.surnameEditText = surnameEditText;
    this.surnameLabel = surnameLabel;
    this.userAvatarImageView = userAvatarImageView;
    this.userCreditTextView = userCreditTextView;
    this.userHeaderImageView = userHeaderImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the inflated root gets no layout params from a parent and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens through addView
    // below, which requires a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileDetailBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block, past the return, to the throw. At that point
    // id still holds the id that failed, which is how the message names the missing view.
    missingId: {
      id = R.id.accept_newsletter_text_view;
      // The cast assumes the layout gives this id a view of a matching type. A view of a different
      // type throws ClassCastException here, whereas an absent view yields null and takes the
      // break.
      OpenSansFontTextView acceptNewsletterTextView = (OpenSansFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (acceptNewsletterTextView == null) {
        break missingId;
      }

      id = R.id.change_password_text_view;
      OpenSansFontButton changePasswordTextView = (OpenSansFontButton) ViewBindings.findChildViewById(rootView, id);
      if (changePasswordTextView == null) {
        break missingId;
      }

      id = R.id.edit_user_fields_button;
      OpenSansFontButton editUserFieldsButton = (OpenSansFontButton) ViewBindings.findChildViewById(rootView, id);
      if (editUserFieldsButton == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      OpenSansFontEditText emailEditText = (OpenSansFontEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_label;
      OpenSansFontTextView emailLabel = (OpenSansFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.logout_button;
      OpenSansFontButton logoutButton = (OpenSansFontButton) ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      OpenSansFontEditText nameEditText = (OpenSansFontEditText) ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.name_label;
      OpenSansFontTextView nameLabel = (OpenSansFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      // This is a plain platform CheckBox, unlike the custom-font views around it.
      id = R.id.newsletter_check_box;
      CheckBox newsletterCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (newsletterCheckBox == null) {
        break missingId;
      }

      id = R.id.postcards_sent_number_text_view;
      OpenSansFontTextView postcardsSentNumberTextView = (OpenSansFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (postcardsSentNumberTextView == null) {
        break missingId;
      }

      id = R.id.remove_account_explanation_text_view;
      OpenSansFontTextView removeAccountExplanationTextView = (OpenSansFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (removeAccountExplanationTextView == null) {
        break missingId;
      }

      id = R.id.remove_account_text_view;
      OpenSansFontTextView removeAccountTextView = (OpenSansFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (removeAccountTextView == null) {
        break missingId;
      }

      id = R.id.surname_edit_text;
      OpenSansFontEditText surnameEditText = (OpenSansFontEditText) ViewBindings.findChildViewById(rootView, id);
      if (surnameEditText == null) {
        break missingId;
      }

      id = R.id.surname_label;
      OpenSansFontTextView surnameLabel = (OpenSansFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (surnameLabel == null) {
        break missingId;
      }

      id = R.id.user_avatar_image_view;
      CircleImageView userAvatarImageView = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (userAvatarImageView == null) {
        break missingId;
      }

      id = R.id.user_credit_text_view;
      OpenSansFontTextView userCreditTextView = (OpenSansFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (userCreditTextView == null) {
        break missingId;
      }

      // This is the last of the seventeen lookups. Reaching the return below means every one of
      // them found a view.
      id = R.id.user_header_image_view;
      ImageView userHeaderImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userHeaderImageView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout.
      return new FragmentProfileDetailBinding((RelativeLayout) rootView, acceptNewsletterTextView,
          changePasswordTextView, editUserFieldsButton, emailEditText, emailLabel, logoutButton,
          nameEditText, nameLabel, newsletterCheckBox, postcardsSentNumberTextView,
          removeAccountExplanationTextView, removeAccountTextView, surnameEditText, surnameLabel,
          userAvatarImageView, userCreditTextView, userHeaderImageView);
    }
    // For example, if logout_button is missing, the first five lookups succeed and the sixth
    // breaks out. id then holds R.id.logout_button, so getResourceName turns that id into the text
    // of the message. The views after it are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
