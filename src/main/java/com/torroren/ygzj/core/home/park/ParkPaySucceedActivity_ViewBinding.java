/*
 * Binds the seven view fields of ParkPaySucceedActivity by resource id when the activity is bound,
 * and clears them again in unbind. None of these views get listeners here; initViews attaches its
 * own listeners.
 */
package com.torroren.ygzj.core.home.park;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class ParkPaySucceedActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. unbind sets it to null, which makes any second unbind call throw.
   */
  private ParkPaySucceedActivity target;

  public ParkPaySucceedActivity_ViewBinding(ParkPaySucceedActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is absent from source or the
    // view has a different type.
    target.parkPayResultTitle = Utils.findRequiredViewAsType(source, R.id.park_pay_result_title, "field 'parkPayResultTitle'", SuperTextView.class);
    target.payResult = Utils.findRequiredViewAsType(source, R.id.pay_result, "field 'payResult'", TextView.class);
    target.payAdv = Utils.findRequiredViewAsType(source, R.id.payAdv, "field 'payAdv'", ImageView.class);
    target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'rvRecommendGoods'", RecyclerView.class);
    target.vpRecommendCard = Utils.findRequiredViewAsType(source, R.id.vp_recommend_card, "field 'vpRecommendCard'", ViewPager.class);
    target.toHomePage = Utils.findRequiredViewAsType(source, R.id.to_home_page, "field 'toHomePage'", Button.class);
    target.tvLeaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'tvLeaveTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ParkPaySucceedActivity target = this.target;
    // A repeated unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parkPayResultTitle = null;
    target.payResult = null;
    target.payAdv = null;
    target.rvRecommendGoods = null;
    target.vpRecommendCard = null;
    target.toHomePage = null;
    target.tvLeaveTime = null;
  }
}
