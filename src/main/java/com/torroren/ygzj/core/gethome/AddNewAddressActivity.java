/*
 * Lets the user enter a new delivery address and sends it to the server. onCreate binds the views,
 * makes the title's left button close the screen and posts message 1. The handler then starts one
 * background thread that reads province.json into index-aligned province, city and area lists, and
 * message 2 marks that data ready. Tapping the address field opens a three-level picker once the
 * data is ready and stores the chosen names. The save button validates the inputs, posts them
 * through addAddress, and on server code "0" returns result 10001 and finishes.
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
 *  新增地址
 */
public class AddNewAddressActivity extends BaseActivity {

    /**
     * These view fields are assigned by ButterKnife.bind in onCreate and stay null before it; they
     * are package-private so the binding can set them.
     */
    SuperTextView spTitle;
    EditText edtReceiver;
    EditText edtPhone;
    TextView tvAddress;
    EditText edtDetailAddress;

    protected final String tag = AddNewAddressActivity.class.getSimpleName();
    /**
     * Set only by the picker listener; submitAddress refuses to send while it is empty, so the
     * user must pick a region before saving.
     */
    private String regionText;
    //省市区数据是否已加载完成
    private boolean dataLoaded;
    //省市区数据对象
    private List<JsonBean> provinces = new ArrayList<>();
    /**
     * Index-aligned with provinces: cityNames.get(i) lists the cities of provinces.get(i), and
     * areaNames.get(i).get(j) lists the areas of city j in that province. The picker relies on
     * this alignment.
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    /**
     * These hold the last picker selection and are sent as-is on save. The regionText check stops
     * a save before any pick, when they would still be null.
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
        // The no-arg Handler is created on the main thread with the activity, so this runs there
        // and dataLoaded is written on the main thread. Message 1 starts a thread only while
        // loadThread is null, so repeated requests never run two loads that would append duplicate
        // rows.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        // Binding must come before initTitle, which dereferences spTitle.
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        spTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                AddNewAddressActivity.this.finish();
            }
        });
        // Starts loading the city data as soon as the screen is built, so it is usually ready by
        // the first tap on the address field.
        handler.sendEmptyMessage(1);
    }

    /**
     * Runs on loadThread, not the main thread. It appends to cityNames and areaNames and only then
     * posts 2, so the picker cannot open on half-built lists. A second run would append
     * duplicates.
     */
    private void loadCityData() {
        //解析数据
        AssetReader reader = new AssetReader();
        // If parsing fails, this gets an empty or partial list instead of an exception, and the
        // loops below build only what was parsed.
        List<JsonBean> list = parseCityJson(reader.readAssetFile(AddNewAddressActivity.this, "province.json"));
        provinces = list;
        for (int i = 0; i < list.size(); i++) {
            ArrayList<String> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> areas = new ArrayList<>();
            for (int j = 0; j < list.get(i).getCityList().size(); j++) {
                cities.add(list.get(i).getCityList().get(j).getName());
                ArrayList<String> areaName = new ArrayList<>();
                // Copies the area names into a fresh list, so each picker row owns its own list
                // rather than the parsed bean's.
                areaName.addAll(list.get(i).getCityList().get(j).getArea());
                areas.add(areaName);
            }
            cityNames.add(cities);
            areaNames.add(areas);
        }
        handler.sendEmptyMessage(2);

    }

    /**
     * Parses a JSON array of province objects with Gson, one element at a time. Any exception,
     * such as malformed JSON or a non-object element where optJSONObject returns null, stops the
     * loop and returns what was parsed so far. For example, an array of three elements whose
     * second is a number yields one entry.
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
     * Receives clicks for tv_address and bt_save through the view binding. If the city data is not
     * ready, a tap posts 1, which starts a load only if no load thread exists yet.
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
     * Checks run in order and stop at the first failure, each with its own toast: receiver, then
     * phone, then detail address, then region. The phone must be exactly 11 characters after
     * trimming its ends: "13800000000" passes, but "138 0000 0000" has 13 and fails.
     */
    private void submitAddress() {
        String name = edtReceiver.getText().toString().trim();
        String address = edtDetailAddress.getText().toString().trim();
        String tel = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(tel) || tel.length() != 11) {
            ToastUtil.showToast("请输入正确的联系电话");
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

        LoadingDialog.show(this);
        // The keys are the request field names; province, city and county come from the last
        // picker selection.
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("mobile", tel);
        map.put("address", address);
        map.put("province", province);
        map.put("city", city);
        map.put("county", county);
        ApiFactory.createYsqAppApi().addAddress(map).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG) Log.e(tag + "添加地址：", data.toString());
                // Only code "0" counts as success. It returns 10001 with an empty intent to the
                // calling screen and closes; any other code leaves the screen open with no message
                // here.
                if (data.getCode().equals("0")) {
                    ToastUtil.showToast("地址添加成功！");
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
        // options1, options2 and options3 are indices into provinces, cityNames and areaNames.
        // Picking (2, 0, 3) gives provinces[2], cityNames[2][0] and areaNames[2][0][3], joined
        // with single spaces into regionText as "P C A". An empty level yields "", which leaves
        // its part blank between the spaces.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(AddNewAddressActivity.this, new OnOptionsSelectListener() {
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
        // The three lists must be passed in this order and keep the index alignment built in
        // loadCityData.
        pvOptions.setPicker(provinces, cityNames, areaNames);//三级选择器
        pvOptions.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending messages so a queued 1 or 2 is not handled after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
