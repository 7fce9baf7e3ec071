/*
 * Holds typed references to the views of the write-message layout so callers can reach them
 * without searching the tree again. A caller either inflates the layout with one of the two
 * inflate methods or passes an already inflated root to bind. Both routes end in bind, which
 * resolves ten child views by id and hands them to the private constructor. Every field is final
 * and non-null once an instance exists, so a binding is either complete or never created: a layout
 * lacking any of the ten ids makes bind throw instead of returning.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontButton;
import cards.pem.app.view.common.OpenSansFontEditText;
import cards.pem.app.view.common.OpenSansFontTextView;

import com.google.android.material.tabs.TabLayout;

/**
 * The constructor is private, so instances come only from bind, and each public field keeps the
 * same view for the life of the instance.
 */
public final class FragmentWriteMessageBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is private and read only through getRoot, which returns it as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView drawImageView;

  @NonNull
  public final TabLayout editPostcardTabLayout;

  @NonNull
  public final OpenSansFontButton endWritingButton;

  /**
   * Both guidelines are required like any other view, so removing either from the layout makes
   * bind throw even if nothing else uses them.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final LinearLayout keyboardHelper;

  @NonNull
  public final OpenSansFontEditText messagePostcardEditText;

  @NonNull
  public final ImageView postcardBackgroundLeftImageView;

  @NonNull
  public final OpenSansFontTextView rowsCounterTextView;

  @NonNull
  public final ImageView topImageView;

  /**
   * Called only from bind after every lookup has succeeded, so none of these arguments is null
   * here.
   */
  private FragmentWriteMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView drawImageView, @NonNull TabLayout editPostcardTabLayout,
      @NonNull OpenSansFontButton endWritingButton, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull LinearLayout keyboardHelper,
      @NonNull OpenSansFontEditText messagePostcardEditText,
      @NonNull ImageView postcardBackgroundLeftImageView,
      @NonNull OpenSansFontTextView rowsCounterTextView, @NonNull ImageView topImageView) {
    this.rootView = rootView;
    this.drawImageView = drawImageView;
    this.editPostcardTabLayout = editPostcardTabLayout;
    this.endWritingButton = endWritingButton;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.keyboardHelper = keyboardHelper;
    this.messagePostcardEditText = messagePostcardEditText;
    this.postcardBackgroundLeftImageView = postcardBackgroundLeftImageView;
    this.rowsCounterTextView = rowsCounterTextView;
    this.topImageView = topImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWriteMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to take layout parameters from, so the
    // root's own layout attributes are not applied until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWriteMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is always left to the explicit addView below, so that bind receives the new root
    // and not the parent.
    View root = inflater.inflate(R.layout.fragment_write_message, parent, false);
    // A true attachToParent requires a non-null parent, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWriteMessageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id in id.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error names the
      // earliest one; if both guideline2 and top_image_view are missing, id holds R.id.guideline2
      // at the break and that name is reported.
      id = R.id.draw_image_view;
      ImageView drawImageView = ViewBindings.findChildViewById(rootView, id);
      if (drawImageView == null) {
        break missingId;
      }

      id = R.id.edit_postcard_tab_layout;
      TabLayout editPostcardTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (editPostcardTabLayout == null) {
        break missingId;
      }

      id = R.id.end_writing_button;
      OpenSansFontButton endWritingButton = ViewBindings.findChildViewById(rootView, id);
      if (endWritingButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.keyboard_helper;
      LinearLayout keyboardHelper = ViewBindings.findChildViewById(rootView, id);
      if (keyboardHelper == null) {
        break missingId;
      }

      id = R.id.message_postcard_edit_text;
      OpenSansFontEditText messagePostcardEditText = ViewBindings.findChildViewById(rootView, id);
      if (messagePostcardEditText == null) {
        break missingId;
      }

      id = R.id.postcard_background_left_image_view;
      ImageView postcardBackgroundLeftImageView = ViewBindings.findChildViewById(rootView, id);
      if (postcardBackgroundLeftImageView == null) {
        break missingId;
      }

      id = R.id.rows_counter_text_view;
      OpenSansFontTextView rowsCounterTextView = ViewBindings.findChildViewById(rootView, id);
      if (rowsCounterTextView == null) {
        break missingId;
      }

      id = R.id.top_image_view;
      ImageView topImageView = ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type fails here with
      // ClassCastException, even after all ten lookups passed.
      return new FragmentWriteMessageBinding((ConstraintLayout) rootView, drawImageView,
          editPostcardTabLayout, endWritingButton, guideline, guideline2, keyboardHelper,
          messagePostcardEditText, postcardBackgroundLeftImageView, rowsCounterTextView,
          topImageView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so the message says which view the layout lacks, ending for example in
    // id/top_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
