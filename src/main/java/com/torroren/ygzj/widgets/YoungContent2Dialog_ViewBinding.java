/*
 * Binds the content text and the two buttons of a YoungContent2Dialog and sends both buttons'
 * clicks to its onViewClicked, which tells them apart by id. The button views are kept in fields
 * so unbind can remove their click listeners. unbind nulls the dialog's fields and can succeed
 * only once.
 */
package com.torroren.ygzj.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class YoungContent2Dialog_ViewBinding implements Unbinder {
  private YoungContent2Dialog target;

  private View cancelButtonView;

  private View confirmButtonView;

  public YoungContent2Dialog_ViewBinding(final YoungContent2Dialog target, View source) {
    this.target = target;

    View view;
    target.tvDgContent = Utils.findRequiredViewAsType(source, R.id.tv_dg_content, "field 'tvDgContent'", TextView.class);
    // The message names both the field and the click method, because this required lookup serves
    // both bindings.
    view = Utils.findRequiredView(source, R.id.dialog_cancel_button, "field 'dialogCancelButton' and method 'onViewClicked'");
    target.dialogCancelButton = Utils.castView(view, R.id.dialog_cancel_button, "field 'dialogCancelButton'", Button.class);
    cancelButtonView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_confirm_button, "field 'dialogConfirmButton' and method 'onViewClicked'");
    target.dialogConfirmButton = Utils.castView(view, R.id.dialog_confirm_button, "field 'dialogConfirmButton'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YoungContent2Dialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDgContent = null;
    target.dialogCancelButton = null;
    target.dialogConfirmButton = null;

    // Removing the listeners releases the anonymous click classes, which hold a reference to the
    // dialog.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
