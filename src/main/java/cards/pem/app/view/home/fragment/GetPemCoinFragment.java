/*
 * Shows the user's coin balance and offers three ways to add coins: buying, scanning a QR code,
 * and typing a code to validate. When hosted by HomeActivity, buying and scanning switch to its
 * tabs, and the balance updates its credit badge. Under any other host, they start their own
 * activities for a result. A typed code goes to the presenter with the stored auth token, and the
 * presenter's View callbacks hide the progress bar and show a dialog for each outcome. A global
 * layout listener watches how much of the root view this fragment leaves uncovered and hides or
 * shows HomeActivity's bottom bar when that amount jumps.
 */
package cards.pem.app.view.home.fragment;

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
import cards.pem.app.databinding.FragmentGetPemCoinsBinding;
import cards.pem.app.domain.model.jsonModel.ValidateQrCodeResponseValue;
import cards.pem.app.presenter.validateCoins.ValidateCoinPackagesContract;
import cards.pem.app.presenter.validateCoins.ValidateCoinPackagesPresenterImpl;
import cards.pem.app.view.BasicFragment;
import cards.pem.app.view.common.Constants;
import cards.pem.app.view.common.CustomAlertDialog;
import cards.pem.app.view.common.Utilities;
import cards.pem.app.view.createPostcard.CoinPackagesActivity;
import cards.pem.app.view.createPostcard.GetPemCoinActivity;
import cards.pem.app.view.createPostcard.ScanQRActivity;
import cards.pem.app.view.home.HomeActivity;

/**
 * Each presenter callback returns early when there is no activity, because answers can come back
 * after the fragment has been detached.
 */
public class GetPemCoinFragment extends BasicFragment implements ValidateCoinPackagesContract.View {

    //region Constants
    private static final int TAB_BAR_HEIGHT = 80;
    //endregion

    //region Global Variables
    private ValidateCoinPackagesContract.Presenter presenter;
    //endregion

    private String from;

    /**
     * Set in onCreateView. Callbacks that run while the fragment is attached but its view is
     * destroyed would still reach the old binding.
     */
    private FragmentGetPemCoinsBinding binding;

    /**
     * The root view, kept so onDestroyView can take off the same layout listener that
     * setupListener added to its tree observer.
     */
    private View view;

    //region Lifecycle Methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tracking label defaults to "Credits tab" only when there are no arguments.
        // newInstance always sets arguments, so a null passed there stays null.
        from = getArguments() != null ? getArguments().getString("FROM") : "Credits tab";
        // The created object is not kept here; presenter is assigned only through setPresenter.
        new ValidateCoinPackagesPresenterImpl(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Takes off the listener added in setupListener so it stops running after the view goes;
        // this relies on setupListener having run.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    public void accessNotAuthorizedError() {
        // Unlike the other callbacks, this one also checks isAdded.
        if(getActivity() == null || !isAdded()) {
            return;
        }

        binding.progressBar.setVisibility(View.GONE);
        showGenericErrorDialog(getString(R.string.access_expired_message));
    }

    @Override
    public void onValidateQrCodeSuccess(ValidateQrCodeResponseValue validateQrCodeResponseValue) {

        // Tracking runs before the activity check, so a successful scan is recorded even if the
        // fragment is no longer attached.
        CustomEventTracker.trackScanQrCode(from);

        if (getActivity() == null) {
            return;
        }

        binding.progressBar.setVisibility(View.GONE);
        // The host's badge and this number show the new balance at once, as after a scan.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).updateCredits();
        } else if (getActivity() instanceof GetPemCoinActivity) {
            ((GetPemCoinActivity) getActivity()).updateCredits();
            refreshCredits();
        }

        // Two lines: the new total balance first, then the coins this code added, both taken from
        // the response.
        String alertMessage = getString(R.string.total_gained_pem_coins, validateQrCodeResponseValue.getUserBalance())
                + "\n"
                + getString(R.string.gained_pem_coins, validateQrCodeResponseValue.getCoinValue());

