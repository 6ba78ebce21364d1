/*
 * Sends clicks from the cancel and confirm buttons of a two-button centered dialog to optional
 * listeners, telling the buttons apart by view id in onViewClicked. Listeners are supplied through
 * setCancelListener and setConfirmListener.
 */
package com.torroren.ygzj.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseCenterDialog;

/**
 * 小弹窗,双按钮
 */
public class YoungContent2Dialog extends BaseCenterDialog {

    public TextView tvDgContent;
    Button dialogCancelButton;
    Button dialogConfirmButton;
    ConfirmListener confirmListener;
    CancelListener cancelListener;

    public void onViewClicked(View view) {
        // Ids other than the two buttons match no case and do nothing. A null listener also makes
        // a click do nothing.
        switch (view.getId()) {
            case R.id.dialog_cancel_button:
                setCancelListener(cancelListener);
                if(cancelListener!=null){
                    cancelListener.onCancel();
                }
                break;
            case R.id.dialog_confirm_button:
                setConfirmListener(confirmListener);
                if(confirmListener!=null){
                    confirmListener.onConfirm();
                }
                break;
        }
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm();

    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    protected YoungContent2Dialog() {
        super(0, null);
    }
}
