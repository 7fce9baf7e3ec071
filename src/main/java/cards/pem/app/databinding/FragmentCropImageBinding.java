/*
 * Wraps the crop image fragment layout; its ConstraintLayout root, reached through getRoot, is the
 * only view this binding exposes. inflate inflates fragment_crop_image and hands the root to bind.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cards.pem.app.R;

public final class FragmentCropImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentCropImageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCropImageBinding bind(@NonNull View rootView) {
    // No child ids are looked up, so a null root is the only failure checked; it is reported with
    // the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ConstraintLayout, or the cast throws ClassCastException.
    return new FragmentCropImageBinding((ConstraintLayout) rootView);
  }
}
