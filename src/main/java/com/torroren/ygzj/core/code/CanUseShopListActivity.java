/*
 * Lists the merchants where a coupon can be used, paged from the server by the coupon id passed in
 * the "Data" extra. onResume and pull-to-refresh both reset pageNum to 1 and load the first page,
 * which replaces the list. Reaching the end of the list triggers load-more, which appends the next
 * page. pageNum holds the next page to request and advances only after a successful non-empty
 * page. Each cell shows the merchant's logo, name, hours and address, with buttons to dial the
 * merchant or open its shop page.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.entity.ItemShopBean;
import com.torroren.ygzj.core.home.hishop.HiShopDetailActivity;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 卡券可使用的商户列表
 *
 */
public class CanUseShopListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    protected final String tag = CanUseShopListActivity.class.getSimpleName();
    //接受传递过来的参数
    private String dataId = "";

    //初始化请求参数
    private int pageNum = 1;
    /**
     * Also decides when paging ends: a page shorter than this marks the list as complete.
     */
    private int pageSize = 10;

    //定义线程中需要用到的变量
    private final int delayMillis = 200;
    /**
     * Load-more and refresh both post their work through this handler, delayed by delayMillis (200
     * ms).
     */
    private WeakHandler<CanUseShopListActivity> handler = new WeakHandler<>(this);

    /**
     * Bound by ButterKnife.bind in onCreate and null before it runs.
     */
    SuperTextView cancelShopTitle;
    SwipeRefreshLayout swipeCancelShop;
    RecyclerView rvCancelShop;

    //定义成员变量
    private List<ItemShopBean> shops = new ArrayList<>();
    private BaseQuickAdapter<ItemShopBean, BaseViewHolder> shopAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancer_shop_list);
        // Must run before initViews, which uses the bound views.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The coupon id arrives as the "Data" extra. A missing key leaves it empty, and onResume
        // and onRefresh then skip loading.
        dataId = getIntent().getExtras().getString("Data", "");
        cancelShopTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                CanUseShopListActivity.this.finish();
            }
        });
        //swipeRefreshLayout初始化
        swipeCancelShop.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeCancelShop.setOnRefreshListener(this);

        //adapter初始化
        shopAdapter = new BaseQuickAdapter<ItemShopBean, BaseViewHolder>(R.layout.item_shop, shops) {
            @Override
            protected void convert(BaseViewHolder helper, ItemShopBean item) {
                bindShopItem(helper, item);
            }

            // Each text falls back to an empty string when its field is empty. Hours render as
            // "营业时间：" + start + "—" + end, so missing times leave only the label and the dash.
            @SuppressWarnings("deprecation")
            protected void bindShopItem(BaseViewHolder helper, final ItemShopBean item) {
                //商户logo
                Glide.with(getApplicationContext())
                        .load(TextUtils.isEmpty(item.getMerchantLogo()) ? "" : item.getMerchantLogo())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(getApplicationContext(), 10, 0,
                                RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.right_shop_cover));
                //店铺名字
                helper.setText(R.id.right_shop_name, TextUtils.isEmpty(item.getMerchantName()) ? "" : item.getMerchantName());
                //营业时间:上午09:00—13:00
                helper.setText(R.id.cancel_shop_time, "营业时间：" + (TextUtils.isEmpty(item.getStartBusinessTime()) ? "" : item.getStartBusinessTime()) + "—" + (TextUtils.isEmpty(item.getEndBusinessTime()) ? "" : item.getEndBusinessTime()));
                //店铺地址
                helper.setText(R.id.right_address, !TextUtils.isEmpty(item.getContactAddress()) ? item.getContactAddress() : "");
                //拨打电话
                helper.setOnClickListener(R.id.right_shop_phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a mobile number the tap does nothing.
                        if (item.getContactMobile() != null)
                            callMerchant(item.getContactMobile());
                    }
                });
                //跳转店铺
                helper.setOnClickListener(R.id.right_to_shop, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent hiShopIntent = new Intent(CanUseShopListActivity.this, HiShopDetailActivity.class);
                        // The shop page gets the merchant id under the "Data" extra.
                        hiShopIntent.putExtra("Data", item.getId());
                        startActivity(hiShopIntent);
                    }
                });
            }
        };
        rvCancelShop.setLayoutManager(new OKLinearLayoutManager(this));
        rvCancelShop.setHasFixedSize(true);
        rvCancelShop.setAdapter(shopAdapter);
        //关闭item变化动画，避免刷新时闪烁
        SimpleItemAnimator animator = (SimpleItemAnimator) rvCancelShop.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        //设置item之间的间隔
        rvCancelShop.addItemDecoration(new SpaceItemDecoration(0, 15));
        //加载动画与加载更多
        shopAdapter.openLoadAnimation(2);
        // The adapter fires this at the end of the list. After 200 ms it requests the page that
        // pageNum holds at that moment, not when the scroll happened.
        shopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载下一页，对应服务器中的pageNum
                        loadMorePage(dataId, pageNum, pageSize);
                    }
                }, delayMillis);
            }
        });
    }

    /**
     * 拨打电话调用手机拨号键盘
     *
     * @param phoneNum
     */
    public void callMerchant(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen restarts from page 1, replacing anything load-more had
        // appended.
        pageNum = 1;
        //门店请求
        if (!TextUtils.isEmpty(dataId)) {
            loadFirstPage(dataId, pageNum, pageSize);
        }
    }

    /**
     * 首次加载数据
     *
     * @param pageNum  当前页
     * @param pageSize 一页数据的大小
     */
    private void loadFirstPage(String shopId, int pageNum, final int pageSize) {
        //加载商户
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getCanUseShopList(shopId, pageNum, pageSize)
                .enqueue(new BaseCallback<BaseBean<List<ItemShopBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<ItemShopBean>> responseBean) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "首次获取可核销商户：", responseBean.toString());
                        }
                        // A failed or empty first page keeps the old list and leaves pageNum and
                        // the load-more state unchanged.
                        if (responseBean.getCode().equals("0") && responseBean.getData() != null && !responseBean.getData().isEmpty()) {
                            //清空集合重新填装
                            shops.clear();
                            shops.addAll(responseBean.getData());
                            shopAdapter.setNewData(shops);
                            // The pageNum parameter shadows the field, so the qualified name is
                            // needed to advance the field. After page 1 loads it becomes 2, the
                            // page load-more asks for next.
                            CanUseShopListActivity.this.pageNum++;
                            //最后要判断是否还有更多数据，如果有就显示此时点击还可以加载更多，否则直接加载完毕
                            if (responseBean.getData().size() < pageSize) {
                                // With pageSize 10, a first page of 7 items ends paging. A full
                                // page of 10 keeps load-more open, and an empty next page then
                                // ends it in loadMorePage.
                                shopAdapter.loadMoreEnd();
                            } else {
                                shopAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        // Unlike loadMorePage, an error here leaves the load-more state untouched.
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 加载更多数据
     *
     * @param pageNum  当前页
     * @param pageSize 一页数据的大小
     */
    private void loadMorePage(String shopId, int pageNum, final int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getCanUseShopList(shopId, pageNum, pageSize)
                .enqueue(new BaseCallback<BaseBean<List<ItemShopBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<ItemShopBean>> responseBean) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "加载更多可核销商户：", responseBean.toString());
                        }
                        // An empty or unsuccessful page leaves pageNum put; it ends or fails
                        // the load-more state.
                        if (responseBean.getCode().equals("0") && responseBean.getData() != null && !responseBean.getData().isEmpty()) {
                            // addData appends, so earlier pages stay in place above the new items.
                            shopAdapter.addData(responseBean.getData());
                            // Advances the field, not the parameter. After page 2 loads it becomes
                            // 3.
                            CanUseShopListActivity.this.pageNum++;
                            //最后要判断是否还有更多数据，如果有就显示此时点击还可以加载更多，否则直接加载完毕
                            if (responseBean.getData().size() < pageSize) {
                                shopAdapter.loadMoreEnd();
                            } else {
                                shopAdapter.loadMoreComplete();
                            }
                        } else if (responseBean.getCode().equals("0")) {
                            shopAdapter.loadMoreEnd();
                        } else {
                            shopAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                        // Marks load-more as failed so the adapter leaves its loading state.
                        shopAdapter.loadMoreFail();
                    }
                });
    }


    @Override
    public void onRefresh() {
        // The request runs only if the swipe is still refreshing after 200 ms. The spinner stops
        // before the reload is sent, not when the reload finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeCancelShop.isRefreshing()) {
                    swipeCancelShop.setRefreshing(false);
                    pageNum = 1;//重新计页
                    //店铺请求
                    if (!TextUtils.isEmpty(dataId)) {
                        loadFirstPage(dataId, pageNum, pageSize);
                    }
                }
            }
        }, delayMillis);
    }
}
