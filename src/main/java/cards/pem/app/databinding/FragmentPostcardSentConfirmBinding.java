/*
 * Gives typed access to a layout's views, rooted in a ScrollView: two buttons, two images, a title
 * and subtitle, and an included confirmation dialog wrapped in its own binding. inflate loads
 * fragment_postcard_sent_confirm and passes its root to bind. bind checks the seven children in
 * the same order as its fields and throws a NullPointerException naming the first absent id. On
 * success one instance holds all of them in final fields.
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

public final class FragmentPostcardSentConfirmBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final OpenSansFontButton backToHomeButton;

  @NonNull
  public final ImageView headerImageView;

  /**
   * Holds the included layout's binding, so its views are reached as this object's own fields
   * rather than by id.
   */
  @NonNull
  public final PostcardSentConfirmationDialogBinding postcardSentConfirmationDialog;

  @NonNull
  public final OpenSansFontButton resendButton;

  @NonNull
  public final ImageView sentConfirmImageView;

  @NonNull
  public final OpenSansFontTextView sentSubtitleTextView;

  @NonNull
  public final OpenSansFontTextView sentTitleTextView;

  /**
   * Only bind calls this, with every argument already null-checked.
   */
  private FragmentPostcardSentConfirmBinding(@NonNull ScrollView rootView,
      @NonNull OpenSansFontButton backToHomeButton, @NonNull ImageView headerImageView,
      @NonNull PostcardSentConfirmationDialogBinding postcardSentConfirmationDialog,
      @NonNull OpenSansFontButton resendButton, @NonNull ImageView sentConfirmImageView,
      @NonNull OpenSansFontTextView sentSubtitleTextView,
      @NonNull OpenSansFontTextView sentTitleTextView) {
    this.rootView = rootView;
    this.backToHomeButton = backToHomeButton;
    this.headerImageView = headerImageView;
    this.postcardSentConfirmationDialog = postcardSentConfirmationDialog;
    this.resendButton = resendButton;
    this.sentConfirmImageView = sentConfirmImageView;
    this.sentSubtitleTextView = sentSubtitleTextView;
    this.sentTitleTextView = sentTitleTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostcardSentConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent, which leaves the root without layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostcardSentConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the ScrollView root rather than parent; a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_postcard_sent_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostcardSentConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any null break straight to the throw with id still set to the lookup
    // that failed; for example, a missing resend_button stops bind after three successful lookups
    // and one nested bind.
    missingId: {
      id = R.id.back_to_home_button;
      OpenSansFontButton backToHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (backToHomeButton == null) {
        break missingId;
      }

      id = R.id.header_image_view;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.postcard_sent_confirmation_dialog;
      View postcardSentConfirmationDialog = ViewBindings.findChildViewById(rootView, id);
      if (postcardSentConfirmationDialog == null) {
        break missingId;
      }
      // Bound before resend_button and the remaining views are checked, so this nested bind runs
      // even if a later lookup fails.
      PostcardSentConfirmationDialogBinding binding_postcardSentConfirmationDialog = PostcardSentConfirmationDialogBinding.bind(postcardSentConfirmationDialog);

      id = R.id.resend_button;
      OpenSansFontButton resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.sent_confirm_image_view;
      ImageView sentConfirmImageView = ViewBindings.findChildViewById(rootView, id);
      if (sentConfirmImageView == null) {
        break missingId;
      }

      id = R.id.sent_subtitle_text_view;
      OpenSansFontTextView sentSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (sentSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.sent_title_text_view;
      OpenSansFontTextView sentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (sentTitleTextView == null) {
        break missingId;
      }

      return new FragmentPostcardSentConfirmBinding((ScrollView) rootView, backToHomeButton,
          headerImageView, binding_postcardSentConfirmationDialog, resendButton,
          sentConfirmImageView, sentSubtitleTextView, sentTitleTextView);
    }
    // Reached only through a break; getResourceName gives the entry's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
