/*
 * Binds the borders fragment layout: a ConstraintLayout root holding a color RecyclerView, a
 * SeekBar and five TextViews. Both inflate overloads inflate fragment_borders and hand the root to
 * bind. bind looks up each child by id in a fixed order. It returns an instance holding all seven
 * references, or throws on the first one that is absent. getRoot returns the same root that was
 * given to bind.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;

public final class FragmentBordersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView colorsRecyclerView;

  @NonNull
  public final SeekBar seekBarBorders;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  private FragmentBordersBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView colorsRecyclerView, @NonNull SeekBar seekBarBorders,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.colorsRecyclerView = colorsRecyclerView;
    this.seekBarBorders = seekBarBorders;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBordersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without parent-derived layout params and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBordersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout attributes resolve against it;
    // attaching is left to the explicit addView below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_borders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBordersBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id still names the view that was not
    // found. Example: with colors_recycler_view present but seekBar_borders absent, the second
    // check breaks and id holds R.id.seekBar_borders.
    missingId: {
      id = R.id.colors_recycler_view;
      RecyclerView colorsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (colorsRecyclerView == null) {
        break missingId;
      }

      id = R.id.seekBar_borders;
      SeekBar seekBarBorders = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBorders == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here with ClassCastException rather than with the missing-id message.
      return new FragmentBordersBinding((ConstraintLayout) rootView, colorsRecyclerView,
          seekBarBorders, textView5, textView6, textView7, textView8, textView9);
    }
    // Reached only through a break; getResourceName turns the int id into its package:id/name form
    // so the message identifies the missing view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
