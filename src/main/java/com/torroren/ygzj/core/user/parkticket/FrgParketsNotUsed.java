/*
 * Shows the user's parking tickets with status "NORMAL" for the current merchant district as a
 * paged list. Each onResume resets the page counter and loads page 1, which replaces the list.
 * Reaching the end of the list fires the load-more listener, which waits 200 ms and then appends
 * the next page. Both loaders share the tickets list, the adapter and pageIndex. pageIndex
 * advances only after a successful page with records, and a page shorter than pageSize ends
 * load-more. ButterKnife binds the views in onCreateView, before setupAdapter uses rvParket, and
 * onDestroyView unbinds them.
 */
package com.torroren.ygzj.core.user.parkticket;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.user.entity.UserParketPageBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FrgParketsNotUsed extends BaseFragment {
    RecyclerView rvParket;

    Unbinder unbinder;
    /**
     * Wait in milliseconds between the load-more trigger and the request for the next page.
     */
    private final int requestDelayMs = 200;
    /**
     * Next page to request, counting from 1. For example, it holds 2 after the first page loads, 3
     * after the next page is appended, and returns to 1 in onResume.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    protected final String tag = FrgParketsNotUsed.class.getSimpleName();

    /**
     * The same list instance backs the adapter. It is created in onCreate so that it already
     * exists when setupAdapter runs from onCreateView.
     */
    private List<UserParketPageBean.UserParket> tickets;
    private BaseQuickAdapter<UserParketPageBean.UserParket, BaseViewHolder> ticketAdapter;
    /**
     * Handler that holds this fragment through WeakHandler and posts the delayed load-more
     * request.
     */
    private WeakHandler<FrgParketsNotUsed> handler = new WeakHandler<>(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tickets = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_parket, container, false);
        // Must run before setupAdapter, because binding is what assigns rvParket.
        unbinder = ButterKnife.bind(this, view);
        setupAdapter();
        return view;
    }

    private void setupAdapter() {
        ticketAdapter = new BaseQuickAdapter<UserParketPageBean.UserParket, BaseViewHolder>(R.layout.item_my_park_ticket, tickets) {

            @Override
            protected void convert(BaseViewHolder helper, UserParketPageBean.UserParket item) {
                bindTicket(helper, item);
            }

            // Fills the title, district line and expiry from the item, then cycles the background
            // by adapter position mod 3: 0 gives blue, 1 red and 2 yellow, so position 4 is red.
            protected void bindTicket(BaseViewHolder baseViewHolder, UserParketPageBean.UserParket item) {
                baseViewHolder.setText(R.id.tv_park_time, item.getCouponTemplate().getTitle());//优惠券名称
                baseViewHolder.setText(R.id.tv_parket_biscyc, "本券仅限" + AppLike.merchantDistrictName + "使用");
                // When there is no expire time, the prefix is shown with nothing after it.
                baseViewHolder.setText(R.id.tv_parket_tips, "有效期至" + (item.getExpireTime() != null ? item.getExpireTime() : ""));

                if (baseViewHolder.getAdapterPosition() % 3 == 0) {
                    baseViewHolder.setBackgroundRes(R.id.ll_item_my_park_ticket, R.drawable.blue_parket);
                } else if (baseViewHolder.getAdapterPosition() % 3 == 1) {
                    baseViewHolder.setBackgroundRes(R.id.ll_item_my_park_ticket, R.drawable.red_parket);
                } else if (baseViewHolder.getAdapterPosition() % 3 == 2) {
                    baseViewHolder.setBackgroundRes(R.id.ll_item_my_park_ticket, R.drawable.yellow_parket);
                }
            }
        };

        // Full-size view that the adapter shows while the tickets list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ticketAdapter.setEmptyView(emptyView);

        rvParket.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        rvParket.setHasFixedSize(true);
        rvParket.setAdapter(ticketAdapter);
        ((SimpleItemAnimator) rvParket.getItemAnimator()).setSupportsChangeAnimations(false);

        rvParket.addItemDecoration(new SpaceItemDecoration(0, 25));
        ticketAdapter.openLoadAnimation(2);
        ticketAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex is read when the delayed runnable runs, not when it is posted, so a
                // page loaded in between is not requested twice.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage(AppLike.merchantDistrictId, "NORMAL", pageIndex, pageSize);
                    }
                }, requestDelayMs);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment always reloads from page 1 and replaces whatever was already
        // listed.
        pageIndex = 1;
        loadFirstPage(AppLike.merchantDistrictId, "NORMAL", pageIndex, pageSize);
    }

    /**
     * Loads page 1. When the code is "0" and records are present, it replaces the list, advances
     * pageIndex and sets the load-more state. Any other code changes nothing here. On error it
     * marks load-more as failed and shows the message.
     */
    private void loadFirstPage(final String districtId, final String status, final int page, final int limit) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getUserParketPage(districtId, status, page, limit).enqueue(new BaseCallback<BaseBean<UserParketPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserParketPageBean> userParketPageBeanBaseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "首次获取会员未使用停车券：", userParketPageBeanBaseBean.toString());
                }
                if (userParketPageBeanBaseBean.getCode().equals("0")) {
                    if (userParketPageBeanBaseBean.getData() != null && userParketPageBeanBaseBean.getData().getRecords() != null) {
                        tickets.clear();
                        tickets.addAll(userParketPageBeanBaseBean.getData().getRecords());
                        ticketAdapter.setNewData(tickets);
                        pageIndex++;
                        // A short page means there are no more pages. With limit 10, a reply of 7
                        // records ends load-more and leaves pageIndex at 2.
                        if (userParketPageBeanBaseBean.getData().getRecords().size() < limit) {
                            ticketAdapter.loadMoreEnd();
                        } else {
                            ticketAdapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ticketAdapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * Appends the next page to the same list and notifies the adapter, with the same success,
     * short-page and error rules as loadFirstPage. For example, pages of 10, 10 and 3 leave 23
     * tickets, pageIndex at 4 and load-more ended.
     */
    private void loadNextPage(final String districtId, final String status, final int page, final int limit) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getUserParketPage(districtId, status, page, limit).enqueue(new BaseCallback<BaseBean<UserParketPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserParketPageBean> userParketPageBeanBaseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "加载更多会员未使用停车券：", userParketPageBeanBaseBean.toString());
                }
                if (userParketPageBeanBaseBean.getCode().equals("0")) {
                    if (userParketPageBeanBaseBean.getData() != null && userParketPageBeanBaseBean.getData().getRecords() != null) {
                        tickets.addAll(userParketPageBeanBaseBean.getData().getRecords());
                        ticketAdapter.notifyDataSetChanged();
                        pageIndex++;
                        if (userParketPageBeanBaseBean.getData().getRecords().size() < limit) {
                            ticketAdapter.loadMoreEnd();
                        } else {
                            ticketAdapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ticketAdapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rvParket through the binding. A second unbind would throw, because the binding
        // clears its target.
        unbinder.unbind();
    }
}
