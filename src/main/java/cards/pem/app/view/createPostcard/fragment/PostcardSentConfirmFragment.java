/*
 * Shows the screen after a postcard is sent, with buttons to go home, resend, or mail a copy to
 * another address. Copy requests go through a presenter that reports back through onSendingSuccess
 * or showSendingError, and each of these shows a message overlay for two seconds. The presenter is
 * created in onCreateView and reaches this fragment only through setPresenter. The postcard is
 * read from the host CreatePostcardActivity wherever it is needed.
 */
package cards.pem.app.view.createPostcard.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cards.pem.app.CustomEventTracker;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.databinding.FragmentPostcardSentConfirmBinding;
import cards.pem.app.model.PostcardModel;
import cards.pem.app.presenter.createPostcard.SendPostcardCopyToEMailContract;
import cards.pem.app.presenter.createPostcard.SendPostcardCopyToEmailPresenterImpl;
import cards.pem.app.view.BasicFragment;
import cards.pem.app.view.common.CustomTextInputLayout;
import cards.pem.app.view.common.OpenSansFontTextView;
import cards.pem.app.view.common.PEMTextWatcher;
import cards.pem.app.view.common.Utilities;
import cards.pem.app.view.createPostcard.CreatePostcardActivity;

public class PostcardSentConfirmFragment extends BasicFragment implements SendPostcardCopyToEMailContract.View {

    /**
     * Set in onCreateView; the callbacks below use it for the overlay views.
     */
    private FragmentPostcardSentConfirmBinding binding;
    /**
     * Filled only through setPresenter, and the sends below need it set.
     */
    private SendPostcardCopyToEMailContract.Presenter presenter;

    public PostcardSentConfirmFragment() {

    }

    /**
     * Use this factory method to create a new instance
     *
     * @return create a new instance of PostcardSentConfirmFragment
     */
    public static PostcardSentConfirmFragment newInstance() {
        return new PostcardSentConfirmFragment();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPostcardSentConfirmBinding.inflate(inflater, container, false);

        // The new presenter is not kept here; this fragment gets it back through setPresenter.
        new SendPostcardCopyToEmailPresenterImpl(this);
        return binding.getRoot();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupListener();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPresenter(SendPostcardCopyToEMailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSendingSuccess(String postcardId, String destinationAddress) {
        // Does nothing once the activity is gone or finishing, since the overlay belongs to its
        // views.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        binding.postcardSentConfirmationDialog.postcardSentMessage.setText(getString(R.string.postcard_copy_sent, destinationAddress));

        binding.postcardSentConfirmationDialog.getRoot().setVisibility(View.VISIBLE);
        // Hides the overlay after 2000 ms through a Handler on the calling thread's looper. It
        // checks again that the activity is alive and hides only an overlay that is still visible,
        // because sendCopyToDifferentEmail may already have hidden it.
        new Handler().postDelayed(() -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (binding.postcardSentConfirmationDialog.getRoot().getVisibility() == View.VISIBLE) {
                binding.postcardSentConfirmationDialog.getRoot().setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showSendingError(String errorMessage) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // An empty or null error text falls back to the generic copy-to-email error string.
        if (!TextUtils.isEmpty(errorMessage)) {
            binding.postcardSentConfirmationDialog.postcardSentMessage.setText(errorMessage);
        } else {
            binding.postcardSentConfirmationDialog.postcardSentMessage.setText(getString(R.string.error_sending_postcard_copy_to_email));
        }

        binding.postcardSentConfirmationDialog.getRoot().setVisibility(View.VISIBLE);
        new Handler().postDelayed(() -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (binding.postcardSentConfirmationDialog.getRoot().getVisibility() == View.VISIBLE) {
                binding.postcardSentConfirmationDialog.getRoot().setVisibility(View.GONE);
            }
        }, 2000);
    }

    private void setupListener() {
        binding.backToHomeButton.setOnClickListener(v -> backToHome());

        binding.resendButton.setOnClickListener(v -> resend());

        binding.postcardSentConfirmationDialog.sendToDifferentEmailButton.setOnClickListener(v -> sendCopyToDifferentEmail());
    }

    /**
     * Shares the front image, or the remote photo URI when the front image is empty, then logs the
     * share with the page name.
     */
    private void share() {
        PostcardModel postcardModel = ((CreatePostcardActivity) getActivity()).getPostcardModel();

        String uri = TextUtils.isEmpty(postcardModel.getFrontImage()) ? postcardModel.getRemotePhotoUri() : postcardModel.getFrontImage();

        Utilities.share(getActivity(), uri);

        CustomEventTracker.trackSharePostcard("Postcard sent page");
    }

    /**
     * Removes the activity's copy of the front image before going home.
     */
    private void backToHome() {
        ((CreatePostcardActivity) getActivity()).removePostcardFrontImageCopy();
        ((CreatePostcardActivity) getActivity()).goToHome(true);
    }

    /**
     * Resets the postcard's creation date to 0 before asking the activity to resend, then returns
     * to the recipient writing step.
     */
    private void resend() {
        ((CreatePostcardActivity) getActivity()).getPostcardModel().setCreationDate(0L);
        ((CreatePostcardActivity) getActivity()).resendPostcard();
        ((CreatePostcardActivity) getActivity()).showRecipientWriting();
    }

    /**
     * Sends the copy to the stored preferred address, using the user's auth token.
     */
    private void sendCopyToMyEmail() {
        PostcardModel postcardModel = ((CreatePostcardActivity) getActivity()).getPostcardModel();
        presenter.send(PEMApplication.getUserTokenAuth(), postcardModel.getId(), PEMApplication.getUserPreferredEmail());
    }

    /**
     * Hides the result overlay so it does not stay behind the email dialog.
     */
    private void sendCopyToDifferentEmail() {
        binding.postcardSentConfirmationDialog.getRoot().setVisibility(View.GONE);

        showTypeEmailToSendCopyDialog();
    }

    /**
     * Builds the address dialog; it is shown before its views are looked up and wired.
     */
    private void showTypeEmailToSendCopyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.dialog_type_email_to_send_copy, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();

        OpenSansFontTextView cancelButton = view.findViewById(R.id.cancel_button);
        final OpenSansFontTextView sendButton = view.findViewById(R.id.send_button);

        CustomTextInputLayout emailTextInputLayout = view.findViewById(R.id.email_text_input_layout);
        final CheckBox makeEmailPredefinedCheckbox = view.findViewById(R.id.make_email_predefined_checkbox);

        // Each edit re-validates the text. Send and the "make predefined" checkbox are enabled
        // only for a valid address, and Send dims to half opacity otherwise.
        emailTextInputLayout.getEditText().addTextChangedListener(new PEMTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean isValid = Utilities.checkEmail(s.toString());
                sendButton.setEnabled(isValid);
                makeEmailPredefinedCheckbox.setEnabled(isValid);
                sendButton.setAlpha(isValid ? 1f : 0.5f);
            }
        });

        cancelButton.setOnClickListener(v -> dialog.dismiss());

        // When the box is checked, the address is stored as the preferred one before sending. The
        // dialog closes as soon as the request is handed to the presenter, whatever its outcome.
        sendButton.setOnClickListener(v -> {
            String address = emailTextInputLayout.getText();
            if(makeEmailPredefinedCheckbox.isChecked()) {
                PEMApplication.setUserPreferredEmail(address);
            }
            PostcardModel postcardModel = ((CreatePostcardActivity) getActivity()).getPostcardModel();
            presenter.send(PEMApplication.getUserTokenAuth(), postcardModel.getId(), address);
            dialog.dismiss();
        });
    }
}
