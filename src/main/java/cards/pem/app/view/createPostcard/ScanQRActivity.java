/*
 * Hosts a ScanQRFragment in a frame under a toolbar, handing it the FROM extra of the launching
 * intent. Camera permission results for the QR scanner are forwarded to that fragment. A
 * successful result for the scan-to-send request ends this activity with RESULT_OK and its own
 * intent. Back press closes the activity at once rather than popping the fragment back stack.
 * updateCredits is public and refreshes the toolbar badge, label and icon from the stored credit
 * count.
 */
package cards.pem.app.view.createPostcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.databinding.ActivityEmptyFrameWithToolbarBinding;
import cards.pem.app.view.BasicActivity;
import cards.pem.app.view.common.Constants;
import cards.pem.app.view.home.fragment.ScanQRFragment;

public class ScanQRActivity extends BasicActivity {

    //<editor-fold desc="Private variables">
    private ActivityEmptyFrameWithToolbarBinding binding;

    /**
     * Set in onCreate and kept so permission results can be passed on to it.
     */
    private ScanQRFragment scanQRFragment;
    private String from;
    //</editor-fold>

    @Override
    public void onBackPressed() {
        // The fragment transaction was added to the back stack, so default back handling would
        // first pop it and remove the fragment while the activity stayed open.
        finish();
    }

    //<editor-fold desc="OnActivity handler">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityEmptyFrameWithToolbarBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        setupToolbar();

        // May be null when the launcher sets no FROM extra; it is passed to the fragment as is.
        this.from = getIntent().getStringExtra("FROM");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        this.scanQRFragment = ScanQRFragment.newInstance(this.from);
        fragmentTransaction.replace(R.id.frameLayout, scanQRFragment, "ScanQRFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // QR scanner camera permission request
        if(requestCode == Constants.RC_CAMERA_FOR_QRCODE) {
            // Only the QR camera request code is forwarded; other codes stop at the superclass.
            this.scanQRFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == Constants.REQUEST_SCANN_QR_TO_SEND_POSTCARD) {
            if (resultCode == RESULT_OK) {
                // Hands back the incoming intent as result data, so the caller receives its own
                // extras; results other than OK leave this activity open.
                setResult(resultCode, getIntent());
                finish();
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="Update credits">
    /**
     * Fetch the current number of credits and update the toolbar
     */
    public void updateCredits() {
        // With 3 credits the badge shows "3" with the credits label and stamp icon; with 0 it
        // shows "0" with the buy label and cart icon.
        final int creditCount = PEMApplication.getUserCreditsNumber();
        this.binding.toolbar.tabBadge.setText(String.valueOf(creditCount));
        // Both checks must match: one credit or more shows the credits label and stamp icon,
        // while zero shows the buy label and cart icon.
        this.binding.toolbar.toolbarMenuText.setText(creditCount > 0 ?
                R.string.creditsCapitalized :
                R.string.buyCapitalized);
        this.binding.toolbar.toolbarMenuText.setVisibility(View.VISIBLE);
        this.binding.toolbar.toolbarMenuIcon.setImageResource(creditCount > 0 ?
                R.drawable.stamp :
                R.drawable.shopping_cart);
    }
    //</editor-fold>

    //<editor-fold desc="Toolbar setup">
    private void setupToolbar() {
        // The back button stays hidden, so leaving relies on the system back press handled above.
        this.binding.backButton.setVisibility(View.GONE);
    }
    //</editor-fold>

}
