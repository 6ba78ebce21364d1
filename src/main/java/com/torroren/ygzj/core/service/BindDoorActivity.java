/*
 * Looks up a door number the user types, shows the returned account details for confirmation, and
 * binds the number when the user confirms. The bind button trims the input; queryAccount then
 * fetches the account and showConfirmDialog displays its new number, contact and room. Confirming
 * calls bindAccount, which finishes the screen when the server returns code "0". Other codes and
 * request errors are toasted, and the screen stays open for another try.
 */
package com.torroren.ygzj.core.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.service.entity.ItemAccountBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.YoungContentDialog;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:绑定户号
 */

public class BindDoorActivity extends BaseActivity {
    protected final String logTag = BindDoorActivity.class.getSimpleName();
    SuperTextView bindTitle;
    EditText edtAccount;
    Button btBindAccount;

    /**
     * Account returned by the most recent lookup that came back with data.
     */
    private ItemAccountBean boundAccount;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_door);
        ButterKnife.bind(this);
        bindTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override public void onClickListener() {
                finish();
            }
        });
        btBindAccount.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String account = edtAccount.getText().toString().trim();
                // Whitespace-only input is empty after trimming and is ignored, as is any tap that
                // CommonUtil counts as a fast double click.
                if(CommonUtil.isFastDoubleClick() || TextUtils.isEmpty(account)) return;
                queryAccount(account);
            }
        });
    }

    private void queryAccount(final String account) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .queryDoorAccount(account)
                .enqueue(new BaseCallback<BaseBean<ItemAccountBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<ItemAccountBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "", response.toString());
                        }
                        // Code "0" with null data does nothing: no dialog and no message.
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null) {
                                boundAccount = response.getData();
                                // The typed number is passed separately because the bind request
                                // sends that number, while the dialog shows the account's new door
                                // number.
                                showConfirmDialog(boundAccount,account);
                            }

                        } else {
                            ToastUtil.showToast(response.getMsg());
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }

                });
    }

    private void showConfirmDialog(ItemAccountBean account,final String accountNo) {
        final YoungContentDialog dialog = new YoungContentDialog(this);
        // Null account fields are shown as empty text.
        dialog.accountNo.setText(account.getNewDoorno() == null ? "" : account.getNewDoorno());
        dialog.meterNo.setText(account.getContactsMobile() == null ? "" :account.getContactsMobile());
        dialog.customerName.setText(account.getContactsName() == null ? "" :account.getContactsName());
        dialog.roomNo.setText(account.getTheRoomName() != null ? account.getTheRoomName() :"");
        // The back key and taps outside cannot close the dialog, so it ends only through its
        // cancel or confirm buttons.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setCancelListener(new YoungContentDialog.CancelListener() {
            @Override public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new YoungContentDialog.ConfirmListener() {
            @Override public void onConfirm() {
                // Confirm starts the bind request and closes the dialog. Cancel only closes it and
                // leaves the screen open for another number.
                bindAccount(accountNo);
                dialog.dismiss();
            }
        });
    }
    /**
     * Sends the number under the key "doorno". On code "0" the screen finishes, and the account
     * list then reloads in its onResume.
     */
    private void bindAccount(String doorNo){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("doorno", doorNo);
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .bindDoor(params)
                .enqueue(new BaseCallback<BaseBean<ItemAccountBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<ItemAccountBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "", response.toString());
                        }
                        if (response.getCode().equals("0")) {
                            finish();
                        } else {
                            ToastUtil.showToast(response.getMsg());
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });

    }
}
