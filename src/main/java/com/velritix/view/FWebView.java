/*
 * WebView subclass that adds only the two usual constructors, so layouts can name it directly.
 */
package com.velritix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView of the web page screen (FWebViewActivity).
 */
public class FWebView extends WebView {

    public FWebView(Context context) {
        super(context);
    }

    public FWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
