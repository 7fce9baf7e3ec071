/*
 * Sets up a static about screen. It formats two fixed values into the version_text string, then
 * loads the page whose address is the about string resource into a WebView with a transparent
 * background so the layout behind it shows through. JavaScript is turned on for that page.
 */
package cards.pem.app.view.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import cards.pem.app.R;
import cards.pem.app.databinding.FragmentAppInfoBinding;
import cards.pem.app.view.BasicFragment;

public class AppInfoFragment extends BasicFragment {

    /**
     * Set in onCreateView and read in onViewCreated, so it is only valid between those two
     * callbacks.
     */
    private FragmentAppInfoBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAppInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.versionInfoTextview.setText(getString(R.string.version_text, "1.7.2", 117));
        binding.aboutView.loadUrl(getString(R.string.about));
        binding.aboutView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webviewSetting = binding.aboutView.getSettings();
        webviewSetting.setJavaScriptEnabled(true);
    }

    public static AppInfoFragment newInstance() {
        return new AppInfoFragment();
    }
}
