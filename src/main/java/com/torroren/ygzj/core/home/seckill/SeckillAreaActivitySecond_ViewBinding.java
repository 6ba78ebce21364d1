/*
 * Binds the four views of SeckillAreaActivitySecond by id and clears them again. The constructor
 * looks up each required view in source and assigns it to the target's field; unbind drops the
 * target reference and nulls the same fields.
 */
package com.torroren.ygzj.core.home.seckill;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class SeckillAreaActivitySecond_ViewBinding implements Unbinder {
  private SeckillAreaActivitySecond target;

  public SeckillAreaActivitySecond_ViewBinding(SeckillAreaActivitySecond target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view id is missing from the layout or has another type,
    // so the layout must contain all four.
    target.seckillTitle = Utils.findRequiredViewAsType(source, R.id.seckill_title, "field 'seckillTitle'", SuperTextView.class);
    target.rvSeckillDate = Utils.findRequiredViewAsType(source, R.id.rv_seckillDate, "field 'rvSeckillDate'", RecyclerView.class);
    target.rvTimeCount = Utils.findRequiredViewAsType(source, R.id.rv_time_count, "field 'rvTimeCount'", RecyclerView.class);
    target.rvSeckillGoods = Utils.findRequiredViewAsType(source, R.id.rv_seckill_goods, "field 'rvSeckillGoods'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SeckillAreaActivitySecond target = this.target;
    // unbind works only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seckillTitle = null;
    target.rvSeckillDate = null;
    target.rvTimeCount = null;
    target.rvSeckillGoods = null;
  }
}
