/*
 * Lists the members who have cut the price for one help id, which comes from the intent's "Data"
 * extra. onResume, and pull-to-refresh after a 200 ms delay, both call loadCutList. That method
 * replaces cutList and the adapter data only when the API returns code "0" with a non-empty list.
 * Each row shows the member's avatar, nickname and cut amount.
 */
package com.torroren.ygzj.core.home.cutting;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.cutting.entity.OtherCutBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 他人砍价列表界面
 */

public class OtherCutListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    protected final String tag = OtherCutListActivity.class.getSimpleName();

    SuperTextView otherCutListTitle;
    RecyclerView rvOtherCutList;
    SwipeRefreshLayout swipeOtherCut;

    /**
     * Milliseconds the refresh runnable waits before reloading.
     */
    private final int loadDelay = 200;

    /**
     * Help id read in initViews before the first load and reused by every reload.
     */
    private String helpId = "";

    /**
     * Backing list handed to the adapter; loadCutList clears and refills it.
     */
    private List<OtherCutBean> cutList = new ArrayList<>();

    private BaseQuickAdapter<OtherCutBean,BaseViewHolder> cutAdapter;

    private WeakHandler<OtherCutListActivity> handler = new WeakHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_cut_list);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews(){
        // getExtras() must return non-null, so the activity has to be started with extras; a
        // missing "Data" key gives "".
        helpId = getIntent().getExtras().getString("Data","");

        otherCutListTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        swipeOtherCut.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeOtherCut.setOnRefreshListener(this);

        // One row per cut, in a single vertical column.
        rvOtherCutList.setLayoutManager(new OKLinearLayoutManager(this));

        cutAdapter = new BaseQuickAdapter<OtherCutBean,BaseViewHolder>(R.layout.item_cut_list,cutList) {
            @Override
            protected void convert(BaseViewHolder helper, OtherCutBean item) {
                bindItem(helper,item);
            }

            protected void bindItem(BaseViewHolder helper, final OtherCutBean item){
                // A null avatar URL becomes "", an empty or null nickname shows as "", and a null
                // amount shows as "0".
                String userHead = item.getMemberHeadImg() != null ? item.getMemberHeadImg() : "";
                Glide.with(mContext).load(userHead).placeholder(R.drawable.place_holder)
                        .crossFade().into((ImageView) helper.getView(R.id.item_cut_user_head));
                helper.setText(R.id.item_cut_user_name,!TextUtils.isEmpty(item.getMemberNickName())
                        ? item.getMemberNickName() : "");
                helper.setText(R.id.item_cut_amount,item.getHelpNowValue() != null ? item.getHelpNowValue() : "0");
            }
        };
        cutAdapter.onAttachedToRecyclerView(rvOtherCutList);
        rvOtherCutList.setAdapter(cutAdapter);

        ((SimpleItemAnimator) rvOtherCutList.getItemAnimator()).setSupportsChangeAnimations(false);

        rvOtherCutList.addItemDecoration(new SpaceItemDecoration(0,15));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, so each return to the
        // screen reloads the list.
        loadCutList(helpId);
    }

    /**
     * Replaces every row with the server's list for the given help id; a non-"0" code or a null or
     * empty list leaves the current rows in place.
     */
    public void loadCutList(String helpId){
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getCutList(helpId)
                .enqueue(new BaseCallback<BaseBean<List<OtherCutBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<OtherCutBean>> response) {
                        if(AppLike.DEBUG) Log.e(tag + "获取帮砍列表：",response.toString());

                        // getCode() must be non-null, since equals is called on it.
                        if(response.getCode().equals("0")){
                            if(response.getData() != null && !response.getData().isEmpty()){
                                cutList.clear();
                                cutList.addAll(response.getData());
                                cutAdapter.setNewData(cutList);
                            }
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        // Failures only show a toast, and the existing rows stay.
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Acts only if the spinner is still showing once the delay ends; it hides the
                // spinner, then reloads the same help id.
                if(swipeOtherCut.isRefreshing()){
                    swipeOtherCut.setRefreshing(false);

                    loadCutList(helpId);
                }
            }
        },loadDelay);
    }
}
