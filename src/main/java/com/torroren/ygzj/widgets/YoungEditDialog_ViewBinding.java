/*
 * Binds a YoungEditDialog to its inflated layout with ButterKnife. The constructor stores each
 * view in the dialog's fields and routes clicks on the cancel, confirm and close views to Clicked.
 * It keeps those three views so unbind can remove their listeners. unbind nulls all eight fields
 * and can run once; a second call throws.
 */
package com.torroren.ygzj.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class YoungEditDialog_ViewBinding implements Unbinder {
  private YoungEditDialog target;

  private View dialogCancelButtonView;

  private View dialogConfirmButtonView;

  private View dialogCloseView;

  @UiThread
  public YoungEditDialog_ViewBinding(YoungEditDialog target, View source) {
    this.target = target;

    View view;
    target.iconDownSpace = Utils.findRequiredView(source, R.id.icon_down_space, "field 'iconDownSpace'");
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.titleDivider = Utils.findRequiredView(source, R.id.title_divider, "field 'titleDivider'");
    // The view with this id must be an EditText, since Clicked reads its text when confirm is
    // pressed; a plain TextView here makes the bind throw.
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dialog_cancel_button, "field 'dialogCancelButton' and method 'Clicked'");
    target.dialogCancelButton = Utils.castView(view, R.id.dialog_cancel_button, "field 'dialogCancelButton'", Button.class);
    dialogCancelButtonView = view;
    // All three listeners call the same Clicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_confirm_button, "field 'dialogConfirmButton' and method 'Clicked'");
    target.dialogConfirmButton = Utils.castView(view, R.id.dialog_confirm_button, "field 'dialogConfirmButton'", Button.class);
    dialogConfirmButtonView = view;
    // The debouncing listener ignores repeat clicks until the first is handled, so a fast double
    // tap on confirm sends the text once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    // titleIcon is looked up but gets no listener.
    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'titleIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dialog_close, "field 'dialogClose' and method 'Clicked'");
    target.dialogClose = Utils.castView(view, R.id.dialog_close, "field 'dialogClose'", ImageView.class);
    dialogCloseView = view;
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
    YoungEditDialog target = this.target;
    // A binding whose target is already null has been unbound before, so this throws rather than
    // null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconDownSpace = null;
    target.dialogTitle = null;
    target.titleDivider = null;
    target.dialogContent = null;
    target.dialogCancelButton = null;
    target.dialogConfirmButton = null;
    target.titleIcon = null;
    target.dialogClose = null;

    // The listeners are removed after the fields are nulled, so a click after unbind can no longer
    // reach Clicked and touch null views.
    dialogCancelButtonView.setOnClickListener(null);
    dialogCancelButtonView = null;
    dialogConfirmButtonView.setOnClickListener(null);
    dialogConfirmButtonView = null;
    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;
  }
}
