/*
 * Shows the store website in a WebView, with a progress bar visible while each page loads.
 */
package cards.pem.app.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import cards.pem.app.databinding.ActivityPemStoreBinding;

public class PemStoreActivity extends AppCompatActivity {

    private ActivityPemStoreBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPemStoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar();
        setupWebView();
    }

    private void setupToolbar() {
    }

    private void setupWebView() {
        // Only page start and finish are overridden; everything else keeps WebViewClient's default
        // handling.
        binding.pemStoreWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Page events can come after the activity began finishing; the bar is then left
                // alone.
                if (!isFinishing()) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isFinishing()) {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }
        });
        // JavaScript is enabled for the store page, while zoom and both scroll bars are turned
        // off.
        binding.pemStoreWebView.getSettings().setJavaScriptEnabled(true);
        // window.open() may not open windows automatically. Multiple-window support is off, since
        // no chrome client creates windows, so links to a new window open in this view.
        binding.pemStoreWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        binding.pemStoreWebView.getSettings().setSupportMultipleWindows(false);
        binding.pemStoreWebView.getSettings().setSupportZoom(false);
        binding.pemStoreWebView.setVerticalScrollBarEnabled(false);
        binding.pemStoreWebView.setHorizontalScrollBarEnabled(false);
        // The client is set above before loading, so the start and finish of this first page
        // already toggle the progress bar.
        binding.pemStoreWebView.loadUrl("https://www.cardshop.example/store/");
    }
}
