/*
 * Gives typed access to one item_postcard_recycler_view tree: nine child views found by id, plus
 * the root ConstraintLayout. The root is held privately as rootView and exposed publicly as
 * postcardItemBackground. Both inflate overloads create the tree and hand it to bind, and bind can
 * also be called on a tree inflated elsewhere. bind checks the children in a fixed order and stops
 * at the first one that is absent. The result is either a binding with every field set or a thrown
 * exception naming that child.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontTextView;

public final class ItemPostcardRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OpenSansFontTextView forwardButton;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final OpenSansFontTextView postcardAddress;

  @NonNull
  public final OpenSansFontTextView postcardDelete;

  @NonNull
  public final ImageView postcardFrontImage;

  @NonNull
  public final OpenSansFontTextView postcardId;

  /**
   * This is the same object as the root. bind sets it by casting the root, not by a lookup, so it
   * cannot be missing.
   */
  @NonNull
  public final ConstraintLayout postcardItemBackground;

  @NonNull
  public final OpenSansFontTextView postcardTrackingStatus;

  @NonNull
  public final OpenSansFontTextView receiver;

  @NonNull
  public final ImageView statusColorIcon;

  private ItemPostcardRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull OpenSansFontTextView forwardButton, @NonNull ImageView locationIcon,
      @NonNull OpenSansFontTextView postcardAddress, @NonNull OpenSansFontTextView postcardDelete,
      @NonNull ImageView postcardFrontImage, @NonNull OpenSansFontTextView postcardId,
      @NonNull ConstraintLayout postcardItemBackground,
      @NonNull OpenSansFontTextView postcardTrackingStatus, @NonNull OpenSansFontTextView receiver,
      @NonNull ImageView statusColorIcon) {
    this.rootView = rootView;
    this.forwardButton = forwardButton;
    this.locationIcon = locationIcon;
    this.postcardAddress = postcardAddress;
    this.postcardDelete = postcardDelete;
    this.postcardFrontImage = postcardFrontImage;
    this.postcardId = postcardId;
    this.postcardItemBackground = postcardItemBackground;
    this.postcardTrackingStatus = postcardTrackingStatus;
    this.receiver = receiver;
    this.statusColorIcon = statusColorIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostcardRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostcardRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the parent only shapes layout parameters. The
    // optional addView does the attaching, and a null parent with attachToParent true throws
    // there.
    View root = inflater.inflate(R.layout.item_postcard_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostcardRecyclerViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is overwritten before every lookup. After a break it therefore still names the view that
    // was not found, which the error path reads.
    missingId: {
      id = R.id.forward_button;
      OpenSansFontTextView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.postcard_address;
      OpenSansFontTextView postcardAddress = ViewBindings.findChildViewById(rootView, id);
      if (postcardAddress == null) {
        break missingId;
      }

      id = R.id.postcard_delete;
      OpenSansFontTextView postcardDelete = ViewBindings.findChildViewById(rootView, id);
      if (postcardDelete == null) {
        break missingId;
      }

      id = R.id.postcard_front_image;
      ImageView postcardFrontImage = ViewBindings.findChildViewById(rootView, id);
      if (postcardFrontImage == null) {
        break missingId;
      }

      id = R.id.postcard_id;
      OpenSansFontTextView postcardId = ViewBindings.findChildViewById(rootView, id);
      if (postcardId == null) {
        break missingId;
      }

      // The root is taken by cast, with no lookup and no null check. id still holds postcard_id at
      // this point, which is harmless because nothing between here and the next assignment can
      // break.
      ConstraintLayout postcardItemBackground = (ConstraintLayout) rootView;

      id = R.id.postcard_tracking_status;
      OpenSansFontTextView postcardTrackingStatus = ViewBindings.findChildViewById(rootView, id);
      if (postcardTrackingStatus == null) {
        break missingId;
      }

      id = R.id.receiver;
      OpenSansFontTextView receiver = ViewBindings.findChildViewById(rootView, id);
      if (receiver == null) {
        break missingId;
      }

      id = R.id.status_color_icon;
      ImageView statusColorIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusColorIcon == null) {
        break missingId;
      }

      // The root is cast again for rootView. It is the same object already stored as
      // postcardItemBackground.
      return new ItemPostcardRecyclerViewBinding((ConstraintLayout) rootView, forwardButton,
          locationIcon, postcardAddress, postcardDelete, postcardFrontImage, postcardId,
          postcardItemBackground, postcardTrackingStatus, receiver, statusColorIcon);
    }
    // Example: if postcard_delete and receiver are both absent, the lookups stop at
    // postcard_delete, so the message names only that id. The failure surfaces as
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
