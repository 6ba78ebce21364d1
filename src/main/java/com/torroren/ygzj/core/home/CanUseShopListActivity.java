/*
 * Shows a paged list of shops for the id passed in the "Data" extra, fetched through
 * getCanUseShops with a page index and a page size of 10. onResume and pull-to-refresh both reset
 * pageIndex to 1 and call loadShops, which replaces the rows. Reaching the end of the list calls
 * loadMoreShops after a 200 ms delay, and that call appends rows. Both loaders share the pageIndex
 * field and advance it after each non-empty page, then tell the adapter whether more pages remain
 * by comparing the page length with pageSize. Each row shows logo, name, hours and address, with
 * buttons that open the dialer or the shop detail screen.
 */
package com.torroren.ygzj.core.home;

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
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.entity.ItemShopBean;
import com.torroren.ygzj.core.home.hishop.HiShopDetailActivity;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CanUseShopListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    RecyclerView rvCancelShop;
    SwipeRefreshLayout swipeCancelShop;
    SuperTextView cancelShopTitle;

    protected final String logTag = CanUseShopListActivity.class.getSimpleName();
    /**
     * Next page to request, counting from 1. It is reset to 1 before each full reload and advanced
     * only after a successful non-empty page, so a failed load-more asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per page. It is also the end test: a page shorter than this marks the list as
     * finished.
     */
    private int pageSize = 10;
    /**
     * Delay in milliseconds before a load-more or refresh runnable runs.
     */
    private final int refreshDelay = 200;
    private BaseQuickAdapter<ItemShopBean, BaseViewHolder> adapter;
    /**
     * Id sent as promationId with every request. While it is empty, onResume and onRefresh load
     * nothing.
     */
    private String extraData = "";
    /**
     * Backing list shared with the adapter. loadShops clears and refills it in place.
     */
    private List<ItemShopBean> shopList = new ArrayList<>();
    /**
     * Carries the delayed load-more and refresh runnables.
     */
    private WeakHandler<CanUseShopListActivity> handler = new WeakHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancer_shop_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Expects the starting intent to carry extras. A missing "Data" key yields an empty
        // string, which turns off loading.
        extraData = getIntent().getExtras().getString("Data", "");
        cancelShopTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        //设置刷新下拉
        swipeCancelShop.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull-down gestures call onRefresh below.
        swipeCancelShop.setOnRefreshListener(this);

        // Rows bind through convert, which forwards each bean to convertItem.
        adapter = new BaseQuickAdapter<ItemShopBean, BaseViewHolder>(R.layout.item_shop, shopList){
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ItemShopBean itemShopBean) {
                convertItem(baseViewHolder, itemShopBean);
            }

            protected void convertItem(BaseViewHolder helper, final ItemShopBean item){
                // The logo gets rounded corners of radius 10, with place_holder shown until it
                // loads. A null or empty logo url is passed as an empty string.
                Glide.with(getApplicationContext())
                        .load(TextUtils.isEmpty(item.getMerchantLogo()) ? "" : item.getMerchantLogo())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(getApplicationContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.right_shop_cover));

                helper.setText(R.id.right_shop_name, TextUtils.isEmpty(item.getMerchantName()) ? "" : item.getMerchantName());

                // A missing start or end time leaves only its side blank: start 09:00 with no end
                // gives 营业时间：09:00—.
                helper.setText(R.id.cancel_shop_time, "营业时间：" + (TextUtils.isEmpty(item.getStartBusinessTime()) ? "" : item.getStartBusinessTime())
                        + "—" + (TextUtils.isEmpty(item.getEndBusinessTime()) ? "" : item.getEndBusinessTime()));

                helper.setText(R.id.right_address, TextUtils.isEmpty(item.getContactAddress()) ? "" : item.getContactAddress());

                helper.setOnClickListener(R.id.right_shop_phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dialing is skipped only when the mobile is null.
                        if (item.getContactMobile() != null) {
                            dialPhone(item.getContactMobile());
                        }
                    }
                });

                helper.setOnClickListener(R.id.right_to_shop, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The detail screen gets the shop id under the same "Data" key this screen
                        // reads its own input from.
                        startActivity(new Intent(CanUseShopListActivity.this, HiShopDetailActivity.class)
                                .putExtra("Data", item.getId()));
                    }
                });
            }
        };

        rvCancelShop.setLayoutManager(new OKLinearLayoutManager(this));
        // The list's own size does not change with its contents, so RecyclerView can skip relayout
        // of itself on adapter changes.
        rvCancelShop.setHasFixedSize(true);
        rvCancelShop.setAdapter(adapter);

        ((SimpleItemAnimator)rvCancelShop.getItemAnimator()).setSupportsChangeAnimations(false);

        rvCancelShop.addItemDecoration(new SpaceItemDecoration(0, 15));

        // open load animation
        adapter.openLoadAnimation(2);
        // When the last row is reached the adapter asks for more. The request waits refreshDelay
        // and then fetches pageIndex, the page after the last one loaded.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreShops(extraData, pageIndex, pageSize);
                    }
                }, refreshDelay);
            }
        });

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still places the call,
     * so no call permission is needed.
     */
    public void dialPhone(String phone){
        Intent call = new Intent(Intent.ACTION_DIAL);//android.intent.action.DIAL
//        tel:"+电话号码"，Data必填
        call.setData(Uri.parse("tel:"+phone));
        startActivity(call);
    }

    /**
     * Reloads the first page on every resume, including returns from the dialer or the detail
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageIndex = 1;
        if (!TextUtils.isEmpty(extraData)) {
            loadShops(extraData, pageIndex, pageSize);
        }
    }

    /**
     * 首次请求可核销商户列表
     */
    private void loadShops(final String promationId, final int pageIndex, final int pageSize) {
        // Shows the loading dialog before the request is queued.
        LoadingDialog.show(this);
        ApiFactory.createAppApi().getCanUseShops(
                promationId, pageIndex, pageSize
        ).enqueue(new BaseCallback<BaseBean<List<ItemShopBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<ItemShopBean>> bean) {
                if(AppLike.DEBUG) {
                    Log.e(logTag +"首次获取可核销商户：", bean.toString());
                }

                // Only code "0" counts as success. Any other code, or a null or empty page, leaves
                // the current rows in place.
                if (bean.getCode().equals("0")) {
                    if(bean.getData() != null && !bean.getData().isEmpty()){
                        // Clearing and refilling shopList in place keeps it the same list the
                        // adapter and loadMoreShops use.
                        shopList.clear();
                        shopList.addAll(bean.getData());
                        adapter.setNewData(shopList);

                        // The parameter pageIndex shadows the field, so the field is reached
                        // through the outer instance. After page 1 it becomes 2 for the next
                        // load-more.
                        CanUseShopListActivity.this.pageIndex ++;

                        // With pageSize 10, a first page of 10 rows leaves load-more enabled,
                        // while 7 rows ends it at once.
                        if(bean.getData().size() < pageSize){
                            // 通知RecyclerView没有更多数据了
                            adapter.loadMoreEnd();
                        }else{
                            // 通知RecyclerView数据加载完成了，主动触发下一次“滑到底部自动加载数据”，来加载更多
                            adapter.loadMoreComplete();
                        }

                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // After the base error handling, the error message is shown as a toast.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }

        });
    }


    /**
     * 加载更多可核销商户
     */
    private void loadMoreShops(final String promationId, final int pageIndex, final int pageSize) {
        LoadingDialog.show(this);
        // Requests the page passed in, which is the value pageIndex held when the delayed runnable
        // ran.
        ApiFactory.createAppApi().getCanUseShops(promationId, pageIndex, pageSize
        ).enqueue(new BaseCallback<BaseBean<List<ItemShopBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<ItemShopBean>> bean) {
                if(AppLike.DEBUG) {
                    Log.e(logTag +"加载更多可核销商户：", bean.toString());
                }

                if (bean.getCode().equals("0")) {
                    if(bean.getData() != null && !bean.getData().isEmpty()) {
                        // Later pages are appended after the rows already shown. addData appends to
                        // shopList, the adapter's list.
                        adapter.addData(bean.getData());

                        // Advanced only on success. For example, if page 2 returns 10 rows, the
                        // next request asks for page 3.
                        CanUseShopListActivity.this.pageIndex ++;

                        if(bean.getData().size() < pageSize){
                            // 通知RecyclerView没有更多数据了
                            adapter.loadMoreEnd();
                        }else{
                            // 通知RecyclerView数据加载完成了，主动触发下一次“滑到底部自动加载数据”，来加载更多
                            adapter.loadMoreComplete();
                        }

                    } else {
                        // An empty page with code "0" means the previous page was exactly pageSize
                        // long and nothing follows.
                        adapter.loadMoreEnd();
                    }
                } else {
                    // A code other than "0" marks the load as failed. pageIndex stays put, so the
                    // next attempt asks for the same page.
                    adapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
                // A network error fails the load the same way and also keeps pageIndex.
                adapter.loadMoreFail();
            }

        });

    }


    @Override
    public void onRefresh() {
        // Waits refreshDelay before reloading, then stops the spinner itself.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Acts only if the spinner is still showing when the delay ends. It then hides the
                // spinner and reloads page 1 through loadShops, which replaces the rows.
                if (swipeCancelShop.isRefreshing()) {
                    swipeCancelShop.setRefreshing(false);
                    pageIndex = 1;

                    if (!TextUtils.isEmpty(extraData)) {
                        loadShops(extraData,pageIndex, pageSize);
                    }

                }
            }
        }, refreshDelay);

    }
}
