/*
 * Binds a layout whose root is itself the only bound view: containerTextInputLayout and the root
 * are the same RelativeLayout object. bind performs no child lookups, so it cannot fail on a
 * missing id; it only checks the root for null and casts it.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cards.pem.app.R;

public final class CustomTextInputLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerTextInputLayout;

  private CustomTextInputLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerTextInputLayout) {
    this.rootView = rootView;
    this.containerTextInputLayout = containerTextInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_text_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTextInputLayoutBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail with a message naming rootView, before the
    // cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a RelativeLayout; the same reference
    // fills both fields.
    RelativeLayout containerTextInputLayout = (RelativeLayout) rootView;
    return new CustomTextInputLayoutBinding((RelativeLayout) rootView, containerTextInputLayout);
  }
}
