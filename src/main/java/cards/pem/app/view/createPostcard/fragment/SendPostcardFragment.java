/*
 * Final step of building a postcard: it shows the photo preview and the back of the card (message,
 * drawing or signature, recipient address), flips between the two sides, sends the postcard or
 * saves it as a draft. The postcard model, the local photo URI and the credit refresh all come
 * from the hosting CreatePostcardActivity, which the code casts to throughout. Sending runs as a
 * chain of gates in onSendButtonClicked: login token, then email verification, then credits, then
 * sendPostcard hands the token, the model and the local photo file to the send presenter. Email
 * status replies arrive in emailStatus, which can re-enter the send click. Login, coin-purchase
 * and email-confirmation screens report back through onActivityResult, while send and draft
 * results arrive through the SendPostcardContract.View callbacks.
 */
package cards.pem.app.view.createPostcard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cards.pem.app.CustomEventTracker;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.databinding.FragmentSendPostcardBinding;
import cards.pem.app.model.PostcardModel;
import cards.pem.app.model.RecipientModel;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.presenter.createPostcard.SendPostcardContract;
import cards.pem.app.presenter.createPostcard.SendPostcardPresenterImpl;
import cards.pem.app.presenter.home.CheckEmailPresenterImpl;
import cards.pem.app.presenter.home.CheckStatusContract;
import cards.pem.app.view.BasicFragment;
import cards.pem.app.view.VerificationEmailActivity;
import cards.pem.app.view.common.CustomAlertDialog;
import cards.pem.app.view.common.ImageSwitcherAnimation;
import cards.pem.app.view.common.Utilities;
import cards.pem.app.view.createPostcard.CreatePostcardActivity;
import cards.pem.app.view.createPostcard.GetPemCoinActivity;
import cards.pem.app.view.createPostcard.ProfileActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;

import java.io.File;

/**
 * Final step of the postcard creation: shows a preview and sends the postcard or saves it as a draft.
 */
