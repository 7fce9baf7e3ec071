/*
 * Holds typed references to the profile screen's views: a LinearLayout root plus three nested
 * bindings for included sub-layouts. The inflate methods build the fragment_profile layout and
 * pass its root to bind. bind looks up each required child by id, wraps each included view in its
 * own binding class, and throws an exception naming the first id it cannot find.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActivityVerifyEmailBinding activityVerifyEmail;

  /**
   * Refers to the same LinearLayout object as rootView, because bind passes the cast root for both
   * arguments.
   */
  @NonNull
  public final LinearLayout fragmentProfile;

  @NonNull
  public final FragmentProfileAccessBinding fragmentProfileAccess;

  @NonNull
  public final FragmentProfileDetailBinding fragmentProfileDetails;

  private FragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ActivityVerifyEmailBinding activityVerifyEmail,
      @NonNull LinearLayout fragmentProfile,
      @NonNull FragmentProfileAccessBinding fragmentProfileAccess,
      @NonNull FragmentProfileDetailBinding fragmentProfileDetails) {
    this.rootView = rootView;
    this.activityVerifyEmail = activityVerifyEmail;
    this.fragmentProfile = fragmentProfile;
    this.fragmentProfileAccess = fragmentProfileAccess;
    this.fragmentProfileDetails = fragmentProfileDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false, so the parent only supplies layout params.
    // Attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the return and reaching the throw,
    // with id still set to the id just tried. Lookups stop at the first missing view.
    missingId: {
      id = R.id.activity_verify_email;
      View activityVerifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (activityVerifyEmail == null) {
        break missingId;
      }
      // The found view is handed to the included layout's own bind, so its children are resolved
      // too.
      ActivityVerifyEmailBinding binding_activityVerifyEmail = ActivityVerifyEmailBinding.bind(activityVerifyEmail);

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      LinearLayout fragmentProfile = (LinearLayout) rootView;

      id = R.id.fragment_profile_access;
      View fragmentProfileAccess = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileAccess == null) {
        break missingId;
      }
      FragmentProfileAccessBinding binding_fragmentProfileAccess = FragmentProfileAccessBinding.bind(fragmentProfileAccess);

      id = R.id.fragment_profile_details;
      View fragmentProfileDetails = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileDetails == null) {
        break missingId;
      }
      FragmentProfileDetailBinding binding_fragmentProfileDetails = FragmentProfileDetailBinding.bind(fragmentProfileDetails);

      return new FragmentProfileBinding((LinearLayout) rootView, binding_activityVerifyEmail,
          fragmentProfile, binding_fragmentProfileAccess, binding_fragmentProfileDetails);
    }
    // For example, if fragment_profile_access is absent, id holds R.id.fragment_profile_access
    // here, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
