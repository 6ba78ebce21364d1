/*
 * Looks up FirstUserDataActivity's eight views by id and assigns them to its fields. Clicks on the
 * male, female and save views are routed to onViewClicked. Each clickable view is also kept in a
 * field here so unbind can detach its listener. unbind nulls the activity's fields, then removes
 * those listeners, and throws if called a second time.
 */
package com.torroren.ygzj.core.guide;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class FirstUserDataActivity_ViewBinding implements Unbinder {
  private FirstUserDataActivity target;

  /**
   * These three views are held only so unbind can remove the click listeners set on them.
   */
  private View femaleView;

  private View maleView;

  private View saveView;

  public FirstUserDataActivity_ViewBinding(final FirstUserDataActivity target, View source) {
    this.target = target;

    View view;
    target.firstDataTitle = Utils.findRequiredViewAsType(source, R.id.first_data_title, "field 'firstDataTitle'", SuperTextView.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", EditText.class);
    // findRequiredView and castView are used separately because the untyped view is also needed to
    // attach the listener. The message names both the field and the method so a missing id is
    // reported clearly.
    view = Utils.findRequiredView(source, R.id.user_sex_male, "field 'userSexMale' and method 'onViewClicked'");
    target.userSexMale = Utils.castView(view, R.id.user_sex_male, "field 'userSexMale'", TextView.class);
    maleView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before doClick runs.
    // Each view passes itself along so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_sex_female, "field 'userSexFemale' and method 'onViewClicked'");
    target.userSexFemale = Utils.castView(view, R.id.user_sex_female, "field 'userSexFemale'", TextView.class);
    femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvAgeSort = Utils.findRequiredViewAsType(source, R.id.rv_age_sort, "field 'rvAgeSort'", RecyclerView.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", EditText.class);
    target.userDetailAddress = Utils.findRequiredViewAsType(source, R.id.user_detail_address, "field 'userDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_data_first_save, "field 'userDataFirstSave' and method 'onViewClicked'");
    target.userDataFirstSave = Utils.castView(view, R.id.user_data_first_save, "field 'userDataFirstSave'", Button.class);
    saveView = view;
    // The save button is debounced here as well as by CommonUtil.isFastDoubleClick inside
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FirstUserDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstDataTitle = null;
    target.userNickname = null;
    target.userSexMale = null;
    target.userSexFemale = null;
    target.rvAgeSort = null;
    target.userAddress = null;
    target.userDetailAddress = null;
    target.userDataFirstSave = null;

    // Removing the listeners drops the anonymous listeners that hold the activity, after which the
    // view references are released.
    maleView.setOnClickListener(null);
    maleView = null;
    femaleView.setOnClickListener(null);
    femaleView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
