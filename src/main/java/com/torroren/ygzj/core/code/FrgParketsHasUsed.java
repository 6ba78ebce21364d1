/*
 * Lists the member's parking coupons requested with status "ISUSED" for the current merchant
 * district, loading further pages as the user scrolls. onResume sets page back to 1 and calls
 * loadFirstPage, which replaces whatever the list held. The adapter's load-more listener posts a
 * delayed call to loadNextPage, which appends the next page. Both loaders share the page field,
 * bump it only when a response is accepted, and close load-more when a page comes back short. The
 * view binding made in onCreateView is released in onDestroyView, so rvParket is usable only in
 * between.
 */
package com.torroren.ygzj.core.code;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.user.entity.UserParketPageBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * UserParket - 会员已使用停车券
 */
public class FrgParketsHasUsed extends BaseFragment {
    /**
     * Prefix for this fragment's debug log tags.
     */
    protected final String tag = FrgParketsHasUsed.class.getSimpleName();
    @BindView(R.id.rv_parket)
    RecyclerView rvParket;

    /**
     * Allocated in onCreate rather than with the view, so it survives view recreation.
     * loadFirstPage clears and refills it, and loadNextPage appends via the adapter.
     */
    private List<UserParketPageBean.UserParket> items;
    private BaseQuickAdapter<UserParketPageBean.UserParket, BaseViewHolder> adapter;
    /**
     * Built with this fragment; only used to postpone load-more requests.
     */
    private WeakHandler<FrgParketsHasUsed> handler = new WeakHandler<>(this);
    /**
     * Delay given to handler.postDelayed before each load-more request.
     */
    private final int loadMoreDelay = 200;
    /**
     * page holds the next page to fetch: it starts at 1, is reset on resume and is advanced after
     * each accepted response. pageSize sets the request size and the last-page threshold.
     */
    private int page = 1, pageSize = 10;

    /**
     * Assigned by ButterKnife.bind and unbound in onDestroyView; a repeated unbind on one binding
     * throws IllegalStateException.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        items = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager places the returned view in the container.
        View view = inflater.inflate(R.layout.frg_parket, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Needs rvParket, so it has to follow the bind call.
        setupRecyclerView();
        return view;
    }

    private void setupRecyclerView() {
        // Wraps items, the list that loadFirstPage refills before passing it back with setNewData.
        adapter = new BaseQuickAdapter<UserParketPageBean.UserParket, BaseViewHolder>(R.layout.item_my_park_ticket, items) {
            @Override
            protected void convert(BaseViewHolder helper, UserParketPageBean.UserParket item) {
                bindItem(helper, item);
            }

            // Sets the coupon title from its template and a "valid only in" line with
            // AppLike.merchantDistrictName. The expiry line falls back to the bare "valid until"
            // prefix when the expire time is null.
            protected void bindItem(BaseViewHolder holder, UserParketPageBean.UserParket parket) {
                holder.setText(R.id.tv_park_time, parket.getCouponTemplate().getTitle());
                holder.setText(R.id.tv_parket_biscyc, "本券仅限" + AppLike.merchantDistrictName + "使用");
                holder.setText(R.id.tv_parket_tips, "有效期至" + (parket.getExpireTime() != null ? parket.getExpireTime() : ""));
                // Position picks the background colour in a cycle of three: 0 blue, 1 red, 2
                // yellow, 4 red. A holder without a position yields -1, and -1 % 3 is -1, so the
                // default branch keeps the current background.
                switch (holder.getAdapterPosition() % 3) {
                    case 0:
                        holder.setBackgroundRes(R.id.ll_item_my_park_ticket, R.drawable.blue_parket);
                        break;
                    case 1:
                        holder.setBackgroundRes(R.id.ll_item_my_park_ticket, R.drawable.red_parket);
                        break;
                    case 2:
                        holder.setBackgroundRes(R.id.ll_item_my_park_ticket, R.drawable.yellow_parket);
                        break;
                    default:
                        break;
                }
                // Makes the state image view visible on every row of this list.
                holder.setVisible(R.id.img_parket_state, true);
            }
        };

        rvParket.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        // The RecyclerView's size is declared independent of its item count, avoiding parent
        // relayouts when items change.
        rvParket.setHasFixedSize(true);
        // Once the adapter is set, change animations are disabled so rebinding a row redraws it in
        // place. The cast relies on the item animator being a SimpleItemAnimator.
        rvParket.setAdapter(adapter);
        ((SimpleItemAnimator) rvParket.getItemAnimator()).setSupportsChangeAnimations(false);
        rvParket.addItemDecoration(new SpaceItemDecoration(0, 25));
        View emptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        // Fills the whole list area with the placeholder shown while the adapter holds no data.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
        adapter.openLoadAnimation(2);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page and pageSize are read when the runnable fires, so the request uses the
                // counter as the last accepted load left it.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        loadNextPage(AppLike.merchantDistrictId, "ISUSED", page, pageSize);
                    }
                }, loadMoreDelay);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment starts over at page 1, dropping previously appended pages.
        page = 1;
        loadFirstPage(AppLike.merchantDistrictId, "ISUSED", page, pageSize);
    }

    /**
     * These parameters shadow the page and pageSize fields; the page argument is only sent to the
     * server.
     */
    private void loadFirstPage(String merchantDistrictId, String isExpiredOrUsed, int page, int size) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getUserParketPage(merchantDistrictId, isExpiredOrUsed, page, size).enqueue(new BaseCallback<BaseBean<UserParketPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserParketPageBean> userParketPageBeanBaseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "首次获取会员已使用停车券：", userParketPageBeanBaseBean.toString());
                }
                // Records are taken only when the code equals "0" and data and records are both
                // non-null. Any other response leaves the list, page and load-more state
                // untouched.
                if (userParketPageBeanBaseBean.getCode().equals("0") && userParketPageBeanBaseBean.getData() != null && userParketPageBeanBaseBean.getData().getRecords() != null) {
                    items.clear();
                    items.addAll(userParketPageBeanBaseBean.getData().getRecords());
                    adapter.setNewData(items);
                    // The outer-instance qualifier reaches the field past the shadowing parameter.
                    // A successful first load sets it to 2.
                    FrgParketsHasUsed.this.page++;
                    // With size 10, a reply of 4 records ends load-more. A full 10 leaves it open,
                    // so one more request is made even if nothing remains.
                    if (userParketPageBeanBaseBean.getData().getRecords().size() < size) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // Switches the adapter's load-more footer to its failed state and toasts the error
                // message.
                adapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * Same request shape as loadFirstPage, but the new records are appended with addData rather
     * than replacing the list.
     */
    private void loadNextPage(String merchantDistrictId, String isExpiredOrUsed, int page, int size) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getUserParketPage(merchantDistrictId, isExpiredOrUsed, page, size).enqueue(new BaseCallback<BaseBean<UserParketPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserParketPageBean> userParketPageBeanBaseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "加载更多会员已使用停车券：", userParketPageBeanBaseBean.toString());
                }
                if (userParketPageBeanBaseBean.getCode().equals("0") && userParketPageBeanBaseBean.getData() != null && userParketPageBeanBaseBean.getData().getRecords() != null) {
                    adapter.addData(userParketPageBeanBaseBean.getData().getRecords());
                    // For example, three accepted pages leave the field at 4. An error does not
                    // advance it, so a retry requests the same page again.
                    FrgParketsHasUsed.this.page++;
                    if (userParketPageBeanBaseBean.getData().getRecords().size() < size) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                adapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops rvParket; items and adapter remain until the next onCreateView creates a fresh
        // adapter.
        unbinder.unbind();
    }
}
