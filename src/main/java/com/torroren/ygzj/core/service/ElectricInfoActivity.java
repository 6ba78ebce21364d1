/*
 * Shows the account, meter, contact, usage, price and balance details of one electricity meter,
 * keyed by the "Data" string extra. The key is read once in onCreate, and each onResume that finds
 * it non-empty fetches the details again from the app API behind a loading dialog. A response with
 * code "0" and data both stores the bean in electricInfo and fills the text views. The two buttons
 * pass that stored bean on: the usage query screen gets the meter number, and the recharge screen
 * gets the whole bean.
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
import com.torroren.ygzj.core.service.entity.ElectricInfoBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.text.DecimalFormat;

public class ElectricInfoActivity extends BaseActivity {
	
    /**
     * Package-private so ElectricInfoActivity_ViewBinding can assign them when ButterKnife.bind
     * runs in onCreate.
     */
    SuperTextView elecInfoTitle;
    TextView infoAccountNo;
    TextView infoMeterNo;
    TextView infoCustomerName;
    TextView infoRoomNo;
    TextView infoContact;
    TextView infoPhone;
    TextView infoElecData;
    TextView infoPrice;
    TextView infoBalance;

    protected final String tag = ElectricInfoActivity.class.getSimpleName();
    /**
     * Meter key sent to the details request; an empty string means onResume makes no request at
     * all.
     */
    private String data = "";
    /**
     * Last details accepted from the server; it stays null until the first successful load, and
     * the query button checks for that.
     */
    private ElectricInfoBean electricInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_info);
        // Must run before initData, which sets a listener on elecInfoTitle and would otherwise
        // find it null.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The key "Data" must match what the opening screen puts in the extras; a missing value
        // falls back to "".
        data = getIntent().getExtras().getString("Data", "");

        elecInfoTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }
    

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, not only the first, so the balance is fetched again
		// after coming back from the recharge screen.
		if (!TextUtils.isEmpty(data))
            loadElectricInfo(data);
	}
	
	 private void loadElectricInfo(String meterNo) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getElectricInfo(meterNo)
                .enqueue(new BaseCallback<BaseBean<ElectricInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<ElectricInfoBean> response) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "\u83b7\u53d6\u7535\u6237\u8be6\u60c5\uff1a", response.toString());

                        // The code is compared as the string "0". Any other code shows the server
                        // message. A "0" with null data leaves the views and electricInfo as they
                        // were.
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null) {
                            	electricInfo = response.getData();
                                showElectricInfo(response.getData());
                            }
                        } else
                            ToastUtil.showToast(response.getMsg());
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }


	/**
	 * Null text fields become empty strings. The quantity string is parsed and shown with two
	 * decimals, for example "12.5" becomes "12.50", and a null quantity becomes "0.00".
	 */
	private void showElectricInfo(ElectricInfoBean data) {
		infoAccountNo.setText(data.getNewDoorno() == null ? "" : data.getNewDoorno());
		infoMeterNo.setText(data.getInstrumentNo() == null ? "" : data.getInstrumentNo()); 
		infoCustomerName.setText(data.getCustomerName() == null ? "" : data.getCustomerName());
		infoRoomNo.setText(data.getTheRoomName() == null ? "" : data.getTheRoomName());
		infoContact.setText(data.getContactsName() == null ? "" : data.getContactsName());
		infoPhone.setText(data.getContactsMobile() == null ? "" : data.getContactsMobile());
		double quantity = data.getQuantity() != null ? Double.parseDouble(data.getQuantity()) : 0.00;
        infoElecData.setText(new DecimalFormat("0.00").format(quantity));
        // String concatenation binds tighter than the conditional, so the unit suffix is added
        // only when a price exists; a null price shows nothing at all.
        infoPrice.setText(data.getUnitPrice() == null ? "" : data.getUnitPrice() + "\u5143/\u5ea6");
        infoBalance.setText(data.getBalance() != null ? data.getBalance() : "");
	}

    /**
     * Called through the binding's click listeners for both buttons, which are told apart by view
     * id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_electricity_query:
                // details not loaded yet
                if (electricInfo == null)
                    break;
            	// Only the instrument number is passed, and ElectricityUseQueryActivity reads it
            	// back as its "Data" string.
            	startActivity(new Intent(this, ElectricityUseQueryActivity.class)
                        .putExtra("Data", electricInfo.getInstrumentNo()));
                break;
            case R.id.bt_to_recharge:
            	// Hands the whole stored details bean to the recharge screen under the same "Data"
            	// key.
            	startActivity(new Intent(this, PayFeeRechargeActivity.class)
  				.putExtra("Data", electricInfo));
                break;
        }
    }
}
