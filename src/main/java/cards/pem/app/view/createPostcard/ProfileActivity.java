/*
 * Shows ProfileFragment for the sending flow in a frame without a toolbar, and hands the login
 * result back to its caller.
 */
package cards.pem.app.view.createPostcard;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cards.pem.app.R;
import cards.pem.app.view.BasicActivity;
import cards.pem.app.view.common.Constants;
import cards.pem.app.view.home.fragment.ProfileFragment;

public class ProfileActivity extends BasicActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For the login request, any result code, OK or not, is passed back with this activity's
        // own launch intent, and the screen closes.
        if (requestCode == Constants.REQUEST_LOGIN_TO_SEND_POSTCARD) {
            setResult(resultCode, getIntent());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing directly skips popping the back-stacked fragment transaction, which would
        // otherwise leave an empty frame.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_frame_without_toolbar);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, ProfileFragment.newInstance("Sending page"), "ProfileFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
