/*
 * Binds the store screen layout, which holds a toolbar, a web view and a progress bar, to typed
 * fields. inflate creates the layout and passes its root to bind. bind finds the three views below
 * that root, wraps the toolbar in its own binding and builds the object only when none is missing.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;

public final class ActivityPemStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included toolbar, not a view.
   */
  @NonNull
  public final PemToolbarLayoutBinding pemStoreToolbar;

  @NonNull
  public final WebView pemStoreWebView;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityPemStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull PemToolbarLayoutBinding pemStoreToolbar, @NonNull WebView pemStoreWebView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.pemStoreToolbar = pemStoreToolbar;
    this.pemStoreWebView = pemStoreWebView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPemStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPemStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pem_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPemStoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    // The toolbar is searched first and its binding built at once, so PemToolbarLayoutBinding.bind
    // runs even if pem_store_web_view or progress_bar is missing. In that case the method still
    // fails afterwards, naming that later id.
    missingId: {
      id = R.id.pem_store_toolbar;
      View pemStoreToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pemStoreToolbar == null) {
        break missingId;
      }
      PemToolbarLayoutBinding binding_pemStoreToolbar = PemToolbarLayoutBinding.bind(pemStoreToolbar);

      id = R.id.pem_store_web_view;
      WebView pemStoreWebView = ViewBindings.findChildViewById(rootView, id);
      if (pemStoreWebView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other type throws ClassCastException.
      return new ActivityPemStoreBinding((ConstraintLayout) rootView, binding_pemStoreToolbar,
          pemStoreWebView, progressBar);
    }
    // Builds the message from the id's package:type/entry resource name rather than the raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
