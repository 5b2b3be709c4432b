/*
 * Binds the root layout, web view and progress bar of FWebViewActivity after the parent binding
 * has bound its own views. The one-argument constructor binds against the activity's decor view.
 * unbind clears this class's fields first and then calls super.unbind so the parent clears its
 * own. Calling unbind twice throws IllegalStateException.
 */
package com.velritix.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velritix.view.FWebView;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class FWebViewActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private FWebViewActivity target;

  @UiThread
  public FWebViewActivity_ViewBinding(FWebViewActivity target) {
    // The decor view spans the whole window, so the ids are looked up across the full activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FWebViewActivity_ViewBinding(FWebViewActivity target, View source) {
    // The parent bindings run first, so a missing parent view fails before these lookups.
    super(target, source);

    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.webview_main, "field 'mRoot'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_detail, "field 'mWebView'", FWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mWebView = null;
    target.mProgressBar = null;

    // Called last, so this class's already-cleared check runs before the parent's.
    super.unbind();
  }
}
