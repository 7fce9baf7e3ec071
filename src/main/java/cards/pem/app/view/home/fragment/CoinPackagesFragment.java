/*
 * Lists credit packages and donation packages, and drives a purchase through two presenters and
 * the Braintree Drop-in UI. Constructing each presenter with this view gives it back through
 * setPresenter, which stores it by contract type. onResume asks for the package list, which is
 * split by isCharity into the adapter's two lists. Tapping a package stores it and asks the buy
 * presenter to start a transaction. startPaymentTransaction either finishes at once for free
 * packages or launches Drop-in with the returned token, and the Drop-in result then completes or
 * cancels the transaction by the uuid stored in that call.
 */
package cards.pem.app.view.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cards.pem.app.CustomEventTracker;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.databinding.FragmentCoinPackagesBinding;
import cards.pem.app.model.BraintreeConverterModel;
import cards.pem.app.model.CoinPackageModel;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.presenter.buyCoins.BuyPemCoinPresenterImpl;
import cards.pem.app.presenter.buyCoins.BuyPemCoinsContract;
import cards.pem.app.presenter.getCoins.GetCoinPackagesContract;
import cards.pem.app.presenter.getCoins.GetCoinPackagesPresenterImpl;
import cards.pem.app.view.BasicActivity;
import cards.pem.app.view.BasicFragment;
import cards.pem.app.view.common.Constants;
import cards.pem.app.view.common.ContentDialogModel;
import cards.pem.app.view.common.CustomAlertDialog;
import cards.pem.app.view.common.DialogContentViewAdapter;
import cards.pem.app.view.common.OpenSansTypefaceProvider;
import cards.pem.app.view.createPostcard.CoinPackagesActivity;
import cards.pem.app.view.home.HomeActivity;

