/*
 * Collects a nickname, gender, age range and address from the logged-in user and sends them to the
 * server in one profile update. initViews reads the login user from AppLike, fills the age grid
 * from AgeRange and wires the title-bar and grid clicks. onResume then pre-fills fields from that
 * same user. Gender and the chosen age live in fields that the click handlers change and the save
 * branch of onViewClicked reads. A successful save stores the returned user back in AppLike and
 * opens UserWantActivity.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.user.entity.AgeRange;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ListUtils;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首次填写用户资料
 */
public class FirstUserDataActivity extends BaseActivity {
    protected final String TAG = FirstUserDataActivity.class.getSimpleName();
    /**
     * Assigned by ButterKnife.bind in onCreate from the views with matching ids; null before that
     * call and after the binding is cleared.
     */
    SuperTextView firstDataTitle;
    EditText userNickname;
    TextView userSexMale;
    TextView userSexFemale;
    RecyclerView rvAgeSort;
    EditText userAddress;
    EditText userDetailAddress;
    Button userDataFirstSave;
    /**
     * One filter array shared by the nickname and both address fields, so all three get the same
     * filtering.
     */
    private InputFilter[] inputFilters = {ListUtils.inputFilter};
    private UserBean user;
    private BaseQuickAdapter<String, BaseViewHolder> ageAdapter;
    private List<String> ageList = new ArrayList<>();
    private GridLayoutManager layoutManager;
    /**
     * Position in ageList of the checked age cell, or -1 when none; the save reads it, so -1 sends
     * an empty age group.
     */
    private int selectedAgeIndex = -1;
    /**
     * Set to 1 for male and 2 for female by onViewClicked; stays 0 unless the login user already
     * had a gender or a gender view is tapped.
     */
    private int gender = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_user_data);
        // Binding must come before initViews, which dereferences the bound views straight away.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新加载数据
        ageAdapter.setNewData(ageList);
        if (user != null) {
            userNickname.setText(user.getNickName() == null ? "" : user.getNickName());
            userAddress.setText(user.getAddress() != null ? user.getAddress() : "");
            if (user.getGender() != null) {
                if (user.getGender() == 1) {
                    userSexMale.setSelected(true);
                } else if (user.getGender() == 2) {
                    userSexFemale.setSelected(true);
                }
            }
        }

    }

    private void initViews() {
        // Read once here; a later AppLike.setLoginBean replaces the stored user but not this
        // field.
        user = AppLike.getLoginBean();
        if (user != null && user.getGender() != null) {
            gender = user.getGender();
        }

//        初始化年龄数据
        for (AgeRange ageRange :
                AgeRange.values()) {
            // One label per AgeRange constant in declaration order, so a cell's adapter position
            // equals its ageList index.
            ageList.add(ageRange.getAge());
        }

        /**
         *  标题栏处理
         */
        firstDataTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                FirstUserDataActivity.this.finish();
            }
        });
        firstDataTitle.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void onClickListener() {
                // Skip path: closes this screen and opens UserWantActivity without saving
                // anything.
                FirstUserDataActivity.this.finish();
                startActivity(new Intent(FirstUserDataActivity.this, com.torroren.ygzj.core.code.UserWantActivity.class));
            }
        });

        userAddress.setFilters(inputFilters);
        userDetailAddress.setFilters(inputFilters);
        userNickname.setFilters(inputFilters);
        /**
         *  初始化年龄排序列表
         */
        layoutManager = new GridLayoutManager(this, 4);
        rvAgeSort.setLayoutManager(layoutManager);
        ageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_grid_ages, ageList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                convertAgeItem(helper, item);
            }

            protected void convertAgeItem(BaseViewHolder helper, final String data) {
                helper.setText(R.id.item_ages, data);
                // Preselects the cell whose label equals the user's stored age group and records
                // its index, so saving without tapping keeps that value.
                if (user != null) {
                    if (TextUtils.equals(user.getAgeGroup(), data)) {
                        helper.setChecked(R.id.item_ages, true);
                        selectedAgeIndex = ageList.indexOf(data);
                    }
                }
                helper.setOnClickListener(R.id.item_ages, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // indexOf returns the first match, so each label maps to a single index
                        // only while labels are distinct.
                        int index = ageList.indexOf(data);
                        // Tapping the already checked cell changes nothing, so once chosen an age
                        // cannot be cleared, only swapped.
                        if (selectedAgeIndex == index) {
                            //不做二次选中处理
                        } else if (selectedAgeIndex == -1) {
                            selectedAgeIndex = index;
                            BaseViewHolder holder0 = (BaseViewHolder) rvAgeSort.getChildViewHolder(layoutManager.findViewByPosition(index));
                            holder0.setChecked(R.id.item_ages, true);
                        } else {
                            //取消前
                            BaseViewHolder holder = (BaseViewHolder) rvAgeSort.getChildViewHolder(layoutManager.findViewByPosition(selectedAgeIndex));
                            holder.setChecked(R.id.item_ages, false);
                            //点击后
                            selectedAgeIndex = index;
                            BaseViewHolder holder1 = (BaseViewHolder) rvAgeSort.getChildViewHolder(layoutManager.findViewByPosition(index));
                            holder1.setChecked(R.id.item_ages, true);
                        }

                    }
                });

            }
        };
        ageAdapter.onAttachedToRecyclerView(rvAgeSort);
        rvAgeSort.addItemDecoration(new SpaceItemDecoration(15, 20));
        rvAgeSort.setAdapter(ageAdapter);
    }

    /**
     * Click target for the two gender views and the save button; the gender cases keep exactly one
     * gender view selected.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_sex_male:
                userSexMale.setSelected(true);
                userSexFemale.setSelected(false);
                gender = 1;
                break;
            case R.id.user_sex_female:
                userSexMale.setSelected(false);
                userSexFemale.setSelected(true);
                gender = 2;
                break;
            case R.id.user_data_first_save:
                // Ignores a save tap that CommonUtil reports as coming too soon after the previous
                // one, so one burst of taps sends one request.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                String nickName = userNickname.getText().toString().trim();
                String ageGroup = selectedAgeIndex != -1 ? ageList.get(selectedAgeIndex) : "";
                // The two address parts are joined with no separator, so "A" and "B" become "AB".
                String address = userAddress.getText().toString().trim() + userDetailAddress.getText().toString().trim();

                // With no login user there is no id to send, so the tap does nothing.
                if (user == null) {
                    break;
                }
                saveProfile(user.getId(), nickName, gender, ageGroup, address);

                break;
        }
    }

    /**
     * Packs the five values into the request map under the server's field names and sends it
     * asynchronously; the result arrives in one of the two callbacks below.
     */
    private void saveProfile(String userId, String nickName, int gender, String ageGroup, String address) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", userId);
        map.put("nickName", nickName);
        map.put("gender", gender);
        map.put("ageGroup", ageGroup);
        map.put("address", address);

        ApiFactory.createYsqAppApi().updateUserInfo(map).enqueue(new BaseCallback<BaseBean<UserBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserBean> userBeanBaseBean) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "保存个人资料：", userBeanBaseBean.toString());
                }
                // Only code "0" counts as success; any other code leaves the screen unchanged and
                // shows nothing.
                if (userBeanBaseBean.getCode().equals("0")) {
                    if (userBeanBaseBean.getData() != null) {
                        // Replaces the global login user so other screens see the saved profile;
                        // null data keeps the old one.
                        AppLike.setLoginBean(userBeanBaseBean.getData());
                    }
                    // 保存成功后跳转
                    startActivity(new Intent(FirstUserDataActivity.this, com.torroren.ygzj.core.code.UserWantActivity.class));
                }

            }


            @Override
            protected void handleError(ApiError error) {
                // Runs the base error handling first, then shows the error's message as a toast.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }
}
