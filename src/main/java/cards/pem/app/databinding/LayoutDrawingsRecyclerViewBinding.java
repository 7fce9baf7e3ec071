/*
 * Gives typed access to one layout_drawings_recycler_view tree: a RelativeLayout root holding a
 * close text view, a RecyclerView and a ProgressBar, each found by id. The root also serves as the
 * public itemContainer field. Callers inflate and bind in one step, or call bind directly on an
 * existing tree. Every binding that is returned has all four public fields set.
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

public final class LayoutDrawingsRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OpenSansFontTextView closeButton;

  @NonNull
  public final RecyclerView drawingsRecyclerView;

  /**
   * This is the same object as the root, not a child view.
   */
  @NonNull
  public final RelativeLayout itemContainer;

  @NonNull
  public final ProgressBar progressBar;

  private LayoutDrawingsRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull OpenSansFontTextView closeButton,
      @NonNull RecyclerView drawingsRecyclerView, @NonNull RelativeLayout itemContainer,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.drawingsRecyclerView = drawingsRecyclerView;
    this.itemContainer = itemContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawingsRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawingsRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the parent only supplies layout parameters. The
    // explicit addView runs only when attachToParent is true, and it throws if parent is null.
    View root = inflater.inflate(R.layout.layout_drawings_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawingsRecyclerViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each id is assigned just before its lookup, so a break leaves id naming the first child that
    // is absent.
    missingId: {
      id = R.id.close_button;
      OpenSansFontTextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.drawings_recycler_view;
      RecyclerView drawingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (drawingsRecyclerView == null) {
        break missingId;
      }

      // The root is cast between lookups. id still holds drawings_recycler_view here, which is
      // harmless: the cast can only throw ClassCastException and never breaks to the error path.
      RelativeLayout itemContainer = (RelativeLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast a second time for rootView. It is the same object as itemContainer.
      return new LayoutDrawingsRecyclerViewBinding((RelativeLayout) rootView, closeButton,
          drawingsRecyclerView, itemContainer, progressBar);
    }
    // Example: a tree missing only progress_bar passes the first two lookups and the cast, then
    // reports progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
