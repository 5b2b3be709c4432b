/*
 * Opens a page in an in-app WebView. show packs the url and title into a bundle extra; initView
 * reads them back, sets the title, configures the WebView and starts the load. The progress bar
 * follows the load progress through the chrome client.
 */
package com.velritix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velritix.view.FWebView;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页: shows a server page under the given title, with a progress bar while it loads.
 */
public class FWebViewActivity extends BaseTitileActivity {

    @BindView(R.id.webview_main)
    RelativeLayout mRoot;
    @BindView(R.id.webview_detail)
    FWebView mWebView;
    @BindView(R.id.pb_progress)
    ProgressBar mProgressBar;

    /**
     * The extras are copied, so the caller's bundle is left as it was; url and title are added
     * to the copy.
     */
    public static void show(Activity activity, String url, String title, Bundle extras) {
        Bundle bundle = new Bundle(extras);
        bundle.putString("url", url);
        bundle.putString("title", title);
        activity.startActivity(new Intent(activity, FWebViewActivity.class).putExtra("bundle", bundle));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fwebview;
    }

    @Override
    protected void initView() {
        setBack();
        setTitle(bundle.getString("title"));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes each load come from the network and not from the HTTP cache; DOM
        // storage is needed by pages that use localStorage.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links clicked in the page inside this WebView instead of
        // handing them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Example: progress 45 shows the bar at 45; at 100 the bar is hidden, and a later
                // load below 100 shows it again.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        Map<String, String> extraHeaders = new HashMap<>();
        // These extra headers go only with this initial load.
        extraHeaders.put("Authorization", App.token);
        // The Authorization value is App.token as it is at the moment of this call.
        mWebView.loadUrl(bundle.getString("url"), extraHeaders);
    }

    @Override
    protected void initData() {

    }
}
