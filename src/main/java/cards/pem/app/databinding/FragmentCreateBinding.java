/*
 * Holds typed references to the nine children of the create fragment layout under a
 * ConstraintLayout root: background and header images, a LinearLayout container, a ProgressBar, an
 * upload button with its label, and a welcome label. Instances are created only through bind,
 * either directly on an existing view or via inflate, which inflates fragment_create first. bind
 * checks the children in field order and stops at the first id not found, reporting it by resource
 * name. Otherwise every reference is set once and never changes.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontTextView;

public final class FragmentCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any class under the bgView id satisfies the lookup.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView headerView;

  @NonNull
  public final ImageView innerBgImageView;

  @NonNull
  public final ImageView innerBgView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView uploadButtonView;

  @NonNull
  public final OpenSansFontTextView uploadTextView;

  @NonNull
  public final OpenSansFontTextView welcomeTextView;

  private FragmentCreateBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull LinearLayout container, @NonNull ImageView headerView,
      @NonNull ImageView innerBgImageView, @NonNull ImageView innerBgView,
      @NonNull ProgressBar progressBar, @NonNull ImageView uploadButtonView,
      @NonNull OpenSansFontTextView uploadTextView,
      @NonNull OpenSansFontTextView welcomeTextView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.container = container;
    this.headerView = headerView;
    this.innerBgImageView = innerBgImageView;
    this.innerBgView = innerBgView;
    this.progressBar = progressBar;
    this.uploadButtonView = uploadButtonView;
    this.uploadTextView = uploadTextView;
    this.welcomeTextView = welcomeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as the three-argument inflate with no parent: the result is detached, and its root
    // gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it directly
    // below.
    View root = inflater.inflate(R.layout.fragment_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateBinding bind(@NonNull View rootView) {
    int id;
    // The order of the nine guarded lookups decides which id is reported when several are absent.
    // Example: with both header_view and welcome_text_view missing, only header_view is named,
    // because the block is left at the third check.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header_view;
      ImageView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.innerBgImageView;
      ImageView innerBgImageView = ViewBindings.findChildViewById(rootView, id);
      if (innerBgImageView == null) {
        break missingId;
      }

      id = R.id.innerBgView;
      ImageView innerBgView = ViewBindings.findChildViewById(rootView, id);
      if (innerBgView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.upload_button_view;
      ImageView uploadButtonView = ViewBindings.findChildViewById(rootView, id);
      if (uploadButtonView == null) {
        break missingId;
      }

      id = R.id.upload_text_view;
      OpenSansFontTextView uploadTextView = ViewBindings.findChildViewById(rootView, id);
      if (uploadTextView == null) {
        break missingId;
      }

      id = R.id.welcome_text_view;
      OpenSansFontTextView welcomeTextView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTextView == null) {
        break missingId;
      }

      // A ClassCastException here means the root of fragment_create is not a ConstraintLayout.
      return new FragmentCreateBinding((ConstraintLayout) rootView, bgView, container, headerView,
          innerBgImageView, innerBgView, progressBar, uploadButtonView, uploadTextView,
          welcomeTextView);
    }
    // If getResourceName cannot resolve the id, it throws its own resource exception instead of
    // the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
