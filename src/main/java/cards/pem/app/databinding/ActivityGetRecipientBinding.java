/*
 * Binds R.layout.activity_get_recipient. inflate builds the layout and hands its root to bind,
 * which looks up six views by id in a fixed order, then either builds the holder or throws a
 * NullPointerException naming the first id not found. The binding holds no state beyond its final
 * fields, so a caller inflates or binds once per view tree and then reads the views directly.
 * getRoot gives the view to attach.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontEditText;
import cards.pem.app.view.common.OpenSansFontTextView;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of R.layout.activity_get_recipient, found once by id under the root. Every field
 * is non-null after bind returns, because bind throws instead.
 */
public final class ActivityGetRecipientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final OpenSansFontTextView noRecipientFoundPlaceholder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recipientsRecyclerView;

  @NonNull
  public final OpenSansFontEditText searchEditText;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private, so bind is the only caller and no field can ever hold a null view.
   */
  private ActivityGetRecipientBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull OpenSansFontTextView noRecipientFoundPlaceholder, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recipientsRecyclerView, @NonNull OpenSansFontEditText searchEditText,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.noRecipientFoundPlaceholder = noRecipientFoundPlaceholder;
    this.progressBar = progressBar;
    this.recipientsRecyclerView = recipientsRecyclerView;
    this.searchEditText = searchEditText;
    this.tabLayout = tabLayout;
  }

  /**
   * Returns the same LinearLayout that bind received, typed more narrowly than the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout_ attributes on the root element of the XML are not applied, so
   * the caller sets layout params when attaching it.
   */
  @NonNull
  public static ActivityGetRecipientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind always sees the layout's own root. If attachToParent is true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_get_recipient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetRecipientBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Example: if back_button and no_recipient_found_placeholder are present but progress_bar is
      // absent, id holds R.id.progress_bar when the block is left, and the three later lookups
      // never run.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.no_recipient_found_placeholder;
      OpenSansFontTextView noRecipientFoundPlaceholder =
          ViewBindings.findChildViewById(rootView, id);
      if (noRecipientFoundPlaceholder == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recipients_recycler_view;
      RecyclerView recipientsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recipientsRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      OpenSansFontEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // The last required view. Only once it is found does control reach the constructor and leave
      // the labeled block by return rather than by break.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ActivityGetRecipientBinding((LinearLayout) rootView, backButton,
          noRecipientFoundPlaceholder, progressBar, recipientsRecyclerView, searchEditText,
          tabLayout);
    }
    // Reached only through a break. getResourceName turns the stored int into its
    // package:type/entry name, so the message reads as an id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
