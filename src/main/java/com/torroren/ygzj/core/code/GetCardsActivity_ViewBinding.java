/*
 * Binds GetCardsActivity's code input and goods list by id. It also routes clicks on the back view
 * and the confirm button to onViewClicked through debouncing listeners. unbind nulls both fields
 * and detaches both listeners, and it can run only once.
 */
package com.torroren.ygzj.core.code;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class GetCardsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the binding as cleared.
   */
  private GetCardsActivity target;

  /**
   * Kept so unbind can remove the click listener from the back view.
   */
  private View viewGetCardBack;

  /**
   * Kept so unbind can remove the click listener from the confirm button.
   */
  private View viewGetConfirm;

  public GetCardsActivity_ViewBinding(final GetCardsActivity target, View source) {
    this.target = target;

    // Reused for each click-bound view found below.
    View view;
    target.edtGetCardCode = Utils.findRequiredViewAsType(source, R.id.edt_get_card_code, "field 'edtGetCardCode'", EditText.class);
    target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'rvRecommendGoods'", RecyclerView.class);
    // The description names the handler method, so a failed lookup reports which click binding had
    // no view.
    view = Utils.findRequiredView(source, R.id.tv_get_card_back, "method 'onViewClicked'");
    viewGetCardBack = view;
    // The debouncing listener filters rapid repeated clicks before handing the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_get_confirm, "method 'onViewClicked'");
    viewGetConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GetCardsActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtGetCardCode = null;
    target.rvRecommendGoods = null;

    // Detaching the listeners stops them from calling into the activity after unbind, and dropping
    // the view references releases the views.
    viewGetCardBack.setOnClickListener(null);
    viewGetCardBack = null;
    viewGetConfirm.setOnClickListener(null);
    viewGetConfirm = null;
  }
}
