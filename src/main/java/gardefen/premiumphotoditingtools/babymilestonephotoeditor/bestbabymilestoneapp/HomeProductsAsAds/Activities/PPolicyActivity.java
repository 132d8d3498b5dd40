/*
 * A single WebView loads the policy page when the screen is created.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.HomeProductsAsAds.Activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.remote.AppState;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;

/**
 * Shows the privacy policy at AppState.privacyPolicyUrl. Back closes it.
 */
public class PPolicyActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppolicy);
        webView = findViewById(R.id.webview);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AppState.privacyPolicyUrl);
        // The on-screen back button closes the screen the same way system Back does.
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
