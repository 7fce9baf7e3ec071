/*
 * Wraps the change-password screen's layout so callers reach its views through typed fields
 * instead of repeated id lookups. A caller either inflates the layout, which ends in bind, or
 * passes an already inflated root straight to bind. bind resolves six children in a fixed order
 * and hands the toolbar subtree to PemToolbarLayoutBinding.bind. Only then does it build the
 * instance, whose fields never change afterwards.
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
import cards.pem.app.view.common.CustomTextInputLayout;
import cards.pem.app.view.common.OpenSansFontButton;

/**
 * Holds the views of R.layout.activity_change_password, found once by id under the root. Every
 * field is non-null after bind returns, because bind throws instead.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as LinearLayout because bind casts the root to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final OpenSansFontButton confirmChangePasswordButton;

  @NonNull
  public final CustomTextInputLayout confirmNewPasswordCustomTextInputLayout;

  @NonNull
  public final CustomTextInputLayout newPasswordCustomTextInputLayout;

  @NonNull
  public final CustomTextInputLayout oldPasswordCustomTextInputLayout;

  /**
   * A nested binding rather than a View, so the toolbar's own children are reached through that
   * binding's fields.
   */
  @NonNull
  public final PemToolbarLayoutBinding toolbar;

  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull OpenSansFontButton confirmChangePasswordButton,
      @NonNull CustomTextInputLayout confirmNewPasswordCustomTextInputLayout,
      @NonNull CustomTextInputLayout newPasswordCustomTextInputLayout,
      @NonNull CustomTextInputLayout oldPasswordCustomTextInputLayout,
      @NonNull PemToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.confirmChangePasswordButton = confirmChangePasswordButton;
    this.confirmNewPasswordCustomTextInputLayout = confirmNewPasswordCustomTextInputLayout;
    this.newPasswordCustomTextInputLayout = newPasswordCustomTextInputLayout;
    this.oldPasswordCustomTextInputLayout = oldPasswordCustomTextInputLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params from, so the root's
    // layout_ attributes are dropped until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind always sees the layout's own root. If attachToParent is true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // Attaching here rather than passing true to inflate keeps the returned view equal to the
    // layout root, since inflate with attach true returns the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block stands in for nested ifs: success returns from inside it, so control
    // reaches the code after it only through a break.
    missingId: {
      // id is reassigned before each lookup so it names the view being searched when a break
      // happens; for example, if back_button is found but confirm_change_password_button is not,
      // id stays R.id.confirm_change_password_button.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.confirm_change_password_button;
      OpenSansFontButton confirmChangePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmChangePasswordButton == null) {
        break missingId;
      }

      id = R.id.confirm_new_password_custom_text_input_layout;
      CustomTextInputLayout confirmNewPasswordCustomTextInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPasswordCustomTextInputLayout == null) {
        break missingId;
      }

      id = R.id.new_password_custom_text_input_layout;
      CustomTextInputLayout newPasswordCustomTextInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (newPasswordCustomTextInputLayout == null) {
        break missingId;
      }

      id = R.id.old_password_custom_text_input_layout;
      CustomTextInputLayout oldPasswordCustomTextInputLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordCustomTextInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only its subtree matters here; the children inside it
      // are resolved by the nested binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after every own lookup has passed; anything it throws goes straight to the
      // caller instead of reaching the missing-id message below.
      PemToolbarLayoutBinding binding_toolbar = PemToolbarLayoutBinding.bind(toolbar);

      // The cast throws ClassCastException if the root is not a LinearLayout, for example when
      // bind gets a view from another layout whose ids happen to match.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, backButton,
          confirmChangePasswordButton, confirmNewPasswordCustomTextInputLayout,
          newPasswordCustomTextInputLayout, oldPasswordCustomTextInputLayout, binding_toolbar);
    }
    // getResourceName turns the int id into a readable package:type/name for the message, and it
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
