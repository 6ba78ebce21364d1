/*
 * Binds GiveHiCardActivity's radio group and rule text by id. Clicks on the back and confirm views
 * reach its onViewClicked through debouncing listeners. The two click views are kept in fields
 * only so that unbind can detach their listeners. unbind also clears the injected fields and
 * throws if called a second time.
 */
package com.torroren.ygzj.core.user.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.NestRadioGroup;

public class GiveHiCardActivity_ViewBinding implements Unbinder {
  private GiveHiCardActivity target;

  private View giveCardBackView;

  private View giveConfirmView;

  public GiveHiCardActivity_ViewBinding(final GiveHiCardActivity target, View source) {
    this.target = target;

    View view;
    target.groupPay = Utils.findRequiredViewAsType(source, R.id.group_pay, "field 'groupPay'", NestRadioGroup.class);
    target.tvGiveRule = Utils.findRequiredViewAsType(source, R.id.tv_give_rule, "field 'tvGiveRule'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_give_card_back, "method 'onViewClicked'");
    giveCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both views share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.bt_give_confirm, "method 'onViewClicked'");
    giveConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GiveHiCardActivity target = this.target;
    // A second unbind throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupPay = null;
    target.tvGiveRule = null;

    // Detaching the listeners drops their reference to the activity, which they held through
    // target.
    giveCardBackView.setOnClickListener(null);
    giveCardBackView = null;
    giveConfirmView.setOnClickListener(null);
    giveConfirmView = null;
  }
}
