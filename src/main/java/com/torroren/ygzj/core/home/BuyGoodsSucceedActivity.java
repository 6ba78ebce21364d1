/*
 * Shows the payment-success screen for one goods order and suggests more goods. onCreate reads the
 * order id from the intent extra "Data" and fetches that order once. It shows the first item's sku
 * title and the payable amount. Every resume fetches the first page of recommended goods for
 * AppLike.merchantDistrictId into a horizontal list, which ends in a footer that opens the full
 * goods list. Card and goods taps open detail screens, passing their id under "Data". The title's
 * left button, the home button and back press all go through goToHome.
 */
package com.torroren.ygzj.core.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.adapter.AbstractViewPagerAdapter;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.home.adapter.HiCardAdapter;
import com.torroren.ygzj.core.home.entity.RecommendGoodsBean;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsDetailActivity;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsListActivity;
import com.torroren.ygzj.core.home.hicard.HiCardDetailActivity;
import com.torroren.ygzj.core.home.hicard.entity.HiCardBean;
import com.torroren.ygzj.core.user.order.MyOrderActivity;
import com.torroren.ygzj.core.home.shoppingcar.entity.GoodsOrderInfoBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品购买成功页面
 */
public class BuyGoodsSucceedActivity extends BaseActivity {

    protected final String tag = BuyGoodsSucceedActivity.class.getSimpleName();

    @BindView(R.id.pay_succeed_title)
    SuperTextView paySucceedTitle;
    @BindView(R.id.vp_recommend_card)
    ViewPager vpRecommendCard;
    @BindView(R.id.rv_recommend_goods)
    RecyclerView rvRecommendGoods;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;// 付款金额
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;// 商品名称

    /**
     * Backed by recommendGoodsList; its cells are sized from the screen width in
     * bindRecommendGoods.
     */
    private BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder> recommendGoodsAdapter; // 推荐商品列表
    private HiCardAdapter hiCardAdapter;

    /**
     * pageNum and pageSize are only read in onResume, so every resume asks for page 1 with 5 rows.
     */
    private int pageNum = 1;
    private int pageSize = 5;

    /**
     * Taken from the "Data" extra; if the extra is absent it stays null and is passed to the
     * request as is.
     */
    private String orderId;// 商品订单ID

    private List<HiCardBean> hiCardList = new ArrayList<>();
    private List<RecommendGoodsBean> recommendGoodsList = new ArrayList<>();// 推荐商品列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_suceed_goods);
        ButterKnife.bind(this);

        initViews();

