/*
 * Binds the six view fields of a YoungBitmapDialog by id from a source view and clears them again
 * in unbind. Each lookup is required, so a layout missing any of these ids fails at construction
 * with the quoted field name in the message. unbind nulls target first, so it can succeed only
 * once.
 */
package com.torroren.ygzj.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class YoungBitmapDialog_ViewBinding implements Unbinder {
  private YoungBitmapDialog target;

  public YoungBitmapDialog_ViewBinding(YoungBitmapDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class, so a view with this id that is not a
    // TextView fails here.
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.titleDivider = Utils.findRequiredView(source, R.id.title_divider, "field 'titleDivider'");
    target.imgDgBitmap = Utils.findRequiredViewAsType(source, R.id.img_dg_bitmap, "field 'imgDgBitmap'", ImageView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.dialogClose = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'dialogClose'", ImageView.class);
    target.tvQRcodeTips = Utils.findRequiredViewAsType(source, R.id.tv_QRcode_tips, "field 'tvQRcodeTips'", TextView.class);
  }

  @Override
  public void unbind() {
    YoungBitmapDialog target = this.target;
    // A second call finds target already null and throws instead of touching the dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.titleDivider = null;
    target.imgDgBitmap = null;
    target.tvCode = null;
    target.dialogClose = null;
    target.tvQRcodeTips = null;
  }
}
