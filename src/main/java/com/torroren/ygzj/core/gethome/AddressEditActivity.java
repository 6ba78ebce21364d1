/*
 * Loads one stored address by the id passed in the intent, shows it in the shared address form and
 * saves changes through updateAddress. onCreate binds the views and makes the title button close
 * the screen. It then posts message 1 to start a background thread that builds index-aligned
 * province, city and area lists from province.json, and it requests the address detail. Both run
 * asynchronously, so either can finish first. The region field opens a three-level picker once
 * message 2 marks the data ready, and the save button validates the inputs and sends them with the
 * id. On server code "0" it returns result 10001 and finishes.
 */
package com.torroren.ygzj.core.gethome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.AssetReader;
import com.torroren.ygzj.util.KeyboardUtils;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.gethome.entity.AddressInfoDetailBean;
import com.torroren.ygzj.core.gethome.entity.JsonBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 修改地址
 */
public class AddressEditActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null before it.
     */
    SuperTextView spTitle;
    EditText edtReceiver;
    EditText edtPhone;
    TextView tvAddress;
    EditText edtDetailAddress;

    protected final String tag = AddressEditActivity.class.getSimpleName();
    /**
     * Filled from the server detail as names joined without separators, or from the picker as
     * names joined with single spaces. On save only its emptiness is checked.
     */
    private String regionText;
    //省市区数据是否已加载完成
    private boolean dataLoaded;
    //省市区数据对象
    private List<JsonBean> provinces = new ArrayList<>();
    /**
     * Index-aligned with provinces: cityNames.get(i) lists the cities of provinces.get(i), and
     * areaNames.get(i).get(j) lists the areas of city j; the picker depends on this.
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    /**
     * These are prefilled from the server detail, so saving without opening the picker resends the
     * stored province, city and county unchanged.
     */
    private String province;
    private String city;
    private String county;
    /**
     * 加载省市区数据的线程
     */
    private Thread loadThread;
    /**
     * 1：开始加载省市区数据，2：加载完成
     */
    private Handler handler = new Handler() {
        // This runs on the main thread, where the Handler was created. Message 1 creates the load
        // thread only while loadThread is null, so loads never run in parallel and the lists are
        // never filled twice.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    dataLoaded = true;
                    break;
                case 1:
                    if (loadThread == null) {
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadCityData();
                            }
                        });
                        loadThread.start();
                    }
                    break;
            }
        }
    };
    /**
     * Read from the "Data" extra and used both to fetch the detail and as the "id" of the update
     * request.
     */
    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        ButterKnife.bind(this);
        // initTitle starts loading the city data before the detail request is sent; the two finish
        // independently.
        initTitle();
        readIntentData();
    }

    private void readIntentData() {
        // The screen must be started with extras: getExtras() returns null when there are none,
        // and this line then throws NullPointerException.
        addressId = getIntent().getExtras().getString("Data");
        loadAddressDetail(addressId);
    }

    private void loadAddressDetail(String id) {
        ApiFactory.createYsqAppApi().getAddressDetail(id).enqueue(new BaseCallback<BaseBean<AddressInfoDetailBean>>() {
            @Override
            protected void onSuccess(BaseBean<AddressInfoDetailBean> data) {
                if (AppLike.DEBUG) Log.e(tag + "获取到地址：", data.toString());
                // Fields are filled only for code "0" with a non-null body; otherwise the form
                // stays blank and regionText stays null.
                if (data.getCode().equals("0") && data.getData() != null) {
                    AddressInfoDetailBean bean = data.getData();
                    // A null or empty name or mobile becomes "", so setText never receives null.
                    edtReceiver.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
                    edtPhone.setText(TextUtils.isEmpty(bean.getMobile()) ? "" : bean.getMobile());
                    province = bean.getProvince();
                    city = bean.getCity();
                    county = bean.getCounty();
                    String street = bean.getStreet();
                    String address = bean.getAddress();
                    // Builds the region label from the non-empty parts with no separators. With
                    // province "P", city "C", an empty county and street "S", it shows "PCS". The
                    // street appears only in this label and is not sent on save.
                    StringBuilder sb = new StringBuilder();
                    if (!TextUtils.isEmpty(province)) {
                        sb.append(province);
                    }
                    if (!TextUtils.isEmpty(city)) {
                        sb.append(city);
                    }
                    if (!TextUtils.isEmpty(county)) {
                        sb.append(county);
                    }
                    if (!TextUtils.isEmpty(street)) {
                        sb.append(street);
                    }
                    // A non-empty label here already satisfies the region check on save, even if
                    // the picker is never opened.
                    regionText = sb.toString();
                    tvAddress.setText(regionText);
                    // The detail field shows the stored address, or "" when it is null or empty.
                    edtDetailAddress.setText(TextUtils.isEmpty(bean.getAddress()) ? "" : bean.getAddress());
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    private void initTitle() {
        spTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                AddressEditActivity.this.finish();
            }
        });
        handler.sendEmptyMessage(1);
    }

    /**
     * Runs on loadThread and appends to cityNames and areaNames, then posts 2; until then
     * dataLoaded is false and the picker cannot open.
     */
    private void loadCityData() {
        //解析数据
        AssetReader reader = new AssetReader();
        List<JsonBean> list = parseCityJson(reader.readAssetFile(AddressEditActivity.this, "province.json"));
        provinces = list;
        for (int i = 0; i < list.size(); i++) {
            ArrayList<String> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> areas = new ArrayList<>();
            for (int j = 0; j < list.get(i).getCityList().size(); j++) {
                cities.add(list.get(i).getCityList().get(j).getName());
                ArrayList<String> areaName = new ArrayList<>();
                // Copies the area names into a fresh list per city, so picker rows do not share
                // the parsed bean's list.
                areaName.addAll(list.get(i).getCityList().get(j).getArea());
                areas.add(areaName);
            }
            cityNames.add(cities);
            areaNames.add(areas);
        }
        handler.sendEmptyMessage(2);

    }

    /**
     * Parses the province array with Gson element by element. Any exception, such as malformed
     * JSON or a non-object element where optJSONObject returns null, ends the loop and returns the
     * entries parsed before it, possibly none.
     */
    public ArrayList<JsonBean> parseCityJson(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
        return detail;
    }

    /**
     * Receives clicks from the region field and the save button. Before the data is ready, a
     * region tap posts 1, which starts a load only if no thread exists yet.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address:
                if (dataLoaded) {
                    // Hides the soft keyboard first so it does not cover the picker.
                    KeyboardUtils.hideKeyboard(edtDetailAddress);
                    showCityPicker();
                }else {
                    //重新加载数据
                    handler.sendEmptyMessage(1);
                }
                break;
            case R.id.bt_save: //保存
                submitAddress();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. Unlike creation, the phone
     * here only has to be non-empty after trimming; it has no length check.
     */
    private void submitAddress() {
        String name = edtReceiver.getText().toString().trim();
        String address = edtDetailAddress.getText().toString().trim();
        String tel = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.showToast("请输入联系电话");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast("请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(regionText)) {
            ToastUtil.showToast("请选择地区");
            return;
        }

        // Shown only once the checks pass: nothing dismisses it on a failed check.
        LoadingDialog.show(this);
        // Unchanged fields are sent with their prefilled values, and addressId selects the record
        // to update.
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("mobile", tel);
        map.put("address", address);
        map.put("province", province);
        map.put("city", city);
        map.put("county", county);
        map.put("id", addressId);
        ApiFactory.createYsqAppApi().updateAddress(map).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG) Log.e(tag + "保存地址：", data.toString());
                // Only code "0" counts as success: result 10001 with an empty intent, then finish.
                // Other codes leave the screen open.
                if (data.getCode().equals("0")) {
                    ToastUtil.showToast("地址保存成功！");
                    Intent intent = new Intent();
                    setResult(10001, intent);
                    finish();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // The base handling runs first, then the error's message is toasted.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * 弹出城市三级联动选择框
     */
    private void showCityPicker() {
        // A selection overwrites the prefilled province, city and county and switches regionText
        // to the space-separated form. For example, indices (1, 2, 0) give provinces[1],
        // cityNames[1][2] and areaNames[1][2][0] as "P C A". An empty level contributes "".
        OptionsPickerView pvOptions = new OptionsPickerBuilder(AddressEditActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = provinces.size() > 0
                        ? provinces.get(options1).getPickerViewText()
                        : "";
                city = cityNames.size() > 0 && cityNames.get(options1).size() > 0
                        ? cityNames.get(options1).get(options2)
                        : "";
                county = cityNames.size() > 0
                        && areaNames.get(options1).size() > 0
                        && areaNames.get(options1).get(options2).size() > 0
                        ? areaNames.get(options1).get(options2).get(options3)
                        : "";

                regionText = province + " " + city + " " + county;
                tvAddress.setText(regionText);
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // The lists must be passed in this order with the alignment built in loadCityData.
        pvOptions.setPicker(provinces, cityNames, areaNames);//三级选择器
        pvOptions.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued messages so none is handled after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
