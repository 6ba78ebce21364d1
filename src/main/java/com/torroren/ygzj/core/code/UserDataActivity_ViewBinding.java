/*
 * Binds UserDataActivity's views from its layout and routes their taps to onViewClicked. The
 * constructor looks up each required view by id, casts it and stores it in the activity's field.
 * It also gives six clickable views a DebouncingOnClickListener that calls target.onViewClicked.
 * It keeps its own references to those six views so unbind can detach their listeners. unbind
 * clears the activity fields and may run only once.
 */
package com.torroren.ygzj.core.code;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class UserDataActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets this to null, which marks the binding as cleared.
   */
  private UserDataActivity target;

  /**
   * These view references are kept only so unbind can remove their click listeners.
   */
  private View viewUserDataHead;

  private View viewUserSex;

  private View viewTvMale;

  private View viewTvFemale;

  private View viewLlUserHead;

  private View viewUserDataSave;

  /**
   * source is the root searched for each id. A missing id makes the required lookup fail with the
   * quoted field or method description in its message.
   */
  public UserDataActivity_ViewBinding(final UserDataActivity target, View source) {
    this.target = target;

    View view;
    target.userDataTitle = Utils.findRequiredViewAsType(source, R.id.user_data_title, "field 'userDataTitle'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.user_data_head, "field 'userDataHead' and method 'onViewClicked'");
    target.userDataHead = Utils.castView(view, R.id.user_data_head, "field 'userDataHead'", ImageView.class);
    viewUserDataHead = view;
    // The debouncing listener drops a click that comes before its pending re-enable has run on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", EditText.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_sex, "field 'userSex' and method 'onViewClicked'");
    target.userSex = Utils.castView(view, R.id.user_sex, "field 'userSex'", TextView.class);
    viewUserSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_male, "field 'tvMale' and method 'onViewClicked'");
    target.tvMale = Utils.castView(view, R.id.tv_male, "field 'tvMale'", TextView.class);
    viewTvMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_female, "field 'tvFemale' and method 'onViewClicked'");
    target.tvFemale = Utils.castView(view, R.id.tv_female, "field 'tvFemale'", TextView.class);
    viewTvFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSexValue = Utils.findRequiredViewAsType(source, R.id.ll_sex_value, "field 'llSexValue'", LinearLayout.class);
    target.rvAgeSort = Utils.findRequiredViewAsType(source, R.id.rv_age_sort, "field 'rvAgeSort'", RecyclerView.class);
    // The head row and the save button get only a click listener; the activity has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.ll_user_head, "method 'onViewClicked'");
    viewLlUserHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_data_save, "method 'onViewClicked'");
    viewUserDataSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserDataActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userDataTitle = null;
    target.userDataHead = null;
    target.userNickname = null;
    target.userPhone = null;
    target.userSex = null;
    target.userAddress = null;
    target.tvMale = null;
    target.tvFemale = null;
    target.llSexValue = null;
    target.rvAgeSort = null;

    // Removing the listeners stops these views from holding the activity through the callbacks.
    viewUserDataHead.setOnClickListener(null);
    viewUserDataHead = null;
    viewUserSex.setOnClickListener(null);
    viewUserSex = null;
    viewTvMale.setOnClickListener(null);
    viewTvMale = null;
    viewTvFemale.setOnClickListener(null);
    viewTvFemale = null;
    viewLlUserHead.setOnClickListener(null);
    viewLlUserHead = null;
    viewUserDataSave.setOnClickListener(null);
    viewUserDataSave = null;
  }
}
