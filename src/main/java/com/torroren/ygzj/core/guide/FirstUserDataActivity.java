/*
 * Lets a user fill in a first profile, prefilled from the stored login user: nickname, gender, age
 * group and address. It then saves the profile and moves on to UserWantActivity. setupViews builds
 * a four-column age grid from AgeRange and wires the title bar. onResume fills the fields once,
 * and onViewClicked tracks the gender choice and starts the save. selectedAgeIndex and gender are
 * the selection state read on save. A null login user skips both prefilling and saving.
 */
package com.torroren.ygzj.core.guide;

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

public class FirstUserDataActivity extends BaseActivity {
    protected final String logTag = FirstUserDataActivity.class.getSimpleName();

    SuperTextView firstDataTitle;
    EditText userNickname;
    TextView userSexMale;
    TextView userSexFemale;
    RecyclerView rvAgeSort;
    EditText userAddress;
    EditText userDetailAddress;
    Button userDataFirstSave;

    /**
     * One shared filter array is applied to the nickname and both address fields in setupViews.
     */
    private InputFilter[] inputFilters = new InputFilter[]{ListUtils.inputFilter};
    private List<String> ageList = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> ageAdapter;
    private GridLayoutManager ageLayoutManager;

    /**
     * Index into ageList of the checked age cell, or -1 when none is checked. It is set both while
     * binding, when the stored age group matches a cell, and by taps.
     */
    private int selectedAgeIndex = -1;
    /**
     * Gender code sent on save: 1 male, 2 female. It stays 0 until a gender is tapped or loaded
     * from the user.
     */
    private int gender = 0;
    private UserBean userBean;
    /**
     * Makes onResume fill the form only once, so returning to this screen later keeps whatever the
     * user has typed.
     */
    private boolean profileLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_user_data);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        // Read before the adapter exists, because bindAgeItem compares each cell with the user's
        // stored age group.
        userBean = AppLike.getLoginBean();
        for (AgeRange age : AgeRange.values()) {
            ageList.add(age.getAge());
        }
        firstDataTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        // Skip closes this screen and opens the interests screen without saving anything.
        firstDataTitle.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
                startActivity(new Intent(FirstUserDataActivity.this, UserWantActivity.class));
            }
        });

        userAddress.setFilters(inputFilters);
        userDetailAddress.setFilters(inputFilters);
        userNickname.setFilters(inputFilters);

        ageLayoutManager = new GridLayoutManager(this, 4);
        rvAgeSort.setLayoutManager(ageLayoutManager);

        // Each cell shows one age label. Binding and taps both update selectedAgeIndex, which is
        // the single record of the choice.
        ageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_grid_ages, ageList) {
            @Override
            protected void convert(BaseViewHolder helper, final String age) {
                bindAgeItem(helper, age);
            }

            protected void bindAgeItem(BaseViewHolder helper, final String age) {
                helper.setText(R.id.item_ages, age);
                // Binding checks the cell that matches the stored age group and records its index.
                // A user who never taps therefore still saves their existing age group.
                if (userBean != null) {
                    if (TextUtils.equals(userBean.getAgeGroup(), age)) {
                        helper.setChecked(R.id.item_ages, true);
                        selectedAgeIndex = ageList.indexOf(age);
                    }
                }

                helper.setOnClickListener(R.id.item_ages, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Positions come from ageList.indexOf, which relies on unique labels; a
                        // repeated label would map to its first position.
                        int tappedIndex = ageList.indexOf(age);
                        // Tapping the already-checked cell does nothing, so a chosen age cannot be
                        // cleared, only replaced.
                        if (selectedAgeIndex == tappedIndex) {
                            return;
                        }
                        if (selectedAgeIndex == -1) {
                            //第一次点击
                            selectedAgeIndex = tappedIndex;
                            // The attached cell for that position is looked up and its checked
                            // state set directly, without rebinding the adapter.
                            BaseViewHolder holder = (BaseViewHolder) rvAgeSort.getChildViewHolder(ageLayoutManager.findViewByPosition(selectedAgeIndex));
                            holder.setChecked(R.id.item_ages, true);
                        } else {
                            // 取消选中
                            BaseViewHolder holder = (BaseViewHolder) rvAgeSort.getChildViewHolder(ageLayoutManager.findViewByPosition(selectedAgeIndex));
                            holder.setChecked(R.id.item_ages, false);

                            selectedAgeIndex = tappedIndex;
                            BaseViewHolder holder2 = (BaseViewHolder) rvAgeSort.getChildViewHolder(ageLayoutManager.findViewByPosition(selectedAgeIndex));
                            holder2.setChecked(R.id.item_ages, true);
                        }
                    }
                });
            }
        };
        ageAdapter.onAttachedToRecyclerView(rvAgeSort);
        rvAgeSort.addItemDecoration(new SpaceItemDecoration(15, 20));
        rvAgeSort.setAdapter(ageAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (profileLoaded) {
            return;
        }
        profileLoaded = true;
        // Resetting the data rebinds every cell, which lets bindAgeItem check the stored age
        // group.
        ageAdapter.setNewData(ageList);
        if (userBean != null) {
            // Null values become empty strings so the fields never show "null".
            userNickname.setText(userBean.getNickName() == null ? "" : userBean.getNickName());
            userAddress.setText(userBean.getAddress() == null ? "" : userBean.getAddress());
            // The gender is nullable on UserBean. Values other than 1 and 2 are still copied into
            // gender but leave both buttons unselected.
            if (userBean.getGender() != null) {
                gender = userBean.getGender();
                if (userBean.getGender() == 1) {
                    userSexMale.setSelected(true);
                } else if (userBean.getGender() == 2) {
                    userSexFemale.setSelected(true);
                }
            }
        }
    }

    /**
     * Receives clicks from the generated binding for the two gender views and the save button.
     * Choosing one gender always deselects the other.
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
                // A save tap that follows the previous one too quickly is ignored, so one tap
                // cannot send two update requests.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                String nickName = userNickname.getText().toString().trim();
                // When no age cell is checked, the age is sent as an empty string.
                String age = "";
                if (selectedAgeIndex != -1) {
                    age = ageList.get(selectedAgeIndex);
                }

                // Region and detail are joined with no separator, for example "X" and "12" are
                // sent as "X12".
                String address = userAddress.getText().toString().trim() + userDetailAddress.getText().toString().trim();
                // Without a login user there is no id to update, so nothing is sent.
                if (userBean == null) break;
                saveUserData(userBean.getId(), nickName, gender, age, address);
                break;
        }
    }

    /**
     * Posts the profile as one parameter map to updateUserInfo. On code "0" the returned user
     * becomes the stored login user and the flow moves on. Any other code leaves the user here
     * with no message.
     */
    private void saveUserData(String id, String nickName, int gender, String age, String address) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("nickName", nickName);
        params.put("gender", gender);
        params.put("ageGroup", age);
        params.put("address", address);
        ApiFactory.createAppApi().updateUserInfo(params).enqueue(new BaseCallback<BaseBean<UserBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserBean> userBaseBean) {
                if (AppLike.DEBUG) {
                    Log.e(logTag + "保存个人资料：", userBaseBean.toString());
                }
                // When the reply has no data, the old login bean is kept, but the flow still
                // advances to UserWantActivity.
                if (userBaseBean.getCode().equals("0")) {
                    if (userBaseBean.getData() != null) {
                        AppLike.setLoginBean(userBaseBean.getData());
                    }
                    startActivity(new Intent(FirstUserDataActivity.this, UserWantActivity.class));
                    finish();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // Errors run the base callback's handling first and then show their message as a
                // toast.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }
}
