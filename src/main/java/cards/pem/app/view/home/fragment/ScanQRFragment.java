/*
 * Runs a camera QR scanner, sends each newly read code with the stored user token to a presenter
 * for validation, and answers every presenter callback with a dialog. onCreate reads the "FROM"
 * argument, and onCreateView inflates the binding, constructs the presenter and builds the capture
 * manager. onViewCreated starts decoding at once only when from is "Sending page"; otherwise
 * setupFields starts it. The shared field lastBarcodeRead stops repeated reads of one code, and
 * each dialog button that clears it also allows that code to be scanned again. The capture is
 * paused in onPause and destroyed in onDestroyView.
 */
package cards.pem.app.view.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cards.pem.app.CustomEventTracker;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.databinding.ActivityScanQrBinding;
import cards.pem.app.domain.model.jsonModel.ValidateQrCodeResponseValue;
import cards.pem.app.presenter.qrcode.QrCodeScannerContract;
import cards.pem.app.presenter.qrcode.QrCodeScannerPresenterImpl;
import cards.pem.app.view.BasicActivity;
import cards.pem.app.view.BasicFragment;
import cards.pem.app.view.common.Constants;
import cards.pem.app.view.common.ContentDialogModel;
import cards.pem.app.view.common.CustomAlertDialog;
import cards.pem.app.view.common.DialogContentViewAdapter;
import cards.pem.app.view.common.PemCaptureManager;
import cards.pem.app.view.common.Utilities;
import cards.pem.app.view.createPostcard.ScanQRActivity;
import cards.pem.app.view.home.HomeActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureManager;

import java.util.ArrayList;
import java.util.List;

public class ScanQRFragment extends BasicFragment implements QrCodeScannerContract.View {
    private ActivityScanQrBinding binding;

    /**
     * Stays null when building the PemCaptureManager throws in initScanCapture, which is why most
     * methods check it before use.
     */
    private CaptureManager capture;
    /**
     * Holds the code last handed to validation. A read equal to it is ignored, so continuous
     * decoding of the same code sends one request until a dialog button resets this to empty.
     */
    private String lastBarcodeRead = "";

    private QrCodeScannerContract.Presenter qrCodeScannerPresenter;
    /**
     * Label passed to the event tracker on success; it also decides in onViewCreated whether
     * scanning starts immediately.
     */
    private String from;



    /**
     * New instance of scan card fragment
     *
     * @return fragment
     */
    public static ScanQRFragment newInstance(String from) {

        // onCreate reads this key back and falls back to "Credits tab" when the fragment has no
        // arguments.
        Bundle args = new Bundle();
        args.putString("FROM", from);

        ScanQRFragment fragment = new ScanQRFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setupFields() {

        // Both getActivity and getString need an attached host, so nothing is started before
        // attachment.
        if (!isAdded()) return;

        // The host must be a BasicActivity, or this cast throws.
        if (getActivity() != null) {// richiedi il permesso per utilizzare la fotocamera
            ((BasicActivity) getActivity()).requestPhotoPermissionForQRCode();
        }

        // avvia la scansione del qrcode
        startScan(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "Credits tab" fallback does not match "Sending page", so in that case onViewCreated
        // does not start decoding.
        from = getArguments() != null ? getArguments().getString("FROM") : "Credits tab";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // capture can be null here when initialisation failed.
        if (capture != null) {
            capture.onDestroy();
        }
    }

    @Override
    public void setPresenter(QrCodeScannerContract.Presenter presenter) {
        qrCodeScannerPresenter = presenter;
    }

    @Override
    public void onValidateQrCodeSuccess(ValidateQrCodeResponseValue responseValue) {

        // The event is tracked before the host check, so it is logged even if the fragment has
        // already detached.
        CustomEventTracker.trackScanQrCode(from);

        if (getActivity() == null) return;

        //aggiornamento crediti
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).updateCredits();
        }

        // ScanQRActivity is closed with RESULT_OK and its own launching intent. Any other host
        // clears lastBarcodeRead and resumes decoding so another code can be read.
        View.OnClickListener okAction;
        if (getActivity() instanceof ScanQRActivity) {
            okAction = v -> {
                ((ScanQRActivity) getActivity()).updateCredits();

                Intent intent = getActivity().getIntent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            };
        } else {
            okAction = v -> {
                lastBarcodeRead = "";
                restartCapture();
            };
        }
        // The dialog shows two rows: the stamp drawable with earned and total credits, then a
        // helper text.
        List<ContentDialogModel> contentListDialog = new ArrayList<>();

        // The singular string is used only for a value of one, so 1 shows the singular and 0 or 5
        // the plural.
        String coinString = responseValue.getCoinValue() == 1 ? getString(R.string.credit) : getString(R.string.credits);
        String balanceString = responseValue.getUserBalance() == 1 ? getString(R.string.credit) : getString(R.string.credits);

        // Example: coin value 5 and balance 1 give the gained_pem_coins text for 5 followed by
        // "credits", then a newline, then the total_gained_pem_coins text for 1 followed by
        // "credit".
        ContentDialogModel contentEarnedCredits = new ContentDialogModel(R.drawable.francobollo, getString(R.string.gained_pem_coins, responseValue.getCoinValue()) + " " + coinString + "\n" + getString(R.string.total_gained_pem_coins, responseValue.getUserBalance()) + " " + balanceString);
        ContentDialogModel contentHelperCredits = new ContentDialogModel(getString(R.string.pem_coint_gained_helper));
        contentListDialog.add(contentEarnedCredits);
        contentListDialog.add(contentHelperCredits);

        DialogContentViewAdapter adapterContent = new DialogContentViewAdapter(getActivity(), contentListDialog, true);

        CustomAlertDialog.showAlertDialog(getActivity(), getString(R.string.acquired_credit), null, null, getString(R.string.close), okAction, adapterContent);

    }

