/*
 * Shows the purchase-success screen: a pager of hi cards and a horizontal list of recommended
 * goods, with buttons to the home screen or the order list. ButterKnife.bind in onCreate fills the
 * view fields before initViews wires the adapters, so that order must hold. Each onResume requests
 * one page of recommended goods for the merchant district, and a successful non-empty reply
 * replaces the goods list. The title bar's back text, the home button and the back key all leave
 * through goToHome, which opens MainActivity and finishes this screen.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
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
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买商品成功
 *
 */
public class BuyGoodsSucceedActivity extends BaseActivity {
    protected final String tag = BuyGoodsSucceedActivity.class.getSimpleName();
    //初始化请求参数
    private int pageNum = 1;
    /**
     * Neither paging value changes in this class, so every resume asks for the same first page of
     * five goods.
     */
    private int pageSize = 5;

    /**
     * Filled by ButterKnife.bind through BuyGoodsSucceedActivity_ViewBinding and null before it
     * runs.
     */
    SuperTextView paySucceedTitle;
    ViewPager vpRecommendCard;
    RecyclerView rvRecommendGoods;

    //定义成员变量
    private List<HiCardBean> hiCards = new ArrayList<>();
    /**
     * The goods adapter is built over this same list, and loadRecommendGoods refills it in place.
     */
    private List<RecommendGoodsBean> recommendGoods = new ArrayList<>();
    /**
     * Pages over hiCards. A click passes the page index back, and that index is used to look up
     * the card's id.
     */
    private HiCardAdapter hiCardAdapter;
    private BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder> goodsAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_suceed_goods);
        // Must run before initViews, which dereferences the bound view fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The title's left text works as a back button that leaves through goToHome.
        paySucceedTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                goToHome();
            }
        });

        //hi卡
        hiCardAdapter = new HiCardAdapter(BuyGoodsSucceedActivity.this, R.layout.item_hi_card, hiCards);
        vpRecommendCard.setAdapter(hiCardAdapter);
        hiCardAdapter.setmOnPagerCallBack(new AbstractViewPagerAdapter.OnPagerClickedCallBack() {
            @Override
            public void onClicked(int pos) {
                Intent hiShopIntent = new Intent(BuyGoodsSucceedActivity.this, HiCardDetailActivity.class);
                // pos indexes hiCards, so the list must hold the same cards the adapter shows.
                hiShopIntent.putExtra("Data", hiCards.get(pos).getId());
                startActivity(hiShopIntent);
            }
        });

        //商品
        goodsAdapter = new BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder>(R.layout.item_good_goods,
                recommendGoods) {
            @Override
            protected void convert(BaseViewHolder helper, RecommendGoodsBean item) {
                bindGoodsItem(helper, item);
            }

            @SuppressWarnings("deprecation")
            protected void bindGoodsItem(BaseViewHolder helper, final RecommendGoodsBean item) {
                //重要：item的宽高
                View rightContainer = helper.getView(R.id.item_good_goods);
                ViewGroup.LayoutParams layoutParams = rightContainer.getLayoutParams();
                WindowManager wm = getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                double width = (double) screenWidth;
                // The cell width is 1.1 / 2 of the screen width, a little over half. On a 1080 px
                // wide screen it is (int)(1080 * 1.1 / 2) = 594 px, and it is recomputed on every
                // bind.
                layoutParams.width = (int) (width * 1.1 / 2); //设置布局宽度
                rightContainer.setLayoutParams(layoutParams);

                //商品图片
                Glide.with(mContext)
                        .load(item.getMainImages() != null ? item.getMainImages() : "")
                        .placeholder(R.drawable.place_holder)
                        .override(screenWidth, Integer.MIN_VALUE)
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.limit_goods_cover));
                //商品标题
                helper.setText(R.id.limit_goods_title, item.getTitle() != null ? item.getTitle() : "");
                //商品原价
                helper.setText(R.id.limit_goods_original_price, "¥" + (item.getOriginalPrice() != null ?
                        item.getOriginalPrice() : "0"));
                // The price texts fall back to "0", so a missing original or discount price shows
                // as ¥0.
                helper.setPaintFlags(R.id.limit_goods_original_price);
                //商品售价
                helper.setText(R.id.limit_goods_discount, "¥" + (item.getDiscountPrice() != null ?
                        item.getDiscountPrice() : "0"));

                //item的点击
                helper.setOnClickListener(R.id.item_good_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent hiShopIntent = new Intent(BuyGoodsSucceedActivity.this, GoodGoodsDetailActivity.class);
                        // The goods detail screen gets the SPU id under the "Data" extra, the same
                        // key the hi card click uses.
                        hiShopIntent.putExtra("Data", item.getSpuId());
                        startActivity(hiShopIntent);
                    }
                });
            }
        };
        // Horizontal and not reversed; the footer below is added with HORIZONTAL orientation to
        // match.
        rvRecommendGoods.setLayoutManager(new OKLinearLayoutManager(this, OKLinearLayoutManager.HORIZONTAL,
                false));
        rvRecommendGoods.addItemDecoration(new SpaceItemDecoration(25, 0));
        rvRecommendGoods.setAdapter(goodsAdapter);
        rvRecommendGoods.setHasFixedSize(true);
        // With nested scrolling off, the list does not hand its scroll over to an enclosing
        // scrolling parent.
        rvRecommendGoods.setNestedScrollingEnabled(false);
        // 添加Footer
        View footView = getLayoutInflater().inflate(R.layout.right_footer, null);
        // The footer wraps its content and is centered by its layout gravity.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        footView.setLayoutParams(params);
        // Appended after the goods, the footer carries the arrow that opens the full
        // recommended-goods list.
        goodsAdapter.addFooterView(footView, -1, LinearLayout.HORIZONTAL);
        ImageView ivMore = (ImageView) footView.findViewById(R.id.to_right_more);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到好货推荐列表
                BuyGoodsSucceedActivity.this.startActivity(new Intent(BuyGoodsSucceedActivity.this, GoodGoodsListActivity.class));
            }
        });

    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so the goods are refetched each time with the same
        // page values.
        super.onResume();
        //商品请求
        loadRecommendGoods(AppLike.merchantDistrictId, pageNum, pageSize);
    }

    //推荐商品
    private void loadRecommendGoods(String countryId, int pageNum, int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getRecommendGoodsList(countryId, pageNum, pageSize)
                .enqueue(new BaseCallback<BaseBean<List<RecommendGoodsBean>>>() {

                    @Override
                    protected void onSuccess(BaseBean<List<RecommendGoodsBean>> responseBean) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "推荐商品列表：", responseBean.toString());
                        }
                        // Only code "0" with at least one item replaces the list. An empty or
                        // failed reply keeps whatever was shown before.
                        if (responseBean.getCode().equals("0") && responseBean.getData() != null && !responseBean.getData().isEmpty()) {
                            //清空集合重新填装
                            recommendGoods.clear();
                            recommendGoods.addAll(responseBean.getData());
                            // The adapter receives the same list object it was built with, after
                            // that list was refilled in place.
                            goodsAdapter.setNewData(recommendGoods);
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        // After the base error handling, the error message is also shown as a
                        // toast.
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Click target that the view binding attaches to the home and my-order buttons. Any other id
     * falls through with no action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.to_home_page:
                //返回首页
                goToHome();
                break;
            case R.id.to_my_order:
                startActivity(new Intent(this, MyOrderActivity.class));
                break;
        }
    }

    /**
     * 返回首页
     */
    private void goToHome() {
        // Opens MainActivity and finishes this activity, so the success page does not stay on the
        // back stack.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then goToHome opens MainActivity, so Back lands on
        // the home screen.
        super.onBackPressed();
        goToHome();
    }
}
