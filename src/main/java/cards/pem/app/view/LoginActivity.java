/*
 * Signs a user in by email and password or through Facebook, handing the work to a LoginContract
 * presenter and showing the outcomes it reports back. onCreate builds the layout, a Facebook
 * CallbackManager shared with the presenter, and a partly bold password-recovery link; the
 * presenter reaches this class through setPresenter. A login tap first makes sure the device is
 * registered: with no device id stored yet, the form is submitted only after the presenter's
 * device-info callback succeeds. On success the global login flags are set and the screen closes,
 * by inherited back navigation or with RESULT_OK, depending on which screen opened it.
 */
package cards.pem.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import cards.pem.app.CustomEventTracker;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.databinding.ActivityLoginBinding;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.presenter.login.LoginContract;
import cards.pem.app.presenter.login.LoginPresenterImpl;
import cards.pem.app.view.common.OpenSansTypefaceProvider;
import cards.pem.app.view.common.PEMTextWatcher;
import cards.pem.app.view.common.Utilities;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

/**
 * The {@link LoginContract.View} implementation for logging in a user
 */
public class LoginActivity extends BasicActivity implements LoginContract.View {

    /**
     * Assigned only through setPresenter; the presenter built in onCreate is not kept here, so the
     * login click listener checks this for null.
     */
    private LoginContract.Presenter loginPresenter;
    private CallbackManager callbackManager;
    private ActivityLoginBinding binding;
    /**
     * Value of the "REQUIRED_BY" extra from the launching intent; showLoginSuccess matches it by
     * substring to choose how to close.
     */
    private String openBy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Created before the presenter so the same manager can be handed to it and later receive
        // Facebook results in onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        new LoginPresenterImpl(this, callbackManager);

        openBy = getIntent().getStringExtra("REQUIRED_BY");

        String notStylizedString = getString(R.string.forgot_password_question) + " " + getString(R.string.recovery_password_by_email);
        SpannableString spannableString = new SpannableString(notStylizedString);
        // The bold span starts one past the question text to skip the joining space; e.g. a
        // 16-character question and a 20-character link text give start 17 and end 37.
        int start = getString(R.string.forgot_password_question).length() + 1;
        int end = start + getString(R.string.recovery_password_by_email).length();
        OpenSansTypefaceProvider.SourceSansTypefaceSpan boldFontSpan = new OpenSansTypefaceProvider.SourceSansTypefaceSpan("sans-bold", OpenSansTypefaceProvider.getTypeface(OpenSansTypefaceProvider.TextStyle.Bold.name(), this));
        spannableString.setSpan(boldFontSpan, start, end, 1);
        binding.forgotPasswordButton.setText(spannableString);

        setupToolbar();
        setClickListeners();
        setupTextWatchers();
    }

    @Override
    protected void onDestroy() {
        // Undoes setupToolbar, which hid the menu icon.
        binding.toolbar.toolbarMenuIcon.setVisibility(View.VISIBLE);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Facebook request code is forwarded, both to super and to the CallbackManager;
        // results for any other request code are not passed on.
        if (requestCode == FacebookSdk.getCallbackRequestCodeOffset()) {
            super.onActivityResult(requestCode, resultCode, data);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: the caller always gets RESULT_CANCELED with an
        // empty intent.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void showConnectionError() {
        // Presenter replies can arrive after the activity began finishing; the message is skipped
        // then.
        if (isFinishing()) {
            return;
        }

        showMessage(getString(R.string.generic_server_error));
    }

    @Override
    public void showLoginFailure() {
        if (isFinishing()) {
            return;
        }

        showMessage(getString(R.string.login_error));
    }

    @Override
    public void showLoginSuccess() {
        // The flags are set before the finishing check, so a success is recorded globally even if
        // this screen is already closing.
        PEMApplication.setIsLogged(true);
        PEMApplication.setRequestEmailVerify(false);

        if (isFinishing()) {
            return;
        }

        // When opened from the home screen, super.onBackPressed() uses the inherited back
        // behaviour instead of the override above, so no RESULT_CANCELED is set; any other caller
        // gets RESULT_OK.
        if (openBy.contains("view.home.HomeActivity")) {
            CustomEventTracker.trackUserAccess("Profile tab");
            super.onBackPressed();
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void showEmailGrantDeniedError() {
        if (isFinishing()) {
            return;
        }

        showMessage(getString(R.string.grant_email_facebook_error_message));
    }

    @Override
    public void emailNotVerified() {
        if (isFinishing()) {
            return;
        }

        showMessage(getString(R.string.verify_your_email));
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        loginPresenter = presenter;
    }

    private void setClickListeners() {
        binding.loginButton.setOnClickListener(view -> {
            if (loginPresenter != null) {
                // A stored device id of -1 means none yet; then login waits for the device-info
                // request sent below to succeed, and a failure shows the connection error instead.
                if(PEMApplication.getUserDeviceId() != -1) {
                    loginUser();
                } else{
                    loginPresenter.setCallback(new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                        @Override
                        public void onSuccess(UseCase.ResponseValue responseValue) {
                            if (isFinishing()) {
                                return;
                            }
                            loginUser();
                        }

                        @Override
                        public void onError(UseCase.ResponseValue responseValue) {
                            if (isFinishing()) {
                                return;
                            }
                            showConnectionError();
                        }
                    });
                }
                // Device info is sent on every tap, after the callback above is set, so the
                // request of this tap reports to it.
                loginPresenter.sendDeviceInfo(PEMApplication.getDeviceInfo(), PEMApplication.isFirstLaunch());
            }
        });

        binding.forgotPasswordButton.setOnClickListener(view -> startActivity(new Intent(this, PasswordRecoveryActivity.class)));

        // Facebook login skips the email and password checks that loginUser applies.
        binding.loginWithFacebookButton.setOnClickListener(view -> loginPresenter.loginWithFacebook());

        binding.backButton.setOnClickListener(view -> onBackPressed());
    }

    private void loginUser(){
        String email = binding.loginEmailEditText.getText().toString();
        String password = binding.passwordEditText.getText().toString();

        // Validates the raw, untrimmed text, while tryToEnableLoginButton trims; any ErrorPassword
        // other than NO_ERROR gets the same message as a malformed email.
        if (Utilities.checkEmail(email) && Utilities.checkPassword(password) == Utilities.ErrorPassword.NO_ERROR) {
            // Use case calls to login the user
            loginPresenter.login(email, password, PEMApplication.getUserDeviceId());
        } else {
            showMessage(getString(R.string.email_or_password_format_not_correct));
        }
    }

    private void setupToolbar() {
        binding.toolbar.toolbarMenuIcon.setVisibility(View.INVISIBLE);
    }

    private void setupTextWatchers() {
        binding.loginEmailEditText.addTextChangedListener(new PEMTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                tryToEnableLoginButton();
            }
        });

        binding.passwordEditText.addTextChangedListener(new PEMTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                tryToEnableLoginButton();
            }
        });
    }

    private void tryToEnableLoginButton() {
        // Both fields must hold non-blank text after trimming; e.g. an email of three spaces keeps
        // the button disabled at alpha 0.5.
        boolean enable = (!TextUtils.isEmpty(binding.loginEmailEditText.getText().toString().trim())
                && !TextUtils.isEmpty(binding.passwordEditText.getText().toString().trim()));

        binding.loginButton.setEnabled(enable);
        binding.loginButton.setAlpha(enable ? 1f : 0.5f);
    }
}
