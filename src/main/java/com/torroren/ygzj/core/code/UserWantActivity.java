/*
 * Lets a signed-in user pick wanted goods from a three-column grid filled from the server, then
 * submit them. Each resume reloads goodsList, the list the adapter shows. Check changes add or
 * remove items in selectedGoods, and the adapter reads that list when it binds a row. Submit joins
 * the selected items' names with commas and sends them with the user's id. Code "0" in the reply
 * posts a LoginResultEventBean and closes the screen. The title's right action posts the same
 * event and closes without submitting.
 */
package com.torroren.ygzj.core.code;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.guide.entity.WantGoods;
import com.torroren.ygzj.core.user.entity.LoginResultEventBean;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户想要的商品
 */
public class UserWantActivity extends BaseActivity {

    protected final String tag = UserWantActivity.class.getSimpleName();
    SuperTextView userWantTitle;
    RecyclerView rvWantGoods;
    Button userWantSubmit;
    private BaseQuickAdapter<WantGoods, BaseViewHolder> adapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place.
     */
    private List<WantGoods> goodsList = new ArrayList<>();
    /**
     * Holds checked items in the order they were checked; reloads do not clear it.
     */
    private List<WantGoods> selectedGoods = new ArrayList<>();
    /**
     * Read once in initView; its id is sent with each submission.
     */
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_want);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        userBean = AppLike.getLoginBean();
        userWantTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                UserWantActivity.this.finish();
            }
        });
        userWantTitle.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void onClickListener() {
                // Posts the same event as a successful submit, so listeners carry on as though the
                // choice were made.
                LoginResultEventBean event = new LoginResultEventBean(0,"登录成功");
                EventBus.getDefault().post(event);
                UserWantActivity.this.finish();
            }
        });

        userWantSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that CommonUtil.isFastDoubleClick reports are ignored, so one tap cannot
                // send twice.
                if(CommonUtil.isFastDoubleClick()){
                    return;
                }
                // Worked case: selecting "A" then "B" builds "A,B,", and the trailing comma is cut
                // to give "A,B".
                StringBuilder ids = new StringBuilder();
                for (WantGoods goods:selectedGoods){
                    ids.append(goods.getName()).append(",");
                }
                String result = ids.toString();
                // With nothing selected the string is empty, so no request is sent and no message
                // is shown.
                if(!TextUtils.isEmpty(result)){
                    result = result.substring(0, result.length() -1);
                    ids.setLength(0);
                    submitWants(result,userBean.getId());
                }
            }
        });

        adapter = new BaseQuickAdapter<WantGoods, BaseViewHolder>(R.layout.item_grid_goods,goodsList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, WantGoods wantGoods) {
                bindGoods(baseViewHolder,wantGoods);
            }

            /**
             * 填充数据
             */
            protected void bindGoods(final BaseViewHolder holder, final WantGoods goods) {
                holder.setText(R.id.item_want_goodsName,goods.getName());
                // The listener is removed before setChecked because holders are recycled.
                // Otherwise restoring the check state would fire the previous row's listener and
                // change selectedGoods for the wrong item.
                holder.setOnCheckedChangeListener(R.id.item_want_goodsName, null);
                // contains relies on WantGoods.equals, so the check state matches by equality, not
                // by position.
                holder.setChecked(R.id.item_want_goodsName, selectedGoods.contains(goods));
                holder.setOnCheckedChangeListener(R.id.item_want_goodsName, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            holder.setChecked(R.id.item_want_goodsName, true);
                            // The contains checks keep selectedGoods free of duplicates.
                            if(!selectedGoods.contains(goods)){
                                selectedGoods.add(goods);
                            }
                        }else {
                            holder.setChecked(R.id.item_want_goodsName, false);
                            if (selectedGoods.contains(goods)){
                                selectedGoods.remove(goods);
                            }
                        }
                    }
                });
            }
        };
        // Three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvWantGoods.setLayoutManager(layoutManager);
        adapter.onAttachedToRecyclerView(rvWantGoods);
        rvWantGoods.addItemDecoration(new SpaceItemDecoration(15,20));
        rvWantGoods.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the grid; checked items stay checked if they are
        // still equal to the reloaded ones.
        loadGoods();
    }

    private void loadGoods(){
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getWantGoods().enqueue(new BaseCallback<BaseBean<List<WantGoods>>>() {
            @Override
            protected void onSuccess(BaseBean<List<WantGoods>> baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag +"大数据推荐的商品列表：", baseBean.toString());
                }
                if(baseBean.getCode().equals("0")){
                    if(baseBean.getData() != null){
                        goodsList.clear();
                        goodsList.addAll(baseBean.getData());
                        adapter.setNewData(goodsList);
                    }else {
                        ToastUtil.showToast(baseBean.getMsg());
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

    /**
     * The first argument receives the comma-joined names built by the submit button.
     */
    private void submitWants(String goodsIds, String userId){
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().submitWantGoods(goodsIds,userId).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag +"提交想要的商品：", baseBean.toString());
                }
                // Other codes leave the screen open without a message.
                if(baseBean.getCode().equals("0")){
                    LoginResultEventBean event = new LoginResultEventBean(0,"登录成功");
                    EventBus.getDefault().post(event);
                    UserWantActivity.this.finish();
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
