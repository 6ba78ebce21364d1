/*
 * Shows the utility-fee menu for the door number passed in the launching intent's "Data" extra,
 * and opens the matching payment screen when a fee image is tapped. onResume fetches the menu each
 * time the screen comes to the front. loadMenu stores the entries in menuList and writes balances
 * and the property due date into the text views, and onViewClicked reads menuList to decide what
 * to open. Until a fetch succeeds menuList is empty, so taps on the electricity and property
 * images do nothing.
 */
package com.torroren.ygzj.core.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.service.entity.LiveFeeMenuBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class PayLiveFeeActivity extends BaseActivity {

    protected final String tag = PayLiveFeeActivity.class.getSimpleName();

    SuperTextView payFeeTitle;
    TextView tvDianFee;
    TextView tvWaterFee;
    TextView tvWuyeDueDate;
    TextView tvWuyeFee;

    private String doorNo = "";
    private List<LiveFeeMenuBean> menuList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_live_fee);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // getExtras must be non-null here; a missing "Data" key gives an empty door number, which
        // is still sent in the request.
        doorNo = getIntent().getExtras().getString("Data", "");
        payFeeTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the menu is fetched on every resume, the balances shown are re-fetched whenever
        // the user comes back from another screen.
        loadMenu(doorNo);
    }

    private void loadMenu(String doorNo) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getLiveFeeMenu(doorNo).enqueue(new BaseCallback<BaseBean<List<LiveFeeMenuBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<LiveFeeMenuBean>> response) {
                if(AppLike.DEBUG){
                    Log.e(tag + "获取生活缴费菜单：", response.toString());
                }

                // A non-zero code or an empty list leaves menuList and the views as they were, so
                // taps keep using the previous entries.
                if(response.getCode().equals("0") && response.getData()!=null
                        && !response.getData().isEmpty()){

                    menuList.clear();
                    menuList.addAll(response.getData());

                    for (LiveFeeMenuBean liveFeeMenuBean : menuList) {

                        // InstrumentAttribute selects the row. "0" fills the electricity balance,
                        // "1" the water balance, and "2" the property due date and arrears. Other
                        // values are skipped, and a null balance is shown as 0.00.
                        if(TextUtils.equals(liveFeeMenuBean.getInstrumentAttribute(), "0")){
                            tvDianFee.setText("余额："+(liveFeeMenuBean.getBalance()!=null?
                                    liveFeeMenuBean.getBalance() : "0.00"));

                        }else if(TextUtils.equals(liveFeeMenuBean.getInstrumentAttribute(), "1")){

                            tvWaterFee.setText("余额："+(liveFeeMenuBean.getBalance() != null?
                                    liveFeeMenuBean.getBalance() : "0.00"));

                        }else if(TextUtils.equals(liveFeeMenuBean.getInstrumentAttribute(), "2")){

                            // Appending an empty string turns getEndTime into text whatever its
                            // type; a null end time leaves only the label.
                            tvWuyeDueDate.setText("物业费到期日："+(liveFeeMenuBean.getEndTime()!=null?
                                    liveFeeMenuBean.getEndTime()+"" : ""));

                            // The arrears view is shown when isWhether is true and hidden when it
                            // is false.
                            if(liveFeeMenuBean.isWhether()){
                                tvWuyeFee.setVisibility(View.VISIBLE);
                                tvWuyeFee.setText("欠费金额："+(liveFeeMenuBean.getBalance()!=null?
                                        liveFeeMenuBean.getBalance() : "0.00"));
                            }else {
                                tvWuyeFee.setVisibility(View.GONE);
                            }

                        }

                    }

                }

            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_dian_fee:
                // Every entry whose attribute is "0" starts its own ElectricInfoActivity with that
                // entry's door number, so two such entries would open two screens.
                for (LiveFeeMenuBean liveFeeMenuBean : menuList) {
                    if(TextUtils.equals(liveFeeMenuBean.getInstrumentAttribute(), "0")){
                        startActivity(new Intent(this, ElectricInfoActivity.class)
                                .putExtra("Data", liveFeeMenuBean.getDoorno()));
                    }
                }
                break;
            case R.id.img_water_fee:
                // The water fee has no screen to open; the tap only shows a notice.
                ToastUtil.showToast("开发中，敬请期待！");
                break;
            case R.id.img_wuye_fee:
                for (LiveFeeMenuBean liveFeeMenuBean : menuList) {
                    if(TextUtils.equals(liveFeeMenuBean.getInstrumentAttribute(), "2")){
                        // A property entry without an end time shows a notice instead of opening
                        // PropertyInfoActivity.
                        if(liveFeeMenuBean.getEndTime()!=null){
                            startActivity(new Intent(this, PropertyInfoActivity.class)
                                    .putExtra("Data", liveFeeMenuBean.getDoorno()));
                        }else {
                            ToastUtil.showToast("由于系统升级，暂时不能线上缴物业费，请您谅解！");
                        }
                    }
                }
                break;
        }
    }
}
