/*
 * Connects FirstUserDataActivity to its inflated layout. It looks up each required view by id and
 * casts it into the matching activity field. Clicks on the two gender views and the save button
 * are routed to onViewClicked. unbind reverses all of this, clearing the fields and listeners, and
 * may succeed only once.
 */
package com.torroren.ygzj.core.code;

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
   * The three clickable views are kept here so unbind can detach the listeners it attached.
   */
  private View viewUserDataFirstSave;

  private View viewUserSexMale;

  private View viewUserSexFemale;

  public FirstUserDataActivity_ViewBinding(final FirstUserDataActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is absent from the layout or the view has
    // another type.
    target.firstDataTitle = Utils.findRequiredViewAsType(source, R.id.first_data_title, "field 'firstDataTitle'", SuperTextView.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", EditText.class);
    // Fetched as a plain View first so the same reference can be cast into the field, stored for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.user_sex_male, "field 'userSexMale' and method 'onViewClicked'");
    target.userSexMale = Utils.castView(view, R.id.user_sex_male, "field 'userSexMale'", TextView.class);
    viewUserSexMale = view;
    // DebouncingOnClickListener hands the click to doClick, which forwards the view so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_sex_female, "field 'userSexFemale' and method 'onViewClicked'");
    target.userSexFemale = Utils.castView(view, R.id.user_sex_female, "field 'userSexFemale'", TextView.class);
    viewUserSexFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvAgeSort = Utils.findRequiredViewAsType(source, R.id.rv_age_sort, "field 'rvAgeSort'", RecyclerView.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", EditText.class);
    target.userDetailAddress = Utils.findRequiredViewAsType(source, R.id.user_detail_address, "field 'userDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_data_first_save, "field 'userDataFirstSave' and method 'onViewClicked'");
    target.userDataFirstSave = Utils.castView(view, R.id.user_data_first_save, "field 'userDataFirstSave'", Button.class);
    viewUserDataFirstSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FirstUserDataActivity target = this.target;
    // The first call nulls target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.firstDataTitle = null;
    target.userNickname = null;
    target.userSexMale = null;
    target.userSexFemale = null;
    target.rvAgeSort = null;
    target.userAddress = null;
    target.userDetailAddress = null;
    target.userDataFirstSave = null;

    // The listeners capture the activity, so removing them drops the views' reference to it.
    viewUserSexMale.setOnClickListener(null);
    viewUserSexMale = null;
    viewUserSexFemale.setOnClickListener(null);
    viewUserSexFemale = null;
    viewUserDataFirstSave.setOnClickListener(null);
    viewUserDataFirstSave = null;
  }
}
