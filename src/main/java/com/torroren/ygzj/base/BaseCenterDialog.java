/*
 * Base for centred dialogs that removes the title bar, sets the given layout on a transparent
 * window background and binds subclass views with ButterKnife.
 */
package com.torroren.ygzj.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * 居中弹窗基类：无标题、透明背景，加载布局后用 ButterKnife 绑定子类的控件。
 */
public abstract class BaseCenterDialog extends Dialog {

    protected Context mContext;

    public BaseCenterDialog(int layoutResId, Context context) {
        super(context);
        mContext = context;
        if (layoutResId != 0) {
            // The title feature has to be requested before setContentView; a layoutResId of 0
            // skips this whole setup.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(layoutResId);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ButterKnife.bind(this);
        }
    }
}