    @Override
    public void onValidateQrCodeError(String error) {
        if (getActivity() == null) return;

        // mostra dialog alert
        //mostro l'errore
        View.OnClickListener clickAction = v -> {
            lastBarcodeRead = "";
            restartCapture();
        };

        // The error argument is not displayed; the dialog uses the same fixed not-valid message as
        // onValidateQrCodeNotValid.
        CustomAlertDialog.showAlertDialog(getActivity(), getString(R.string.qrcode_not_valid), null, null, getString(R.string.close), clickAction, getString(R.string.qrcode_not_valid_message));
    }

    @Override
    public void onValidateQrCodeNotValid() {
        if (getActivity() == null) return;

        // mostra dialog alert
        //mostro l'errore
        View.OnClickListener okAction = v -> {
            lastBarcodeRead = "";
            restartCapture();
        };

        CustomAlertDialog.showAlertDialog(getActivity(), getString(R.string.qrcode_not_valid), null, null, getString(R.string.close), okAction, getString(R.string.qrcode_not_valid_message));
    }

    @Override
    public void sessionExpired() {

        if (getActivity() == null) return;

        // Unlike the other dialogs, closing this one only clears lastBarcodeRead and does not
        // resume decoding.
        View.OnClickListener cancelAction = v -> lastBarcodeRead = "";
        View.OnClickListener okAction = v -> goToLogIn();

        if (getActivity() != null) {
            CustomAlertDialog.showAlertDialog(getActivity(), getString(R.string.access_expired_title), getString(R.string.user_access), okAction, getString(R.string.close), cancelAction, getString(R.string.access_expired_message));
        }
    }

    @Override
    public void connectionError() {
        if (getActivity() == null) return;

        // mostra dialog alert
        //mostro l'errore
        View.OnClickListener clickAction = v -> {
            lastBarcodeRead = "";
            restartCapture();
        };

        CustomAlertDialog.showAlertDialog(getActivity(), getString(R.string.generic_server_error),
                null,
                null,
                getString(R.string.close),
                clickAction,
                getString(R.string.error_no_connection_message));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initScanCapture, because the capture manager is built on
        // binding.zxingBarcodeScanner.
        this.binding = ActivityScanQrBinding.inflate(inflater, container, false);

        // qrCodeScannerPresenter is assigned only through setPresenter; while it is null,
        // barcodeRead does not validate.
        new QrCodeScannerPresenterImpl(this);  // attach qr code presenter

        // Create Intent Integrator
        IntentIntegrator.forSupportFragment(this);

        initScanCapture();

        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // avvia la scansione del qrcode
        if (from.equals("Sending page"))
            startScan();

        // The camera width can only be derived after layout, so it is set from a one-shot global
        // layout listener.
        setCameraViewSize();
    }