        CustomAlertDialog.showAlertDialog(getActivity(),
                getString(R.string.qrcode_valid),
                null,
                null,
                getString(R.string.close),
                null,
                alertMessage);
    }

    @Override
    public void onValidateQrCodeError(String error) {
        if (getActivity() == null) {
            return;
        }

        binding.progressBar.setVisibility(View.GONE);
        CustomAlertDialog.showAlertDialog(getActivity(),
                getString(R.string.qrcode_not_valid),
                null,
                null,
                getString(R.string.close),
                null,
                getString(R.string.qrcode_not_valid_message));
    }

    @Override
    public void onValidateQrCodeNotValid() {
        if (getActivity() == null) {
            return;
        }

        binding.progressBar.setVisibility(View.GONE);
        CustomAlertDialog.showAlertDialog(getActivity(),
                getString(R.string.qrcode_not_valid),
                null,
                null,
                getString(R.string.close), null,
                getString(R.string.qrcode_not_valid_message));
    }

    @Override
    public void sessionExpired() {
        if (getActivity() == null) {
            return;
        }

        binding.progressBar.setVisibility(View.GONE);
        View.OnClickListener positiveButtonClickListener = view -> {
            // A finishing HomeActivity falls through to the else branch, which sets the
            // login-required result on it and finishes it.
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).goToProfilePage();
            } else if (getActivity() != null) {
                Intent i = getActivity().getIntent();
                // The activity's own intent is returned with LOGIN_REQUIRED_CODE, so whatever
                // started it for a result can send the user to log in.
                getActivity().setResult(Constants.LOGIN_REQUIRED_CODE, i);
                getActivity().finish();
            }
        };

        if(getActivity() != null) {
            CustomAlertDialog.showAlertDialog(getActivity(),
                    getString(R.string.access_expired_title),
                    getString(R.string.user_access),
                    positiveButtonClickListener,
                    getString(R.string.close),
                    null, getString(R.string.access_expired_message));
        }
    }

    @Override
    public void connectionError() {
        if (getActivity() == null) {
            return;
        }

        binding.progressBar.setVisibility(View.GONE);
        CustomAlertDialog.showAlertDialog(getActivity(),
                getString(R.string.generic_server_error),
                null,
                null,
                getString(R.string.close),
                null,
                getString(R.string.error_no_connection_message));
    }

    @Override
    public void setPresenter(ValidateCoinPackagesContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGetPemCoinsBinding.inflate(inflater, container, false);
        view = binding.getRoot();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The number and the badge are read from PEMApplication each time the view is created, so
        // they match the stored balance.
        binding.creditsNumber.setText(String.valueOf(PEMApplication.getUserCreditsNumber()));
        if(getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setupBadgeNumber(HomeActivity.CREDIT_TAB_POSITION,PEMApplication.getUserCreditsNumber());
        }

        setupListener();
    }

    //endregion

    //region Constructor
    public static GetPemCoinFragment newInstance(String from) {
        // The "FROM" argument is read back in onCreate and passed to the QR-scan tracking event.
        GetPemCoinFragment fragment = new GetPemCoinFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FROM", from);
        fragment.setArguments(bundle);
        return fragment;
    }
    //endregion

    public void refreshCredits() {
        // Safe to call before onCreateView has run: with no binding yet, it does nothing.
        if (binding != null) {
            binding.creditsNumber.setText(String.valueOf(PEMApplication.getUserCreditsNumber()));
        }
    }

    //region Custom Methods
    private void setupListener() {
        binding.buyButton.setOnClickListener(view -> buyPemCoinsButtonPressed());

        binding.qrCodeButton.setOnClickListener(view -> scanQrCodeButtonPressed());

        // The input's current text is read at click time; an empty code sends no request.
        binding.validateButton.setOnClickListener(view -> validateCode(binding.promoCodeInputLayout.getText().toString()));

        // Watches how much of the root view this fragment does not cover, and toggles the bottom
        // bar when that amount jumps. Only HomeActivity has that bar, so other hosts are skipped.
        onGlobalLayoutListener = () -> {
            if (!(getActivity() instanceof HomeActivity) || getActivity().isFinishing()) {
                return;
            }

            // Calculate new height of view
            int availableHeight = view.getRootView().getHeight() - view.getHeight();
            // The gap against the previous layout's uncovered height is converted to dp before it
            // is compared with the limit.
            int deltaHeight = Math.abs(Utilities.pxToDp(getContext(), availableHeight - lastHeight));

            // If difference with last height is greater than twice TAB_BAR_HEIGHT, assume that the tab bar appear or disappear
            if (lastHeight > 0 && deltaHeight > TAB_BAR_HEIGHT * 2) {
                if (availableHeight > lastHeight) {
                    ((HomeActivity) getActivity()).hideBottomBar();
                } else if (availableHeight < lastHeight) {
                    ((HomeActivity) getActivity()).showBottomBar();
                }
            }
            // Saved on every pass, not just on a jump, so each comparison is against the layout
            // just before it.
            lastHeight = availableHeight;
        };

        view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private void buyPemCoinsButtonPressed() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if(getActivity() instanceof HomeActivity) {
                ((HomeActivity)getActivity()).goToAcquireTab();
            } else {
                Intent i = new Intent(getActivity(), CoinPackagesActivity.class);
                // This uses the same request code as the QR scan button below.
                getActivity().startActivityForResult(i, Constants.REQUEST_SCANN_QR_TO_SEND_POSTCARD);
            }
        }
    }

    private void scanQrCodeButtonPressed() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if(getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).goToScanTab();
            } else {
                Intent i = new Intent(getActivity(), ScanQRActivity.class);
                // Sends the tracking label the scan screen will report for this entry point.
                i.putExtra("FROM","Sending page");
                getActivity().startActivityForResult(i, Constants.REQUEST_SCANN_QR_TO_SEND_POSTCARD);
            }
        }
    }

    private void validateCode(String code) {
        String token = PEMApplication.getUserTokenAuth();
        // With a token but no presenter, or with an empty code, nothing happens. The login dialog
        // appears only when the token is empty.
        if (presenter != null && !TextUtils.isEmpty(token)){
            if (!TextUtils.isEmpty(code)) {
                presenter.validateQrCode(token, code);
                // The progress bar is shown after the request is sent, and each result callback
                // hides it again.
                binding.progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (TextUtils.isEmpty(token)) {
                userNotLogged();
            }
        }
    }

    private void userNotLogged() {
        View.OnClickListener positiveButtonClickListener = view -> {
            // Outside HomeActivity, the login button has no effect and the dialog just closes.
            if(getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof  HomeActivity) {
                ((HomeActivity) getActivity()).goToProfilePage();
            }
        };

        if(getActivity() != null) {
            CustomAlertDialog.showAlertDialog(getActivity(),
                    getString(R.string.access_to_continue_title),
                    getString(R.string.user_access),
                    positiveButtonClickListener,
                    getString(R.string.close),
                    null, getString(R.string.access_to_continue_message));
        }
    }

   //endregion

   //region Global Listeners

   private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
   /**
    * -1 marks "no layout measured yet" for the bar-toggle check in setupListener.
    */
   private int lastHeight = -1;

   //endregion
}
