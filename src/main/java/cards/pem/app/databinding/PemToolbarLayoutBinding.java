/*
 * Wraps one pem_toolbar_layout tree, whose root is a LinearLayout. The public pemToolbar field is
 * that root itself. A badge text view, a menu icon, a menu text view and a title image are found
 * by id. inflate builds the tree and passes it to bind. bind casts the root first, then checks the
 * four ids in order, and returns a binding only when all of them exist.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontTextView;

public final class PemToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout pemToolbar;

  @NonNull
  public final OpenSansFontTextView tabBadge;

  @NonNull
  public final ImageView toolbarMenuIcon;

  @NonNull
  public final OpenSansFontTextView toolbarMenuText;

  @NonNull
  public final ImageView toolbarTitleImageView;

  private PemToolbarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pemToolbar, @NonNull OpenSansFontTextView tabBadge,
      @NonNull ImageView toolbarMenuIcon, @NonNull OpenSansFontTextView toolbarMenuText,
      @NonNull ImageView toolbarTitleImageView) {
    this.rootView = rootView;
    this.pemToolbar = pemToolbar;
    this.tabBadge = tabBadge;
    this.toolbarMenuIcon = toolbarMenuIcon;
    this.toolbarMenuText = toolbarMenuText;
    this.toolbarTitleImageView = toolbarTitleImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PemToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PemToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the parent only shapes layout parameters. addView
    // runs only when attachToParent is true, and a null parent throws there.
    View root = inflater.inflate(R.layout.pem_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PemToolbarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when children are also missing. id is still unassigned here, but
      // no break can occur before it is set.
      LinearLayout pemToolbar = (LinearLayout) rootView;

      id = R.id.tab_badge;
      OpenSansFontTextView tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = R.id.toolbar_menu_icon;
      ImageView toolbarMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenuIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_menu_text;
      OpenSansFontTextView toolbarMenuText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenuText == null) {
        break missingId;
      }

      id = R.id.toolbar_title_image_view;
      ImageView toolbarTitleImageView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleImageView == null) {
        break missingId;
      }

      // The root is cast again for rootView. rootView and pemToolbar end up as one object.
      return new PemToolbarLayoutBinding((LinearLayout) rootView, pemToolbar, tabBadge,
          toolbarMenuIcon, toolbarMenuText, toolbarTitleImageView);
    }
    // Example: with only toolbar_menu_text missing, tab_badge and toolbar_menu_icon are found
    // first, and the message names toolbar_menu_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
