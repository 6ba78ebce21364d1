/*
 * Collects plate, owner, VIN, engine number and model, then submits plate, engine number and VIN
 * with the merchant district id to the manual certification endpoint. The certify button first
 * checks that all five fields are non-blank, then disables them and submits; the other button
 * re-enables them for editing. A response code of "0" returns to ParkActivity and finishes this
 * screen, and any other code shows the server's message.
 */
package com.torroren.ygzj.core.home.park;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;

/**
 * 手动录入车牌号、发动机号和车架号等信息认证车辆
 */
public class ManualCertCarActivity extends BaseActivity {
    protected final String TAG = ManualCertCarActivity.class.getSimpleName();
    /**
     * All these views are filled by the view binding during ButterKnife.bind in onCreate.
     */
    SuperTextView manualCertTitle;
    EditText edtCarNo;
    EditText edtCarOwner;
    EditText edtCarVin;
    EditText edtCarEngine;
    EditText edtCarModel;
    Button btUpCertification;
    Button btUpManual;
    /**
     * The root layout takes focus when the inputs are locked, so no disabled field keeps it.
     */
    LinearLayout llRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_cert_car);
        ButterKnife.bind(this);
        initTitleBar();
    }

    private void initTitleBar() {
        manualCertTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }

    /**
     * Submitting needs both a non-repeated click and complete inputs; && short-circuits, so
     * checkInputs does not run on a rapid repeat.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_up_certification:
                if (!CommonUtil.isFastDoubleClick() && checkInputs()) {
                    // Inputs stay locked whatever the request returns; only bt_up_manual
                    // re-enables them.
                    lockInputs();
                    // Values are trimmed before sending, so " 1234 " is sent as "1234".
                    submitManualCert(AppLike.merchantDistrictId, edtCarNo.getText().toString().trim(), edtCarEngine.getText().toString().trim(), edtCarVin.getText().toString().trim());
                }
                break;
            case R.id.bt_up_manual:
                if (!CommonUtil.isFastDoubleClick()) {
                    unlockInputs();
                }
                break;
        }
    }

    private void submitManualCert(String districtId, String carNo, String engineNo, String vinNo) {
        LoadingDialog.show(this);
        // The API takes the engine number before the plate, unlike this method's parameter order,
        // so the argument order here matters.
        ApiFactory.createYsqAppApi().certifyCarManually(districtId, engineNo, carNo, vinNo)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean pData) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "根据行驶证确认车牌信息：", pData.toString());
                        }
                        if (pData.getCode().equals("0")) {
                            Intent intent = new Intent(ManualCertCarActivity.this, ParkActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.showToast(pData.getMsg());
                        }
                    }

                    @Override
                    protected void handleError(ApiError pError) {
                        super.handleError(pError);
                        ToastUtil.showToast(pError.getMessage());
                    }
                });
    }

    /**
     * Returns false at the first blank trimmed field, checked in the order plate, owner, VIN,
     * engine, model. A field holding only spaces counts as blank, and no message is shown.
     */
    private boolean checkInputs() {
        if (TextUtils.isEmpty(edtCarNo.getText().toString().trim())) {
            return false;
        }
        if (TextUtils.isEmpty(edtCarOwner.getText().toString().trim())) {
            return false;
        }
        if (TextUtils.isEmpty(edtCarVin.getText().toString().trim())) {
            return false;
        }
        if (TextUtils.isEmpty(edtCarEngine.getText().toString().trim())) {
            return false;
        }
        if (TextUtils.isEmpty(edtCarModel.getText().toString().trim())) {
            return false;
        }
        return true;
    }

    /**
     * Clears focus from each field before disabling it, then moves focus to llRoot.
     */
    private void lockInputs() {
        edtCarNo.clearFocus();
        edtCarNo.setEnabled(false);
        edtCarOwner.clearFocus();
        edtCarOwner.setEnabled(false);
        edtCarVin.clearFocus();
        edtCarVin.setEnabled(false);
        edtCarEngine.clearFocus();
        edtCarEngine.setEnabled(false);
        edtCarModel.clearFocus();
        edtCarModel.setEnabled(false);
        llRoot.requestFocus();
    }

    /**
     * Focus goes to the plate field; the other fields are only re-enabled.
     */
    private void unlockInputs() {
        llRoot.clearFocus();
        edtCarNo.requestFocus();
        edtCarNo.setEnabled(true);
        edtCarOwner.setEnabled(true);
        edtCarVin.setEnabled(true);
        edtCarEngine.setEnabled(true);
        edtCarModel.setEnabled(true);
    }
}
