/*
 * Sends a password-recovery request for an email address through a RecoveryPassContract presenter
 * and reflects its outcome. The progress bar's visibility doubles as the pending-request state:
 * sendRecoveryMail shows it and disables the button, each presenter callback hides it and
 * re-enables the button, and the email watcher will not enable the button while it is visible.
 * Success opens a dialog whose OK button leaves the screen.
 */
package cards.pem.app.view;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import cards.pem.app.CustomEventTracker;
import cards.pem.app.R;
import cards.pem.app.databinding.ActivityPasswordRecoveryBinding;
import cards.pem.app.presenter.login.RecoveryPassContract;
import cards.pem.app.presenter.login.RecoveryPresenterImpl;
import cards.pem.app.view.common.CustomAlertDialog;
import cards.pem.app.view.common.PEMTextWatcher;
import cards.pem.app.view.common.Utilities;

/**
 * The {@link RecoveryPassContract.View} implementation for user's password
 * recovering
 */
public class PasswordRecoveryActivity extends BasicActivity implements RecoveryPassContract.View {

    /**
     * Set only through setPresenter; the presenter created in onCreate is not stored by this
     * class.
     */
    private RecoveryPassContract.Presenter passwordRecoveryPresenter;
    private ActivityPasswordRecoveryBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPasswordRecoveryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        new RecoveryPresenterImpl(this);

        // Hidden while this screen exists and shown again in onDestroy.
        binding.toolbar.toolbarMenuIcon.setVisibility(View.INVISIBLE);

        setupListener();
    }

    @Override
    protected void onDestroy() {
        binding.toolbar.toolbarMenuIcon.setVisibility(View.VISIBLE);
        super.onDestroy();
    }

    @Override
    public void showSuccess() {
        // Tracked before the finishing check, so the event is counted even if the screen is
        // closing.
        CustomEventTracker.trackForgotPassword();

        if (isFinishing()) {
            return;
        }

        binding.progressBar.setVisibility(View.GONE);
        binding.recoveryPasswordButton.setEnabled(true);
        binding.recoveryPasswordButton.setAlpha(1);

        // The message is formatted with whatever text the email field holds now, and OK runs
        // onBackPressed to leave the screen.
        CustomAlertDialog.showAlertDialog(this,
                getString(R.string.password_recovery),
                null,
                null,
                getString(android.R.string.ok),
                view -> onBackPressed(),
                String.format(getString(R.string.recovery_password_dialog_message),
                        binding.emailEditText.getText()));
    }

    @Override
    public void showConnectionError() {
        // Skips UI updates when a reply arrives after the activity began finishing.
        if (isFinishing()) {
            return;
        }

        showMessage(getString(R.string.generic_server_error));
        binding.progressBar.setVisibility(View.GONE);
        binding.recoveryPasswordButton.setEnabled(true);
        binding.recoveryPasswordButton.setAlpha(1);
    }

    @Override
    public void showErrorForgotPassword() {
        if (isFinishing()) {
            return;
        }

        // Restores the same idle state as a connection error, so the user can edit the address or
        // tap again.
        showMessage(getString(R.string.forgot_password_error));
        binding.progressBar.setVisibility(View.GONE);
        binding.recoveryPasswordButton.setEnabled(true);
        binding.recoveryPasswordButton.setAlpha(1);
    }

    @Override
    public void setPresenter(RecoveryPassContract.Presenter presenter) {
        passwordRecoveryPresenter = presenter;
    }

    private void setupListener() {
        binding.emailEditText.addTextChangedListener(new PEMTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Rechecked on every edit, so the button is enabled only while the text passes
                // checkEmail and no request is pending.
                boolean enableButton = Utilities.checkEmail(editable.toString()) && binding.progressBar.getVisibility() != View.VISIBLE;
                binding.recoveryPasswordButton.setEnabled(enableButton);
                binding.recoveryPasswordButton.setAlpha(enableButton ? 1 : 0.5f);
            }
        });

        binding.backButton.setOnClickListener(view -> onBackPressed());

        binding.recoveryPasswordButton.setOnClickListener(view -> sendRecoveryMail());
    }

    private void sendRecoveryMail() {
        // Use case call to start a forgot password procedure
        passwordRecoveryPresenter.recoveryPass(binding.emailEditText.getText().toString());
        // The request is issued first, then the screen enters its pending state, which the email
        // watcher also reads to keep the button disabled.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.recoveryPasswordButton.setEnabled(false);
        binding.recoveryPasswordButton.setAlpha(0.5f);
    }
}
