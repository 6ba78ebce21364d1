/*
 * Shows one shop's goods activities in a two-column grid, fetched page by page from the app API,
 * with pull-to-refresh and load-more. onResume and onRefresh reset page to 1 and call
 * fetchFirstPage, which replaces the list. Load-more requests call fetchNextPage after
 * delayMillis, and it appends. Both fetches share the page counter, advance it after each
 * successful response and end loading once a response holds fewer than pageSize items. shopId is
 * kept in the arguments bundle and read back in onCreateView, so a recreated instance still knows
 * its shop.
 */
package com.torroren.ygzj.core.home.hishop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsDetailActivity;
import com.torroren.ygzj.core.home.hishop.entity.HiShopActivityBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 悦店优选好货
 */
public class FrgHiShopGood extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Prefix for the debug log lines written when a page arrives.
     */
    protected final String tag = FrgHiShopGood.class.getSimpleName();
    /**
     * Assigned by FrgHiShopGood_ViewBinding when ButterKnife.bind runs in onCreateView, and set
     * back to null by unbind in onDestroyView.
     */
    RecyclerView rvShopTicket;
    SwipeRefreshLayout swipeShopTicket;
    Unbinder unbinder;

    /**
     * Wait in milliseconds before a load-more or refresh runnable runs.
     */
    private final int delayMillis = 500;
    private WeakHandler<FrgHiShopGood> handler = new WeakHandler<>(this);
    private BaseQuickAdapter<HiShopActivityBean, BaseViewHolder> adapter;
    /**
     * Created in the constructor so it exists before initView hands it to the adapter;
     * fetchFirstPage clears and refills this same instance.
     */
    private List<HiShopActivityBean> shopItems;
    /**
     * Next page to request, counted from 1; it is reset to 1 before each first-page fetch and
     * incremented after each response with code "0" and non-null data.
     */
    private int page = 1;
    private int pageSize = 10;
    private String shopId = "";


    /**
     * The form the system calls when it recreates the fragment; shopId comes back from the
     * arguments in onCreateView.
     */
    public FrgHiShopGood() {
        this("");
    }

    /**
     * Creating shopItems here means every instance has a list before initView builds the adapter;
     * the no-argument constructor also passes through here, with an empty id.
     */
    public FrgHiShopGood(String shopId) {
        this.shopId = shopId;
        shopItems = new ArrayList<>();
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both constructors set a bundle holding "shopId", so getArguments() returns that bundle
        // here.
        shopId = getArguments().getString("shopId");
        View view = inflater.inflate(R.layout.frg_shop_ticket, container, false);
        // Binding must come before initView, which reads rvShopTicket and swipeShopTicket straight
        // away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        swipeShopTicket.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeShopTicket.setOnRefreshListener(this);
        rvShopTicket.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Half the screen width for two columns, e.g. 1080 px wide gives 540; Glide resizes to
        // this width and keeps the original height.
        final int imageWidth = getContext().getResources().getDisplayMetrics().widthPixels / 2;
        adapter = new BaseQuickAdapter<HiShopActivityBean, BaseViewHolder>(R.layout.item_shop_goods, shopItems) {
            @Override
            protected void convert(BaseViewHolder helper, HiShopActivityBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, final HiShopActivityBean bean) {
                String url = "";
                if (bean.getMainImg() != null) {
                    url = bean.getMainImg();
                }
                Glide.with(FrgHiShopGood.this.getActivity()).load(url)
                        .placeholder(R.drawable.place_holder)
                        .override(imageWidth, Target.SIZE_ORIGINAL)
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.sg_cover));
                helper.setText(R.id.sg_title, bean.getTitle());
                // A missing price or stock shows as zero, e.g. a null original price gives "¥0"
                // and a null stock gives "仅剩0份".
                helper.setText(R.id.sg_original_price, "¥" + (bean.getOriginalPrice() != null ? bean.getOriginalPrice() : "0"));
                helper.setPaintFlags(R.id.sg_original_price);
                helper.setText(R.id.sg_discount, "¥" + (bean.getPrice() != null ? bean.getPrice() : "0"));
                helper.setText(R.id.sg_stock, "仅剩" + (bean.getStock() != null ? bean.getStock() : "0") + "份");
                //点击事件
                helper.setOnClickListener(R.id.item_ll_shop_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen gets the item id under the "Data" extra.
                        startActivity(new Intent(FrgHiShopGood.this.getActivity(), GoodGoodsDetailActivity.class).putExtra("Data",bean.getId()));
                    }
                });
            }
        };
        adapter.onAttachedToRecyclerView(rvShopTicket);
        rvShopTicket.addItemDecoration(new SpaceItemDecoration(15, 25));
        rvShopTicket.setNestedScrollingEnabled(true);
        rvShopTicket.setAdapter(adapter);
        // Inflating with a null parent drops the root layout params, so MATCH_PARENT is set by
        // hand to make the empty view fill the list.
        final View view = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reads page and shopId when the runnable runs, so the request uses the counter
                // left by the last successful fetch.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //  加载下一页
                        fetchNextPage(AppLike.merchantDistrictId, shopId, "GOODS", page, pageSize);
                    }
                }, delayMillis);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads from page 1, replacing what was shown.
        page = 1;
        fetchFirstPage(AppLike.merchantDistrictId, shopId, "GOODS", page, pageSize);
    }

    /**
     * 获取第一页
     */
    private void fetchFirstPage(String districtId, String merchantId, String targetType, int pageNum, int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createAppApi().getShopActivityList(districtId, merchantId, targetType, pageNum, pageSize).enqueue(new BaseCallback<BaseBean<List<HiShopActivityBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<HiShopActivityBean>> bean) {
                if (AppLike.DEBUG)
                    Log.e(tag + "首次获取悦店优选好货商品：", bean.toString());
                // Only code "0" with non-null data changes the list; any other answer leaves both
                // the items and the load-more state as they were.
                if (bean.getCode().equals("0") && bean.getData() != null) {
                    shopItems.clear();
                    shopItems.addAll(bean.getData());
                    adapter.setNewData(shopItems);
                    // After the first page this becomes 2, so the next load-more asks for page 2.
                    page++;
                    // A short page means there is no more data. With pageSize 10, 7 items call
                    // loadMoreEnd, while exactly 10 call loadMoreComplete so that another
                    // load-more can follow.
                    if (bean.getData().size() < pageSize)
                        adapter.loadMoreEnd();
                    else
                        adapter.loadMoreComplete();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // Shows the error message after the base callback has handled the error.
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * 获取下一页
     */
    private void fetchNextPage(String districtId, String merchantId, String targetType, int pageNum, int pageSize) {
        LoadingDialog.show(getActivity());
        ApiFactory.createAppApi().getShopActivityList(districtId, merchantId, targetType, pageNum, pageSize).enqueue(new BaseCallback<BaseBean<List<HiShopActivityBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<HiShopActivityBean>> bean) {
                if (AppLike.DEBUG)
                    Log.e(tag + "加载更多悦店优选好货商品：", bean.toString());
                if (bean.getCode().equals("0") && bean.getData() != null) {
                    // Appends to the items already in the adapter instead of replacing them.
                    adapter.addData(bean.getData());
                    page++;
                    if (bean.getData().size() < pageSize)
                        adapter.loadMoreEnd();
                    else
                        adapter.loadMoreComplete();
                } else {
                    // A non-"0" code or null data marks the load-more as failed, as a transport
                    // error does.
                    adapter.loadMoreFail();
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

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        // The spinner stays up for delayMillis; only then is it stopped and page 1 fetched again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // swipeShopTicket is null once onDestroyView has unbound it, so a runnable that
                // runs late does nothing.
                if (swipeShopTicket != null && swipeShopTicket.isRefreshing()) {
                    swipeShopTicket.setRefreshing(false);
                    page = 1;
                    fetchFirstPage(AppLike.merchantDistrictId, shopId, "GOODS", page, pageSize);
                }
            }
        }, delayMillis);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second call throws IllegalStateException.
        unbinder.unbind();
    }
}
