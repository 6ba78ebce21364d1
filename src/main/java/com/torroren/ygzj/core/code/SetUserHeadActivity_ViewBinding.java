/*
 * Connects a SetUserHeadActivity to its layout. The constructor fills the title, avatar image and
 * three button fields from source, and sends clicks on every button to the activity's single
 * onViewClicked, which tells them apart by view id. unbind nulls those fields and detaches the
 * listeners; it may run once, and a second call throws IllegalStateException.
 */
package com.torroren.ygzj.core.code;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class SetUserHeadActivity_ViewBinding implements Unbinder {
  private SetUserHeadActivity target;

  /**
   * The binding keeps its own references to the clickable views because unbind nulls the
   * activity's fields before it removes the listeners.
   */
  private View viewBtTakePhoto;

  private View viewBtPickImg;

  private View viewBtNext;

  public SetUserHeadActivity_ViewBinding(final SetUserHeadActivity target, View source) {
    this.target = target;

    View view;
    target.setUserHeaderTitle = Utils.findRequiredViewAsType(source, R.id.set_user_header_title, "field 'setUserHeaderTitle'", SuperTextView.class);
    target.imgUserHeader = Utils.findRequiredViewAsType(source, R.id.img_user_header, "field 'imgUserHeader'", ImageView.class);
    // findRequiredView fails with an error that names the field and method from the description
    // string if the layout lacks the id. This means a renamed id is caught at bind time.
    view = Utils.findRequiredView(source, R.id.bt_take_photo, "field 'btTakePhoto' and method 'onViewClicked'");
    target.btTakePhoto = Utils.castView(view, R.id.bt_take_photo, "field 'btTakePhoto'", Button.class);
    viewBtTakePhoto = view;
    // Clicks pass through a debouncing listener, which drops immediately repeated taps before they
    // reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_pick_img, "field 'btPickImg' and method 'onViewClicked'");
    target.btPickImg = Utils.castView(view, R.id.bt_pick_img, "field 'btPickImg'", Button.class);
    viewBtPickImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    viewBtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetUserHeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setUserHeaderTitle = null;
    target.imgUserHeader = null;
    target.btTakePhoto = null;
    target.btPickImg = null;
    target.btNext = null;

    viewBtTakePhoto.setOnClickListener(null);
    viewBtTakePhoto = null;
    viewBtPickImg.setOnClickListener(null);
    viewBtPickImg = null;
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
  }
}
