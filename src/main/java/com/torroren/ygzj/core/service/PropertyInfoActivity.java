/*
 * Shows the property-fee details for an id passed in the "Data" intent extra, and lets the user go
 * on to pay. onCreate binds the views through ButterKnife and wires the back and pay buttons. Each
 * onResume then fetches the details again while the id is non-empty, so the screen shows fresh
 * data when the user comes back from the recharge screen. A response with code "0" and non-null
 * data is stored in propertyInfo and copied into the text views, and that stored bean is what the
 * pay button forwards. Request errors are shown as a toast.
 */
package com.torroren.ygzj.core.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.service.entity.PropertyInfoBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;

public class PropertyInfoActivity extends BaseActivity {

    protected final String TAG = PropertyInfoActivity.class.getSimpleName();
    @BindView(R.id.property_info_title)
    SuperTextView propertyInfoTitle;
    @BindView(R.id.info_account_no)
    TextView infoAccountNo;
    @BindView(R.id.info_customer_name)
    TextView infoCustomerName;
    @BindView(R.id.info_contact)
    TextView infoContact;
    @BindView(R.id.info_phone)
    TextView infoPhone;
    @BindView(R.id.info_room_no)
    TextView infoRoomNo;
    @BindView(R.id.info_room_area)
    TextView infoRoomArea;
    @BindView(R.id.info_price)
    TextView infoPrice;
    @BindView(R.id.info_date_due)
    TextView infoDateDue;
    @BindView(R.id.bt_to_recharge)
    Button btToRecharge;
    /**
     * Holds the id read from the launching intent; it stays "" when the extra is absent, and then
     * onResume never loads anything.
     */
    private String data = "";
    /**
     * Holds the bean from the last successful load and is null until one succeeds; the pay button
     * forwards whatever it holds at click time.
     */
    private PropertyInfoBean propertyInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_info);
        // Binding must come after setContentView, because ButterKnife looks up the ids in the
        // inflated layout, and initView relies on the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The two-argument getString returns "" instead of null when the "Data" key is missing.
        data = getIntent().getExtras().getString("Data", "");

        propertyInfoTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        //缴费
        btToRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PropertyInfoBean is Serializable, so it goes into the intent under the same
                // "Data" key that this screen reads its own id from.
                startActivity(new Intent(PropertyInfoActivity.this, PropertyFeeRechargeActivity.class).putExtra("Data", propertyInfo));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate repeats the request every time the screen comes
        // back to the foreground.
        if (!TextUtils.isEmpty(data)) {
            loadPropertyInfo(data);
        }
    }

    /**
     * 获取物业信息
     */
    private void loadPropertyInfo(String id) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi().getPropertyInfo(id).enqueue(new BaseCallback<BaseBean<PropertyInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<PropertyInfoBean> baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "获取物业费详情：", baseBean.toString());
                }
                // Only code "0" counts as success; any other code leaves the views and
                // propertyInfo unchanged and shows no message.
                if (baseBean.getCode().equals("0")) {
                    if (baseBean.getData() != null) {
                        propertyInfo = baseBean.getData();
                        showPropertyInfo(baseBean.getData());
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // The base class handles the error first, then the error message is shown as a
                // toast.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * 显示获取的物业信息
     */
    private void showPropertyInfo(PropertyInfoBean bean) {
        // A null field is shown as empty text rather than the word "null".
        infoAccountNo.setText(bean.getNewDoorno() == null ? "" : bean.getNewDoorno());
        infoCustomerName.setText(bean.getCustomerName() == null ? "" : bean.getCustomerName());
        infoRoomNo.setText(bean.getTheRoomName() == null ? "" : bean.getTheRoomName());
        infoContact.setText(bean.getContactsName() == null ? "" : bean.getContactsName());
        infoPhone.setText(bean.getContactsMobile() == null ? "" : bean.getContactsMobile());
        // The ternary binds more loosely than +, so the unit is added only when a price exists:
        // "2.5" is shown as "2.5元/平方", and null is shown as "".
        infoPrice.setText(bean.getUnitPrice() == null ? "" : bean.getUnitPrice() + "元/平方");
        infoRoomArea.setText(bean.getRoomArea() == null ? "" : bean.getRoomArea());
        infoDateDue.setText(bean.getFeeDueTime() != null ? bean.getFeeDueTime() : "");
    }
}
