/*
 * Lets a signed-in user change their password. Each of the three input fields feeds a text watcher
 * that recomputes validity flags. The confirm button is enabled only when the old password is
 * non-empty, the new one passes Utilities.checkPassword and the confirmation matches it. A click
 * sends the session token and both passwords to the presenter, whose outcome callbacks show
 * dialogs. The presenter created in onCreate is not stored there; changePasswordPresenter is set
 * only through setPresenter.
 */
package cards.pem.app.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.databinding.ActivityChangePasswordBinding;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.presenter.profile.ChangePasswordContract;
import cards.pem.app.presenter.profile.ChangePasswordPresenterImpl;
import cards.pem.app.view.common.CustomAlertDialog;
import cards.pem.app.view.common.CustomTextInputLayout;
import cards.pem.app.view.common.PEMTextWatcher;
import cards.pem.app.view.common.Utilities;

public class ChangePasswordActivity extends BasicActivity implements ChangePasswordContract.View
{
	private ActivityChangePasswordBinding binding;
	private ChangePasswordContract.Presenter changePasswordPresenter;

	/**
	 * Each flag is set by the watcher of its own field; the match flag also by the new password's
	 * watcher. The button is enabled only when all three are true.
	 */
	private boolean isOldPasswordNotEmpty;
	private boolean isNewPasswordFormatCorrect;
	private boolean isConfirmPasswordCorrect;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		setupToolbar();
		setupTextWatchers();
		setupChangePasswordButton();
		new ChangePasswordPresenterImpl(this);
	}

	private void setupChangePasswordButton()
	{
		// Starts disabled and dimmed because all three flags begin false.
		binding.confirmChangePasswordButton.setEnabled(false);
		binding.confirmChangePasswordButton.setAlpha(0.5f);
		binding.confirmChangePasswordButton.setOnClickListener(v->{
			changePasswordPresenter.changePassword(PEMApplication.getUserTokenAuth(),
					binding.oldPasswordCustomTextInputLayout.getText(),
					binding.newPasswordCustomTextInputLayout.getText());
			// Disabled again after sending, so another tap cannot resend. It re-enables only when
			// a watcher next fires with all three flags true.
			binding.confirmChangePasswordButton.setEnabled(false);
			binding.confirmChangePasswordButton.setAlpha(0.5f);
		});
	}

	private void setupToolbar()
	{
		binding.toolbar.toolbarMenuIcon.setVisibility(View.INVISIBLE);
		binding.backButton.setOnClickListener(v->{
			onBackPressed();
		});
	}

	@Override
	protected void onDestroy()
	{
		binding.toolbar.toolbarMenuIcon.setVisibility(View.VISIBLE);
		super.onDestroy();
	}

	@Override
	public void setPresenter(BasicPresenter presenter)
	{
		// The cast requires a ChangePasswordContract.Presenter; any other presenter type throws
		// ClassCastException here.
		this.changePasswordPresenter = (ChangePasswordContract.Presenter) presenter;
	}

	@Override
	public void changePasswordSuccess()
	{
		// Dismissing the success dialog leaves the screen through onBackPressed.
		CustomAlertDialog.showAlertDialog(this, getString(R.string.message_success_dialog), null, null, getString(android.R.string.ok), v->{onBackPressed();}, getString(R.string.message_change_password_success_dialog));
	}

	@Override
	public void changePasswordFailure()
	{
		// Failure is shown as unauthorized access: the user is marked logged out before the screen
		// closes.
		CustomAlertDialog.showAlertDialog(this, getString(R.string.message_change_password_dialog_title), null, null, getString(android.R.string.ok), v->{
			PEMApplication.setIsLogged(false);
			onBackPressed();
		}, getString(R.string.message_access_not_authorized_dialog));
	}

	@Override
	public void sessionExpired()
	{
		// An expired session is handled the same way: the user is marked logged out, then the
		// screen closes.
		CustomAlertDialog.showAlertDialog(this, getString(R.string.message_session_expired_dialog_title), null, null, getString(android.R.string.ok), v->{
			PEMApplication.setIsLogged(false);
			onBackPressed();
		}, getString(R.string.message_session_expired_dialog_message));
	}

	@Override
	public void showPasswordShort()
	{
		showDialog(R.string.error_password_format_title, R.string.error_password_format_message);
	}

	@Override
	public void showPasswordNumeric()
	{
		// Shares the title and message with the short-password case, so the user sees the same
		// dialog for both.
		showDialog(R.string.error_password_format_title, R.string.error_password_format_message);
	}

	@Override
	public void showPasswordCommon()
	{
		showDialog(R.string.error_password_common_title, R.string.error_password_common_message);
	}

	@Override
	public void showPasswordSimilar()
	{
		showDialog(R.string.error_password_similar_title, R.string.error_password_similar_message);
	}

	@Override
	public void showConnectionError()
	{
		showMessage(getString(R.string.generic_server_error));
	}

	@Override
	public void showOldPasswordInvalid()
	{
		showDialog(R.string.message_change_password_dialog_title, R.string.message_change_password_dialog_message);
	}

	/**
	 * Builds an OK-only dialog from string resource IDs for the title and message.
	 */
	private void showDialog(int messageTitle, int messageContent)
	{
		CustomAlertDialog.showAlertDialog(this, getString(messageTitle), null, null, getString(android.R.string.ok), null, getString(messageContent));
	}

	private void setupTextWatchers()
	{
		// Each field gets its own watcher instance holding its layout, so one class serves all
		// three fields.
		binding.oldPasswordCustomTextInputLayout.getEditText().addTextChangedListener(new ChangePasswordTextWatcher(binding.oldPasswordCustomTextInputLayout));
		binding.newPasswordCustomTextInputLayout.getEditText().addTextChangedListener(new ChangePasswordTextWatcher(binding.newPasswordCustomTextInputLayout));
		binding.confirmNewPasswordCustomTextInputLayout.getEditText().addTextChangedListener(new ChangePasswordTextWatcher(binding.confirmNewPasswordCustomTextInputLayout));
	}

	private class ChangePasswordTextWatcher extends PEMTextWatcher
	{
		private CustomTextInputLayout textInputLayout;

		ChangePasswordTextWatcher(CustomTextInputLayout textInputLayout)
		{
			this.textInputLayout = textInputLayout;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Which flag to update is chosen by the id of the layout this watcher was built with.
			int id = textInputLayout.getId();
			if(id == R.id.old_password_custom_text_input_layout)
				isOldPasswordNotEmpty=!TextUtils.isEmpty(s);
			else if(id == R.id.new_password_custom_text_input_layout)
			{
				isNewPasswordFormatCorrect = Utilities.ErrorPassword.NO_ERROR == Utilities.checkPassword(s.toString());
				// The match is also rechecked when the new password changes. For example, new
				// "abcd" with confirm "abcd" gives true; typing "e" into the new field then gives
				// false.
				isConfirmPasswordCorrect = s.toString().equals(binding.confirmNewPasswordCustomTextInputLayout.getText());
			}
			else if(id == R.id.confirm_new_password_custom_text_input_layout)
				isConfirmPasswordCorrect = s.toString().equals(binding.newPasswordCustomTextInputLayout.getText());
			// Recomputed on every change from all three flags, so the button always reflects the
			// latest input.
			boolean isConfirmButtonEnabled = isOldPasswordNotEmpty && isNewPasswordFormatCorrect && isConfirmPasswordCorrect;
			binding.confirmChangePasswordButton.setEnabled(isConfirmButtonEnabled);
			binding.confirmChangePasswordButton.setAlpha(isConfirmButtonEnabled ? 1f : 0.5f);
		}
	}
}
