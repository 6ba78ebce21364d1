/*
 * Shows search results for one keyword in a single RecyclerView, either as a paged list of goods
 * or as a paged list of shops, chosen by the "Type" extra. onCreate binds the views and builds
 * both adapters once. onResume attaches the adapter for the current type, resets pageNum to 1 and
 * fetches the first page, and each adapter's load-more callback fetches later pages after a short
 * delay. The first-page loaders replace the list while the load-more loaders append; both advance
 * the shared pageNum and mark the end of data when a page comes back shorter than pageSize.
 * Tapping a goods or shop row opens the matching detail screen with the item's id as "Data".
 */
package com.torroren.ygzj.core.gethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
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
import com.torroren.ygzj.core.gethome.entity.HotGoodsBean;
import com.torroren.ygzj.core.gethome.entity.HotGoodsPageBean;
import com.torroren.ygzj.core.gethome.entity.HotMerchantPageBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.FloatHotGoodsDialog;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ShopOrGoodsSearchActivity extends BaseActivity {
    /**
     * Prefix for the debug logs written when AppLike.DEBUG is set.
     */
    protected final String TAG = ShopOrGoodsSearchActivity.class.getSimpleName();

    @BindView(R.id.sp_title)
    SuperTextView spTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Backing list for goodsAdapter; loadGoods refills it in place and hands it back through
     * setNewData.
     */
    private BaseQuickAdapter<HotGoodsBean, BaseViewHolder> goodsAdapter;
    private List<HotGoodsBean> goodsList = new ArrayList<>();

    private BaseQuickAdapter<HotMerchantPageBean.HotMerchantBean, BaseViewHolder> shopAdapter;

    private List<HotMerchantPageBean.HotMerchantBean> shopList = new ArrayList<>();

    /**
     * Used only to post the delayed load-more requests.
     */
    private WeakHandler<ShopOrGoodsSearchActivity> handler = new WeakHandler<>(ShopOrGoodsSearchActivity.this);

    /**
     * Next page to request, starting at 1; goods and shop loading share it, and each successful
     * page increments it.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Delay in milliseconds before a load-more request is sent, passed to postDelayed.
     */
    private final int loadDelay = 200;
    private int type = 0;   //0是查看商品列表，1是查看商家列表
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);
        ButterKnife.bind(this);

        setupViews();
    }

    private void setupViews() {
        // Without extras the search runs in goods mode with an empty keyword.
        if (getIntent().getExtras() != null) {
            keyword = getIntent().getExtras().getString("Title", "");
            type = getIntent().getExtras().getInt("Type", 0);
        }
        spTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                ShopOrGoodsSearchActivity.this.finish();
            }
        });
        // Goods rows show the image with rounded corners, the name, price and sales, and one of
        // two unit controls chosen by how many specifications the item has.
        goodsAdapter = new BaseQuickAdapter<HotGoodsBean, BaseViewHolder>(R.layout.item_gethome_goods, goodsList) {
            @Override
            protected void convert(BaseViewHolder helper, HotGoodsBean goods) {
                convertGoods(helper, goods);
            }

            protected void convertGoods(BaseViewHolder helper, final HotGoodsBean goods) {
                // A null or empty image url is turned into an empty string before it is handed to
                // Glide.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(goods.getImage()) ? "" : goods.getImage())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 5, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.pay_goods_picture));

                // A missing name shows empty text, while a missing price or sales count shows "0".
                helper.setText(R.id.pay_goods_name, goods.getSpuName() != null ? goods.getSpuName() : "");
                helper.setText(R.id.goods_discount, "¥" + (goods.getPrice() != null ? goods.getPrice() : "0"));

                helper.setText(R.id.tv_hotgoods_sale, "销量：" + (goods.getSales() != null ? goods.getSales() : "0"));
                // More than one specification shows the choose-unit view, which opens
                // FloatHotGoodsDialog; one or zero shows the inline unit layout. A null list
                // leaves both views as this recycled holder last had them.
                if (goods.getSpecificationList() != null) {
                    if (goods.getSpecificationList().size() > 1) {
                        helper.setVisible(R.id.ll_hot_goods_unit, false);
                        helper.setVisible(R.id.tv_item_goods_unit, true);
                    } else {
                        helper.setVisible(R.id.tv_item_goods_unit, false);
                        helper.setVisible(R.id.ll_hot_goods_unit, true);
                    }
                }

                helper.setOnClickListener(R.id.tv_goods_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                helper.setOnClickListener(R.id.tv_goods_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                helper.setOnClickListener(R.id.tv_item_goods_unit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new FloatHotGoodsDialog(mContext, goods).show();
                    }
                });

                // Tapping the whole row opens the goods detail screen and passes the spuId under
                // "Data".
                helper.setOnClickListener(R.id.ll_hot_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HotGoodsInfoActivitySecond.class);
                        intent.putExtra("Data", goods.getSpuId());
                        startActivity(intent);
                    }
                });
            }
        };

        // Shop rows show the cover, name and opening hours and, when the shop has goods, a
        // horizontal strip of them inside the row.
        shopAdapter = new BaseQuickAdapter<HotMerchantPageBean.HotMerchantBean, BaseViewHolder>(R.layout.item_gethome_shops, shopList) {
            @Override
            protected void convert(BaseViewHolder helper, HotMerchantPageBean.HotMerchantBean shop) {
                convertShop(helper, shop);
            }

            protected void convertShop(BaseViewHolder helper, final HotMerchantPageBean.HotMerchantBean shop) {
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(shop.getMerchantImage()) ? "" : shop.getMerchantImage())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 5, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.item_shop_cover));

                helper.setText(R.id.item_shop_name, shop.getMerchantName() != null ? shop.getMerchantName() : "");
                helper.setText(R.id.item_shop_time, "营业时间：" + (shop.getOpeningHours() != null ? shop.getOpeningHours() : ""));
                helper.setOnClickListener(R.id.ll_hotshop_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HotShopInfoActivitySecond.class);
                        intent.putExtra("Data", shop.getMerchantId());
                        startActivity(intent);
                    }
                });

                if (shop.getSpuList() != null && !shop.getSpuList().isEmpty()) {
                    // A new inner adapter is built each time a shop row is bound, so the strip
                    // shows this shop's spuList even when the holder was recycled from another
                    // shop.
                    BaseQuickAdapter<HotMerchantPageBean.HotMerchantBean.SpuListBean, BaseViewHolder> goodsAdapter = new BaseQuickAdapter<HotMerchantPageBean.HotMerchantBean.SpuListBean, BaseViewHolder>(R.layout.item_gethome_shopgoods, shop.getSpuList()) {
                        @Override
                        protected void convert(BaseViewHolder helper, HotMerchantPageBean.HotMerchantBean.SpuListBean bean) {
                            convertShopGoods(helper, bean);
                        }

                        protected void convertShopGoods(BaseViewHolder helper, final HotMerchantPageBean.HotMerchantBean.SpuListBean bean) {
                            Glide.with(mContext)
                                    .load(TextUtils.isEmpty(bean.getImage()) ? "" : bean.getImage())
                                    .crossFade()
                                    .into((ImageView) helper.getView(R.id.img_goods_cover));

                            // A null price shows nothing at all rather than a bare currency sign.
                            helper.setText(R.id.tv_goods_name, TextUtils.isEmpty(bean.getSpuName()) ? "" : bean.getSpuName());
                            helper.setText(R.id.tv_goods_price, bean.getPrice() != null ? ("¥" + bean.getPrice()) : "");

                            helper.setOnClickListener(R.id.ll_shop_goods, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(mContext, HotGoodsInfoActivitySecond.class).putExtra("Data", bean.getSpuId()));
                                }
                            });
                        }
                    };

                    RecyclerView goodsRecycler = helper.getView(R.id.rv_shop_goods);
                    goodsRecycler.setLayoutManager(new OKLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    goodsRecycler.setAdapter(goodsAdapter);
                    // The decoration is added only once per inner RecyclerView; a recycled holder
                    // already has it, and adding it again would stack the spacing on every bind.
                    if (goodsRecycler.getItemDecorationCount() <= 0) {
                        goodsRecycler.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.inner_side_margin), 0, false));
                    }
                    goodsRecycler.setNestedScrollingEnabled(false);
                }
            }
        };

        //初始化RecyclerView的属性
        rvList.setLayoutManager(new OKLinearLayoutManager(ShopOrGoodsSearchActivity.this));
        rvList.setHasFixedSize(true);
        // goodsAdapter is the default here; onResume swaps in the adapter that matches type.
        rvList.setAdapter(goodsAdapter);
        rvList.setNestedScrollingEnabled(false);   //兼容滑动的冲突
        ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);   //解决局部更新页面闪动的问题
        rvList.addItemDecoration(new SpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.side_margin), false));

        // Both load-more callbacks read pageNum when the delayed task runs, not when it is posted.
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //延迟加载下一页商品
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // AppLike.merchantDistrictId goes in as busdId, and btypeId is fixed to
                        // "0" for every request on this screen.
                        loadMoreGoods(AppLike.merchantDistrictId, "0", keyword, pageNum, pageSize);
                    }
                }, loadDelay);
            }
        });
        shopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //延迟加载下一页商家
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreShops(AppLike.merchantDistrictId, "0", keyword, pageNum, pageSize);
                    }
                }, loadDelay);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from a detail screen reloads page 1 and drops
        // any pages loaded by scrolling. A type other than 0 or 1 loads nothing and leaves
        // goodsAdapter attached.
        switch (type) {
            case 0:
                rvList.setAdapter(goodsAdapter);
                // pageNum must be reset before the request because the first-page loader
                // increments it on success.
                pageNum = 1;
                loadGoods(AppLike.merchantDistrictId, "0", keyword, pageNum, pageSize);
                break;
            case 1:
                rvList.setAdapter(shopAdapter);
                pageNum = 1;
                loadShops(AppLike.merchantDistrictId, "0", keyword, pageNum, pageSize);
                break;
        }
    }

    /**
     * 查询商品首页列表
     */
    private void loadGoods(String busdId, String btypeId, String name, int page, final int size) {
        // The request goes to getHotGoodsList as a map of busdId, btypeId, name (the keyword),
        // page and size.
        LoadingDialog.show(this);
        Map<String, Object> data = new HashMap<>();
        data.put("busdId", busdId);
        data.put("btypeId", btypeId);
        data.put("name", name);
        data.put("page", page);
        data.put("size", size);

        ApiFactory.createYsqAppApi().getHotGoodsList(data).enqueue(new BaseCallback<BaseBean<HotGoodsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<HotGoodsPageBean> bean) {
                if (AppLike.DEBUG) {
                    Log.e(ShopOrGoodsSearchActivity.this.TAG + "首次到家商品列表：", bean.toString());
                }
                // Only a "0" code with non-null records replaces the list; any other response
                // leaves the previous rows on screen.
                if (bean.getCode().equals("0") && bean.getData() != null && bean.getData().getRecords() != null) {
                    goodsList.clear();
                    goodsList.addAll(bean.getData().getRecords());
                    goodsAdapter.setNewData(goodsList);
                    // Example with pageSize 10: a page of 10 records sets pageNum to 2 and keeps
                    // load-more on; a page of 4 also sets it to 2 but calls loadMoreEnd, so no
                    // further page is asked for.
                    pageNum++;
                    if (bean.getData().getRecords().size() < size) {
                        goodsAdapter.loadMoreEnd();
                    } else {
                        goodsAdapter.loadMoreComplete();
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
     * 加载更多商品首页列表
     */
    private void loadMoreGoods(String busdId, String btypeId, String name, int page, final int size) {
        LoadingDialog.show(this);
        Map<String, Object> data = new HashMap<>();
        data.put("busdId", busdId);
        data.put("btypeId", btypeId);
        data.put("name", name);
        data.put("page", page);
        data.put("size", size);

        ApiFactory.createYsqAppApi().getHotGoodsList(data).enqueue(new BaseCallback<BaseBean<HotGoodsPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<HotGoodsPageBean> bean) {
                if (AppLike.DEBUG) {
                    Log.e(ShopOrGoodsSearchActivity.this.TAG + "加载更多到家商品列表：", bean.toString());
                }
                if (bean.getCode().equals("0") && bean.getData() != null && bean.getData().getRecords() != null) {
                    // addData appends after the rows already shown, unlike setNewData in
                    // loadGoods, which replaces them.
                    goodsAdapter.addData(bean.getData().getRecords());
                    pageNum++;
                    if (bean.getData().getRecords().size() < size) {
                        goodsAdapter.loadMoreEnd();
                    } else {
                        goodsAdapter.loadMoreComplete();
                    }
                } else {
                    // A response with another code or without records puts the adapter into its
                    // failed load-more state.
                    goodsAdapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
                // Network and server errors also set the failed state, so the load-more footer
                // leaves its loading state.
                goodsAdapter.loadMoreFail();
            }
        });
    }

    /**
     * 查询商家首页列表
     */
    private void loadShops(String busdId, String btypeId, String name, int page, final int size) {
        // Same request shape as loadGoods, but sent to getHotMerchantList and filling shopList for
        // shopAdapter.
        LoadingDialog.show(this);
        Map<String, Object> data = new HashMap<>();
        data.put("busdId", busdId);
        data.put("btypeId", btypeId);
        data.put("name", name);
        data.put("page", page);
        data.put("size", size);

        ApiFactory.createYsqAppApi().getHotMerchantList(data).enqueue(new BaseCallback<BaseBean<HotMerchantPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<HotMerchantPageBean> bean) {
                if (AppLike.DEBUG) {
                    Log.e(ShopOrGoodsSearchActivity.this.TAG + "首次到家商家列表：", bean.toString());
                }
                // The same success rule as for goods applies: only a "0" code with records
                // replaces shopList, and a page shorter than size ends load-more.
                if (bean.getCode().equals("0") && bean.getData() != null && bean.getData().getRecords() != null) {
                    shopList.clear();
                    shopList.addAll(bean.getData().getRecords());
                    shopAdapter.setNewData(shopList);
                    pageNum++;
                    if (bean.getData().getRecords().size() < size) {
                        shopAdapter.loadMoreEnd();
                    } else {
                        shopAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // A failed first shop load only shows the message; shopList keeps its previous
                // rows.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * 加载更多商家首页列表
     */
    private void loadMoreShops(String busdId, String btypeId, String name, int page, final int size) {
        // Appending counterpart of loadShops, with the same short-page end rule and failure
        // handling as loadMoreGoods.
        LoadingDialog.show(this);
        Map<String, Object> data = new HashMap<>();
        data.put("busdId", busdId);
        data.put("btypeId", btypeId);
        data.put("name", name);
        data.put("page", page);
        data.put("size", size);

        ApiFactory.createYsqAppApi().getHotMerchantList(data).enqueue(new BaseCallback<BaseBean<HotMerchantPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<HotMerchantPageBean> bean) {
                if (AppLike.DEBUG) {
                    Log.e(ShopOrGoodsSearchActivity.this.TAG + "加载更多到家商家列表：", bean.toString());
                }
                if (bean.getCode().equals("0") && bean.getData() != null && bean.getData().getRecords() != null) {
                    // New shops are appended to the existing rows, and pageNum advances only here
                    // on success.
                    shopAdapter.addData(bean.getData().getRecords());
                    pageNum++;
                    if (bean.getData().getRecords().size() < size) {
                        shopAdapter.loadMoreEnd();
                    } else {
                        shopAdapter.loadMoreComplete();
                    }
                } else {
                    // Any non-"0" code or missing records marks this load-more attempt as failed.
                    shopAdapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
                shopAdapter.loadMoreFail();
            }
        });
    }
}
