/*
 * Looks up the WebView and the title bar by id in source and assigns them to WebViewActivity's
 * fields, failing if either is missing or has the wrong type. unbind clears both fields and throws
 * IllegalStateException if it is called again.
 */
package com.torroren.ygzj.core.service;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.phoneLoginTitle = Utils.findRequiredViewAsType(source, R.id.phone_login_title, "field 'phoneLoginTitle'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // unbind nulls target before clearing the fields, so any second call ends at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
    target.phoneLoginTitle = null;
  }
}
