/*
 * Shows take-out orders in a pull-to-refresh list, filtered by the checked radio button. A change
 * of check stores the matching orderType, resets pageNum to 1 and calls loadOrders.
 * Pull-to-refresh reloads page 1 with the current type, and the adapter's load-more hook waits
 * briefly, then calls loadMoreOrders with the current pageNum and orderType. pageNum and orderType
 * are the state all three paths share, and the views come from ButterKnife through
 * TakeOutOrderFragment_ViewBinding, so initView must run after bind.
 */
package com.torroren.ygzj.core.code;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.R;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖订单fragment
 */
public class TakeOutOrderFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    protected final String tag = TakeOutOrderFragment.class.getSimpleName();
    RadioGroup rgOrderItem;
    RecyclerView rvList;
    SwipeRefreshLayout srlSwipe;
    /**
     * The Unbinder that ButterKnife.bind returned for this fragment's view.
     */
    Unbinder unbinder;
    /**
     * Page to request next; reset to 1 for each new view, each type change and each refresh.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private final int loadMoreDelay = 200;
    private List<TextView> itemList = new ArrayList<>();
    private BaseQuickAdapter<TextView, BaseViewHolder> adapter;
    private WeakHandler<TakeOutOrderFragment> handler = new WeakHandler<>(this);
    /**
     * Current filter: 1 to 4 for rd_item1 to rd_item4, and 0 for rd_item5 and before any button is
     * checked.
     */
    private int orderType = 0;
    /**
     * Inflates without attaching, since the fragment manager adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_takeout_order, container, false);
        // bind must run before initView, which uses srlSwipe, rvList and rgOrderItem.
        unbinder = ButterKnife.bind(this, view);

        initView();
        pageNum = 1;
        return view;
    }

    private void initView() {
        srlSwipe.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        srlSwipe.setOnRefreshListener(this);
        adapter = new BaseQuickAdapter<TextView, BaseViewHolder>(R.layout.item_takeout_order, itemList) {
            @Override
            protected void convert(BaseViewHolder helper, TextView item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, TextView item) {

            }
        };
        rvList.setLayoutManager(new OKLinearLayoutManager(getActivity()));

        rvList.setHasFixedSize(true);
        // After the adapter is set, change animations are turned off on the default animator, a
        // SimpleItemAnimator subclass, so updated rows redraw without a cross-fade.
        rvList.setAdapter(adapter);
        ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        rvList.addItemDecoration(new SpaceItemDecoration(0, 10, false));
        rgOrderItem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button resets paging to page 1 so the new filter starts from the beginning;
                // checking rd_item5 selects type 0.
                switch (checkedId) {
                    case R.id.rd_item1:
                        orderType = 1;
                        pageNum = 1;
                        loadOrders(pageNum, pageSize,orderType,"");
                        break;
                    case R.id.rd_item2:
                        orderType = 2;
                        pageNum = 1;
                        loadOrders(pageNum, pageSize,orderType,"");
                        break;
                    case R.id.rd_item3:
                        orderType = 3;
                        pageNum = 1;
                        loadOrders(pageNum, pageSize,orderType,"");
                        break;
                    case R.id.rd_item4:
                        orderType = 4;
                        pageNum = 1;
                        loadOrders(pageNum, pageSize,orderType,"");
                        break;
                    case R.id.rd_item5:
                        orderType = 0;
                        pageNum = 1;
                        loadOrders(pageNum, pageSize,orderType,"");
                        break;
                }
            }
        });
        // The runnable reads pageNum and orderType when it runs, 200 ms later, so it uses a filter
        // change made in the meantime.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreOrders(pageNum,pageSize,orderType,"");
                    }
                }, loadMoreDelay);
            }
        });
    }

    @Override
    public void onRefresh() {
        // After 200 ms, and only if the spinner is still showing, this hides it and reloads page 1
        // of the current type; if refreshing was turned off in the meantime, nothing is loaded.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (srlSwipe.isRefreshing()) {
                    srlSwipe.setRefreshing(false);
                    pageNum = 1;
                    loadOrders(pageNum, pageSize,orderType,"");
                }
            }
        }, 200);
    }

    private void loadMoreOrders(int pageNum, int pageSize, int orderType, String s) {

    }

    private void loadOrders(int pageNum, int pageSize, int orderType, String s) {
    }
}
