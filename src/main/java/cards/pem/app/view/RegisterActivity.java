/*
 * Runs the sign-up screen: text watchers and checkbox listeners keep four validity flags and
 * recompute whether the register button is enabled. A tap on the button sends device info to the
 * presenter and registers, waiting for that call first when no device id is stored yet. The
 * presenter answers through the RegisterContract.View callbacks. On success, an avatar picked in
 * onActivityResult is copied to the cache and uploaded. Then registrationCompleted either finishes
 * with RESULT_OK or opens the email verification screen, and the return from that screen also
 * finishes this one with RESULT_OK.
 */
package cards.pem.app.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.databinding.ActivityRegisterBinding;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.presenter.model.DifferenceProfileModel;
import cards.pem.app.presenter.model.UserProfileModel;
import cards.pem.app.presenter.register.RegisterContract;
import cards.pem.app.presenter.register.RegisterPresenterImpl;
import cards.pem.app.view.common.Constants;
import cards.pem.app.view.common.CustomAlertDialog;
import cards.pem.app.view.common.OpenSansFontTextView;
import cards.pem.app.view.common.OpenSansTypefaceProvider;
import cards.pem.app.view.common.PEMTextWatcher;
import cards.pem.app.view.common.Utilities;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.InputStream;

public class RegisterActivity extends BasicActivity implements RegisterContract.View {


    /**
     * Static, so shared by every instance of this screen; onActivityResult sets it to the code of
     * the last gallery pick or camera capture that returned RESULT_OK.
     */
    public static int requestCode;

    /**
     * Set only through setPresenter; while it is still null, a tap on the register button does
     * nothing.
     */
    private RegisterContract.Presenter registerPresenter;

    //check della validità dei field, == true --> valido
    private boolean isValidName = true;
    private boolean isValidSurname = true;
    private boolean isValidEmail = true;
    /**
     * Covers both the password rules and the match with the confirm field; whichever of the two
     * password watchers ran last decides its value.
     */
    private boolean isValidPassword = true;

    /**
     * Uri of the chosen avatar. A gallery pick takes it from the result intent, while the camera
     * branch of onActivityResult reuses the value already held here.
     */
    private Uri photoURI;
    /**
     * Read from the FROM extra of the starting intent and passed unchanged to the presenter's
     * register call; it is null when the extra is absent.
     */
    private String from;

    private ActivityRegisterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding=ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The presenter is not kept here; registerPresenter is only assigned in setPresenter.
        new RegisterPresenterImpl(this);

        from = getIntent().getStringExtra("FROM");

        setupFields();
        setClickListeners();
        setupCheckListener();

