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

/**
 * Holds the toolbar and back button of R.layout.activity_empty_frame_with_toolbar. The frame
 * below them (R.id.frameLayout) is filled by fragment transactions and is not bound.
 */
public final class ActivityEmptyFrameWithToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * A nested binding for the included toolbar layout rather than a single view.
   */
  @NonNull
  public final PemToolbarLayoutBinding toolbar;

  private ActivityEmptyFrameWithToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull PemToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmptyFrameWithToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmptyFrameWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind always sees the layout's own root. If attachToParent is true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_empty_frame_with_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmptyFrameWithToolbarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // An included layout, so it is taken as a View. PemToolbarLayoutBinding.bind then
      // checks its children and may throw for them.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PemToolbarLayoutBinding binding_toolbar = PemToolbarLayoutBinding.bind(toolbar);

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ActivityEmptyFrameWithToolbarBinding((LinearLayout) rootView, backButton,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
