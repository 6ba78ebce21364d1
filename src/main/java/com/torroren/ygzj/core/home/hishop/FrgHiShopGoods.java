/*
 * Shows ShopGoodsBean items in a two-column grid with a struck-through market price and a current
 * price, and opens the goods detail screen when an item is tapped. ButterKnife binds the list and
 * refresh views through FrgHiShopGoods_ViewBinding in onCreateView and releases them in
 * onDestroyView. initView sets the layout, adapter, spacing, empty view and load-more listener in
 * one pass over those views. A pull-to-refresh stops its spinner after 500 ms, and load-more
 * requests post a runnable with the same delay. The class issues no network requests of its own.
 */
package com.torroren.ygzj.core.home.hishop;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.R;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.entity.ShopGoodsBean;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsDetailActivity;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.List;

/**
 * 悦店好货
 */
public class FrgHiShopGoods extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView rvShopTicket;
    SwipeRefreshLayout swipeShopTicket;
    Unbinder unbinder;
    private WeakHandler<FrgHiShopGoods> handler = new WeakHandler<>(this);
    private BaseQuickAdapter<ShopGoodsBean, BaseViewHolder> adapter;
    /**
     * Given to the adapter constructor in initView as its item list.
     */
    private List<ShopGoodsBean> shopGoods;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_shop_ticket, container, false);
        // Must run before initView, which uses the two views this call assigns.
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
        // Half the screen width, e.g. 720 px gives 360, used as the Glide target width with the
        // original height.
        final int imageWidth = getContext().getResources().getDisplayMetrics().widthPixels / 2;
        adapter = new BaseQuickAdapter<ShopGoodsBean, BaseViewHolder>(R.layout.item_shop_goods, shopGoods) {
            @Override
            protected void convert(BaseViewHolder helper, ShopGoodsBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, final ShopGoodsBean bean) {
                String url = "";
                if (bean.getMainImg() != null) {
                    url = bean.getMainImg();
                }
                Glide.with(FrgHiShopGoods.this.getActivity()).load(url)
                        .placeholder(R.drawable.place_holder)
                        .override(imageWidth, Target.SIZE_ORIGINAL)
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.sg_cover));
                helper.setText(R.id.sg_title, bean.getTitle());
                TextView tvOriginalPrice = helper.getView(R.id.sg_original_price);
                //中划线标记
                tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // TextUtils.isEmpty is true for null and "", so a missing price shows blank
                // instead of a bare "¥"; "29.9" shows as "¥29.9".
                tvOriginalPrice.setText(TextUtils.isEmpty(bean.getMarketPrice()) ? "" : "¥" + bean.getMarketPrice());
                helper.setText(R.id.sg_discount, TextUtils.isEmpty(bean.getPrice()) ? "" : "¥" + bean.getPrice());
                //点击事件
                helper.setOnClickListener(R.id.item_ll_shop_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen gets the goods id under the "Data" extra, the same key
                        // FrgHiShopGood uses.
                        startActivity(new Intent(FrgHiShopGoods.this.getActivity(), GoodGoodsDetailActivity.class).putExtra("Data",bean.getId()));
                    }
                });
            }
        };
        adapter.onAttachedToRecyclerView(rvShopTicket);
        rvShopTicket.addItemDecoration(new SpaceItemDecoration(15, 25));
        rvShopTicket.setNestedScrollingEnabled(false);
        rvShopTicket.setAdapter(adapter);
        // A null parent drops the root layout params, so MATCH_PARENT is set by hand to make the
        // empty view fill the list.
        final View view = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        // The spinner stays up for 500 ms; the null check skips the update once onDestroyView has
        // unbound the views.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeShopTicket != null && swipeShopTicket.isRefreshing()) {
                    swipeShopTicket.setRefreshing(false);
                }
            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second call throws IllegalStateException.
        unbinder.unbind();
    }
}
