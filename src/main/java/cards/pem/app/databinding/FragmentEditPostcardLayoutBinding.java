/*
 * Gives typed access to the views of the postcard-editing layout: an image view, a crop view, a
 * tab layout and a frame layout under a ConstraintLayout root. Both inflate overloads load
 * fragment_edit_postcard_layout and pass its root to bind, which looks up each child in a fixed
 * order and throws as soon as one is absent. Only a complete set of views produces an instance,
 * and its fields never change afterwards.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;

import com.google.android.material.tabs.TabLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class FragmentEditPostcardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bordersView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TabLayout editPostcardTabLayout;

  @NonNull
  public final FrameLayout framelayoutEditPostcard;

  /**
   * Private, so instances come only from bind, after each argument has passed its null check.
   */
  private FragmentEditPostcardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bordersView, @NonNull CropImageView cropImageView,
      @NonNull TabLayout editPostcardTabLayout, @NonNull FrameLayout framelayoutEditPostcard) {
    this.rootView = rootView;
    this.bordersView = bordersView;
    this.cropImageView = cropImageView;
    this.editPostcardTabLayout = editPostcardTabLayout;
    this.framelayoutEditPostcard = framelayoutEditPostcard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPostcardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPostcardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while still returning the layout root itself, which bind casts; attaching here would
    // return parent instead. attachToParent true needs a non-null parent, since addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.fragment_edit_postcard_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPostcardLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to the id it tried; for example, if
    // cropImageView is absent, the message names that id and the last two lookups never run.
    missingId: {
      id = R.id.borders_view;
      ImageView bordersView = ViewBindings.findChildViewById(rootView, id);
      if (bordersView == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.edit_postcard_tab_layout;
      TabLayout editPostcardTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (editPostcardTabLayout == null) {
        break missingId;
      }

      id = R.id.framelayout_edit_postcard;
      FrameLayout framelayoutEditPostcard = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutEditPostcard == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentEditPostcardLayoutBinding((ConstraintLayout) rootView, bordersView,
          cropImageView, editPostcardTabLayout, framelayoutEditPostcard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
