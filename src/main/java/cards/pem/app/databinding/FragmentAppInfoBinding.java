/*
 * Binds an app information screen holding a WebView, an ImageView header and two
 * OpenSansFontTextView labels under a ConstraintLayout root. The inflate overloads create the tree
 * from fragment_app_info and call bind. bind finds the four children by id and either returns a
 * binding with all of them or throws naming the first missing one. Loading content into the
 * WebView or setting the texts is left to callers through the public fields.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontTextView;

public final class FragmentAppInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as WebView, so the about_view id must resolve to a WebView or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final WebView aboutView;

  @NonNull
  public final OpenSansFontTextView appInfoTextview;

  @NonNull
  public final ImageView headerView;

  @NonNull
  public final OpenSansFontTextView versionInfoTextview;

  private FragmentAppInfoBinding(@NonNull ConstraintLayout rootView, @NonNull WebView aboutView,
      @NonNull OpenSansFontTextView appInfoTextview, @NonNull ImageView headerView,
      @NonNull OpenSansFontTextView versionInfoTextview) {
    this.rootView = rootView;
    this.aboutView = aboutView;
    this.appInfoTextview = appInfoTextview;
    this.headerView = headerView;
    this.versionInfoTextview = versionInfoTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the root is inflated without
    // parent layout params and the caller adds it wherever needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppInfoBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // The lookup order is about_view, app_info_textview, header_view, version_info_textview; if
    // only header_view were absent, the first two lookups succeed and the exception names
    // header_view.
    missingId: {
      id = R.id.about_view;
      WebView aboutView = ViewBindings.findChildViewById(rootView, id);
      if (aboutView == null) {
        break missingId;
      }

      id = R.id.app_info_textview;
      OpenSansFontTextView appInfoTextview = ViewBindings.findChildViewById(rootView, id);
      if (appInfoTextview == null) {
        break missingId;
      }

      id = R.id.header_view;
      ImageView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.version_info_textview;
      OpenSansFontTextView versionInfoTextview = ViewBindings.findChildViewById(rootView, id);
      if (versionInfoTextview == null) {
        break missingId;
      }

      // Reached only when all four children were found; the root must be a ConstraintLayout or the
      // cast throws.
      return new FragmentAppInfoBinding((ConstraintLayout) rootView, aboutView, appInfoTextview,
          headerView, versionInfoTextview);
    }
    // The id of the failed lookup becomes its resource name so the message points at the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
