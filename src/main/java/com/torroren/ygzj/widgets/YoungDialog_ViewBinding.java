/*
 * Binds a YoungDialog to its inflated layout with ButterKnife. The constructor looks up every view
 * field by id and routes clicks on the close, single, cancel and confirm views to Clicked. Those
 * four clickable views are also kept here, so unbind can remove their listeners after nulling the
 * dialog's fields. unbind may be called once, and a second call throws.
 */
package com.torroren.ygzj.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class YoungDialog_ViewBinding implements Unbinder {
  private YoungDialog target;

  private View dialogCloseView;

  private View dialogCancelButtonView;

  private View dialogConfirmButtonView;

  private View dialogSingleButtonView;

  @UiThread
  public YoungDialog_ViewBinding(YoungDialog target, View source) {
    this.target = target;

    View view;
    // iconDownSpace and titleDivider are plain Views, so no type is checked for them; every lookup
    // still throws if the id is absent.
    target.iconDownSpace = Utils.findRequiredView(source, R.id.icon_down_space, "field 'iconDownSpace'");
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.titleDivider = Utils.findRequiredView(source, R.id.title_divider, "field 'titleDivider'");
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", TextView.class);
    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'titleIcon'", ImageView.class);
    // The message names both the field and the method, so a missing view is reported together with
    // what depended on it.
    view = Utils.findRequiredView(source, R.id.dialog_close, "field 'dialogClose' and method 'Clicked'");
    target.dialogClose = Utils.castView(view, R.id.dialog_close, "field 'dialogClose'", ImageView.class);
    dialogCloseView = view;
    // Each clickable view gets its own debouncing listener, which ignores further clicks until the
    // first has been handled, and all of them call the same Clicked, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_single_button, "field 'dialogSingleButton' and method 'Clicked'");
    target.dialogSingleButton = Utils.castView(view, R.id.dialog_single_button, "field 'dialogSingleButton'", Button.class);
    dialogSingleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    // The double-button row is only looked up, not made clickable; its inner cancel and confirm
    // buttons carry the listeners.
    target.dialogDoubleButton = Utils.findRequiredViewAsType(source, R.id.dialog_double_button, "field 'dialogDoubleButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_cancel_button, "field 'dialogCancelButton' and method 'Clicked'");
    target.dialogCancelButton = Utils.castView(view, R.id.dialog_cancel_button, "field 'dialogCancelButton'", Button.class);
    dialogCancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_confirm_button, "field 'dialogConfirmButton' and method 'Clicked'");
    target.dialogConfirmButton = Utils.castView(view, R.id.dialog_confirm_button, "field 'dialogConfirmButton'", Button.class);
    dialogConfirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YoungDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target marks the binding as used, so a repeated unbind hits the check above.
    this.target = null;

    target.iconDownSpace = null;
    target.dialogTitle = null;
    target.titleDivider = null;
    target.dialogContent = null;
    target.titleIcon = null;
    target.dialogClose = null;
    target.dialogSingleButton = null;
    target.dialogDoubleButton = null;
    target.dialogCancelButton = null;
    target.dialogConfirmButton = null;

    // Removing the listeners stops a later click from calling Clicked on a dialog whose view
    // fields are now null.
    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;
    dialogSingleButtonView.setOnClickListener(null);
    dialogSingleButtonView = null;
    dialogCancelButtonView.setOnClickListener(null);
    dialogCancelButtonView = null;
    dialogConfirmButtonView.setOnClickListener(null);
    dialogConfirmButtonView = null;
  }
}
