/*
 * Binds the drawing screen layout to fourteen typed views under a ConstraintLayout root: a
 * FreeDrawView canvas with background images, five CircleImageView color swatches plus an eraser,
 * their palette LinearLayout, a TabLayout, two Guidelines and a last-draw image. inflate loads
 * fragment_draw_design and passes the root to bind, which resolves every child by id in field
 * order. A binding is built only when all fourteen exist. The first absent id ends the search and
 * is reported by resource name in a NullPointerException. Found views are cast to the library
 * types FreeDrawView, CircleImageView and TabLayout, so the layout must declare those classes or
 * subclasses under these ids.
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

import com.google.android.material.tabs.TabLayout;
import com.rm.freedrawview.FreeDrawView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentDrawDesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView canvasBackgroundImageView;

  /**
   * There is one swatch field per id, color_1_image through color_5_image, and each is a separate
   * required lookup, so a layout with fewer swatches cannot be bound.
   */
  @NonNull
  public final CircleImageView color1Image;

  @NonNull
  public final CircleImageView color2Image;

  @NonNull
  public final CircleImageView color3Image;

  @NonNull
  public final CircleImageView color4Image;

  @NonNull
  public final CircleImageView color5Image;

  @NonNull
  public final LinearLayout colorPaletteLayout;

  @NonNull
  public final FreeDrawView drawingCanvas;

  @NonNull
  public final TabLayout editPostcardTabLayout;

  @NonNull
  public final CircleImageView eraserImage;

  /**
   * Guidelines are ConstraintLayout positioning helpers that draw nothing, yet both are still
   * required here and fail the lookup like any other view when absent.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView lastDrawImage;

  @NonNull
  public final ImageView postcardBackgroundLeftImageView;

  /**
   * Arguments are stored in the same order bind resolves them. bind is the only caller in this
   * class, so every argument is non-null by the time this constructor runs.
   */
  private FragmentDrawDesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView canvasBackgroundImageView, @NonNull CircleImageView color1Image,
      @NonNull CircleImageView color2Image, @NonNull CircleImageView color3Image,
      @NonNull CircleImageView color4Image, @NonNull CircleImageView color5Image,
      @NonNull LinearLayout colorPaletteLayout, @NonNull FreeDrawView drawingCanvas,
      @NonNull TabLayout editPostcardTabLayout, @NonNull CircleImageView eraserImage,
      @NonNull Guideline guideline, @NonNull Guideline guideline2,
      @NonNull ImageView lastDrawImage, @NonNull ImageView postcardBackgroundLeftImageView) {
    this.rootView = rootView;
    this.canvasBackgroundImageView = canvasBackgroundImageView;
    this.color1Image = color1Image;
    this.color2Image = color2Image;
    this.color3Image = color3Image;
    this.color4Image = color4Image;
    this.color5Image = color5Image;
    this.colorPaletteLayout = colorPaletteLayout;
    this.drawingCanvas = drawingCanvas;
    this.editPostcardTabLayout = editPostcardTabLayout;
    this.eraserImage = eraserImage;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.lastDrawImage = lastDrawImage;
    this.postcardBackgroundLeftImageView = postcardBackgroundLeftImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; addView attaches the root when
    // requested, and bind always receives the layout root itself, never the parent.
    View root = inflater.inflate(R.layout.fragment_draw_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawDesignBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the fourteen searches, so after a break it identifies the failed
    // view; each check leaves the block as soon as its lookup returns null.
    missingId: {
      id = R.id.canvas_background_image_view;
      ImageView canvasBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (canvasBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.color_1_image;
      CircleImageView color1Image = ViewBindings.findChildViewById(rootView, id);
      if (color1Image == null) {
        break missingId;
      }

      id = R.id.color_2_image;
      CircleImageView color2Image = ViewBindings.findChildViewById(rootView, id);
      if (color2Image == null) {
        break missingId;
      }

      id = R.id.color_3_image;
      CircleImageView color3Image = ViewBindings.findChildViewById(rootView, id);
      if (color3Image == null) {
        break missingId;
      }

      id = R.id.color_4_image;
      CircleImageView color4Image = ViewBindings.findChildViewById(rootView, id);
      if (color4Image == null) {
        break missingId;
      }

      id = R.id.color_5_image;
      CircleImageView color5Image = ViewBindings.findChildViewById(rootView, id);
      if (color5Image == null) {
        break missingId;
      }

      id = R.id.color_palette_layout;
      LinearLayout colorPaletteLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorPaletteLayout == null) {
        break missingId;
      }

      id = R.id.drawing_canvas;
      // The found view is cast to FreeDrawView on assignment, so a view of another class under
      // drawing_canvas fails with ClassCastException instead of breaking out.
      FreeDrawView drawingCanvas = ViewBindings.findChildViewById(rootView, id);
      if (drawingCanvas == null) {
        break missingId;
      }

      id = R.id.edit_postcard_tab_layout;
      TabLayout editPostcardTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (editPostcardTabLayout == null) {
        break missingId;
      }

      id = R.id.eraser_image;
      CircleImageView eraserImage = ViewBindings.findChildViewById(rootView, id);
      if (eraserImage == null) {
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

      id = R.id.last_draw_image;
      ImageView lastDrawImage = ViewBindings.findChildViewById(rootView, id);
      if (lastDrawImage == null) {
        break missingId;
      }

      id = R.id.postcard_background_left_image_view;
      ImageView postcardBackgroundLeftImageView = ViewBindings.findChildViewById(rootView, id);
      if (postcardBackgroundLeftImageView == null) {
        break missingId;
      }

      // Example: if every id except postcard_background_left_image_view resolves, the fourteenth
      // check breaks and this line is skipped; only a full set reaches it and casts the root to
      // ConstraintLayout.
      return new FragmentDrawDesignBinding((ConstraintLayout) rootView, canvasBackgroundImageView,
          color1Image, color2Image, color3Image, color4Image, color5Image, colorPaletteLayout,
          drawingCanvas, editPostcardTabLayout, eraserImage, guideline, guideline2, lastDrawImage,
          postcardBackgroundLeftImageView);
    }
    // Converts the failed int id to its package:id/name form, so the message names the layout id;
    // for example, it ends in id/drawing_canvas when that view was the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
