/*
 * A centered dialog whose content is an editable text field, with close, cancel and confirm
 * controls wired up by YoungEditDialog_ViewBinding; confirm hands its listener the trimmed text
 * that was typed.
 */
package com.torroren.ygzj.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseCenterDialog;

public class YoungEditDialog extends BaseCenterDialog {


    View iconDownSpace;
    TextView dialogTitle;
    View titleDivider;
    EditText dialogContent;
    Button dialogCancelButton;
    Button dialogConfirmButton;
    ImageView titleIcon;
    ImageView dialogClose;

    /**
     * Only the close button dismisses; cancel and confirm just call their listener when one is
     * set.
     */
    public void Clicked(View view) {

        switch (view.getId()) {


            case R.id.dialog_close:
                dismiss();
                break;
            case R.id.dialog_cancel_button:
                setCancelListener(cancelListener);
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                break;

            case R.id.dialog_confirm_button:
                setConfirmListener(confirmListener);
                if (confirmListener != null) {
                    // The text is trimmed before it is passed on, so "  abc " arrives as "abc" and
                    // input of only spaces arrives as an empty string.
                    confirmListener.onConfirm(dialogContent.getText().toString().trim());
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

    public void setCancelListener(CancelListener mcancelListener) {
        this.cancelListener = mcancelListener;
    }


    /**********************************
     * 确定监听
     ************************************/
    TextConfirmListener confirmListener;

    public interface TextConfirmListener {
        public void onConfirm(String text);
    }

    /**
     * One listener slot; a later call replaces the earlier one.
     */
    public void setConfirmListener(TextConfirmListener mconfirmListener) {
        this.confirmListener = mconfirmListener;
    }

    /**
     * Protected, so only subclasses and classes in this package can create one; it passes 0 as the
     * layout argument and null as the context to BaseCenterDialog.
     */
    protected YoungEditDialog() {
        super(0, null);
    }
}
