/*
 * Shows the user's expired parking tickets for the current merchant district as a paged list that
 * loads more items as the user scrolls. onCreate makes the backing list, onCreateView binds the
 * view and calls setupRecycler, which builds the adapter over that list. Each onResume resets to
 * page 1 and reloads through fetchFirstPage, which replaces the list. The adapter's load-more
 * callback calls fetchNextPage after a short delay, and that call appends. Both fetches advance
 * the shared pageNumber on success, so it always names the next page to ask for.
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

public class FrgParketsHasOut extends BaseFragment {
    protected final String TAG = FrgParketsHasOut.class.getSimpleName();

    RecyclerView rvParket;

    Unbinder unbinder;
    /**
     * Delay in milliseconds between the adapter asking for more items and the next-page request
     * being sent.
     */
    private final int loadDelay = 200;
    /**
     * Built in the constructor, so it already exists when the load-more listener first posts to
     * it.
     */
    private WeakHandler<FrgParketsHasOut> handler;

    private List<UserParketPageBean.UserParket> parkets;
    private BaseQuickAdapter<UserParketPageBean.UserParket, BaseViewHolder> adapter;

    /**
     * Next page to request; it starts at 1, is reset to 1 in onResume and is raised by one after
     * each successful page.
     */
    private int pageNumber = 1;
    private int pageSize = 10;

    public FrgParketsHasOut() {
        handler = new WeakHandler<>(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onCreateView, because setupRecycler hands this same list to the
        // adapter.
        parkets = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frg_parket, container, false);
        // Fills rvParket, which setupRecycler uses on the next line, so binding has to come first.
        unbinder = ButterKnife.bind(this, view);

        setupRecycler();

        return view;
    }

    private void setupRecycler() {
        // The adapter is given the fragment's own list, so clearing and refilling parkets in
        // fetchFirstPage changes what it shows.
        adapter = new BaseQuickAdapter<UserParketPageBean.UserParket, BaseViewHolder>(R.layout.item_my_park_ticket, parkets) {

            @Override
            protected void convert(BaseViewHolder helper, UserParketPageBean.UserParket item) {
                bindTicket(helper, item);
            }

            protected void bindTicket(final BaseViewHolder holder, final UserParketPageBean.UserParket parket) {
                holder.setText(R.id.tv_park_time, parket.getCouponTemplate().getTitle());
                // The district name comes from AppLike when the row is bound, not from the ticket.
                holder.setText(R.id.tv_parket_biscyc, "本券仅限" + AppLike.merchantDistrictName + "使用");
                // A null expiry time adds an empty string, so the label shows only its prefix
                // instead of the text "null".
                holder.setText(R.id.tv_parket_tips,
                        "有效期至"
                                + ((parket.getExpireTime() != null) ? parket.getExpireTime() : ""));
                // Backgrounds cycle blue, red, yellow by adapter position; for example position 4
                // gives 4 % 3 = 1, which is red. A position of -1 gives -1 here, matches no
                // branch, and the row keeps its current background.
                if (holder.getAdapterPosition() % 3 == 0) {
                    holder.setBackgroundRes(R.id.ll_item_my_park_ticket, R.drawable.blue_parket);
                } else if (holder.getAdapterPosition() % 3 == 1) {
                    holder.setBackgroundRes(R.id.ll_item_my_park_ticket, R.drawable.red_parket);
                } else if (holder.getAdapterPosition() % 3 == 2) {
                    holder.setBackgroundRes(R.id.ll_item_my_park_ticket, R.drawable.yellow_parket);
                }
                // Every row in this list gets the out-of-date state image, so the flag and its
                // resource are set on each bind.
                holder.setVisible(R.id.img_parket_state, true);
                holder.setImageResource(R.id.img_parket_state, R.mipmap.ticket_out);
            }
        };

        // Layout manager, fixed size and adapter are set before the animator and decoration are
        // configured.
        rvParket.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        rvParket.setHasFixedSize(true);
        rvParket.setAdapter(adapter);

        // The cast assumes the RecyclerView's default animator, which is a SimpleItemAnimator;
        // turning off change animations stops rows from cross-fading when their data is re-bound.
        SimpleItemAnimator animator = (SimpleItemAnimator) rvParket.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        rvParket.addItemDecoration(new SpaceItemDecoration(0, 25));

        // The empty view is sized to fill the list, so it shows in place of the rows when the
        // adapter holds no items.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);

        adapter.openLoadAnimation(2);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The request goes through the weak handler and is delayed by loadDelay instead of
                // being sent straight from the adapter's callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageNumber is read when the delayed task runs, so it uses the value left
                        // by the last successful fetch.
                        fetchNextPage(AppLike.merchantDistrictId,  "ISEXPIRED", pageNumber, pageSize);
                    }
                }, loadDelay);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting here means every return to the fragment reloads from the first page, dropping
        // whatever pages were loaded before.
        pageNumber = 1;
        fetchFirstPage(AppLike.merchantDistrictId, "ISEXPIRED", pageNumber, pageSize);
    }

    /**
     * Loads the first page and replaces the list with it; page and size are passed in, but the
     * page counter it advances is the field.
     */
    private void fetchFirstPage(String districtId, String status, int page, final int size) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi()
                .getUserParketPage(districtId, status, page, size)
                .enqueue(new BaseCallback<BaseBean<UserParketPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserParketPageBean> response) {
                        if (AppLike.DEBUG)
                            Log.e(TAG + "首次获取会员已过期停车券：", response.toString());
                        // Only code "0" changes the list; any other code, or missing data or
                        // records, leaves the list and the load-more state as they were.
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null) {
                                if (response.getData().getRecords() != null) {
                                    // Clearing and refilling the shared list, then passing it to
                                    // setNewData, swaps the contents instead of adding to earlier
                                    // results.
                                    parkets.clear();
                                    parkets.addAll(response.getData().getRecords());
                                    adapter.setNewData(parkets);

                                    // After page 1 succeeds, pageNumber becomes 2, which is the
                                    // page the next load-more asks for.
                                    pageNumber++;
                                    // A short page marks the end; for example 4 records with size
                                    // 10 calls loadMoreEnd so no more loads are requested, while a
                                    // full page of 10 lets loading continue.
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
                        // Marks the load as failed so the adapter's footer can offer a retry, then
                        // shows the error text.
                        adapter.loadMoreFail();
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Loads a further page and appends it to the rows already shown, using the same end-of-list
     * check as the first page.
     */
    private void fetchNextPage(String districtId, String status, int page, final int size) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi()
                .getUserParketPage(districtId, status, page, size)
                .enqueue(new BaseCallback<BaseBean<UserParketPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserParketPageBean> response) {
                        if (AppLike.DEBUG)
                            Log.e(TAG + "加载更多会员已过期停车券：", response.toString());
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null) {
                                if (response.getData().getRecords() != null) {
                                    // addData appends, so earlier pages stay on screen.
                                    adapter.addData(response.getData().getRecords());

                                    // Raised only on success, so a failed page keeps the same
                                    // pageNumber and a retry asks for that page again.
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
                        // On failure the page counter is left unchanged and the footer is set to
                        // its failed state.
                        adapter.loadMoreFail();
                        ToastUtil.showToast(error.getMessage());

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view field when the view is destroyed; the field is bound again on the
        // next onCreateView.
        unbinder.unbind();
    }
}
