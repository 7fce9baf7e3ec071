/*
 * Shows the stored user email and sends a verification email as soon as the screen opens; tapping
 * the not-received text sends another. A progress bar is shown while a request is pending. On
 * success the app records that verification was requested; on failure a toast is shown.
 */
package cards.pem.app.view;

import android.os.Bundle;
import android.view.View;

import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.databinding.ActivityEmailSentBinding;
import cards.pem.app.presenter.verificationEmail.VerificationEmailContract;
import cards.pem.app.presenter.verificationEmail.VerificationEmailPresenterImpl;

public class ConfirmSentEmailActivity extends BasicActivity implements VerificationEmailContract.View
{
	private ActivityEmailSentBinding binding;
	private VerificationEmailContract.Presenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = ActivityEmailSentBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// The address is the stored user email and is only displayed; the resend request uses the
		// auth token alone.
		binding.userEmailTextView.setText(PEMApplication.getUserEmail());

		// The presenter constructor calls setPresenter, so this line must come before the first
		// resendEmail or the presenter field would still be null.
		new VerificationEmailPresenterImpl(this);

		binding.emailNotReceivedTextView.setOnClickListener(v->{
			resendEmail();
		});

		resendEmail();
	}

	@Override
	public void verificationEmailSent()
	{
		// The flag is recorded even when the activity is finishing; only the UI update is skipped.
		PEMApplication.setRequestEmailVerify(true);
		if(!isFinishing())
			hideLoader();
	}

	@Override
	public void verificationEmailNotSent()
	{
		if(!isFinishing())
		{
			hideLoader();
			showMessage(getString(R.string.verification_email_not_sent_error));
		}
	}

	@Override
	public void setPresenter(VerificationEmailContract.Presenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onBackPressed()
	{
		// Back always returns RESULT_OK to the caller, whether or not the email was sent.
		setResult(RESULT_OK);
		finish();
	}

	private void hideLoader()
	{
		binding.progressBar.setVisibility(View.GONE);
	}

	private void showLoader()
	{
		binding.progressBar.setVisibility(View.VISIBLE);
	}

	private void resendEmail()
	{
		presenter.resendVerificationEmail(PEMApplication.getUserTokenAuth());
		showLoader();
	}

	private void goBack()
	{
		onBackPressed();
	}
}
