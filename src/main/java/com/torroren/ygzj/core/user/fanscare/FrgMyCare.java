/*
 * Lists the accounts the user follows, with pull-to-refresh, paged load-more, an unfollow button
 * on each row and a tap-through to friend details. The fragment and the adapter share one list,
 * careList. A first-page load clears and refills it, load-more appends through the adapter, and
 * unfollow removes one entry by adapter position. pageIndex holds the next page to request: resume
 * and refresh reset it to 1, and each successful load advances it.
 */
package com.torroren.ygzj.core.user.fanscare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.friend.FriendInfoActivity;
import com.torroren.ygzj.core.user.entity.CareBean;
import com.torroren.ygzj.core.user.entity.CarePageBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class FrgMyCare extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    protected final String tag = FrgMyCare.class.getSimpleName();

    Unbinder unbinder;
    RecyclerView rvShopFans;
    SwipeRefreshLayout swipeShopFans;

    /**
     * This is the delay in milliseconds before a posted refresh or load-more task runs.
     */
    private final int delayMillis = 500;
    private WeakHandler<FrgMyCare> handler = new WeakHandler<>(this);
    private BaseQuickAdapter<CareBean, BaseViewHolder> adapter;
    /**
     * This is the next page number to request, starting at 1.
     */
    private int pageIndex = 1;
    /**
     * This value is sent to the server and is also the last-page test: a page with fewer than 15
     * records ends load-more.
     */
    private int pageSize = 15;

    /**
     * The adapter is built on this same list object, so changes made here and changes made through
     * the adapter affect one list.
     */
    private List<CareBean> careList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_shop_fans, container , false);
        // Binding must happen before setupViews, which uses rvShopFans and swipeShopFans. The
        // unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews(){
        swipeShopFans.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeShopFans.setOnRefreshListener(this);

        //初始化适配器
        adapter = new BaseQuickAdapter<CareBean, BaseViewHolder>(R.layout.item_my_care, careList) {
            @Override
            protected void convert(BaseViewHolder helper, CareBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(final BaseViewHolder holder, final CareBean careBean) {
                // A null head image URL is replaced with an empty string before loading. The
                // default head image is the placeholder, and the image is cropped to a circle.
                String img = careBean.getHeadImg();
                if (img == null){
                    img = "";
                }else {
                    img = careBean.getHeadImg();
                }
                Glide.with(getActivity()).load(img)
                        .placeholder(R.mipmap.defaulthead)
                        .bitmapTransform(new CropCircleTransformation(getActivity()))
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_care_head));
                // A null or empty nickname is shown as empty text.
                String name = careBean.getNickName();
                if (!TextUtils.isEmpty(name)){
                    name = careBean.getNickName();
                }else {
                    name = "";
                }
                holder.setText(R.id.item_care_name , name);
                // Gender "1" shows the male label and "2" the female label. Anything else,
                // including null (which TextUtils.equals accepts), shows the undisclosed label.
                if (TextUtils.equals(careBean.getGender(), "1")){
                    holder.setText(R.id.item_care_sex , "性别：男");
                }else if (TextUtils.equals(careBean.getGender(), "2")){
                    holder.setText(R.id.item_care_sex , "性别：女");
                }else {
                    holder.setText(R.id.item_care_sex , "性别：保密");
                }
                // The adapter position is read when the button is clicked, not when the row is
                // bound, so it reflects rows removed since binding.
                holder.setOnClickListener(R.id.to_discare, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消关注
                        cancelCare(AppLike.merchantDistrictId , careBean.getId() , holder.getAdapterPosition());
                    }
                });
                //点击头像去好友详情
                holder.setOnClickListener(R.id.item_care_head, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), FriendInfoActivity.class);
                        // The friend detail screen receives the followed user's id under the
                        // "Data" extra.
                        intent.putExtra("Data",careBean.getId());
                        startActivity(intent);
                    }
                });
            }
        };

        // Sized to fill the list area, this view is shown by the adapter when careList has no
        // items.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_mycare_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);

        rvShopFans.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        rvShopFans.setHasFixedSize(true);
        rvShopFans.setAdapter(adapter);
        ((SimpleItemAnimator)rvShopFans.getItemAnimator()).setSupportsChangeAnimations(false);
        SpaceItemDecoration decoration = new SpaceItemDecoration(0, 15);
        rvShopFans.addItemDecoration(decoration);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After delayMillis the task requests whatever page pageIndex holds at that
                // moment.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore(AppLike.merchantDistrictId, "ATTENTION", pageIndex, pageSize);
                    }
                }, delayMillis);
            }
        });
    }

    /**
     * 取消关注
     *
     * @param districtId
     * @param targetId
     */
    private void cancelCare(String districtId, String targetId ,final int position) {
        // The server is asked to unfollow targetId. On code "0" the row at position is removed
        // from both careList and the view.
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().cancelAttention(districtId, targetId).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                if (AppLike.DEBUG){
                    Log.e(tag + "取消关注：", baseBean.toString());
                }
                // Any code other than "0" leaves the list unchanged and shows the server's
                // message.
                if (baseBean.getCode().equals("0")){
                    // Because careList is the adapter's list, removing the entry and then
                    // notifying the same index keeps the data and the view in step.
                    careList.remove(position);
                    adapter.notifyItemRemoved(position);
                }else {
                    ToastUtil.showToast(baseBean.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 and replaces whatever was loaded before.
        pageIndex = 1;
        loadFirstPage(AppLike.merchantDistrictId, "ATTENTION", pageIndex, pageSize);
    }

    /**
     * 首次获取我的关注列表
     *
     * @param districtId
     * @param type
     * @param pageIndex  页数
     * @param pageSize   每页多少条数据
     */
    private void loadFirstPage(String districtId, String type, int pageIndex, final int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getAttentionList(districtId, type, pageIndex, pageSize).enqueue(new BaseCallback<BaseBean<CarePageBean>>() {
            @Override
            protected void onSuccess(BaseBean<CarePageBean> baseBean) {
                if (AppLike.DEBUG){
                    Log.e(tag + "首次我的关注列表：", baseBean.toString());
                }
                // A non-zero code or null data leaves the list and the load-more state as they
                // were.
                if (baseBean.getCode().equals("0")&&baseBean.getData()!=null){
                    // Clearing before adding keeps a reload from duplicating rows.
                    careList.clear();
                    careList.addAll(baseBean.getData().getRecords());
                    adapter.setNewData(careList);
                    // The field is named explicitly because the pageIndex parameter hides it.
                    // After page 1 succeeds it becomes 2 for the next load-more.
                    FrgMyCare.this.pageIndex++;
                    // With pageSize 15, a first page of 9 records marks the end and load-more
                    // stops. Exactly 15 records keeps load-more on, so page 2 is asked for next.
                    if (baseBean.getData().getRecords().size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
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
     * 加载更多我的关注列表
     *
     * @param districtId
     * @param type
     * @param pageIndex  页数
     * @param pageSize   每页多少条数据
     */
    private void loadMore(String districtId, String type, int pageIndex, final int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getAttentionList(districtId, type, pageIndex, pageSize).enqueue(new BaseCallback<BaseBean<CarePageBean>>() {
            @Override
            protected void onSuccess(BaseBean<CarePageBean> baseBean) {
                if (AppLike.DEBUG){
                    Log.e(tag + "加载更多我的关注：", baseBean.toString());
                }
                if (baseBean.getCode().equals("0")&&baseBean.getData()!=null){
                    // the adapter shares careList, so only the new page is appended
                    adapter.addData(baseBean.getData().getRecords());
                    // pageIndex advances only on success, so after a failure the next load-more
                    // asks for the same page again.
                    FrgMyCare.this.pageIndex++;
                    if (baseBean.getData().getRecords().size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // The adapter's load-more is marked failed, and pageIndex is left unchanged.
                adapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    @Override
    public void onRefresh() {
        // After delayMillis, the spinner is stopped and page 1 is reloaded. This happens only if
        // the view still exists and is still refreshing. A null field means onDestroyView has
        // already unbound it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeShopFans != null && swipeShopFans.isRefreshing()) {
                    swipeShopFans.setRefreshing(false);
                    pageIndex = 1;
                    loadFirstPage(AppLike.merchantDistrictId, "ATTENTION", pageIndex, pageSize);
                }
            }
        }, delayMillis);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is the case the null check in the delayed
        // onRefresh task handles.
        unbinder.unbind();
    }
}
