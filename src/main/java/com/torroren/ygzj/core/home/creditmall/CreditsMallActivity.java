/*
 * Shows a points mall screen: the member's point balance, a row of category tabs and a two-column
 * grid of goods that loads more items as the user scrolls. onCreate binds the views, builds the
 * grid adapter and then starts three separate network requests, for the balance, the categories
 * and the first page of goods. The fields pageNumber and categoryId are shared by the first-page
 * load, the delayed load-more callback and tab selection. A first-page load replaces the grid's
 * contents, while load-more appends to them, and both advance pageNumber on success. Picking a tab
 * resets paging and reloads page one for that category, and the two header clicks open the points
 * detail or exchange record screens.
 */
package com.torroren.ygzj.core.home.creditmall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.creditmall.entity.CreditGoodsTypeBean;
import com.torroren.ygzj.core.home.creditmall.entity.ItemCreditGoodsBean;
import com.torroren.ygzj.core.home.creditmall.entity.UserPointBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.MyTabLayout;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CreditsMallActivity extends BaseActivity implements MyTabLayout.TabSelectedListener {
    SuperTextView creditsTitle;
    TextView tvCredits;
    TextView tvExchangeRecord;
    RecyclerView rvCreditGoods;
    TextView tvExchangeRecord2;
    MyTabLayout tabClass;

    private BaseQuickAdapter<ItemCreditGoodsBean, BaseViewHolder> goodsAdapter;

    private UserPointBean userPoint;//积分信息

    private List<CreditGoodsTypeBean> goodsTypes = new ArrayList<CreditGoodsTypeBean>();
    private List<ItemCreditGoodsBean> goodsList=new ArrayList<ItemCreditGoodsBean>();
    /**
     * Runs the deferred load-more request that is posted from the listener set up in initView.
     */
    private WeakHandler<CreditsMallActivity> handler = new WeakHandler<>(this);

    private final int loadDelay = 500;//延时加载时长，单位ms
    //分页参数
    private int pageNumber = 1;
    /**
     * Page size sent with every goods request; loadGoods also treats a first page shorter than
     * this as the last one.
     */
    private int pageSize = 15;
    /**
     * An empty string requests all goods; it matches the empty id of the "all goods" tab that
     * loadCategories puts first, and onTabSelected overwrites it.
     */
    private String categoryId = "";

    protected final String tag = CreditsMallActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits_mall);

        // Binding must run before initView, which calls methods on the bound views such as
        // creditsTitle and rvCreditGoods.
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void loadData() {
        // Resets paging so the first-page request asks for page 1; loadGoods moves the counter to
        // 2 when that request succeeds.
        pageNumber=1;
        loadUserPoint(AppLike.merchantDistrictId);
        loadCategories(AppLike.merchantDistrictId);
        loadGoods(AppLike.merchantDistrictId,categoryId,pageNumber,pageSize);
    }

    private void initView() {
        creditsTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        rvCreditGoods.setLayoutManager(new GridLayoutManager(this,2));
        // Half the screen width, the width of one column in the two-column grid; it is passed to
        // Glide as the target width, with the original height kept.
        final int itemWidth=getResources().getDisplayMetrics().widthPixels/2;
        goodsAdapter=new BaseQuickAdapter<ItemCreditGoodsBean, BaseViewHolder>(R.layout.item_grid_credits_goods,goodsList) {
            @Override
            protected void convert(BaseViewHolder helper, ItemCreditGoodsBean item) {
                bindGoodsItem(helper,item);
            }

            protected void bindGoodsItem(BaseViewHolder helper, final ItemCreditGoodsBean bean) {
                // A null main image string becomes an empty string before it is handed to Glide.
                String imgList=TextUtils.isEmpty(bean.getMainImages())?"":bean.getMainImages();
                Glide.with(mContext).load(imgList)
                        .placeholder(R.drawable.empty_card)
                        .bitmapTransform(new RoundedCornersTransformation(mContext,10,0,
                                RoundedCornersTransformation.CornerType.ALL))
                        .override(itemWidth,Target.SIZE_ORIGINAL).crossFade()
                        .into((ImageView) helper.getView(R.id.img_cre_goods_cover));
                helper.setText(R.id.tv_cre_goods_name,!TextUtils.isEmpty(bean.getTitle())?bean.getTitle():"");
                // A missing or unparsable discount price counts as zero, and only the label's
                // wording depends on it. The label itself prints the raw string. For example,
                // point 200 with discountPrice "9.9" gives "200积分兑换+9.9元", while "abc", "0" or
                // null gives "200积分兑换".
                double price=0.00;
                try {
                    price=bean.getDiscountPrice()!=null?Double.parseDouble(bean.getDiscountPrice()):0.00;
                } catch (NumberFormatException e) {
                    price=0.00;
                }
                helper.setText(R.id.tv_cre_goods_price,price>0.00?
                        bean.getPoint()+"积分兑换+"+bean.getDiscountPrice()+"元":
                        bean.getPoint()+"积分兑换");
                // Opens the goods detail screen and passes the item's id under the key "Data".
                helper.setOnClickListener(R.id.item_credits_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(CreditsMallActivity.this,CreditsGoodsActivity.class);
                        intent.putExtra("Data",bean.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        goodsAdapter.onAttachedToRecyclerView(rvCreditGoods);
        rvCreditGoods.addItemDecoration(new SpaceItemDecoration(15,20));
        rvCreditGoods.setNestedScrollingEnabled(false);//禁用嵌套滑动
        rvCreditGoods.setAdapter(goodsAdapter);

        // Each load-more request waits loadDelay ms and reads pageNumber and categoryId only when
        // it runs. It therefore asks for whatever page the last successful load moved the counter
        // to, in the category selected at that moment.
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreGoods(AppLike.merchantDistrictId,categoryId,pageNumber,pageSize);
                    }
                }, loadDelay);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 获取会员积分
     */
    private void loadUserPoint(String districtId) {
        LoadingDialog.show(CreditsMallActivity.this);
        ApiFactory.createYsqAppApi().getMemberPoints(districtId).enqueue(new BaseCallback<BaseBean<UserPointBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserPointBean> baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "获取会员积分：", baseBean.toString());
                }
                // Only code "0" with non-null data updates the balance. In any other case
                // userPoint stays as it was, and until a balance arrives it stays null, so
                // onViewClicked passes null.
                if (baseBean.getCode().equals("0") && baseBean.getData() != null) {
                    userPoint = baseBean.getData();
                    tvCredits.setText(userPoint.getMemPoints());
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
     * 加载积分商城分类列表
     */
    private void loadCategories(String districtId) {
        LoadingDialog.show(CreditsMallActivity.this);
        ApiFactory.createYsqAppApi().getCreditGoodsTypes(districtId).enqueue(new BaseCallback<BaseBean<List<CreditGoodsTypeBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<CreditGoodsTypeBean>> baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "积分商城分类列表：", baseBean.toString());
                }
                if (baseBean.getCode().equals("0") && baseBean.getData() != null) {
                    // The list is rebuilt on each success, with an "all goods" entry whose id is
                    // empty placed first. For example, two server categories produce three tabs.
                    goodsTypes.clear();
                    goodsTypes.add(new CreditGoodsTypeBean("全部商品",""));
                    goodsTypes.addAll(baseBean.getData());
                    setupTabs(goodsTypes);
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
            }
        });
    }

    /**
     * 根据分类ID获取商品
     */
    private void loadGoods(String districtId, String categoryId, final int pageNumber, final int pageSize) {
        LoadingDialog.show(CreditsMallActivity.this);
        ApiFactory.createYsqAppApi().getCreditGoodsList(districtId,categoryId,pageNumber,pageSize).enqueue(new BaseCallback<BaseBean<List<ItemCreditGoodsBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<ItemCreditGoodsBean>> baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "积分商城列表：", baseBean.toString());
                }
                // A first-page result replaces the list instead of appending to it, so switching
                // category or reloading never mixes items from earlier requests.
                if (baseBean.getCode().equals("0") && baseBean.getData() != null) {
                    goodsList.clear();
                    goodsList.addAll(baseBean.getData());
                    goodsAdapter.setNewData(goodsList);

                    // Qualified because the parameter pageNumber shadows the field; this moves the
                    // activity's paging state on. A page with fewer than pageSize items, e.g. 12
                    // of 15, then calls loadMoreEnd, so the adapter stops asking for more.
                    CreditsMallActivity.this.pageNumber++;
                    // 判断数据是否加载完
                    if (baseBean.getData().size() < pageSize) {
                        goodsAdapter.loadMoreEnd();//数据全部加载完毕
                    } else {
                        goodsAdapter.loadMoreComplete();//本次数据加载完成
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
     * 加载更多商品
     */
    private void loadMoreGoods(String districtId, String categoryId, int pageNumber, final int pageSize) {
        LoadingDialog.show(CreditsMallActivity.this);
        ApiFactory.createYsqAppApi().getCreditGoodsList(districtId, categoryId, pageNumber, pageSize).enqueue(new BaseCallback<BaseBean<List<ItemCreditGoodsBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<ItemCreditGoodsBean>> baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "加载更多积分商城：", baseBean.toString());
                }
                if (baseBean.getCode().equals("0") && baseBean.getData() != null) {
                    // Appends the returned page after the items already shown, rather than
                    // replacing them.
                    goodsAdapter.addData(baseBean.getData());//adapter数据更新，并刷新UI

                    // The shared counter advances only on success, so after a failed request the
                    // next load-more asks for the same page again.
                    CreditsMallActivity.this.pageNumber++;
                    // 判断数据是否加载完
                    if (baseBean.getData().size() < 10) {
                        goodsAdapter.loadMoreEnd();//数据全部加载完毕
                    } else {
                        goodsAdapter.loadMoreComplete();//本次数据加载完成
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
     * 展示分类栏目Tab
     */
    private void setupTabs(List<CreditGoodsTypeBean> goodsTypes) {
        // Clears the existing tabs first so that a repeated category load does not add the tabs
        // twice.
        tabClass.removeAllTabs();
        MyTabLayout.Tab tab;
        for (CreditGoodsTypeBean item : goodsTypes) {
            tab = tabClass.createTab();
            tab.setText(TextUtils.isEmpty(item.getName())?"":item.getName());
            // The category id is stored as the tab's tag, with null or empty mapped to empty;
            // onTabSelected reads it back to filter the goods.
            tab.setTag(TextUtils.isEmpty(item.getId())?"":item.getId());
            tabClass.addTab(tab);
        }
        tabClass.setOnTabSelectedListener(this);
        tabClass.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabSelected(MyTabLayout.Tab tab) {
        // Switching tabs resets paging to page 1 and reloads, and loadGoods replaces the grid's
        // contents instead of appending.
        categoryId = tab.getTag().toString();
        pageNumber=1;
        loadGoods(AppLike.merchantDistrictId, categoryId,pageNumber,pageSize);
    }

    @Override
    public void onTabUnselected(MyTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(MyTabLayout.Tab tab) {

    }

    /**
     * Called through the binding class for the credits and exchange header containers. The credits
     * branch passes the current balance string under "Data", or null if the balance has not
     * loaded.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_credits:
                startActivity(new Intent(CreditsMallActivity.this, CreditsDetailActivity.class)
                        .putExtra("Data", userPoint != null ? userPoint.getMemPoints() : null));
                break;
            case R.id.ll_exchange:
                startActivity(new Intent(CreditsMallActivity.this, ExchangeRecordActivity.class));
                break;
        }
    }
}
