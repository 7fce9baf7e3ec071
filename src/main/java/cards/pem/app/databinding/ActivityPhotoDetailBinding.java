/*
 * Binds the photo detail layout to typed fields for its choose and discard buttons and its image
 * view. inflate creates the layout and hands its root to bind. bind looks up each view below that
 * root and constructs the binding only if all three are present; otherwise it throws, naming the
 * first absent id.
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
import cards.pem.app.view.common.OpenSansFontButton;

public final class ActivityPhotoDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; it is the view bind was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OpenSansFontButton choosePhotoButton;

  @NonNull
  public final OpenSansFontButton discardPhotoButton;

  @NonNull
  public final ImageView photoDetailImageView;

  private ActivityPhotoDetailBinding(@NonNull LinearLayout rootView,
      @NonNull OpenSansFontButton choosePhotoButton,
      @NonNull OpenSansFontButton discardPhotoButton, @NonNull ImageView photoDetailImageView) {
    this.rootView = rootView;
    this.choosePhotoButton = choosePhotoButton;
    this.discardPhotoButton = discardPhotoButton;
    this.photoDetailImageView = photoDetailImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. The root is attached with addView
   * when attachToParent is true, and the one-argument overload passes no parent.
   */
  @NonNull
  public static ActivityPhotoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    // Lookups follow a fixed order with id set first. So if choose_photo_button exists but
    // discard_photo_button does not, the error names discard_photo_button and
    // photo_detail_image_view is never searched.
    missingId: {
      id = R.id.choose_photo_button;
      OpenSansFontButton choosePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (choosePhotoButton == null) {
        break missingId;
      }

      id = R.id.discard_photo_button;
      OpenSansFontButton discardPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (discardPhotoButton == null) {
        break missingId;
      }

      id = R.id.photo_detail_image_view;
      ImageView photoDetailImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailImageView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new ActivityPhotoDetailBinding((LinearLayout) rootView, choosePhotoButton,
          discardPhotoButton, photoDetailImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
