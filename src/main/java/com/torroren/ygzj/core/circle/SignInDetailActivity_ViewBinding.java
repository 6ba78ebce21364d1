/*
 * Connects SignInDetailActivity's annotated fields to views found by id in the given root, and
 * sends clicks on five views to the activity's onViewClicked. Each lookup checks that the view
 * exists and has the expected type, and each click listener is a DebouncingOnClickListener, which
 * suppresses rapid repeated clicks. The clickable views are kept so that unbind can detach their
 * listeners. unbind clears every field and may run only once.
 */
package com.torroren.ygzj.core.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.common.MessagePicturesLayout;

public class SignInDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as already cleared.
   */
  private SignInDetailActivity target;

  /**
   * The five clickable views are stored so unbind can remove their listeners. ll_zhuangfa,
   * ll_pinglun and ll_zan have no field in the activity and are referenced only here.
   */
  private View viewLlPinglun;

  private View viewLlZhuangfa;

  private View viewLlZan;

  private View viewImgIssue;

  private View viewToCareFans;

  @UiThread
  public SignInDetailActivity_ViewBinding(final SignInDetailActivity target, View source) {
    this.target = target;

    View view;
    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'noticeTitle'", SuperTextView.class);
    target.itemSignHeader = Utils.findRequiredViewAsType(source, R.id.item_sign_header, "field 'itemSignHeader'", ImageView.class);
    target.itemSignName = Utils.findRequiredViewAsType(source, R.id.item_sign_name, "field 'itemSignName'", TextView.class);
    target.itemSignDate = Utils.findRequiredViewAsType(source, R.id.item_sign_date, "field 'itemSignDate'", TextView.class);
    // The description names both the field and the method, so the error message says what needed
    // the view.
    view = Utils.findRequiredView(source, R.id.to_care_fans, "field 'toCareFans' and method 'onViewClicked'");
    target.toCareFans = Utils.castView(view, R.id.to_care_fans, "field 'toCareFans'", ImageButton.class);
    viewToCareFans = view;
    // Each handler forwards the clicked view, and onViewClicked switches on its id to choose the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.itemSignContent = Utils.findRequiredViewAsType(source, R.id.item_sign_content, "field 'itemSignContent'", ExpandableTextView.class);
    target.lPictures = Utils.findRequiredViewAsType(source, R.id.l_pictures, "field 'lPictures'", MessagePicturesLayout.class);
    target.itemSignLocation = Utils.findRequiredViewAsType(source, R.id.item_sign_location, "field 'itemSignLocation'", TextView.class);
    target.llSignAboutInfo = Utils.findRequiredViewAsType(source, R.id.ll_sign_about_info, "field 'llSignAboutInfo'", LinearLayout.class);
    target.tvZhuanfaCount = Utils.findRequiredViewAsType(source, R.id.tv_zhuanfa_count, "field 'tvZhuanfaCount'", TextView.class);
    // The underline views are bound as plain View, because only their visibility is changed.
    target.vZhuangfa = Utils.findRequiredView(source, R.id.v_zhuangfa, "field 'vZhuangfa'");
    target.tvPinglunCount = Utils.findRequiredViewAsType(source, R.id.tv_pinglun_count, "field 'tvPinglunCount'", TextView.class);
    target.vPinglun = Utils.findRequiredView(source, R.id.v_pinglun, "field 'vPinglun'");
    target.tvZanCount = Utils.findRequiredViewAsType(source, R.id.tv_zan_count, "field 'tvZanCount'", TextView.class);
    target.vZan = Utils.findRequiredView(source, R.id.v_zan, "field 'vZan'");
    target.rvSignList = Utils.findRequiredViewAsType(source, R.id.rv_sign_list, "field 'rvSignList'", RecyclerView.class);
    target.edtDiscussInput = Utils.findRequiredViewAsType(source, R.id.edt_discuss_input, "field 'edtDiscussInput'", EditText.class);
    target.llDiscuss = Utils.findRequiredViewAsType(source, R.id.ll_discuss, "field 'llDiscuss'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_issue, "field 'imgIssue' and method 'onViewClicked'");
    target.imgIssue = Utils.castView(view, R.id.img_issue, "field 'imgIssue'", ImageView.class);
    viewImgIssue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tab containers are bound only for their clicks and have no activity field.
    view = Utils.findRequiredView(source, R.id.ll_zhuangfa, "method 'onViewClicked'");
    viewLlZhuangfa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pinglun, "method 'onViewClicked'");
    viewLlPinglun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zan, "method 'onViewClicked'");
    viewLlZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInDetailActivity target = this.target;
    // A second unbind throws here instead of running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeTitle = null;
    target.itemSignHeader = null;
    target.itemSignName = null;
    target.itemSignDate = null;
    target.toCareFans = null;
    target.itemSignContent = null;
    target.lPictures = null;
    target.itemSignLocation = null;
    target.llSignAboutInfo = null;
    target.tvZhuanfaCount = null;
    target.vZhuangfa = null;
    target.tvPinglunCount = null;
    target.vPinglun = null;
    target.tvZanCount = null;
    target.vZan = null;
    target.rvSignList = null;
    target.edtDiscussInput = null;
    target.llDiscuss = null;
    target.imgIssue = null;

    // Detaching the listeners releases the anonymous handlers that capture target, so the views
    // stop referencing the activity.
    viewToCareFans.setOnClickListener(null);
    viewToCareFans = null;
    viewImgIssue.setOnClickListener(null);
    viewImgIssue = null;
    viewLlZhuangfa.setOnClickListener(null);
    viewLlZhuangfa = null;
    viewLlPinglun.setOnClickListener(null);
    viewLlPinglun = null;
    viewLlZan.setOnClickListener(null);
    viewLlZan = null;
  }
}
