/*
 * Binds the single circular image of a color item layout to a field. Either inflate method builds
 * the tree and hands its root to bind, which requires that one view and throws if it is absent.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemColorCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its type comes from the de.hdodenhof CircleImageView library, so that library must be on the
   * classpath for this class to load.
   */
  @NonNull
  public final CircleImageView colorCircle;

  /**
   * Set only by bind, after the circle view has been found.
   */
  private ItemColorCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView colorCircle) {
    this.rootView = rootView;
    this.colorCircle = colorCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below with addView instead of through the inflater, so bind always gets
    // the new root and not the parent.
    View root = inflater.inflate(R.layout.item_color_circle, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorCircleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id in id.
    int id;
    missingId: {
      // This is the only required view, so a failure here always names color_circle.
      id = R.id.color_circle;
      CircleImageView colorCircle = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException on this
      // cast.
      return new ItemColorCircleBinding((ConstraintLayout) rootView, colorCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
