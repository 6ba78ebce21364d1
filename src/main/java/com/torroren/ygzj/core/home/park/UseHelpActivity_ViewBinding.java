/*
 * Connects the help page's title bar and content text fields to views in the inflated layout, and
 * disconnects them again. The constructor fails if either id is missing or has another type.
 * unbind sets both fields to null and throws if it is called twice.
 */
package com.torroren.ygzj.core.home.park;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class UseHelpActivity_ViewBinding implements Unbinder {
  private UseHelpActivity target;

  @UiThread
  public UseHelpActivity_ViewBinding(UseHelpActivity target, View source) {
    this.target = target;

    target.useHelpTitle = Utils.findRequiredViewAsType(source, R.id.use_help_title, "field 'useHelpTitle'", SuperTextView.class);
    target.useHelpContent = Utils.findRequiredViewAsType(source, R.id.use_help_content, "field 'useHelpContent'", TextView.class);
  }

  @Override
  public void unbind() {
    UseHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.useHelpTitle = null;
    target.useHelpContent = null;
  }
}