        // Runs after initViews so the text views it fills are already bound.
        loadOrderFromIntent();
    }

    private void loadOrderFromIntent() {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("Data");
            loadOrderDetail(orderId);
        }
    }

    /**
     * 根据商品订单id获取商品订单详情
     */
    private void loadOrderDetail(String orderId) {
        LoadingDialog.show(BuyGoodsSucceedActivity.this);
        ApiFactory.createYsqAppApi().getGoodsOrderInfo(orderId).enqueue(new BaseCallback<BaseBean<GoodsOrderInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<GoodsOrderInfoBean> orderBeanBaseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "商品订单详情：", orderBeanBaseBean.toString());
                }

                if (orderBeanBaseBean.getCode().equals("0")) {
                    // Nothing is shown unless the order has at least one item; with several items
                    // only the first one's sku title is used.
                    if (orderBeanBaseBean.getData() != null
                            && orderBeanBaseBean.getData().getOrderItemList() != null
                            && !orderBeanBaseBean.getData().getOrderItemList().isEmpty()) {

                        String skuTitle = orderBeanBaseBean.getData().getOrderItemList().get(0).getSkuTitle();
                        String payableAmount = orderBeanBaseBean.getData().getPayableAmount();

                        // Each text view is hidden when its value is empty. For example, a
                        // payableAmount of "12.50" is shown as "¥12.50".
                        if (!TextUtils.isEmpty(skuTitle)) {
                            tvGoodsName.setText(skuTitle);
                            tvGoodsName.setVisibility(View.VISIBLE);
                        } else {
                            tvGoodsName.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(payableAmount)) {
                            tvPayAmount.setText("¥" + payableAmount);
                            tvPayAmount.setVisibility(View.VISIBLE);
                        } else {
                            tvPayAmount.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // The base handling runs first, then the error text is shown as a toast.
            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);

                ToastUtil.showToast(error.getMessage());
            }
        });
    }


    private void initViews() {
        paySucceedTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                // The left title button leaves through goToHome, the same as back press.
                goToHome();
            }
        });

        hiCardAdapter = new HiCardAdapter(BuyGoodsSucceedActivity.this, R.layout.item_hi_card, hiCardList);
        vpRecommendCard.setAdapter(hiCardAdapter);
        hiCardAdapter.setmOnPagerCallBack(new AbstractViewPagerAdapter.OnPagerClickedCallBack() {
            @Override
            public void onClicked(int pagePosition) {
                Intent intent = new Intent(BuyGoodsSucceedActivity.this, HiCardDetailActivity.class);
                // The tapped page position indexes hiCardList, so this must be the same list the
                // adapter was given.
                intent.putExtra("Data", hiCardList.get(pagePosition).getId());
                startActivity(intent);
            }
        });

        recommendGoodsAdapter = new BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder>(R.layout.item_good_goods, recommendGoodsList) {
            @Override
            protected void convert(BaseViewHolder helper, RecommendGoodsBean item) {
                bindRecommendGoods(helper, item);
            }

            protected void bindRecommendGoods(BaseViewHolder holder, final RecommendGoodsBean goods) {
                View view = holder.getView(R.id.item_good_goods);
                ViewGroup.LayoutParams params = view.getLayoutParams();

                WindowManager windowManager = BuyGoodsSucceedActivity.this.getWindowManager();
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                int mScreenWidth = metrics.widthPixels;
                // Each card is 1.1 half screen widths wide. On a 1080 px screen that is 594 px, so
                // just under two cards fit across and the list invites horizontal scrolling.
                params.width = (int) (mScreenWidth * 1.1 / 2);

                view.setLayoutParams(params);

                // 商品信息
                Glide.with(mContext).load(goods.getMainImages() != null ? goods.getMainImages() : "")
                        .placeholder(R.drawable.place_holder)
                        .override(mScreenWidth, Integer.MIN_VALUE)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.limit_goods_cover));

                holder.setText(R.id.limit_goods_title, goods.getTitle() != null ? goods.getTitle() : "");
                // Missing prices are shown as "¥0" rather than left blank.
                holder.setText(R.id.limit_goods_original_price, "¥" + (goods.getOriginalPrice() != null ? goods.getOriginalPrice() : "0"));
                holder.setPaintFlags(R.id.limit_goods_original_price);
                holder.setText(R.id.limit_goods_discount, "¥" + (goods.getDiscountPrice() != null ? goods.getDiscountPrice() : "0"));


                holder.setOnClickListener(R.id.item_good_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BuyGoodsSucceedActivity.this, GoodGoodsDetailActivity.class);
                        // The detail screen receives the goods' spuId under the same "Data" key
                        // this screen reads.
                        intent.putExtra("Data", goods.getSpuId());
                        startActivity(intent);
                    }
                });
            }
        };

        // Horizontal and not reversed, so the first recommended goods sits at the left.
        rvRecommendGoods.setLayoutManager(new OKLinearLayoutManager(BuyGoodsSucceedActivity.this, LinearLayoutManager.HORIZONTAL, false));
        rvRecommendGoods.addItemDecoration(new SpaceItemDecoration(25, 0));
        rvRecommendGoods.setAdapter(recommendGoodsAdapter);
        // Fixed size tells RecyclerView that adapter changes do not change its own size. Turning
        // off nested scrolling keeps it from passing scrolls to an enclosing scrolling parent.
        rvRecommendGoods.setHasFixedSize(true);
        rvRecommendGoods.setNestedScrollingEnabled(false);

        // Inflated without a parent, so its layout params are built and set by hand before it is
        // added.
        View footerView = getLayoutInflater().inflate(R.layout.right_footer, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        footerView.setLayoutParams(layoutParams);
        // The footer follows the cards in the horizontal list; its arrow opens the full goods
        // list.
        recommendGoodsAdapter.addFooterView(footerView, -1, LinearLayout.HORIZONTAL);
        ImageView toRightMore = footerView.findViewById(R.id.to_right_more);
        toRightMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BuyGoodsSucceedActivity.this, GoodGoodsListActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 商品支付成功后，为用户推荐好货
        loadRecommendGoods(AppLike.merchantDistrictId, pageNum, pageSize);
    }

    /**
     * 加载推荐商品列表
     */
    private void loadRecommendGoods(String districtId, int pages, int rows) {
        LoadingDialog.show(BuyGoodsSucceedActivity.this);
        ApiFactory.createYsqAppApi().getRecommendGoods(districtId, pages, rows).enqueue(new BaseCallback<BaseBean<List<RecommendGoodsBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<RecommendGoodsBean>> goodsListBaseBean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "推荐商品列表：", goodsListBaseBean.toString());
                }

                if (goodsListBaseBean.getCode().equals("0")) {
                    // An empty or null list leaves the earlier recommendations in place instead of
                    // clearing them.
                    if (goodsListBaseBean.getData() != null && !goodsListBaseBean.getData().isEmpty()) {
                        recommendGoodsList.clear();
                        recommendGoodsList.addAll(goodsListBaseBean.getData());
                        recommendGoodsAdapter.setNewData(recommendGoodsList);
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
     * The click wiring comes from the generated binding class, which routes both buttons here
     * through a debouncing listener.
     */
    @OnClick({R.id.to_home_page, R.id.to_my_order})
    public void onViewClicked(View view) {
        int id = view.getId();

        if (id == R.id.to_home_page) {
            goToHome();
        } else if (id == R.id.to_my_order) {
            startActivity(new Intent(this, MyOrderActivity.class));
        }
    }

    /**
     * 返回首页
     */
    private void goToHome() {
        // Starts MainActivity with CLEAR_TOP so activities above an existing MainActivity are
        // removed, then closes this screen.
        Intent intent = new Intent(BuyGoodsSucceedActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first and finishes this activity, then goToHome opens
        // MainActivity.
        super.onBackPressed();

        goToHome();
    }
}
