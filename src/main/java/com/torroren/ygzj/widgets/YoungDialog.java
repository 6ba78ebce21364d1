/*
 * A centered dialog from the dialog_young layout with an optional icon, title, scrollable content,
 * close button, and either one button or a cancel/confirm pair. Callers set these parts through
 * the setters after construction, and the setters need the view fields that
 * YoungDialog_ViewBinding fills. Clicks arrive at Clicked, which dismisses on close and otherwise
 * calls the cancel or confirm listener. Only the close button dismisses the dialog here.
 */
package com.torroren.ygzj.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseCenterDialog;

/*
自定义Dialog
 */

public class YoungDialog extends BaseCenterDialog {
    /**
     * 显示一个按钮
     **/
    public static int TYPE_SINGLE = 1;
    /**
     * 显示两个按钮
     **/
    public static int TYPE_DOUBLE = 2;

    /**
     * Filled by YoungDialog_ViewBinding and set back to null by its unbind, so the setters below
     * work only while bound.
     */
    View iconDownSpace;
    TextView dialogTitle;
    View titleDivider;
    TextView dialogContent;
    ImageView titleIcon;
    ImageView dialogClose;
    Button dialogSingleButton;
    LinearLayout dialogDoubleButton;
    Button dialogCancelButton;
    Button dialogConfirmButton;

    public YoungDialog(Context context) {
        super(R.layout.dialog_young, context);

    }

    /**
     * The single button and the confirm button both go to the same ConfirmListener; a missing
     * listener makes the click do nothing.
     */
    public void Clicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_close:
                dismiss();
                break;

            case R.id.dialog_single_button://单个按钮的回调
                setConfirmListener(confirmListener);
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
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
                    confirmListener.onConfirm();
                }
                break;
        }
    }


    /***********************************
     * 设置Dialog的icon
     ********************************/
    public void setIcon(int resId) {
        titleIcon.setVisibility(View.VISIBLE);
        iconDownSpace.setVisibility(View.VISIBLE);
        // mContext comes from BaseCenterDialog; the icon loads asynchronously, so it can appear
        // after the dialog is already shown.
        Glide.with(mContext).load(resId).asBitmap().into(titleIcon);
    }

    /*****************************
     * 设置标题
     **********************************/
    public void setTitle(String title) {
        // A null or empty title hides both the title and its divider.
        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.VISIBLE);
            titleDivider.setVisibility(View.VISIBLE);
            dialogTitle.setText(title);
        } else {//隐藏标题
            dialogTitle.setVisibility(View.GONE);
            titleDivider.setVisibility(View.GONE);
        }
    }

    /***********************************
     * 设置文本内容
     *********************************/

    public void setContent(String content) {
        // Set on every call so long text scrolls inside the view.
        dialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Null or empty content leaves the view's earlier visibility and text as they were.
        if (!TextUtils.isEmpty(content)) {
            dialogContent.setVisibility(View.VISIBLE);
            dialogContent.setText(content);
        }
    }

    /******************************
     * 是否显示右上角的关闭按扭
     *******************************/
    public void setCloseHidden(boolean isHide) {
        if (isHide) {
            dialogClose.setVisibility(View.GONE);
        } else {
            dialogClose.setVisibility(View.VISIBLE);

        }
    }

    /**************************************
     * 设置按钮
     ******************************************/
    public void setButtons(int type, String cancel, String confirm) {

        // A type other than TYPE_SINGLE or TYPE_DOUBLE changes nothing.
        if (type == TYPE_SINGLE) {

            // Swaps which button row is visible; the hidden row keeps its old text.
            dialogSingleButton.setVisibility(View.VISIBLE);
            dialogDoubleButton.setVisibility(View.GONE);
            // The confirm label wins when given, and otherwise the cancel label is used, so
            // setButtons(TYPE_SINGLE, "取消", null) shows 取消.
            if (!TextUtils.isEmpty(confirm)) {
                dialogSingleButton.setText(confirm);
            } else {
                dialogSingleButton.setText(cancel);
            }


        } else if (type == TYPE_DOUBLE) {
            dialogDoubleButton.setVisibility(View.VISIBLE);
            dialogSingleButton.setVisibility(View.GONE);
            // Empty labels leave the layout's own button text in place.
            if (!TextUtils.isEmpty(cancel)) {
                dialogCancelButton.setText(cancel);
            }
            if (!TextUtils.isEmpty(confirm)) {
                dialogConfirmButton.setText(confirm);
            }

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
     * One listener slot; a later call replaces the earlier one.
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
     * The same single slot serves both the single button and the confirm button.
     */
    public void setConfirmListener(ConfirmListener mconfirmListener) {
        this.confirmListener = mconfirmListener;
    }
}
