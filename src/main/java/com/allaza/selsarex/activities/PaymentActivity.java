package com.allaza.selsarex.activities;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.allaza.selsarex.R;

import app.ui.listeners.PaymentCloseClickListener;

/**
 * The web payment page for a wallet recharge, whose URL comes as the intent's data. It closes
 * itself when the page redirects back to the payment_return_path; the wallet then shows the new
 * balance.
 */
public class PaymentActivity extends AppCompatActivity {
    /**
     * Public so listeners handed this activity can reach the page.
     */
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        findViewById(R.id.close).setOnClickListener(new PaymentCloseClickListener(this));
        webView = findViewById(R.id.web);
        // JavaScript is enabled for the whole payment page, not only the return path.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the path is compared, so the return page matches whatever its host or
                // query. Any other URL returns false and loads in the WebView as usual.
                if (getString(R.string.payment_return_path).equals(Uri.parse(url).getPath())) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        // The page URL must come as the intent's data URI.
        webView.loadUrl(getIntent().getData().toString());
    }
}
