/*
 * Shows the member's sign-in record: the total day count split into three digit boxes, a
 * horizontal row of day-streak reward rules, and the rule text. It also offers a button to sign in
 * for the day and one to open the credits mall. onResume fetches getUserSignInfo and stores the
 * result in signInfo, which the rule adapter reads every time a row is bound. A successful sign-in
 * calls onResume again, so the whole screen is reloaded from the server. dayRules is both the
 * adapter's list and the copy refilled from each response.
 */
package com.torroren.ygzj.core.user;

import android.content.Intent;
import android.os.Bundle;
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
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SignCreditsActivity extends BaseActivity{

    protected final String logTag = SignCreditsActivity.class.getSimpleName();

    /**
     * Null until the first successful load. Rule rows exist only after it is set, because dayRules
     * is filled in the same callback.
     */
    private UserSignInfoBean signInfo;
    private BaseQuickAdapter<UserSignInfoBean.RulesListBean, BaseViewHolder> rulesAdapter;
    private List<UserSignInfoBean.RulesListBean> dayRules = new ArrayList<>();

    SuperTextView signCreditsTitle;
    TextView tvBaiWei;
    TextView tvShiWei;
    TextView tvGeWei;
    RecyclerView rvSignDays;
    TextView tvSignCreditsRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_credits);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        signCreditsTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        rvSignDays.setLayoutManager(new OKLinearLayoutManager(SignCreditsActivity.this, RecyclerView.HORIZONTAL, false));
        rulesAdapter = new BaseQuickAdapter<UserSignInfoBean.RulesListBean, BaseViewHolder>(R.layout.item_sign_day, dayRules) {
            @Override
            protected void convert(BaseViewHolder helper, UserSignInfoBean.RulesListBean item) {
                bindRule(helper, item);
            }

            protected void bindRule(BaseViewHolder holder, final UserSignInfoBean.RulesListBean item){
                // A rule is checked when its index is below the streak length. With 3 continuous
                // days, the first three rules are checked. Rules only arrive after signInfo is
                // set; without a sign detail no rule is checked.
                if(signInfo.getSignDetail() != null && dayRules.indexOf(item) < signInfo.getSignDetail().getContinuousDays()){
                    holder.setChecked(R.id.tv_day_sign_state, true);
                }else {
                    holder.setChecked(R.id.tv_day_sign_state, false);
                }
                // The checked state and the points text both go on the same view,
                // tv_day_sign_state. For a rule worth 5 points on day 2, the row reads +5 above
                // 第2天.
                holder.setText(R.id.tv_day_sign_state, "+" + item.getRulesPoints());
                holder.setText(R.id.tv_day_index, "第" + item.getRulesDays() + "天");
            }
        };

        rvSignDays.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.inner_side_margin), 0));
        rvSignDays.setAdapter(rulesAdapter);
        // Turns off nested scrolling, so a fling on the rules row is not passed on to a scrolling
        // parent.
        rvSignDays.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, and again after each successful sign-in through
        // doSignIn.
        loadSignInfo(AppLike.merchantDistrictId);
    }

    private void loadSignInfo(String merchantDistrictId){
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getUserSignInfo(merchantDistrictId).enqueue(new BaseCallback<BaseBean<UserSignInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserSignInfoBean> response) {
                if(AppLike.DEBUG) {
                    Log.e(logTag + "会员签到详情：", response.toString());
                }
                if(response.getCode().equals("0")) {
                    if(response.getData() == null){
                        return;
                    }
                    signInfo = response.getData();
                    //转换累计签到天数
                    if(signInfo.getSignDetail() != null && signInfo.getSignDetail().getDays() != null) {
                        // Splits the total into hundreds, tens and units: 123 gives 1, 2 and 3,
                        // and 7 gives 0, 0 and 7. From 1000 on, the hundreds box holds more than
                        // one digit; for example, 1234 gives 12, 3 and 4.
                        Long days = signInfo.getSignDetail().getDays();
                        long baiWei = days/100;
                        long shiWei = (days-baiWei*100)/10;
                        long geWei = days-baiWei*100-shiWei*10;
                        tvBaiWei.setText(baiWei+"");
                        tvShiWei.setText(shiWei+"");
                        tvGeWei.setText(geWei+"");
                    }
                    //转换连续签到奖励规则
                    if(signInfo.getRulesList() !=null && !signInfo.getRulesList().isEmpty()){
                        dayRules.clear();
                        dayRules.addAll(signInfo.getRulesList());
                        // setNewData refreshes the rows, so their checked states follow the new
                        // continuous-day count in signInfo.
                        rulesAdapter.setNewData(dayRules);
                    }
                    //签到规则说明
                    tvSignCreditsRule.setText(signInfo.getSginExplain() != null ? signInfo.getSginExplain() : "");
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
     * Click handler that SignCreditsActivity_ViewBinding wires to the sign-in button and the
     * credits mall button. Any other id falls through and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_to_sign_credits:
                doSignIn(AppLike.merchantDistrictId);
                break;
            case R.id.tv_to_credits_mall:
                startActivity(new Intent(SignCreditsActivity.this, CreditsMallActivity.class));
                break;
        }
    }

    private void doSignIn(String merchantDistrictId){
        LoadingDialog.show(SignCreditsActivity.this);
        ApiFactory.createYsqAppApi().userSignIn(merchantDistrictId).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if(AppLike.DEBUG) {
                    Log.e(logTag + "会员签到：", response.toString());
                }
                if(response.getCode().equals("0")) {
                    // Calling onResume reloads the sign info, so the day count and the checked
                    // rules show the new sign-in.
                    onResume();
                }else {
                    // Any code other than 0 shows the server's msg and leaves the screen as it
                    // was.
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
