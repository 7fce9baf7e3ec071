package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontTextView;

/**
 * Holds the views of R.layout.activity_email_sent, found once by id under the root. Every field
 * is non-null after bind returns, because bind throws instead.
 */
public final class ActivityEmailSentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OpenSansFontTextView emailNotReceivedTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final OpenSansFontTextView userEmailTextView;

  private ActivityEmailSentBinding(@NonNull LinearLayout rootView,
      @NonNull OpenSansFontTextView emailNotReceivedTextView, @NonNull ProgressBar progressBar,
      @NonNull OpenSansFontTextView userEmailTextView) {
    this.rootView = rootView;
    this.emailNotReceivedTextView = emailNotReceivedTextView;
    this.progressBar = progressBar;
    this.userEmailTextView = userEmailTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind always sees the layout's own root. If attachToParent is true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_email_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailSentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.email_not_received_text_view;
      OpenSansFontTextView emailNotReceivedTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailNotReceivedTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.user_email_text_view;
      OpenSansFontTextView userEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (userEmailTextView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ActivityEmailSentBinding((LinearLayout) rootView, emailNotReceivedTextView,
          progressBar, userEmailTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
