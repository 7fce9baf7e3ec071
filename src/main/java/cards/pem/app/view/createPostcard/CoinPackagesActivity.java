/*
 * Hosts the coin packages fragment in an empty toolbar frame with the back button hidden. Results
 * for the QR-scan-to-send request close this screen, and all other activity results are forwarded
 * to the fragment. updateCredits refreshes the toolbar badge, label and icon from the
 * application's stored credit count.
 */
package cards.pem.app.view.createPostcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.databinding.ActivityEmptyFrameWithToolbarBinding;
import cards.pem.app.view.BasicActivity;
import cards.pem.app.view.common.Constants;
import cards.pem.app.view.home.fragment.CoinPackagesFragment;

public class CoinPackagesActivity extends BasicActivity {

    private CoinPackagesFragment             fragment;
    private ActivityEmptyFrameWithToolbarBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = ActivityEmptyFrameWithToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        fragment = CoinPackagesFragment.newInstance();
        ft.replace(R.id.frameLayout, fragment, "CoinPackagesFragment");
        // The transaction goes on the back stack, but onBackPressed finishes the activity, so back
        // leaves the screen instead of popping the fragment.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_SCANN_QR_TO_SEND_POSTCARD) {
            if (resultCode == RESULT_OK) {
                // On success, the intent that started this activity is passed back as the result
                // data, not the scan's data. The activity finishes whatever the result code is.
                setResult(resultCode, getIntent());
            }
            finish();
        }
        else {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void updateCredits()
    {
        // Does nothing until onCreate has inflated the binding.
        if (null != binding) {
            int credits = PEMApplication.getUserCreditsNumber();
            binding.toolbar.tabBadge.setText(String.valueOf(credits));
            // More than one credit shows the credits label with a stamp icon, and 0 or 1 credit
            // shows the buy label with a cart, so a single credit reads as buy.
            binding.toolbar.toolbarMenuText.setText((credits > 1) ? R.string.creditsCapitalized : R.string.buyCapitalized);
            binding.toolbar.toolbarMenuText.setVisibility(View.VISIBLE);
            binding.toolbar.toolbarMenuIcon.setImageResource((credits > 1) ? R.drawable.stamp : R.drawable.shopping_cart);
        }
    }

    private void setupToolbar()
    {
        binding.backButton.setVisibility(View.GONE);
    }
}
