/*
 * Hosts GetPemCoinFragment inside a frame with a toolbar during the sending flow. Results for the
 * QR-scan request end this screen with RESULT_OK and its own launch intent; results for every
 * other request code are passed to the hosted fragment. updateCredits refreshes the toolbar badge,
 * label and icon from the user's credit count.
 */
package cards.pem.app.view.createPostcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cards.pem.app.CustomEventTracker;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.databinding.ActivityEmptyFrameWithToolbarBinding;
import cards.pem.app.view.BasicActivity;
import cards.pem.app.view.common.Constants;
import cards.pem.app.view.home.fragment.GetPemCoinFragment;

public class GetPemCoinActivity extends BasicActivity {

    private ActivityEmptyFrameWithToolbarBinding binding;
    private GetPemCoinFragment fragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-OK result for the scan request is dropped and the screen stays open.
        if (requestCode == Constants.REQUEST_SCANN_QR_TO_SEND_POSTCARD) {
            if(resultCode == RESULT_OK) {
                setResult(resultCode, getIntent());
                finish();
            }
        }
        else {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomEventTracker.trackSelectCreditsTab();

        binding = ActivityEmptyFrameWithToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragment = GetPemCoinFragment.newInstance("Sending page");
        fragmentTransaction.replace(R.id.frameLayout, fragment, "GetPemCoinFragment");
        // Because this transaction sits on the back stack, default back handling would pop it and
        // leave an empty frame; onBackPressed below finishes the activity instead.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void updateCredits() {
        int creditsNumber = PEMApplication.getUserCreditsNumber();
        binding.toolbar.tabBadge.setText(String.valueOf(creditsNumber));
        // Only counts above 1 show the credits label and stamp; 0 or 1 shows the buy label and
        // cart, e.g. 1 credit displays badge "1" with the cart icon.
        binding.toolbar.toolbarMenuText.setText(creditsNumber > 1 ? R.string.creditsCapitalized : R.string.buyCapitalized);
        binding.toolbar.toolbarMenuText.setVisibility(View.VISIBLE);
        binding.toolbar.toolbarMenuIcon.setImageResource(creditsNumber > 1 ? R.drawable.stamp : R.drawable.shopping_cart);
    }


    private void setupToolbar() {
        binding.backButton.setOnClickListener(v -> finish());
    }
}
