/*
 * Connects StartHelpActivity's layout to its code: the constructor looks up fifteen views by id,
 * assigns them straight into the activity's package-private fields, and gives the back, rule and
 * action views debounced click listeners that all call onViewClicked. unbind reverses this once,
 * nulling every field and detaching the listeners; a second call throws IllegalStateException.
 */
package com.torroren.ygzj.core.home.help;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.SaleProgressView;

public class StartHelpActivity_ViewBinding implements Unbinder {
  private StartHelpActivity target;

  /**
   * Kept so unbind can remove their click listeners.
   */
  private View backView;
  private View ruleView;
  private View invitedHelpView;

  public StartHelpActivity_ViewBinding(final StartHelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or has another type; the
    // quoted string names the field in that error.
    target.startHelpCover = Utils.findRequiredViewAsType(source, R.id.start_help_cover, "field 'startHelpCover'", ImageView.class);
    target.startHelpGoodsName = Utils.findRequiredViewAsType(source, R.id.start_help_goods_name, "field 'startHelpGoodsName'", TextView.class);
    target.startHelpGoodsDiscount = Utils.findRequiredViewAsType(source, R.id.start_help_goods_discount, "field 'startHelpGoodsDiscount'", TextView.class);
    target.startHelpGoodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.start_help_goods_original_price, "field 'startHelpGoodsOriginalPrice'", TextView.class);
    target.startHelpOwner = Utils.findRequiredViewAsType(source, R.id.start_help_owner, "field 'startHelpOwner'", ImageView.class);
    target.startHelpH = Utils.findRequiredViewAsType(source, R.id.start_help_h, "field 'startHelpH'", TextView.class);
    target.startHelpM = Utils.findRequiredViewAsType(source, R.id.start_help_m, "field 'startHelpM'", TextView.class);
    target.startHelpS = Utils.findRequiredViewAsType(source, R.id.start_help_s, "field 'startHelpS'", TextView.class);
    target.helpProgress = Utils.findRequiredViewAsType(source, R.id.help_progress, "field 'helpProgress'", SaleProgressView.class);
    target.rvHelpRecord = Utils.findRequiredViewAsType(source, R.id.rv_help_record, "field 'rvHelpRecord'", RecyclerView.class);
    target.rvHelpFree = Utils.findRequiredViewAsType(source, R.id.rv_help_free, "field 'rvHelpFree'", RecyclerView.class);
    target.tvHelpState = Utils.findRequiredViewAsType(source, R.id.tv_help_state, "field 'tvHelpState'", TextView.class);
    target.tvHelping = Utils.findRequiredViewAsType(source, R.id.tv_helping, "field 'tvHelping'", TextView.class);
    target.llHelping = Utils.findRequiredViewAsType(source, R.id.ll_helping, "field 'llHelping'", LinearLayout.class);
    target.tvHelpStart = Utils.findRequiredViewAsType(source, R.id.tv_help_start, "field 'tvHelpStart'", TextView.class);
    // All three targets share one handler; onViewClicked tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.start_help_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before it re-enables itself, so
    // rapid repeats reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_help_rule, "method 'onViewClicked'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_invited_help, "method 'onViewClicked'");
    invitedHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    StartHelpActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startHelpCover = null;
    target.startHelpGoodsName = null;
    target.startHelpGoodsDiscount = null;
    target.startHelpGoodsOriginalPrice = null;
    target.startHelpOwner = null;
    target.startHelpH = null;
    target.startHelpM = null;
    target.startHelpS = null;
    target.helpProgress = null;
    target.rvHelpRecord = null;
    target.rvHelpFree = null;
    target.tvHelpState = null;
    target.tvHelping = null;
    target.llHelping = null;
    target.tvHelpStart = null;

    // Clearing the listeners drops the anonymous classes, which hold the activity through the
    // captured target.
    backView.setOnClickListener(null);
    backView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    invitedHelpView.setOnClickListener(null);
    invitedHelpView = null;
  }
}
