/*
 * Binds the email verification layout to final fields: the avatar and its background, name and
 * email text, the lock icon, the logout and not-received links, and two containers. inflate builds
 * the layout and passes its root to bind, and bind can also wrap a tree that already exists. bind
 * looks up the nine ids in declaration order, throws for the first one missing, and otherwise
 * calls the private constructor with the root cast to ConstraintLayout.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityVerifyEmailBinding implements ViewBinding {
  /**
   * The outermost view, returned by getRoot; it is a separate object from userFieldsContainer,
   * even though both are ConstraintLayouts.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarBackground;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final OpenSansFontTextView emailNotReceivedTextView;

  @NonNull
  public final OpenSansFontTextView emailTextView;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final OpenSansFontTextView logoutTextView;

  @NonNull
  public final OpenSansFontTextView nameTextView;

  /**
   * A ConstraintLayout found by id inside the root; it is not the root itself, which is held in
   * rootView.
   */
  @NonNull
  public final ConstraintLayout userFieldsContainer;

  /**
   * Private, so instances come only from bind; the argument order must match the call in bind,
   * because several parameters share the same type.
   */
  private ActivityVerifyEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarBackground, @NonNull CircleImageView avatarImageView,
      @NonNull OpenSansFontTextView emailNotReceivedTextView,
      @NonNull OpenSansFontTextView emailTextView, @NonNull LinearLayout infoContainer,
      @NonNull ImageView lockIcon, @NonNull OpenSansFontTextView logoutTextView,
      @NonNull OpenSansFontTextView nameTextView, @NonNull ConstraintLayout userFieldsContainer) {
    this.rootView = rootView;
    this.avatarBackground = avatarBackground;
    this.avatarImageView = avatarImageView;
    this.emailNotReceivedTextView = emailNotReceivedTextView;
    this.emailTextView = emailTextView;
    this.infoContainer = infoContainer;
    this.lockIcon = lockIcon;
    this.logoutTextView = logoutTextView;
    this.nameTextView = nameTextView;
    this.userFieldsContainer = userFieldsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root comes back for bind; if
    // attachToParent is true, parent must be non-null, and a later failure in bind leaves the root
    // attached.
    View root = inflater.inflate(R.layout.activity_verify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow field order, so with both avatar_background and user_fields_container
      // missing, the exception names avatar_background.
      id = R.id.avatar_background;
      ImageView avatarBackground = ViewBindings.findChildViewById(rootView, id);
      if (avatarBackground == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.email_not_received_text_view;
      OpenSansFontTextView emailNotReceivedTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailNotReceivedTextView == null) {
        break missingId;
      }

      id = R.id.email_text_view;
      OpenSansFontTextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.logout_text_view;
      OpenSansFontTextView logoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (logoutTextView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      OpenSansFontTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.user_fields_container;
      ConstraintLayout userFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (userFieldsContainer == null) {
        break missingId;
      }

      // The cast runs only once all nine lookups have succeeded; a root of another type fails here
      // with ClassCastException, not with the missing-view message.
      return new ActivityVerifyEmailBinding((ConstraintLayout) rootView, avatarBackground,
          avatarImageView, emailNotReceivedTextView, emailTextView, infoContainer, lockIcon,
          logoutTextView, nameTextView, userFieldsContainer);
    }
    // Resolves the failed id to its package:id/entry name for the message, so the missing view can
    // be found in the layout file by its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
