/*
 * Assigns CircleMerchantActivity's title bar and list fields from views looked up by id in the
 * given root, and fails at once if either view is missing or has another type. unbind nulls both
 * fields and its own target.
 */
package com.torroren.ygzj.core.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class CircleMerchantActivity_ViewBinding implements Unbinder {
  private CircleMerchantActivity target;

  public CircleMerchantActivity_ViewBinding(CircleMerchantActivity target, View source) {
    this.target = target;

    target.circleServiceTitle = Utils.findRequiredViewAsType(source, R.id.circle_service_title, "field 'circleServiceTitle'", SuperTextView.class);
    target.rvCirclService = Utils.findRequiredViewAsType(source, R.id.rv_circl_service, "field 'rvCirclService'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CircleMerchantActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleServiceTitle = null;
    target.rvCirclService = null;
  }
}