        setupTextWatchers();
    }

    @Override
    protected void onDestroy() {
        // Shows the toolbar menu icon again, which setupFields hid.
        binding.toolbar.toolbarMenuIcon.setVisibility(View.VISIBLE);
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picture results need RESULT_OK; the email verification result below is handled
        // whatever its code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.SELECT_PICTURE:
                    photoURI = data.getData();
                    setUserImage(photoURI);
                    this.requestCode=requestCode;
                    break;

                case Constants.REQUEST_IMAGE_CAPTURE:
                    setUserImage(photoURI);
                    this.requestCode=requestCode;
                    break;
            }
        }
        // Returning from VerificationEmailActivity finishes this screen with RESULT_OK for its
        // caller, whatever result code came back.
        if(requestCode==Constants.REQUEST_VALIDATE_EMAIL){
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * setup listener for the check box
     */
    private void setupCheckListener() {
        binding.privacyCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> checkboxesChanged());
        binding.termsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> checkboxesChanged());
    }

    /**
     * A change to either the privacy or the terms checkbox re-evaluates the register button.
     */
    private void checkboxesChanged(){
        tryToEnableRegisterButton();
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        registerPresenter = presenter;
    }




    @Override
    public void showConnectionError() {
        // Presenter callbacks can arrive after the screen has started finishing; the early return
        // keeps them from touching its views.
        if(isFinishing()){
            return;
        }

        enableButtonAndHideProgressBar();
        showMessage(getString(R.string.generic_server_error));
    }

    @Override
    public void showRegisterFailure() {
        if(isFinishing()){
            return;
        }

        // Unlike the other error callbacks, this one leaves the register button disabled from the
        // tap, until a field or checkbox change re-enables it through tryToEnableRegisterButton.
        binding.progressBar.setVisibility(View.GONE);
        showMessage(getString(R.string.email_already_in_use_error));
    }

    @Override
    public void showRegisterSuccess(UserProfileModel userProfileModel) {

        // The logged-in flag is set before the finishing check, so it is recorded even when the
        // screen is already closing.
        PEMApplication.setIsLogged(true);

        if(isFinishing()){
            return;
        }

        binding.progressBar.setVisibility(View.GONE);
        // With an avatar chosen, the image is copied to temp.jpg in the cache directory and handed
        // to the presenter. Completion then waits for showSetAvatarSuccess or
        // showSetAvatarFailure.
        if (photoURI != null && !TextUtils.isEmpty(photoURI.toString())) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(photoURI);
                File destinationFile = new File(getCacheDir(), "temp.jpg");
                Utilities.getFileFromContentUri(inputStream, destinationFile);

                DifferenceProfileModel differenceProfileModel= new DifferenceProfileModel();
                // The upload is tagged SELECT_PICTURE even when the photo came from a camera
                // capture.
                differenceProfileModel.setRequestCode(Constants.SELECT_PICTURE);
                differenceProfileModel.setImageUri(photoURI.toString());
                differenceProfileModel.setFileImage(destinationFile);

                registerPresenter.saveAvatarImage( differenceProfileModel, PEMApplication.getUserTokenAuth(), userProfileModel);
            } catch (Exception e) {
                // If opening or copying the image throws, registration completes without an
                // avatar.
                registrationCompleted(userProfileModel);
            }
            // Used once: a later registration in this app run has only the photo it picks.
            photoURI = null;
        } else {
            registrationCompleted(userProfileModel);
        }
    }

    @Override
    public void showPasswordShort() {
        if(isFinishing()){
            return;
        }

        enableButtonAndHideProgressBar();
        showMessage(getString(R.string.password_too_short));
    }

    @Override
    public void showPasswordNumeric() {
        if(isFinishing()){
            return;
        }

        enableButtonAndHideProgressBar();
        showMessage(getString(R.string.password_contains_only_numbers));
    }

    @Override
    public void showPasswordCommon() {
        if(isFinishing()){
            return;
        }

        enableButtonAndHideProgressBar();
        showMessage(getString(R.string.password_too_common));
    }

    @Override
    public void showPasswordSimilar() {
        if(isFinishing()){
            return;
        }

        enableButtonAndHideProgressBar();
        showMessage(getString(R.string.password_too_much_similar_to_other_fields));
    }


    @Override
    public void showSetAvatarSuccess(UserProfileModel userProfileModel) {
        if(isFinishing()){
            return;
        }

        // Reaching this callback means registration succeeded and the avatar was saved, so the
        // registration is completed.
        enableButtonAndHideProgressBar();
        registrationCompleted(userProfileModel);
    }

    @Override
    public void showSetAvatarFailure(UserProfileModel userProfileModel) {
        if(isFinishing()){
            return;
        }

        enableButtonAndHideProgressBar();
        // Completion runs only when the user taps OK, so a failed avatar upload still ends the
        // registration.
        CustomAlertDialog.showAlertDialog(this, getString(R.string.set_avatar_error_title),
                null, null, getString(android.R.string.ok), v -> registrationCompleted(userProfileModel), getString(R.string.set_avatar_error_message));
    }

    /**
     * Pairs enabled with alpha 1.0, and its counterpart below pairs disabled with 0.5, the same
     * rendering that tryToEnableRegisterButton uses.
     */
    private void enableButtonAndHideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
        binding.registerButton.setEnabled(true);
        binding.registerButton.setAlpha(1.0f);
    }

    private void disableButtonAndShowProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.registerButton.setEnabled(false);
        binding.registerButton.setAlpha(0.5f);
    }

    /**
     * An unverified email flags the app and opens VerificationEmailActivity, whose return is
     * caught in onActivityResult. A verified email is recorded, and the screen finishes with
     * RESULT_OK.
     */
    private void registrationCompleted(UserProfileModel user) {
        if(!user.isEmailValidated()) {
            PEMApplication.setRequestEmailVerify(true);
            startActivityForResult(new Intent(this, VerificationEmailActivity.class), Constants.REQUEST_VALIDATE_EMAIL);
        } else {
            PEMApplication.setEmailVerified(true);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Glide loads the Uri asynchronously into the avatar view; it serves only as a preview, and
     * the upload happens after registration.
     */
    private void setUserImage(Uri fileImage) {
        Glide.with(this)
                .load(fileImage)
                .into(binding.avatarImageView);
    }

    /**
     * Add a watcher to check if input data are correct
     */
    private void setupTextWatchers() {
        //name watcher
        binding.nameEditText.getEditText().addTextChangedListener(new PEMTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text counts as valid, spaces included; tryToEnableRegisterButton
                // trims the text, so it still rejects a blank name.
                isValidName = s.length() > 0;

                binding.nameEditText.setUnderlineColor(isValidName ? R.color.colorVeryDarkGrey :R.color.red);
                tryToEnableRegisterButton();
            }
        });

        //surname watcher
        binding.surnameEditText.getEditText().addTextChangedListener(new PEMTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                isValidSurname = s.length() > 0;

                binding.surnameEditText.setUnderlineColor(isValidSurname ? R.color.colorVeryDarkGrey : R.color.red);
                tryToEnableRegisterButton();
            }
        });

        //email watcher for validation
        binding.emailEditText.getEditText().addTextChangedListener(new PEMTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // Utilities.checkEmail decides the format; the helper text switches between the
                // hint and the format error to match.
                isValidEmail = Utilities.checkEmail(s.toString());

                binding.emailEditText.setUnderlineColor(isValidEmail ? R.color.colorVeryDarkGrey : R.color.red);

                binding.emailEditText.setHelperText(isValidEmail ? R.string.email_hint_message : R.string.email_format_not_correct);
                binding.emailEditText.setHelperTextColor(!isValidEmail ? R.color.red : R.color.colorVeryDarkGrey);

                tryToEnableRegisterButton();
            }
        });

        //password watcher for validation
        binding.passwordEditText.getEditText().addTextChangedListener(new PEMTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Valid only when checkPassword reports NO_ERROR; the helper text below reflects
                // just this rule, before the match check.
                isValidPassword = Utilities.checkPassword(s.toString()) == Utilities.ErrorPassword.NO_ERROR;

                binding.passwordEditText.setUnderlineColor(isValidPassword ? R.color.colorVeryDarkGrey : R.color.red);

                //this is the error message under the field
                binding.passwordEditText.setHelperText(isValidPassword ? R.string.password_hint_message : R.string.error_password_format_message);
                binding.passwordEditText.setHelperTextColor(isValidPassword ? R.color.colorDarkGrey : R.color.red);
                
                // Also requires equality with the confirm field. For example, a well-formed
                // password typed while the confirm field is still empty turns the flag false and
                // keeps the button off.
                isValidPassword = isValidPassword && s.toString().equals(binding.confirmPasswordEditText.getText());

                // Overrides the underline set above, so the password underline turns red for a
                // mismatch even when the format is valid.
                binding.passwordEditText.setUnderlineColor(isValidPassword ? R.color.colorVeryDarkGrey : R.color.red);
                binding.confirmPasswordEditText.setUnderlineColor(!isValidPassword ? R.color.red : R.color.colorVeryDarkGrey);

                tryToEnableRegisterButton();
            }
        });

        binding.confirmPasswordEditText.getEditText().addTextChangedListener(new PEMTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only the match is checked here and the format rule is not re-run, so the shared
                // flag holds whatever this check yields until the password watcher fires again.
                isValidPassword = s.toString().equals(binding.passwordEditText.getText());

                binding.passwordEditText.setUnderlineColor(isValidPassword ? R.color.colorVeryDarkGrey : R.color.red);
                binding.confirmPasswordEditText.setUnderlineColor(!isValidPassword ? R.color.red : R.color.colorVeryDarkGrey);

                tryToEnableRegisterButton();
            }
        });
    }

    /**
     * Enable the register button only when every field is filled in and valid
     * and both the privacy and terms boxes are checked
     */
    private void tryToEnableRegisterButton() {
        // The validity flags all start true, so on a fresh form only these trimmed emptiness
        // checks keep the button off. The confirm field has no emptiness check of its own; it
        // counts only through isValidPassword.
        boolean registerBtnEnabled = !TextUtils.isEmpty(binding.nameEditText.getText().trim())
                && !TextUtils.isEmpty(binding.surnameEditText.getText().trim())
                && !TextUtils.isEmpty(binding.emailEditText.getText().trim())
                && !TextUtils.isEmpty(binding.passwordEditText.getText().trim())
                && isValidName && isValidSurname
                && isValidEmail && isValidPassword
                && binding.privacyCheckBox.isChecked()
                && binding.termsCheckBox.isChecked();

        binding.registerButton.setEnabled(registerBtnEnabled);
        binding.registerButton.setAlpha(registerBtnEnabled ? 1.0f : 0.5f);
    }


    private void setClickListeners() {
        binding.backButton.setOnClickListener(v -> onBackPressed());
        binding.registerButton.setOnClickListener(v -> {
            if(registerPresenter!=null){
                disableButtonAndShowProgressBar();
                // A device id of -1 means none is stored yet. In that case registration runs from
                // the success callback of the device info call; otherwise it starts at once and
                // the device info is sent alongside.
                if(PEMApplication.getUserDeviceId()!=-1){
                    registerUser();
                } else {
                    registerPresenter.setCallback(new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                        @Override
                        public void onSuccess(UseCase.ResponseValue response) {
                            registerUser();
                        }

                        @Override
                        public void onError(UseCase.ResponseValue response) {
                            // showConnectionError re-enables the button and hides the progress
                            // bar, so the user can tap again.
                            showConnectionError();
                        }
                    });
                }
                // Sent after the callback above is set, so the request of this tap reports to it.
                registerPresenter.sendDeviceInfo(PEMApplication.getDeviceInfo(), PEMApplication.isFirstLaunch());
            }
        });
        binding.addUserPhotoImageView.setOnClickListener(v -> getImageFromGallery());

        // Tapping a label toggles its checkbox. For privacy and terms this fires the change
        // listener; the newsletter box is read only when registerUser runs.
        binding.acceptPrivacyTextView.setOnClickListener(v -> binding.privacyCheckBox.setChecked(!binding.privacyCheckBox.isChecked()));
        binding.acceptTermsTextView.setOnClickListener(v -> binding.termsCheckBox.setChecked(!binding.termsCheckBox.isChecked()));
        binding.acceptNewsletterTextView.setOnClickListener(v -> binding.newsletterCheckBox.setChecked(!binding.newsletterCheckBox.isChecked()));

        // Opens the privacy_url string with any app that handles ACTION_VIEW for it.
        binding.privacyUrlTextView.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_url)))));
    }

    private void registerUser() {
        // The device id is read again at call time, so on the callback path it is whatever value
        // is stored once the device info call has succeeded.
        registerPresenter.register(photoURI, binding.nameEditText.getText().toString(), binding.surnameEditText.getText().toString(),
                binding.emailEditText.getText().toString(), binding.passwordEditText.getText(), PEMApplication.getUserDeviceId(), from, binding.newsletterCheckBox.isChecked());
    }

    /**
     * Setup the gui fields
     */
    private void setupFields() {
        binding.toolbar.toolbarMenuIcon.setVisibility(View.INVISIBLE);
        // The helper texts are found by the "helper" tag inside each custom field, and the email
        // and password helpers both get the bold Open Sans face.
        OpenSansFontTextView emailHelper = binding.emailEditText.findViewWithTag("helper");
        OpenSansFontTextView passwordHelper = binding.passwordEditText.findViewWithTag("helper");
        Typeface typeface = OpenSansTypefaceProvider.getTypeface(OpenSansTypefaceProvider.TextStyle.Bold.name(), this);
        emailHelper.setTypeface(typeface);
        passwordHelper.setTypeface(typeface);

        binding.registerButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }
}
