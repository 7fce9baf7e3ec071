/*
 * Holds typed references to the send-postcard screen's views under a ConstraintLayout root: a
 * nested binding for the card's back preview, a tab layout, images, a frame, a progress bar, and
 * two custom-font text views. The inflate methods build fragment_send_postcard and pass the root
 * to bind. bind resolves each child by id, wraps the back preview in its own binding, and throws
 * naming the first id it cannot find.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontTextView;

import com.google.android.material.tabs.TabLayout;

public final class FragmentSendPostcardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a view but the binding of the included layout found under back_image_view. Its
   * inner views are reached through this object.
   */
  @NonNull
  public final LayoutPostcardBackPreviewBinding backImageView;

  @NonNull
  public final TabLayout editPostcardTabLayout;

  @NonNull
  public final ImageView flipImage;

  @NonNull
  public final FrameLayout postcardView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is typed as an OpenSansFontTextView, not a button class.
   */
  @NonNull
  public final OpenSansFontTextView sendButton;

  @NonNull
  public final ImageView smallPreviewImageView;

  @NonNull
  public final OpenSansFontTextView titleTextView;

  private FragmentSendPostcardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutPostcardBackPreviewBinding backImageView,
      @NonNull TabLayout editPostcardTabLayout, @NonNull ImageView flipImage,
      @NonNull FrameLayout postcardView, @NonNull ProgressBar progressBar,
      @NonNull OpenSansFontTextView sendButton, @NonNull ImageView smallPreviewImageView,
      @NonNull OpenSansFontTextView titleTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.editPostcardTabLayout = editPostcardTabLayout;
    this.flipImage = flipImage;
    this.postcardView = postcardView;
    this.progressBar = progressBar;
    this.sendButton = sendButton;
    this.smallPreviewImageView = smallPreviewImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendPostcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendPostcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the parent only supplies layout params. addView
    // below attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_send_postcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendPostcardBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block to the throw, keeping the failed id in id.
    // Lookups after the first missing view are skipped.
    missingId: {
      id = R.id.back_image_view;
      // The back preview is fetched as a plain View and only then passed to
      // LayoutPostcardBackPreviewBinding.bind. As a result, a missing back_image_view fails here
      // before the nested binding is attempted.
      View backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }
      LayoutPostcardBackPreviewBinding binding_backImageView = LayoutPostcardBackPreviewBinding.bind(backImageView);

      id = R.id.edit_postcard_tab_layout;
      TabLayout editPostcardTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (editPostcardTabLayout == null) {
        break missingId;
      }

      id = R.id.flip_image;
      ImageView flipImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flipImage == null) {
        break missingId;
      }

      id = R.id.postcard_view;
      FrameLayout postcardView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (postcardView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.send_button;
      OpenSansFontTextView sendButton = (OpenSansFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.small_preview_image_view;
      ImageView smallPreviewImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (smallPreviewImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      OpenSansFontTextView titleTextView = (OpenSansFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new FragmentSendPostcardBinding((ConstraintLayout) rootView, binding_backImageView,
          editPostcardTabLayout, flipImage, postcardView, progressBar, sendButton,
          smallPreviewImageView, titleTextView);
    }
    // For example, if flip_image is absent, the back preview and tab layout resolve first. id is
    // then left as R.id.flip_image, and that resource's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
