/*
 * Shows the user's sign-in record for AppLike.merchantDistrictId and lets them sign in. Each
 * resume fetches the record, splits the total day count across three digit views, fills a
 * horizontal list of daily reward rules and sets the rules text. A successful sign-in calls
 * onResume again to reload it. The adapter reads both rulesList and signInfo, so items are only
 * bound after a response has set signInfo.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.home.creditmall.CreditsMallActivity;
import com.torroren.ygzj.core.user.entity.UserSignInfoBean;
import com.torroren.ygzj.core.user.entity.UserSignInfoBean.RulesListBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到积分
 */
public class SignCreditsActivity extends BaseActivity {
    protected final String TAG = SignCreditsActivity.class.getSimpleName();

    SuperTextView signCreditsTitle;
    TextView tvBaiWei;
    TextView tvShiWei;
    TextView tvGeWei;
    RecyclerView rvSignDays;
    TextView tvSignCreditsRule;

    /**
     * Null until the first successful load. The adapter dereferences it, which works because
     * rulesList only gains items after this is assigned.
     */
    private UserSignInfoBean signInfo;
    /**
     * Backing list shared with signAdapter. It is cleared and refilled in place, and each rule's
     * position in it decides that rule's check state.
     */
    private List<RulesListBean> rulesList = new ArrayList<>();
    private BaseQuickAdapter<RulesListBean, BaseViewHolder> signAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_credits);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        signCreditsTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        // Rules are shown side by side in a horizontal list, one item per rule.
        rvSignDays.setLayoutManager(new OKLinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        signAdapter = new BaseQuickAdapter<RulesListBean, BaseViewHolder>(R.layout.item_sign_day,
                rulesList) {
            @Override
            protected void convert(BaseViewHolder helper, RulesListBean item) {
                bindRuleItem(helper, item);
            }

            // A rule is checked when its index is below the continuous-day count. With
            // getContinuousDays() of 3, the items at indices 0, 1 and 2 are checked and the rest
            // unchecked. The same text view then shows the reward as "+points", and the day label
            // is built from getRulesDays().
            protected void bindRuleItem(BaseViewHolder helper, RulesListBean item) {
                if (signInfo.getSignDetail() != null
                        && rulesList.indexOf(item) < signInfo.getSignDetail().getContinuousDays()) {
                    helper.setChecked(R.id.tv_day_sign_state, true);
                } else {
                    helper.setChecked(R.id.tv_day_sign_state, false);
                }
                helper.setText(R.id.tv_day_sign_state, "+" + item.getRulesPoints());
                helper.setText(R.id.tv_day_index, "第" + item.getRulesDays() + "天");
            }
        };
        rvSignDays.addItemDecoration(new SpaceItemDecoration(getResources()
                .getDimensionPixelOffset(R.dimen.inner_side_margin), 0));
        rvSignDays.setAdapter(signAdapter);
        rvSignDays.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume keeps the record current after returning from another screen
        // and after signIn, which calls onResume directly.
        loadSignInfo(AppLike.merchantDistrictId);
    }

    /**
     * 加载签到详情
     */
    private void loadSignInfo(String merchantDistrictId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getUserSignInfo(merchantDistrictId)
                .enqueue(new BaseCallback<BaseBean<UserSignInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserSignInfoBean> bean) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "会员签到详情：", bean.toString());
                        }
                        if (bean.getCode().equals("0")) {
                            if (bean.getData() == null) {
                                return;
                            }
                            signInfo = bean.getData();
                            // Splits the day count into hundreds, tens and units, so 237 gives 2,
                            // 3 and 7. From 1000 days the hundreds view shows more than one digit;
                            // for example, 1234 gives 12, 3 and 4.
                            if ((signInfo.getSignDetail() != null)
                                    && (signInfo.getSignDetail().getDays() != null)) {
                                long days = signInfo.getSignDetail().getDays();
                                long bai = days / 100;
                                long shi = (days - bai * 100) / 10;
                                long ge = days - bai * 100 - shi * 10;
                                tvBaiWei.setText(bai + "");
                                tvShiWei.setText(shi + "");
                                tvGeWei.setText(ge + "");
                            }
                            // A null or empty rules list leaves the previous items on screen
                            // instead of clearing them.
                            if ((signInfo.getRulesList() != null)
                                    && (!signInfo.getRulesList().isEmpty())) {
                                rulesList.clear();
                                rulesList.addAll(signInfo.getRulesList());
                                // rulesList is handed back to the adapter after being refilled, so
                                // the adapter redraws every item from the new contents.
                                signAdapter.setNewData(rulesList);
                            }
                            // A null explanation clears the rules text rather than keeping the old
                            // one.
                            tvSignCreditsRule
                                    .setText(signInfo.getSginExplain() != null ? signInfo
                                            .getSginExplain() : "");
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Receives clicks from the binding. The mall link opens CreditsMallActivity, and the sign-in
     * button signs in for the current district.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_to_credits_mall:
                startActivity(new Intent(this, CreditsMallActivity.class));
                break;
            case R.id.tv_to_sign_credits:
                signIn(AppLike.merchantDistrictId);
                break;
        }
    }

    /**
     * 签到
     */
    private void signIn(String merchantDistrictId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .userSign(merchantDistrictId)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "会员签到：", bean.toString());
                        }
                        if (bean.getCode().equals("0")) {
                            // On success the record is reloaded through onResume, so the day count
                            // and checked days reflect the new sign-in. A non-zero code shows the
                            // server's message instead.
                            SignCreditsActivity.this.onResume();
                        } else {
                            ToastUtil.showToast(bean.getMsg());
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