public class SendPostcardFragment extends BasicFragment
        implements SendPostcardContract.View, CheckStatusContract.View {

    /**
     * Request codes that tell apart the screens started for a result, so onActivityResult can
     * decide whether to just refresh or to send straight away.
     */
    private static final int REQUEST_CODE_LOGIN = 19995;
    private static final int REQUEST_CODE_GET_COINS = 19996;
    private static final int REQUEST_CODE_CONFIRM_EMAIL = 20010;

    private SendPostcardContract.Presenter presenter;
    private CheckStatusContract.Presenter checkStatusPresenter;
    private PostcardModel postcardModel;
    /**
     * Label passed to the send tracker; set from the "FROM" argument in onCreate or later through
     * setupFrom.
     */
    private String from;
    /**
     * Set when the verification screen is opened and cleared on every send tap, so an unverified
     * status opens that screen at most once per tap.
     */
    private boolean confirmationAlreadyRequest = false;

    private FragmentSendPostcardBinding binding;

    public static SendPostcardFragment newInstance() {
        return new SendPostcardFragment();
    }

    @Override
    public void setPresenter(BasicPresenter presenter) {
        // Each presenter is stored by its contract type; a presenter matching neither contract is
        // ignored.
        if (presenter instanceof SendPostcardContract.Presenter)
            this.presenter = (SendPostcardContract.Presenter) presenter;
        else if (presenter instanceof CheckStatusContract.Presenter)
            checkStatusPresenter = (CheckStatusContract.Presenter) presenter;

    }

    @Override
    public void onSendingSuccess() {
        // The send is tracked before the activity check, so it is counted even when the screen is
        // already closing.
        CustomEventTracker.trackSendPostcard(1, from);
        if (getActivity() == null || getActivity().isFinishing())
            return;
        binding.progressBar.setVisibility(View.GONE);
        // Re-reads credits and recomputes the send button state, which sendPostcard had disabled.
        setupFields();
        ((CreatePostcardActivity) getActivity()).showPostcardSentConfirm();
    }

    @Override
    public void showSendingError(String message) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        binding.progressBar.setVisibility(View.GONE);
        setupFields();
        // An empty or null server message falls back to the generic sending-error dialog.
        if (!TextUtils.isEmpty(message)) {
            showMessage(message);
        } else {
            showGenericErrorDialog(getString(R.string.error_sending_postcard));
        }
    }

    @Override
    public void onSavingDraftSuccess() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        CustomEventTracker.trackSaveDraft("Sending page");
        binding.progressBar.setVisibility(View.GONE);
        showMessage(getString(R.string.draft_saved));
        ((CreatePostcardActivity) getActivity()).goToHome(false);
    }

    @Override
    public void showSavingDraftError(String message) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        binding.progressBar.setVisibility(View.GONE);
        showMessage(message);
    }

    @Override
    public void setupFields() {
        if (getActivity() != null && !getActivity().isFinishing()) {

            // The button label depends only on the credit count; the click still goes through the
            // checks in onSendButtonClicked.
            if (PEMApplication.getUserCreditsNumber() > 0) {
                binding.sendButton.setText(R.string.send);
            } else {
                binding.sendButton.setText(R.string.get_a_pem_coin);
            }

            ((CreatePostcardActivity) getActivity()).updateCredits();

            postcardModel = ((CreatePostcardActivity) getActivity()).getPostcardModel();

            String uriString = ((CreatePostcardActivity) getActivity()).getLocalPhotoUri();

            // Memory and disk caching are off so a photo replaced under the same URI is not shown
            // stale.
            Glide.with(this)
                    .load(uriString)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(binding.smallPreviewImageView);

            // Send is enabled only if a file with the URI's last path segment exists in the first
            // app-specific external Pictures directory; e.g. ".../abc.jpeg" is looked up as
            // "abc.jpeg" there, and a null URI leaves the button disabled.
            boolean isLocal = false;
            if (uriString != null) {
                String fileName = uriString.substring(uriString.lastIndexOf(File.separator) + 1);
                File local = new File(getActivity().getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0], fileName);
                isLocal = local.exists();
            }
            binding.sendButton.setClickable(isLocal);
            binding.sendButton.setEnabled(isLocal);
            binding.sendButton.setAlpha((isLocal) ? 1.0f : 0.5f);
        }

        // This block runs outside the activity check, so if the activity is gone it renders the
        // model fetched on an earlier call, if any.
        if (postcardModel != null) {
            Bitmap draw = postcardModel.getDraw() == null ? null : Utilities.removeEmptyMargins(postcardModel.getDraw(), 0);
            String message = postcardModel.getMessage();

            // Three layouts: no drawing and no signature shows only the message; an empty message
            // with a drawing or signature shows only the image; otherwise both are shown. A
            // drawing bitmap takes precedence over the signature image URL.
            if ((draw == null && TextUtils.isEmpty(postcardModel.getSignatureImage()))
                    || TextUtils.isEmpty(message)) {
                if (draw == null && TextUtils.isEmpty(postcardModel.getSignatureImage())) {
                    binding.backImageView.messagePostcardEditText.setVisibility(View.VISIBLE);
                    binding.backImageView.messagePostcardEditText.setText(message);
                    binding.backImageView.drawImageView.setVisibility(View.GONE);
                } else {
                    binding.backImageView.drawImageView.setVisibility(View.VISIBLE);
                    if (draw != null) {
                        binding.backImageView.drawImageView.setImageBitmap(draw);
                    } else {
                        Glide.with(this)
                                .load(postcardModel.getSignatureImage())
                                .into(binding.backImageView.drawImageView);
                    }
                    binding.backImageView.messagePostcardEditText.setVisibility(View.GONE);
                }
            } else {
                binding.backImageView.messagePostcardEditText.setVisibility(View.VISIBLE);
                binding.backImageView.messagePostcardEditText.setText(message);
                binding.backImageView.drawImageView.setVisibility(View.VISIBLE);
                if (draw != null) {
                    binding.backImageView.drawImageView.setImageBitmap(draw);
                } else {
                    Glide.with(this)
                            .load(postcardModel.getSignatureImage())
                            .into(binding.backImageView.drawImageView);
                }
            }

            RecipientModel recipient = postcardModel.getRecipientModel();
            if (recipient != null) {
                binding.backImageView.recipientNameTextView.setText(recipient.getRecipientFullName());
                binding.backImageView.addressTextView.setText(recipient.getAddress());
                // Empty secondary address and region rows are hidden instead of leaving a blank
                // line on the card back.
                if (recipient.getSecondaryAddress().isEmpty()) {
                    binding.backImageView.secondaryAddressTextView.setVisibility(View.GONE);
                } else {
                    binding.backImageView.secondaryAddressTextView.setVisibility(View.VISIBLE);
                    binding.backImageView.secondaryAddressTextView.setText(recipient.getSecondaryAddress());
                }
                // The city plus an optional province, after the postal code when there is one,
                // e.g. "00100 Rome RM" or "Rome RM".
                String cityZip = (!TextUtils.isEmpty(recipient.getPostalCode()) ? (recipient.getPostalCode() + " ") : "")
                        + recipient.getCity().concat(TextUtils.isEmpty(recipient.getProvince()) ? "" : (" " + recipient.getProvince()));
                binding.backImageView.cityTextView.setText(cityZip);
                if (recipient.getRegion().isEmpty()) {
                    binding.backImageView.regionTextView.setVisibility(View.GONE);
                } else {
                    binding.backImageView.regionTextView.setVisibility(View.VISIBLE);
                    binding.backImageView.regionTextView.setText(recipient.getRegion());
                }
                binding.backImageView.countryTextView.setText(recipient.getCountry());
            }
        }
    }

    private void setupListener() {
        // Tapping the card itself or the flip icon both turn the card over.
        binding.postcardView.setOnClickListener(view -> onFlipImageClicked());
        binding.flipImage.setOnClickListener(view -> onFlipImageClicked());
        binding.sendButton.setOnClickListener(it -> onSendButtonClicked());
        // Selecting or reselecting the edit tab both save a draft; reselect is needed because
        // tapping the already selected tab does not fire onTabSelected.
        binding.editPostcardTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onSaveDraftButtonClicked();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onSaveDraftButtonClicked();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "FROM" argument or the value "Preview page" both map to "Sending page"; any
        // other value is kept as is.
        from = (getArguments() != null && getArguments().getString("FROM") != null && !getArguments().getString("FROM").equals("Preview page")) ?
                getArguments().getString("FROM") : "Sending page";
    }

    @Override
    public void emailStatus(boolean verified) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        // The verified flag is stored before retrying, so the retried send click passes the
        // verification gate instead of asking for the status again.
        PEMApplication.setEmailVerified(verified);
        binding.progressBar.setVisibility(View.GONE);
        if(verified) {
            onSendButtonClicked();
        } else if(!confirmationAlreadyRequest) {
            confirmEmail();
        }
    }

    @Override
    public void showError(String message) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        if (!TextUtils.isEmpty(message)) {
            showMessage(message);
        } else {
            showGenericErrorDialog(getString(R.string.generic_server_error));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The progress bar is hidden for every result, including cancelled ones.
        binding.progressBar.setVisibility(View.GONE);
        // After a login the screen only refreshes, and the user must tap send again. Any other
        // request apart from email confirmation (in practice coin purchase) that returns OK sends
        // immediately. Email confirmation results do nothing more; the next tap rechecks the
        // status.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_LOGIN) {
            setupFields();
        } else if (requestCode != REQUEST_CODE_CONFIRM_EMAIL) {
            if (resultCode == Activity.RESULT_OK) {
                setupFields();
                // setupFields may have re-enabled the button, so it is disabled again before
                // sending to block a second tap.
                binding.sendButton.setEnabled(false);
                binding.sendButton.setAlpha(0.5f);
                sendPostcard();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSendPostcardBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button stays disabled until setupFields in onResume confirms the local photo file
        // exists.
        binding.sendButton.setEnabled(false);
        binding.sendButton.setAlpha(0.5f);
        // The presenter instances are not kept here; the fields are filled only through
        // setPresenter.
        new SendPostcardPresenterImpl(this);
        new CheckEmailPresenterImpl(this);
        setPostcardPreviewHeight();
        setupListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupFields();
    }

    /**
     * Unlike setupFields, this enables the send button without checking that the local photo file
     * exists.
     */
    public void refresh() {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        String uriString = ((CreatePostcardActivity) getActivity()).getLocalPhotoUri();
        Glide.with(this)
                .load(uriString)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(binding.smallPreviewImageView);

        binding.sendButton.setClickable(true);
        binding.sendButton.setEnabled(true);
        binding.sendButton.setAlpha(1.0F);
    }

    public void setupFrom(String from) {
        this.from = from;
    }

    private void setPostcardPreviewHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup.LayoutParams layoutParams = binding.smallPreviewImageView.getLayoutParams();
        // The preview height is two thirds of the screen width, e.g. 1080 px wide gives 720 px.
        layoutParams.height = displayMetrics.widthPixels * 2 / 3;
    }

    private void onFlipImageClicked() {
        ImageSwitcherAnimation imageSwitcherAnimation = new ImageSwitcherAnimation(
                binding.smallPreviewImageView, binding.backImageView.getRoot());

        // If the photo side is already hidden, the animation runs in reverse to bring it back. The
        // flip icon is chosen from the same visibility check.
        if (binding.smallPreviewImageView.getVisibility() == View.INVISIBLE) {
            imageSwitcherAnimation.reverse();
        }
        binding.postcardView.startAnimation(imageSwitcherAnimation);
        int drawable = (binding.smallPreviewImageView.getVisibility() == View.INVISIBLE) ? R.drawable.photo_turn_picture :
                R.drawable.photo_turn_postcard;

        Glide.with(this)
                .load(drawable)
                .into(binding.flipImage);
    }

    private void onSendButtonClicked() {
        binding.progressBar.setVisibility(View.VISIBLE);

        // Cleared on each tap so the email-confirmation screen may be offered once more.
        confirmationAlreadyRequest = false;

        //If the user isn't logged in go to the login
        if (TextUtils.isEmpty(PEMApplication.getUserTokenAuth())) {
            goToLogin();
        } else {
            // Returns with the progress bar showing; the flow continues in emailStatus once the
            // presenter answers.
            if (!PEMApplication.isEmailVerified()) {
                if (checkStatusPresenter != null) {
                    checkStatusPresenter.checkEmailStatus();
                }
                return;
            }

            //If the user doesn't have enough coins goes to get coins
            if (PEMApplication.getUserCreditsNumber() == 0) {
                getPemCoins();
            } else {
                sendPostcard();
            }
        }
    }

    private void onSaveDraftButtonClicked() {
        binding.progressBar.setVisibility(View.VISIBLE);
        // Draft saving re-reads the model from the activity instead of using the field filled by
        // setupFields.
        PostcardModel postcardModel = ((CreatePostcardActivity) getActivity()).getPostcardModel();
        // A creation date of 0 means unset; once set it is kept, so the draft file name stays the
        // same across saves.
        if (postcardModel.getCreationDate() == 0) {
            postcardModel.setCreationDate(System.currentTimeMillis());
        }
        if (TextUtils.isEmpty(postcardModel.getLocalPhotoUri())) {
            binding.progressBar.setVisibility(View.GONE);
            showGenericErrorDialog(getString(R.string.error_loading_photo));
            return;
        }

        String fileName = postcardModel.getLocalPhotoUri().
                substring(postcardModel.getLocalPhotoUri().lastIndexOf(File.separator) + 1);

        File local = new File(getActivity().getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0],
                fileName);

        // The photo is renamed to postcard_<creationDate>.jpeg in the same directory, e.g.
        // creation date 12345 gives "postcard_12345.jpeg".
        String renamed = getActivity().getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0] +
                File.separator + ("postcard_" + postcardModel.getCreationDate()
                + ".jpeg");
        if (local.renameTo(new File(renamed))) {
            local = new File(renamed);
            String newLocalUri = "file://" + renamed;
            postcardModel.setLocalPhotoUri(newLocalUri);
            postcardModel.setRemotePhotoUri(newLocalUri);
        }

        presenter.saveAsDraft(postcardModel, local);
    }

    private void sendPostcard() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        binding.progressBar.setVisibility(View.VISIBLE);
        PostcardModel postcardModel = null;
        if (getActivity() instanceof CreatePostcardActivity) {
            postcardModel = ((CreatePostcardActivity) getActivity()).getPostcardModel();
            // The status is set to waiting for print on the shared model before the request is
            // made, so the activity's model already carries it.
            postcardModel.setPostcardStatus(PostcardModel.PostcardStatus.WAITING_FOR_PRINT);
        }
        // Like drafts, a postcard without a creation date gets the current time.
        if (postcardModel != null && postcardModel.getCreationDate() == 0) {
            postcardModel.setCreationDate(System.currentTimeMillis());
        }

        // Without a local photo URI nothing is sent, and an error dialog replaces the progress
        // bar.
        if (TextUtils.isEmpty(postcardModel.getLocalPhotoUri())) {
            binding.progressBar.setVisibility(View.GONE);
            showGenericErrorDialog(getString(R.string.error_loading_photo));
            return;
        }

        // The file is resolved the same way as in setupFields: last path segment inside the first
        // external Pictures directory.
        String fileName = postcardModel.getLocalPhotoUri().
                substring(postcardModel.getLocalPhotoUri().lastIndexOf(File.separator) + 1);

        File local = new File(getActivity().getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0],
                fileName);

        // The button is disabled during the request; the success and error callbacks re-run
        // setupFields to restore it.
        binding.sendButton.setClickable(false);
        binding.sendButton.setEnabled(false);
        binding.sendButton.setAlpha(0.5f);

        presenter.send(PEMApplication.getUserTokenAuth(), postcardModel, local);
    }

    private void getPemCoins() {
        //If the user isn't logged in go to the login
        if (TextUtils.isEmpty(PEMApplication.getUserTokenAuth())) {
            goToLogin();
        } else {
            goToGetPemCoin();
        }
    }

    /**
     * Go to the login page
     */
    private void goToLogin() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        // Closing the dialog only hides the progress bar; choosing login opens the profile screen,
        // whose result is handled under the login request code.
        View.OnClickListener closeClickListener = view -> binding.progressBar.setVisibility(View.GONE);
        View.OnClickListener loginClickListener = view -> {
            binding.progressBar.setVisibility(View.GONE);
            Intent profileActivityIntent = new Intent(getActivity(), ProfileActivity.class);
            startActivityForResult(profileActivityIntent, REQUEST_CODE_LOGIN);
        };
        CustomAlertDialog.showAlertDialog(getActivity(),
                getString(R.string.access_to_continue_title),
                getString(R.string.user_access),
                loginClickListener,
                getString(R.string.close),
                closeClickListener,
                getString(R.string.access_to_continue_message));
    }

    /**
     * Go to the get coins page
     */
    private void goToGetPemCoin() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        // A successful result under this code makes onActivityResult send the postcard without
        // another tap.
        Intent getCoinIntent = new Intent(getActivity(), GetPemCoinActivity.class);
        startActivityForResult(getCoinIntent, REQUEST_CODE_GET_COINS);
    }

    /**
     * Go to confirm email page
     */
    private void confirmEmail() {
        if(getActivity() == null || getActivity().isFinishing())
            return;
        // The flag is set before the screen starts so further unverified replies during this tap
        // do not open it again.
        confirmationAlreadyRequest = true;
        Intent verificationEmailIntent = new Intent(getActivity(), VerificationEmailActivity.class);
        startActivityForResult(verificationEmailIntent, REQUEST_CODE_CONFIRM_EMAIL);
    }
}
