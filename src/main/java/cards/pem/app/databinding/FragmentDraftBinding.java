/*
 * Binds the drafts screen: a RelativeLayout root with a drafts RecyclerView, a title, a
 * placeholder text, a ProgressBar and a nested dialog layout. bind locates each child by id. For
 * the afterthought_dialog child it builds a second binding with
 * AfterThoughtLayoutDialogBinding.bind and exposes that binding instead of the raw view. A missing
 * child stops bind with an exception naming its id; inflate reaches the same result from
 * fragment_draft.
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

public final class FragmentDraftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding built from the afterthought_dialog child, not the child view itself.
   */
  @NonNull
  public final AfterThoughtLayoutDialogBinding afterthoughtDialog;

  @NonNull
  public final RecyclerView draftRecyclerView;

  @NonNull
  public final OpenSansFontTextView draftTitle;

  @NonNull
  public final OpenSansFontTextView draftsPlaceholder;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentDraftBinding(@NonNull RelativeLayout rootView,
      @NonNull AfterThoughtLayoutDialogBinding afterthoughtDialog,
      @NonNull RecyclerView draftRecyclerView, @NonNull OpenSansFontTextView draftTitle,
      @NonNull OpenSansFontTextView draftsPlaceholder, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.afterthoughtDialog = afterthoughtDialog;
    this.draftRecyclerView = draftRecyclerView;
    this.draftTitle = draftTitle;
    this.draftsPlaceholder = draftsPlaceholder;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDraftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.afterthought_dialog;
      // Looked up as a plain View and handed to the nested binding's bind right after the null
      // check.
      View afterthoughtDialog = ViewBindings.findChildViewById(rootView, id);
      if (afterthoughtDialog == null) {
        break missingId;
      }
      // This runs before the remaining lookups. Any exception thrown by the nested bind therefore
      // propagates out of this method ahead of the checks for draft_recycler_view and the rest,
      // and is not turned into the missing-id message below.
      AfterThoughtLayoutDialogBinding binding_afterthoughtDialog = AfterThoughtLayoutDialogBinding.bind(afterthoughtDialog);

      id = R.id.draft_recycler_view;
      RecyclerView draftRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (draftRecyclerView == null) {
        break missingId;
      }

      id = R.id.draft_title;
      OpenSansFontTextView draftTitle = ViewBindings.findChildViewById(rootView, id);
      if (draftTitle == null) {
        break missingId;
      }

      id = R.id.drafts_placeholder;
      OpenSansFontTextView draftsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (draftsPlaceholder == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // All five fields are non-null at this point; the root cast requires a RelativeLayout.
      return new FragmentDraftBinding((RelativeLayout) rootView, binding_afterthoughtDialog,
          draftRecyclerView, draftTitle, draftsPlaceholder, progressBar);
    }
    // Example: with draft_title absent, id was last set to R.id.draft_title, so the message names
    // draft_title; drafts_placeholder and progress_bar are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
