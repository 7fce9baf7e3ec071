/*
 * Binds the views of the QR scanning layout to final fields: a back button, a frame for the
 * camera, three text views and the barcode scanner view. inflate builds the layout and passes its
 * root to bind, and bind can also be used directly on an existing tree. bind looks up the six ids
 * in order, throws at the first missing one, and otherwise builds the binding with the root cast
 * to LinearLayout.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontTextView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ActivityScanQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout cameraViewContainer;

  @NonNull
  public final OpenSansFontTextView getMorePemCoinTextView;

  @NonNull
  public final OpenSansFontTextView qrcodeInfo;

  @NonNull
  public final OpenSansFontTextView whatIsAQrcode;

  /**
   * DecoratedBarcodeView comes from the ZXing Android embedded scanner library, so camera scanning
   * is driven through this view.
   */
  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ActivityScanQrBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull FrameLayout cameraViewContainer,
      @NonNull OpenSansFontTextView getMorePemCoinTextView,
      @NonNull OpenSansFontTextView qrcodeInfo, @NonNull OpenSansFontTextView whatIsAQrcode,
      @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cameraViewContainer = cameraViewContainer;
    this.getMorePemCoinTextView = getMorePemCoinTextView;
    this.qrcodeInfo = qrcodeInfo;
    this.whatIsAQrcode = whatIsAQrcode;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root comes back for bind; when attachToParent
    // is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_scan_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked in declaration order, so if both back_button and zxing_barcode_scanner are
      // missing, only back_button is reported.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.camera_view_container;
      FrameLayout cameraViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewContainer == null) {
        break missingId;
      }

      id = R.id.get_more_pem_coin_text_view;
      OpenSansFontTextView getMorePemCoinTextView = ViewBindings.findChildViewById(rootView, id);
      if (getMorePemCoinTextView == null) {
        break missingId;
      }

      id = R.id.qrcode_info;
      OpenSansFontTextView qrcodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeInfo == null) {
        break missingId;
      }

      id = R.id.what_is_a_qrcode;
      OpenSansFontTextView whatIsAQrcode = ViewBindings.findChildViewById(rootView, id);
      if (whatIsAQrcode == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_scanner;
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all six lookups succeed; any other kind of root
      // fails with ClassCastException.
      return new ActivityScanQrBinding((LinearLayout) rootView, backButton, cameraViewContainer,
          getMorePemCoinTextView, qrcodeInfo, whatIsAQrcode, zxingBarcodeScanner);
    }
    // Names the first missing id, in the package:id/entry form, in the exception text instead of
    // returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
