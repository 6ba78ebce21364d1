/*
 * Declares the views of a centered dialog that shows an image, a code and tip text. The fields are
 * package-private so YoungBitmapDialog_ViewBinding can assign them.
 */
package com.torroren.ygzj.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torroren.ygzj.base.BaseCenterDialog;

/**
 * 弹出二维码
 */
public class YoungBitmapDialog extends BaseCenterDialog {

    TextView dialogTitle;
    View titleDivider;
    ImageView imgDgBitmap;
    TextView tvCode;
    ImageView dialogClose;
    TextView tvQRcodeTips;

    protected YoungBitmapDialog() {
        super(0, null);
    }
}
