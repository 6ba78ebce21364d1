/*
 * Shows a three-column grid of goods fetched from the server and lets the user tick any number of
 * them. The list is fetched again on each resume. goodsList backs the adapter, and selectedGoods
 * collects the ticked items through each cell's check listener. The submit button reads
 * selectedGoods and sends the ticked names as one comma-joined string with the logged-in user's
 * id. Skipping via the right title button and a successful submit both post the same login-result
 * event and close the screen. The left title button only closes it.
 */
package com.torroren.ygzj.core.guide;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.guide.entity.WantGoods;
import com.torroren.ygzj.core.user.entity.LoginResultEventBean;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户引导页面，选择自己想要的商品
 */
public class UserWantActivity extends BaseActivity {

    /**
     * Prefix for the debug log lines written by both network callbacks.
     */
    protected final String tag = UserWantActivity.class.getSimpleName();

    @BindView(R.id.user_want_title)
    SuperTextView userWantTitle;
    @BindView(R.id.rv_want_goods)
    RecyclerView rvWantGoods;
    @BindView(R.id.user_want_submit)
    Button userWantSubmit;

    /**
     * Built in initViews, which runs from onCreate, so it already exists when onResume's
     * loadWantGoods calls setNewData on it.
     */
    private BaseQuickAdapter<WantGoods, BaseViewHolder> wantGoodsAdapter;

    /**
     * Read once when the views are set up; the submit click calls getId on it, so a logged-in user
     * must exist by then.
     */
    private UserBean userBean;// 用户信息
    private List<WantGoods> goodsList = new ArrayList<>();// 商品列表
    /**
     * Keeps ticked items in tick order, each at most once; contains and remove depend on WantGoods
     * equality. Only goodsList is cleared on reload, so ticks survive a refresh and are restored
     * by matching in bindGoods.
     */
    private List<WantGoods> selectedGoods = new ArrayList<>();// 用户选择的商品列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_want);
        // Must run after setContentView and before initViews, which sets listeners on the bound
        // fields.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        userBean = AppLike.getLoginBean();

        userWantTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        userWantTitle.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void onClickListener() {
                // Same event and code 0 as a successful submit, so subscribers treat skipping like
                // finishing the guide.
                EventBus.getDefault().post(new LoginResultEventBean(0, "登录成功"));
                finish();
            }
        });

        userWantSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when CommonUtil reports a repeated fast click, so one quick
                // double tap does not send two submit requests.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }

                StringBuilder sb = new StringBuilder();

                // Ticking A then B builds "A,B,"; the trailing comma is then cut off to give
                // "A,B".
                for (WantGoods wantGoods : selectedGoods) {
                    sb.append(wantGoods.getName());
                    sb.append(",");
                }

                String wantGoodsStr = sb.toString();

                // With nothing ticked the string is empty, so the tap does nothing and shows no
                // message.
                if (!TextUtils.isEmpty(wantGoodsStr)) {
                    // 去掉末尾的逗号
                    wantGoodsStr = wantGoodsStr.substring(0, wantGoodsStr.length() - 1);
                    sb.setLength(0);

                    // The user id is sent as the customNo argument.
                    submitWantGoods(wantGoodsStr, userBean.getId());
                }
            }
        });

        wantGoodsAdapter = new BaseQuickAdapter<WantGoods, BaseViewHolder>(R.layout.item_grid_goods, goodsList) {
            @Override
            protected void convert(BaseViewHolder helper, WantGoods wantGoods) {
                bindGoods(helper, wantGoods);
            }

            protected void bindGoods(final BaseViewHolder holder, final WantGoods wantGoods) {
                holder.setText(R.id.item_want_goodsName, wantGoods.getName());

                // The listener is replaced on every bind before the state is restored below, so a
                // recycled cell's old listener cannot change the previous item's selection.
                holder.setOnCheckedChangeListener(R.id.item_want_goodsName, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                        if (isChecked) {
                            holder.setChecked(R.id.item_want_goodsName, true);

                            // The contains checks keep selectedGoods free of duplicates and make
                            // repeated events harmless.
                            if (!selectedGoods.contains(wantGoods)) {
                                selectedGoods.add(wantGoods);
                            }
                        } else {
                            holder.setChecked(R.id.item_want_goodsName, false);

                            if (selectedGoods.contains(wantGoods)) {
                                selectedGoods.remove(wantGoods);
                            }
                        }
                    }
                });
                // Restores the tick from selectedGoods because cells are recycled; if this fires
                // the new listener, the add or remove matches the list and changes nothing.
                holder.setChecked(R.id.item_want_goodsName, selectedGoods.contains(wantGoods));
            }
        };

        // Three cells per row.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvWantGoods.setLayoutManager(layoutManager);
        wantGoodsAdapter.onAttachedToRecyclerView(rvWantGoods);

        rvWantGoods.addItemDecoration(new SpaceItemDecoration(15, 20));
        rvWantGoods.setAdapter(wantGoodsAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first after onCreate, so returning to the screen
        // refreshes the goods while keeping the ticks.
        loadWantGoods();
    }

    /**
     * 加载商品列表
     */
    private void loadWantGoods() {
        LoadingDialog.show(UserWantActivity.this);
        ApiFactory.createYsqAppApi().getWantGoods().enqueue(new BaseCallback<BaseBean<List<WantGoods>>>() {
            @Override
            protected void onSuccess(BaseBean<List<WantGoods>> wantGoodsListBaseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "大数据推荐的商品列表：", wantGoodsListBaseBean.toString());
                }

                // Only code "0" counts as success; other codes are dropped here without a message.
                // A success with null data shows the server's message instead.
                if (wantGoodsListBaseBean.getCode().equals("0")) {
                    if (wantGoodsListBaseBean.getData() != null) {
                        goodsList.clear();
                        goodsList.addAll(wantGoodsListBaseBean.getData());
                        // Passes the same list instance the adapter was built with, so the adapter
                        // keeps reading goodsList.
                        wantGoodsAdapter.setNewData(goodsList);
                    } else {
                        ToastUtil.showToast(wantGoodsListBaseBean.getMsg());
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // The base handling runs first, then the error text is shown as a toast.
                super.handleError(error);

                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * 提交用户想要的商品
     */
    private void submitWantGoods(String wantGoods, String customNo) {
        LoadingDialog.show(UserWantActivity.this);
        ApiFactory.createYsqAppApi().submitWantGoods(wantGoods, customNo).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "提交想要的商品：", baseBean.toString());
                }

                // On code "0" the screen closes with the login-result event; any other code leaves
                // it open with no message.
                if (baseBean.getCode().equals("0")) {
                    EventBus.getDefault().post(new LoginResultEventBean(0, "登录成功"));
                    finish();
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
