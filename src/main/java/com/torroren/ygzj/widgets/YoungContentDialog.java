/*
 * A centered dialog built from the dialog_content_young layout. YoungContentDialog_ViewBinding
 * fills its four public TextViews and two buttons and sends button clicks to onViewClicked.
 * onViewClicked calls the cancel or confirm listener if one is set. No code here calls dismiss, so
 * closing is left to the listener or the caller.
 */
package com.torroren.ygzj.widgets;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseCenterDialog;

public class YoungContentDialog extends BaseCenterDialog {

    public TextView accountNo;

    public TextView meterNo;

    public TextView customerName;

    public TextView roomNo;

    Button dialogCancelButton;
    Button dialogConfirmButton;

    public YoungContentDialog(Context context) {
        super(R.layout.dialog_content_young, context);
    }

    /**
     * Clicks on any other id do nothing, and a null listener also makes the click a no-op.
     */
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.dialog_cancel_button:
                setCancelListener(cancelListener);
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                break;

            case R.id.dialog_confirm_button:
                setConfirmListener(confirmListener);
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
        }
    }

    /**********************************
     * 取消监听
     ************************************/
    CancelListener cancelListener;

    public interface CancelListener {
        public void onCancel();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null removes it.
     */
    public void setCancelListener(CancelListener mcancelListener) {
        this.cancelListener = mcancelListener;
    }

    /**********************************
     * 确定监听
     ************************************/
    ConfirmListener confirmListener;

    public interface ConfirmListener {
        public void onConfirm();
    }

    /**
     * Same single slot as for cancel: the latest confirm listener is the only one called.
     */
    public void setConfirmListener(ConfirmListener mconfirmListener) {
        this.confirmListener = mconfirmListener;
    }


}
