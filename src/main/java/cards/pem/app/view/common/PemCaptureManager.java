/*
 * Replaces the barcode scanner's result handling with a callback: a QR code delivers its text, and
 * any other format reports an error.
 */
package cards.pem.app.view.common;

import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class PemCaptureManager extends CaptureManager {
    private final PemQrCodeCallback pemQrCodeCallback;

    public PemCaptureManager(Activity activity, DecoratedBarcodeView barcodeView, PemQrCodeCallback pemQrCodeCallback) {
        super(activity, barcodeView);
        this.pemQrCodeCallback = pemQrCodeCallback;
    }

    @Override
    protected void returnResult(BarcodeResult rawResult) {
        // super.returnResult is not called, so the callback is the only handling. With a null
        // callback the scan is dropped, and any exception thrown by the callback is swallowed.
        try {
            if (pemQrCodeCallback != null) {
                if (rawResult.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
                    pemQrCodeCallback.qrCodeRead(rawResult.toString());
                } else {
                    pemQrCodeCallback.errorReadQrCode();
                }
            }
        } catch (Exception e) {
            //Do nothing
        }
    }

    public interface PemQrCodeCallback {
        void qrCodeRead(String rawValue);

        void errorReadQrCode();
    }
}
