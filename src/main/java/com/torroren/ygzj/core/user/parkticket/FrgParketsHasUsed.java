/*
 * Shows the user's used parking tickets for the current merchant district as a paged list with
 * load-more on scroll. The backing list is made in onCreate and handed to the adapter in
 * setupRecycler. onResume resets to page 1 and calls fetchFirstPage, which replaces the list, and
 * the delayed load-more callback calls fetchNextPage, which appends. The status sent with each
 * request is "ISUSED", and both fetches move the shared pageNumber on after a successful page.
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

public class FrgParketsHasUsed extends BaseFragment {
    protected final String TAG = FrgParketsHasUsed.class.getSimpleName();

    RecyclerView rvParket;

    Unbinder unbinder;
    /**
     * Delay in milliseconds before a load-more request is sent.
     */
    private final int loadDelay = 200;
    /**
     * Made in the constructor, before any load-more callback can post to it.
     */
    private WeakHandler<FrgParketsHasUsed> handler;

    private List<UserParketPageBean.UserParket> parkets;
    private BaseQuickAdapter<UserParketPageBean.UserParket, BaseViewHolder> adapter;

    /**
     * Page to request next: 1 after onResume, then one higher after each successful fetch.
     */
    private int pageNumber = 1;
    private int pageSize = 10;

    public FrgParketsHasUsed() {
        handler = new WeakHandler<>(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter built in setupRecycler keeps this list, so it has to exist before
        // onCreateView runs.
        parkets = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frg_parket, container, false);
        // rvParket must be bound before setupRecycler configures it.
        unbinder = ButterKnife.bind(this, view);

        setupRecycler();

        return view;
    }

    private void setupRecycler() {
        // Backed by parkets itself, so fetchFirstPage's clear-and-refill is what the list shows.
        adapter = new BaseQuickAdapter<UserParketPageBean.UserParket, BaseViewHolder>(R.layout.item_my_park_ticket, parkets) {

            @Override
            protected void convert(BaseViewHolder helper, UserParketPageBean.UserParket item) {
                bindTicket(helper, item);
            }

            protected void bindTicket(final BaseViewHolder holder, final UserParketPageBean.UserParket parket) {
                holder.setText(R.id.tv_park_time, parket.getCouponTemplate().getTitle());
                // The district name is read from AppLike at bind time and is the same for every
                // row.
                holder.setText(R.id.tv_parket_biscyc, "本券仅限" + AppLike.merchantDistrictName + "使用");
                // A missing expiry time adds an empty string, so only the label prefix shows.
                holder.setText(R.id.tv_parket_tips,
                        "有效期至"
                                + ((parket.getExpireTime() != null) ? parket.getExpireTime() : ""));
                // Row backgrounds rotate by position modulo 3; position 5 gives 2, which is
                // yellow. A position of -1 matches none of the three cases and leaves the
                // background unchanged.
                if (holder.getAdapterPosition() % 3 == 0) {
                    holder.setBackgroundRes(R.id.ll_item_my_park_ticket, R.drawable.blue_parket);
                } else if (holder.getAdapterPosition() % 3 == 1) {
                    holder.setBackgroundRes(R.id.ll_item_my_park_ticket, R.drawable.red_parket);
                } else if (holder.getAdapterPosition() % 3 == 2) {
                    holder.setBackgroundRes(R.id.ll_item_my_park_ticket, R.drawable.yellow_parket);
                }
                // Shows the state image without setting its resource, so it keeps the image the
                // item layout gives it.
                holder.setVisible(R.id.img_parket_state, true);
            }
        };

        rvParket.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        rvParket.setHasFixedSize(true);
        rvParket.setAdapter(adapter);

        // The cast relies on the default item animator; disabling change animations keeps re-bound
        // rows from flashing.
        SimpleItemAnimator animator = (SimpleItemAnimator) rvParket.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        rvParket.addItemDecoration(new SpaceItemDecoration(0, 25));

        // Filled to match the parent so the empty view fills the list area when there are no
        // tickets.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);

        adapter.openLoadAnimation(2);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more goes through the weak handler with a delay of loadDelay milliseconds.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads pageNumber when the task runs, after the last successful fetch has
                        // raised it.
                        fetchNextPage(AppLike.merchantDistrictId, "ISUSED", pageNumber, pageSize);
                    }
                }, loadDelay);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts over at page 1, so pages loaded before are replaced.
        pageNumber = 1;
        fetchFirstPage(AppLike.merchantDistrictId, "ISUSED", pageNumber, pageSize);
    }

    /**
     * Requests the first page of used tickets and replaces the list with the result.
     */
    private void fetchFirstPage(String districtId, String status, int page, final int size) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi()
                .getUserParketPage(districtId, status, page, size)
                .enqueue(new BaseCallback<BaseBean<UserParketPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserParketPageBean> response) {
                        if (AppLike.DEBUG)
                            Log.e(TAG + "首次获取会员已使用停车券：", response.toString());
                        // Nothing changes unless the code is "0" and both data and records are
                        // present.
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null) {
                                if (response.getData().getRecords() != null) {
                                    // The shared list is emptied and refilled, then given back to
                                    // the adapter, so old rows are replaced rather than kept.
                                    parkets.clear();
                                    parkets.addAll(response.getData().getRecords());
                                    adapter.setNewData(parkets);

                                    // Page 1 succeeding sets pageNumber to 2 for the next
                                    // load-more.
                                    pageNumber++;
                                    // Fewer records than size means the last page; 7 records with
                                    // size 10 calls loadMoreEnd, while exactly 10 leaves loading
                                    // open.
                                    if (response.getData().getRecords().size() < size) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        adapter.loadMoreComplete();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        // Puts the load-more footer into its failed state so the user can retry,
                        // and shows the error message.
                        adapter.loadMoreFail();
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Requests the next page and appends it below the rows already loaded.
     */
    private void fetchNextPage(String districtId, String status, int page, final int size) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi()
                .getUserParketPage(districtId, status, page, size)
                .enqueue(new BaseCallback<BaseBean<UserParketPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserParketPageBean> response) {
                        if (AppLike.DEBUG)
                            Log.e(TAG + "加载更多会员已使用停车券：", response.toString());
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null) {
                                if (response.getData().getRecords() != null) {
                                    // Appends to what is already shown; earlier pages stay on
                                    // screen.
                                    adapter.addData(response.getData().getRecords());

                                    // Only a successful page moves the counter on, so a retry
                                    // after failure asks for the same page.
                                    pageNumber++;
                                    if (response.getData().getRecords().size() < size) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        adapter.loadMoreComplete();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        // Leaves pageNumber as it is and marks the load as failed.
                        adapter.loadMoreFail();
                        ToastUtil.showToast(error.getMessage());

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound RecyclerView reference along with the destroyed view.
        unbinder.unbind();
    }
}
