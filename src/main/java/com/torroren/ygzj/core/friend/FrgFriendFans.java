/*
 * Lists the fans of the current merchant district, filtered by a source string kept in the
 * fragment arguments, with pull-to-refresh, paged load-more and a follow toggle on each row.
 * onResume and a pull refresh both load page 1 and replace the shared fansList, while load-more
 * appends the next page; pageNo advances after each successful page. Refresh and load-more
 * requests are posted through a WeakHandler with a 500 ms delay. A successful follow marks that
 * fan mutual and redraws the list, and tapping the head area opens FriendInfoActivity with the fan
 * id.
 */
package com.torroren.ygzj.core.friend;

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
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.friend.entity.FansBean;
import com.torroren.ygzj.core.friend.entity.FansPageBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * @Describe 粉丝
 */
public class FrgFriendFans extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Used as the prefix of the debug log tags.
     */
    protected final String TAG = FrgFriendFans.class.getSimpleName();

    /**
     * Created in the constructor and handed to the adapter, so the adapter and the load callbacks
     * work on one list.
     */
    private List<FansBean> fansList;
    private BaseQuickAdapter<FansBean, BaseViewHolder> fansAdapter;

    /**
     * Delay in milliseconds before a refresh or load-more request starts.
     */
    private final int refreshDelay = 500;
    /**
     * Posts the delayed refresh and load-more runnables.
     */
    private WeakHandler<FrgFriendFans> handler = new WeakHandler<>(this);
    /**
     * pageNo is the next page to request. A full load resets it to 1 and each successful page
     * advances it, so after a first page of 10 it reads 2.
     */
    private int pageNo = 1, pageSize = 10;
    /**
     * Also stored in the arguments bundle, and read back from there in onCreateView.
     */
    private String source = "";     //数据来源

    /**
     * The form the system calls when it recreates the fragment; source comes back from the
     * arguments in onCreateView.
     */
    public FrgFriendFans() {
        this("");
    }

    /**
     * Puts source into the arguments as well as the field, so onCreateView can read it back when
     * the view is created.
     */
    public FrgFriendFans(String source) {
        this.source = source;
        fansList = new ArrayList<>();
        Log.e(TAG + "数据来源：", this.source);
        Bundle args = new Bundle();
        args.putString("source", source);
        setArguments(args);
    }

    /**
     * Bound by FrgFriendFans_ViewBinding in onCreateView; onDestroyView sets them back to null
     * through the unbinder.
     */
    RecyclerView rvShopFans;
    SwipeRefreshLayout swipeShopFans;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from the arguments each time a view is created, so the field always matches the
        // bundle.
        source = getArguments().getString("source");
        View view = inflater.inflate(R.layout.frg_shop_fans, container, false);
        // Binding must come before initViews, which uses both bound views.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        //设置刷新控件样式
        swipeShopFans.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The fragment itself handles pull refresh in onRefresh.
        swipeShopFans.setOnRefreshListener(this);

        // The adapter is built over fansList and inflates item_shop_fans for each fan.
        fansAdapter = new BaseQuickAdapter<FansBean, BaseViewHolder>(R.layout.item_shop_fans, fansList) {
            @Override
            protected void convert(final BaseViewHolder holder, FansBean item) {
                bindItem(holder, item);
            }

            protected void bindItem(final BaseViewHolder holder, final FansBean fans) {
                // A null head image is passed to Glide as an empty string, with the default head
                // as placeholder.
                String url_user = fans.getHeadImg() != null ? fans.getHeadImg() : "";
                Glide.with(mContext).load(url_user)
                        .placeholder(R.mipmap.defaulthead)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_fans_head));

                holder.setText(R.id.item_fans_name, !TextUtils.isEmpty(fans.getNickName()) ? fans.getNickName() : "");

                // Gender code "1" shows male, "2" female and "0" undisclosed; any other value,
                // null included, sets no text.
                if (TextUtils.equals(fans.getGender(), "1")) {
                    holder.setText(R.id.item_fans_fans, "性别：男");
                } else if (TextUtils.equals(fans.getGender(), "2")) {
                    holder.setText(R.id.item_fans_fans, "性别：女");
                } else if (TextUtils.equals(fans.getGender(), "0")) {
                    holder.setText(R.id.item_fans_fans, "性别：保密");
                }

                // The toggle's checked state follows isMutual on every bind, so a redraw after
                // followFan shows the new state.
                if (fans.isMutual()) {
                    holder.setChecked(R.id.to_care_fans, true);
                } else {
                    holder.setChecked(R.id.to_care_fans, false);
                }

                //关注朋友
                holder.setOnClickListener(R.id.to_care_fans, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A follow that succeeds marks this fan mutual, and the rebind checks the toggle.
                        followFan(AppLike.merchantDistrictId, fans.getId(), fans);
                    }
                });
                //好友信息
                holder.setOnClickListener(R.id.rl_fans_head, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the friend's detail page with the fan id in the "Data" extra.
                        startActivity(new Intent(getActivity(), FriendInfoActivity.class).putExtra("Data",fans.getId()));
                    }
                });
            }
        };
        rvShopFans.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        rvShopFans.setHasFixedSize(true);
        rvShopFans.setAdapter(fansAdapter);
        ((SimpleItemAnimator) rvShopFans.getItemAnimator()).setSupportsChangeAnimations(false); // 屏蔽局部刷新时的渐变动画
        rvShopFans.addItemDecoration(new SpaceItemDecoration(0, 15));

        // Inflated without a parent, so its match-parent layout params are set by hand before the
        // adapter uses it as the empty-list view.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_fans_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fansAdapter.setEmptyView(emptyView);

        //加载更多
        fansAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After the delay, requests the page number that pageNo holds at that moment.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreFans(AppLike.merchantDistrictId, source, pageNo, pageSize);
                    }
                }, refreshDelay);
            }
        });
    }

    /**
     * 关注朋友
     */
    private void followFan(String merchantDistrictId, final String friendId, final FansBean fan) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().follow(merchantDistrictId, friendId)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean response) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "关注悦友", response.toString());
                        }
                        // Only code "0" marks the bean mutual. The row position is not tracked, so
                        // notifyDataSetChanged rebinds every row.
                        if (response.getCode().equals("0")) {
                            ToastUtil.showToast("关注成功！");
                            fan.setMutual(true);
                            fansAdapter.notifyDataSetChanged();
                        } else {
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

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts again from page 1 and replaces the whole list.
        pageNo = 1;
        loadFans(AppLike.merchantDistrictId, source, pageNo, pageSize);
    }

    /**
     * 获取首页粉丝数据
     */
    private void loadFans(String merchantDistrictId, String source, int currentPage, int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getFansList(merchantDistrictId, source, currentPage, pageSize)
                .enqueue(new BaseCallback<BaseBean<FansPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<FansPageBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "首次获取悦友粉丝：", response.toString());
                        }
                        // Only a code of "0" with non-null data and records replaces the list; any
                        // other reply keeps what is shown.
                        if (response.getCode().equals("0") && null != response.getData() && null != response.getData().getRecords()) {
                            fansList.clear();
                            fansList.addAll(response.getData().getRecords());
                            // Passes the same list that was just refilled, so the adapter and
                            // fansList stay one object.
                            fansAdapter.setNewData(fansList);
                            pageNo++;
                            // With pageSize 10, a reply of 7 records calls loadMoreEnd and stops
                            // further requests. A reply of 10 calls loadMoreComplete, so the next
                            // scroll to the end asks for page 2.
                            if (response.getData().getRecords().size() < pageSize) {
                                fansAdapter.loadMoreEnd();
                            } else {
                                fansAdapter.loadMoreComplete();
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
     * 加载更多粉丝数据
     */
    private void loadMoreFans(String noticeUserId, String source, int currentPage, int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getFansList(noticeUserId, source, currentPage, pageSize)
                .enqueue(new BaseCallback<BaseBean<FansPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<FansPageBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "加载更多悦友粉丝：", response.toString());
                        }
                        if (response.getCode().equals("0") && null != response.getData() && null != response.getData().getRecords()) {
                            // the adapter shares fansList, so only the new page is appended
                            fansAdapter.addData(response.getData().getRecords());
                            pageNo++;
                            if (response.getData().getRecords().size() < pageSize) {
                                fansAdapter.loadMoreEnd();
                            } else {
                                fansAdapter.loadMoreComplete();
                            }
                        } else {
                            // A reply without a success code marks load-more as failed; pageNo is
                            // not advanced, so the next attempt asks for the same page.
                            fansAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        // A transport or API error also marks load-more as failed and leaves
                        // pageNo unchanged.
                        fansAdapter.loadMoreFail();
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }


    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // onDestroyView sets swipeShopFans to null, so a runnable that fires after the
                // view is gone does nothing. It also does nothing if the spinner has already
                // stopped. Otherwise it stops the spinner and reloads from page 1.
                if (swipeShopFans != null && swipeShopFans.isRefreshing()) {
                    swipeShopFans.setRefreshing(false);
                    pageNo = 1;
                    loadFans(AppLike.merchantDistrictId, source, pageNo, pageSize);
                }
            }
        }, refreshDelay);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null, which the refresh runnable checks for.
        unbinder.unbind();
    }
}
