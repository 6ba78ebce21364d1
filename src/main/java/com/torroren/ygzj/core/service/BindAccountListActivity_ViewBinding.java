/*
 * Assigns BindAccountListActivity's title bar and list fields from views looked up by id in the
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

public class BindAccountListActivity_ViewBinding implements Unbinder {
  private BindAccountListActivity target;

  public BindAccountListActivity_ViewBinding(BindAccountListActivity target, View source) {
    this.target = target;

    target.electricTitle = Utils.findRequiredViewAsType(source, R.id.electric_title, "field 'electricTitle'", SuperTextView.class);
    target.rvElectricList = Utils.findRequiredViewAsType(source, R.id.rv_electricList, "field 'rvElectricList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BindAccountListActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.electricTitle = null;
    target.rvElectricList = null;
  }
}