    /**
     * avvia la scansione del codice qr
     */
    public void startScan() {
        // The private overload configures the capture and starts decoding; onResume then starts
        // the camera feed.
        startScan(null);
        if (capture != null) {
            capture.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (capture != null) {
            capture.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera stays paused while the fragment is not resumed, until startScan or
        // restartCapture resumes it.
        stopScan();
    }

    /**
     * interrompe la scansione del qrcode
     */
    public void stopScan() {

        if (capture != null) {
            capture.onPause();
        }
    }

    //region scan capture methods
    private void initScanCapture() {
        try {
            capture = new PemCaptureManager(getActivity(), binding.zxingBarcodeScanner, new PemCaptureManager.PemQrCodeCallback() {

                @Override
                public void qrCodeRead(String urn) {

                    // TextUtils.equals also treats two nulls as equal, so a repeated null read is
                    // ignored as well.
                    if (TextUtils.equals(urn, lastBarcodeRead)) return;

                    lastBarcodeRead = urn;

                    //Send qr the action to validate
                    barcodeRead(lastBarcodeRead);

                }

                @Override
                public void errorReadQrCode() {
                    // After a failed read, the camera and decoding are resumed immediately, so
                    // scanning never stops on bad frames.
                    restartCapture();
                }
            });
        } catch (Exception e) {
        }
    }

    private void startScan(Bundle savedInstanceState) {

        // disattiva il beep
        Intent intent = new Intent();
        // The extra only disables the beep. Both callers pass a null bundle, so no saved capture
        // state is restored.
        intent.putExtra("BEEP_ENABLED", false);
        capture.initializeFromIntent(intent, savedInstanceState);
        capture.decode();
    }

    private void setCameraViewSize() {
        ViewTreeObserver observerCamera = binding.cameraViewContainer.getViewTreeObserver();

        observerCamera.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener is removed first, so the width is computed only once per view.
                binding.cameraViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The container becomes slightly narrower than it is tall. Example: a measured
                // height of 900px at density 2 gives a 64px margin and a width of 836px. Without
                // an activity, a raw 32px is subtracted instead.
                binding.cameraViewContainer.getLayoutParams().width = binding.cameraViewContainer.getMeasuredHeight() - (getActivity() != null ? Utilities.dpToPx(getActivity(), 32) : 32);
            }

        });
    }
    //endregion

    private void setupViews() {
        // Clicks are ignored while the activity is finishing. HomeActivity switches to its credits
        // tab, and any other host is closed.
        binding.backButton.setOnClickListener(view -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).goToCreditsTab(true);
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * The access button of sessionExpired and userNotLogged: HomeActivity opens its profile tab;
     * any other host is closed with result code -3, which tells the calling activity that the user
     * must log in again.
     */
    private void goToLogIn() {
        // Cleared before leaving, so the same code is accepted again when scanning resumes.
        lastBarcodeRead = "";

        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).goToProfilePage();
            return;
        }
        Intent intent = getActivity().getIntent();
        getActivity().setResult(Constants.LOGIN_REQUIRED_CODE, intent);
        getActivity().finish();
    }

    /**
     * Reached only from barcodeRead when no user token is stored. Closing the dialog rearms
     * scanning, while the access button goes through goToLogIn.
     */
    private void userNotLogged() {
        // token utente non disponibile: mostro un alert
        View.OnClickListener cancelAction = v -> {
            lastBarcodeRead = "";
            restartCapture();
        };
        View.OnClickListener okAction = v -> goToLogIn();

        if (getActivity() != null) {
            CustomAlertDialog.showAlertDialog(getActivity(), getString(R.string.access_to_continue_title), getString(R.string.user_access), okAction, getString(R.string.close), cancelAction, getString(R.string.access_to_continue_message));
        }
    }

    private void restartCapture() {
        // onResume restarts the camera, and decode rearms the callback for the next code.
        if (capture != null) {
            capture.onResume();
            capture.decode();
        }
    }

    private void barcodeRead(String qrcode) {
        // a questo punto devo validare il codice QR. recupero il token utente di pem
        String token = PEMApplication.getUserTokenAuth();

        // With a token and a presenter, the code is validated; with no token, the login dialog
        // appears. With a token but no presenter nothing happens, and lastBarcodeRead keeps the
        // code, so it stays ignored until a different code is read.
        if (qrCodeScannerPresenter != null && !TextUtils.isEmpty(token)) {
            // chiamo il presenter per validare il codice QR
            qrCodeScannerPresenter.validateQrCode(token, qrcode);
        } else if (TextUtils.isEmpty(token)) {
            userNotLogged();
        }
    }
}
