/*
 * Binds GetCardsActivity's code field and goods list to their views, and routes clicks on the back
 * text and the confirm button to onViewClicked through debouncing listeners. The two clickable
 * views are kept in fields so that unbind can remove their listeners. unbind then nulls the
 * activity's fields, and a second call throws IllegalStateException.
 */
package com.torroren.ygzj.core.user.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class GetCardsActivity_ViewBinding implements Unbinder {
  private GetCardsActivity target;

  /**
   * Held only so unbind can detach this view's click listener.
   */
  private View backView;

  private View confirmView;

  public GetCardsActivity_ViewBinding(final GetCardsActivity target, View source) {
    this.target = target;

    View view;
    target.edtGetCardCode = Utils.findRequiredViewAsType(source, R.id.edt_get_card_code, "field 'edtGetCardCode'", EditText.class);
    target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'rvRecommendGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_card_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener ignores further clicks that arrive right after one it has just
    // handled, which keeps a double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_get_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GetCardsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtGetCardCode = null;
    target.rvRecommendGoods = null;

    // Removing the listeners drops their references to the activity.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
