package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.R;

/**
 * Shows one of the portal's pages: extras "URL" (the page) and "TITLE"
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setTitle(getIntent().getStringExtra("TITLE"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // keeps the portal's links inside the app
        webView.setWebViewClient(new WebViewClient());
        // The address comes from HomeActivity or a notice's tap intent, in the form
        // .../mw/user/<page>?LoginId=<id>.
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