import com.braintreepayments.api.DropInClient;
import com.braintreepayments.api.DropInListener;
import com.braintreepayments.api.DropInRequest;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.ThreeDSecureRequest;
import com.braintreepayments.api.UserCanceledException;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CoinPackagesFragment extends BasicFragment implements GetCoinPackagesContract.View, BuyPemCoinsContract.View {

    /**
     * Inflated in onCreateView and used by every later callback to toggle the progress bar and
     * layout sections.
     */
    private FragmentCoinPackagesBinding binding;

    /**
     * Last tapped package. startPaymentTransaction, transactionCompleted and
     * startBraintreeTransaction read it, so they rely on a tap having happened first.
     */
    private CoinPackageModel coinPackageModel;
    /**
     * Both lists stay null until the first package list arrives. The adapter is built with these
     * nulls and counts a null list as empty. Later lists reach the adapter through its setters.
     */
    private ArrayList<CoinPackageModel> noCharityPackageList;
    private ArrayList<CoinPackageModel> charityPackageList;
    private GetCoinPackagesContract.Presenter getPackagesPresenter;
    private BuyPemCoinsContract.Presenter buyCoinPresenter;
    /**
     * Always two decimals, but the default locale may use a comma, so callers replace it with a
     * dot: 9.9 gives "9,90" and then "9.90".
     */
    private final NumberFormat formatter = new DecimalFormat("#0.00");
    private CoinPackagesRecyclerViewAdapter coinPackagesRecyclerViewAdapter;
    private DropInClient dropInClient;

    /**
     * Set by startPaymentTransaction. It is cleared when the transaction completes or is
     * cancelled, so a non-empty value marks a transaction still open.
     */
    private String uuid;
    private String token;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without the container, so the root is attached only by the fragment system when
        // it is returned.
        binding = FragmentCoinPackagesBinding.inflate(getLayoutInflater());
        // The instances are not kept here. The presenter fields are filled only through
        // setPresenter.
        new GetCoinPackagesPresenterImpl(this);
        new BuyPemCoinPresenterImpl(this);

        // Drop-in asks this provider for a client token. While token is null, the callback is
        // never answered, so the token from startPaymentTransaction must be stored before
        // launchDropIn runs.
        dropInClient = new DropInClient(this, clientTokenCallback -> {

            if (token == null) {
                return;
            }
            clientTokenCallback.onSuccess(token);
        });

        dropInClient.setListener(new DropInListener() {
            @Override
            public void onDropInSuccess(DropInResult result) {
                Log.d("TAG", "onDropInSuccess: " + result);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (result.getPaymentMethodNonce() != null) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                        buyCoinPresenter.completeTransaction(uuid, new BraintreeConverterModel(result.getPaymentMethodNonce()));
                    } else {
                        binding.progressBar.setVisibility(View.GONE);
                        showPaymentErrorMessage();
                    }
                }

            }

            @Override
            public void onDropInFailure(Exception error) {
                CustomEventTracker.trackCoinPurchasingNotCompleted();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (!TextUtils.isEmpty(uuid)) {
                        buyCoinPresenter.cancelTransaction(uuid);
                    }
                    binding.progressBar.setVisibility(View.GONE);
                    if (!(error instanceof UserCanceledException)) {
                        showPaymentErrorMessage();
                    }

                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On the first creation both lists are still null, so the adapter starts empty until
        // onCoinPackagesListReceived fills it.
        coinPackagesRecyclerViewAdapter = new CoinPackagesRecyclerViewAdapter(getActivity(), noCharityPackageList, charityPackageList);
        // Back leaves donation mode first. Otherwise the home screen switches to the credits tab,
        // and any other host finishes.
        binding.backButton.setOnClickListener(v -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (coinPackagesRecyclerViewAdapter.isShowingDonation()) changeLayout();
                else {
                    if(getActivity() instanceof HomeActivity){
                        ((HomeActivity)getActivity()).goToCreditsTab(false);
                    }else{
                        getActivity().finish();
                    }

                }
            }
        });
        // The tapped package is kept so later callbacks can read its price and coin count. A
        // purchase request for a count of 1 then starts.
        coinPackagesRecyclerViewAdapter.setOnClickListener(coinPackageModel -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                binding.progressBar.setVisibility(View.VISIBLE);
                this.coinPackageModel = coinPackageModel;
                buyCoinPresenter.buyPemCoins(coinPackageModel.getProductId(), 1, null);
            }
        });
        binding.packagesRecyclerView.setAdapter(coinPackagesRecyclerViewAdapter);
        coinPackagesRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back to the screen reloads the
        // packages and shows the progress bar again.
        requestPemCoinsPackages();
    }

    @Override
    public void onCoinPackagesListReceived(List<CoinPackageModel> coinPackageModelsList) {
        // The response may come after the fragment is detached, so it is ignored unless the
        // fragment is still added.
        if (getActivity() != null && isAdded()) {
            binding.progressBar.setVisibility(View.GONE);
            noCharityPackageList = new ArrayList<>();
            charityPackageList = new ArrayList<>();
            // With an empty response the adapter keeps its old lists and the donate button stays
            // unwired. Only the progress bar is hidden.
            if (coinPackageModelsList.size() > 0) {
                for (CoinPackageModel coinPackageModel : coinPackageModelsList) {
                    if (coinPackageModel.isCharity()) {
                        charityPackageList.add(coinPackageModel);
                    } else {
                        noCharityPackageList.add(coinPackageModel);
                    }
                }
                coinPackagesRecyclerViewAdapter.setPackages(noCharityPackageList);
                coinPackagesRecyclerViewAdapter.setDonations(charityPackageList);
                // The donate button gets its listener only once a non-empty list has arrived.
                binding.donateButton.setOnClickListener(v -> {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        changeLayout();
                    }
                });
            }
        }
    }

    @Override
    public void onCoinPackagesError() {
        if (getActivity() != null && isAdded()) {
            binding.progressBar.setVisibility(View.GONE);
            showGenericErrorDialog(getString(R.string.generic_server_error));
        }
    }

    @Override
    public void accessNotAuthorizedError() {
        if (getActivity() != null && isAdded()) {
            binding.progressBar.setVisibility(View.GONE);
            showGenericErrorDialog(getString(R.string.access_expired_message));
        }
    }

    @Override
    public void sessionExpired() {
        // Returns early when detached. The dialog's button sends a home host to the profile page.
        // Any other host returns LOGIN_REQUIRED_CODE with its own intent and finishes.
        if (getActivity() == null) return;
        binding.progressBar.setVisibility(View.GONE);
        View.OnClickListener onClickListener = v -> {
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).goToProfilePage();
            } else {
                Intent intent = getActivity().getIntent();
                getActivity().setResult(Constants.LOGIN_REQUIRED_CODE, intent);
                getActivity().finish();
            }
        };
        if (getActivity() != null)
            CustomAlertDialog.showAlertDialog(
                    getActivity(),
                    getString(R.string.access_expired_title),
                    getString(R.string.user_access),
                    onClickListener,
                    getString(R.string.close),
                    null,
                    getString(R.string.access_expired_message));
    }

    @Override
    public void connectionError() {
        if (getActivity() == null) return;
        binding.progressBar.setVisibility(View.GONE);
        // The server error title is paired with the no-connection message, and the dialog has only
        // a close button.
        CustomAlertDialog.showAlertDialog(getActivity(), getString(R.string.generic_server_error), null, null, getString(R.string.close), null, getString(R.string.error_no_connection_message));
    }

    @Override
    public void startPaymentTransaction(String token, String uuid, int numOfFreePackage, double amountLeft) {
        if (numOfFreePackage > 0) {
            CustomEventTracker.trackFreeCoinPurchased(coinPackageModel.getProductId(), 1, null);
        }

        if (getActivity() != null && !getActivity().isFinishing()) {
            this.uuid = uuid;
            this.token = token;

            if (numOfFreePackage > 0) {
                binding.progressBar.setVisibility(View.GONE);
                PEMApplication.setUserCreditsNumber(numOfFreePackage);
                PEMApplication.setUpdateUserProfile(true);
                updateHostCredits();
                showCompletePaymentDialog(coinPackageModel.getPackageCoin(), numOfFreePackage);
            } else {
                startBraintreeTransaction(token);
            }
        }

    }

    @Override
    public void genericErrorBuyPemCoin(String message) {
        CustomEventTracker.trackCoinPurchasingNotCompleted();
        if (getActivity() != null && !getActivity().isFinishing()) {

            // Casts the host to BasicActivity, so this callback expects to run inside one.
            binding.progressBar.setVisibility(View.GONE);
            ((BasicActivity) getActivity()).showGenericErrorDialog(message);
        }
    }

    /** The host's toolbar badge (and, in the home screen, the credits tab) shows the stored balance. */
    private void updateHostCredits() {
        // Hosts of any other type get no credit update.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).updateCredits();
        } else if (getActivity() instanceof CoinPackagesActivity) {
            ((CoinPackagesActivity) getActivity()).updateCredits();
        }
    }

    @Override
    public void transactionCompleted() {
        uuid = null;
        CustomEventTracker.trackCoinPurchased(coinPackageModel.getPackageCoin(), 1, null);
        if (getActivity() != null && !getActivity().isFinishing()) {
            binding.progressBar.setVisibility(View.GONE);
            updateHostCredits();
            showCompletePaymentDialog(coinPackageModel.getPackageCoin(), PEMApplication.getUserCreditsNumber());
        }
    }

    @Override
    public void transactionCanceled() {
        // Only clears state and hides progress. No message is shown for a cancel.
        uuid = null;
        if (getActivity() != null && !getActivity().isFinishing()) {
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(BasicPresenter presenter) {
        // Routed by contract type. A presenter matching neither contract is ignored and leaves
        // both fields unchanged.
        if (presenter instanceof GetCoinPackagesContract.Presenter) {
            getPackagesPresenter = (GetCoinPackagesContract.Presenter) presenter;
        } else if (presenter instanceof BuyPemCoinsContract.Presenter) {
            buyCoinPresenter = (BuyPemCoinsContract.Presenter) presenter;
        }
    }

    public void requestPemCoinsPackages() {
        // Needs getPackagesPresenter already set by setPresenter. The progress bar shows until one
        // of the list or error callbacks hides it.
        if (getActivity() != null && isAdded()) {
            getPackagesPresenter.getCoinPackageList("");
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    public static CoinPackagesFragment newInstance() {
        return new CoinPackagesFragment();
    }

    private void changeLayout() {
        // toggleDonation toggles the mode, so the check below reads the new state. Donation mode
        // hides the title extras and card view, and the package mode restores them.
        coinPackagesRecyclerViewAdapter.toggleDonation();
        if (coinPackagesRecyclerViewAdapter.isShowingDonation()) {
            binding.buyCreditsTitle.setText(R.string.donation_title);
            binding.creditCardsView.setVisibility(View.GONE);
            binding.donateButton.setVisibility(View.GONE);
            binding.donationText.setVisibility(View.GONE);
            binding.subtitle.setVisibility(View.GONE);
        } else {
            binding.buyCreditsTitle.setText(R.string.buy_credits);
            binding.creditCardsView.setVisibility(View.VISIBLE);
            binding.donateButton.setVisibility(View.VISIBLE);
            binding.donationText.setVisibility(View.VISIBLE);
            binding.subtitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a two-row dialog: a stamp icon row with the gained and total lines, then a helper
     * text row. For 1 gained and 5 total it reads the gained line with "credit" and the total line
     * with "credits".
     */
    private void showCompletePaymentDialog(int gainedCoinNumber, int userCoinNumber) {
        List<ContentDialogModel> contentDialogModelList = new ArrayList<>();

        // The singular string is used for a count of one; the plural for any other count.
        String gainedCreditString = gainedCoinNumber == 1 ? getString(R.string.credit) : getString(R.string.credits);
        String userCreditString = userCoinNumber == 1 ? getString(R.string.credit) : getString(R.string.credits);

        //credits obtained text
        contentDialogModelList.add(new ContentDialogModel(R.drawable.francobollo, getString(R.string.gained_pem_coins, gainedCoinNumber) + " " + gainedCreditString + "\n" + getString(R.string.total_gained_pem_coins, userCoinNumber) + " " + userCreditString));

        //postcard credit text
        contentDialogModelList.add(new ContentDialogModel(getString(R.string.pem_coint_gained_helper)));

        //setting up the dialog to be shown
        DialogContentViewAdapter dialogContentViewAdapter = new DialogContentViewAdapter(getActivity(), contentDialogModelList, true);
        CustomAlertDialog.showAlertDialog(getActivity(), getString(R.string.acquired_credit), null, null, getString(R.string.close), null, dialogContentViewAdapter);
    }

    private void startBraintreeTransaction(String token) {
        // The amount is the discounted price for a count of 1, forced to two decimals with a dot,
        // e.g. 4.5 becomes "4.50". Version "2" asks for 3-D Secure 2, and the user's email goes
        // with the request.
        ThreeDSecureRequest threeDSecureRequest = new ThreeDSecureRequest();
        threeDSecureRequest.setAmount(formatter.format(coinPackageModel.getDiscountedPrice(1)).replace(",", "."));
        threeDSecureRequest.setEmail(PEMApplication.getUserEmail());

        threeDSecureRequest.setVersionRequested("2");

        DropInRequest dropInRequest = new DropInRequest();
        dropInRequest.setThreeDSecureRequest(threeDSecureRequest);
        // Shown before launch and hidden again by the listener's success or failure path.
        binding.progressBar.setVisibility(View.VISIBLE);
        dropInClient.launchDropIn(dropInRequest);
    }

    private void showPaymentErrorMessage() {
        // Both title and message get the Regular OpenSans span over their full length before being
        // passed on as text to a dialog with a single close button.
        SpannableString title = new SpannableString(getString(R.string.generic_error_title));
        title.setSpan(OpenSansTypefaceProvider.getTypefaceSpan(OpenSansTypefaceProvider.TextStyle.Regular.name(), getActivity()), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString message = new SpannableString(getString(R.string.payment_error_message));
        message.setSpan(OpenSansTypefaceProvider.getTypefaceSpan(OpenSansTypefaceProvider.TextStyle.Regular.name(), getActivity()), 0, message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        CustomAlertDialog.showAlertDialog(getActivity(), title.toString(), null, null, getString(R.string.close), null, message.toString());
    }
}
