/*
 * Shows the pending-verification screen with the stored email, name and, when present, avatar, and
 * lets the user ask for a resend through ConfirmSentEmailActivity. Back reports RESULT_OK, and a
 * return from the resend screen passes its result code straight to the caller.
 */
package cards.pem.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cards.pem.app.PEMApplication;
import cards.pem.app.databinding.ActivityVerifyEmailBinding;
import cards.pem.app.view.common.Constants;

import com.bumptech.glide.Glide;

public class VerificationEmailActivity extends BasicActivity {

    private ActivityVerifyEmailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding=ActivityVerifyEmailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Fades the lock icon to full opacity after a 1000 ms start delay.
        binding.lockIcon.animate().alpha(1.0f).setStartDelay(1000);

        binding.emailTextView.setText(PEMApplication.getUserEmail());
        binding.nameTextView.setText(PEMApplication.getUserCompleteName());
        // The avatar view is made visible and loaded only when a stored avatar exists.
        if(PEMApplication.getUserAvatar()!=null) {
            binding.avatarImageView.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(PEMApplication.getUserAvatar())
                    .into(binding.avatarImageView);
        }

        setupListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resend screen's result code, whatever it is, is forwarded unchanged before this
        // screen finishes.
        if (requestCode==Constants.REQUEST_SENT_EMAIL) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always counts as success for the caller.
        setResult(RESULT_OK);
        finish();
    }

    private void setupListener() {
        binding.emailNotReceivedTextView.setOnClickListener(view -> resendEmail());
    }

    private void resendEmail() {
        startActivityForResult(new Intent(this, ConfirmSentEmailActivity.class), Constants.REQUEST_SENT_EMAIL);
    }

    private void goBack() {
        onBackPressed();
    }
}
