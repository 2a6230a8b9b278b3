/*
 * Opens a full-screen WebView on the URL passed in the intent; startSelf packs the URL into the
 * extra that onCreate reads.
 */
package com.ixnotia.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows one web page, such as the user agreement or the privacy policy.
 */
public class WebActivity extends Activity {
    private static final String EXTRA_URL = "url";

    public static void startSelf(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Pass an activity here: the intent has no new-task flag, and Android needs that flag to
        // start an activity from any other context.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
