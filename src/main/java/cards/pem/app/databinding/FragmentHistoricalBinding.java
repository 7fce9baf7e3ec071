/*
 * Gives typed access to a layout's views under a RelativeLayout root: a list, a title, a
 * placeholder text, a progress bar and an included dialog layout. inflate loads
 * fragment_historical and passes its root to bind, which looks up each view in order and throws on
 * the first one missing. The included dialog is not kept as a raw view but wrapped in its own
 * binding class, so callers reach its children through afterthoughtDialog.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontTextView;

public final class FragmentHistoricalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding built from the included view, not the view itself.
   */
  @NonNull
  public final AfterThoughtLayoutDialogBinding afterthoughtDialog;

  @NonNull
  public final OpenSansFontTextView historyPlaceholder;

  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final OpenSansFontTextView historyTitle;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentHistoricalBinding(@NonNull RelativeLayout rootView,
      @NonNull AfterThoughtLayoutDialogBinding afterthoughtDialog,
      @NonNull OpenSansFontTextView historyPlaceholder,
      @NonNull RecyclerView historyRecyclerView, @NonNull OpenSansFontTextView historyTitle,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.afterthoughtDialog = afterthoughtDialog;
    this.historyPlaceholder = historyPlaceholder;
    this.historyRecyclerView = historyRecyclerView;
    this.historyTitle = historyTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoricalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoricalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout root itself; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_historical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoricalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.afterthought_dialog;
      // Fetched as a plain View and checked for null before it is passed to the nested bind call.
      View afterthoughtDialog = ViewBindings.findChildViewById(rootView, id);
      if (afterthoughtDialog == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even when a later view
      // turns out to be missing and the outer bind then throws.
      AfterThoughtLayoutDialogBinding binding_afterthoughtDialog = AfterThoughtLayoutDialogBinding.bind(afterthoughtDialog);

      id = R.id.history_placeholder;
      OpenSansFontTextView historyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (historyPlaceholder == null) {
        break missingId;
      }

      id = R.id.history_recycler_view;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.history_title;
      OpenSansFontTextView historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, else ClassCastException.
      return new FragmentHistoricalBinding((RelativeLayout) rootView,
          binding_afterthoughtDialog, historyPlaceholder, historyRecyclerView, historyTitle,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
