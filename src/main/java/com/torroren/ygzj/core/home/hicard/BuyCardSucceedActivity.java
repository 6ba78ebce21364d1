/*
 * Shows a ViewPager of card items and a horizontal row of recommended goods fetched from the
 * server. onCreate inflates the layout, binds views with ButterKnife and wires adapters and click
 * handlers through initView. onResume then requests the goods each time the screen comes to the
 * front and refills the list the goods adapter shares. The title's left text, the home button and
 * the back key all lead to backToHome, while item taps open card or goods detail screens.
 */
package com.torroren.ygzj.core.home.hicard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.torroren.ygzj.core.home.hicard.entity.HiCardBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 购卡支付成功的界面
 */
public class BuyCardSucceedActivity extends BaseActivity {

    /**
     * Used only as the log tag prefix when AppLike.DEBUG is on.
     */
    protected final String TAG = BuyCardSucceedActivity.class.getSimpleName();

    /**
     * Neither value changes in this class, so every load asks for page 1 with five items.
     */
    private int pageIndex = 1;
    private int pageSize = 5;
    /**
     * Both lists are handed to their adapters by reference. The goods list is refilled in place by
     * loadRecommendGoods, and a pager click indexes hiCards by page position, so the fields must
     * not be pointed at new list objects.
     */
    private List<HiCardBean> hiCards = new ArrayList<>();
    private List<RecommendGoodsBean> recommendGoods = new ArrayList<>();

    private HiCardAdapter hiCardAdapter;
    private BaseQuickAdapter<RecommendGoodsBean,BaseViewHolder> goodsAdapter;

    @BindView(R.id.pay_succeed_title)
    SuperTextView paySucceedTitle;
    @BindView(R.id.rv_recommend_goods)
    RecyclerView rvRecommendGoods;
    @BindView(R.id.vp_recommend_card)
    ViewPager vpRecommendCard;
    @BindView(R.id.to_home_page)
    Button toHomePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_suceed_card);
        // Must follow setContentView, because binding looks the views up in the inflated layout
        // and throws if a required one is missing; initView comes after so the bound fields are
        // non-null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        paySucceedTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                backToHome();
            }
        });
        toHomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backToHome();
            }
        });
        hiCardAdapter = new HiCardAdapter(this,R.layout.item_hi_card,hiCards);
        vpRecommendCard.setAdapter(hiCardAdapter);
        hiCardAdapter.setmOnPagerCallBack(new AbstractViewPagerAdapter.OnPagerClickedCallBack() {
            @Override
            public void onClicked(int position) {
                Intent intent = new Intent(BuyCardSucceedActivity.this, HiCardDetailActivity.class);
                // The card id travels under the key "Data"; position comes from the pager, so it
                // indexes the same hiCards list the adapter was built with.
                intent.putExtra("Data",hiCards.get(position).getId());
                startActivity(intent);
            }
        });

        goodsAdapter = new BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder>(R.layout.item_good_goods, recommendGoods) {
            @Override
            protected void convert(BaseViewHolder helper, RecommendGoodsBean item) {
                bindGoodsItem(helper, item);
            }

            protected void bindGoodsItem(BaseViewHolder helper, final RecommendGoodsBean goods) {
                // 调整图片大小
                View imgContainer = helper.getView(R.id.item_good_goods);
                // Each item's width is set from the screen width on every bind. On a
                // 1080-pixel-wide screen, 1080 * 1.1 / 2 = 594 after the int cast truncates, so an
                // item takes 55% of the row and the next one is partly visible.
                ViewGroup.LayoutParams layoutParams = imgContainer.getLayoutParams();
                WindowManager w = getWindowManager();
                DisplayMetrics metrics = new DisplayMetrics();
                w.getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                layoutParams.width = (int) (width * 1.1 / 2);
                imgContainer.setLayoutParams(layoutParams);
                // A null image URL is replaced by an empty string so Glide is given a non-null
                // model; the placeholder drawable shows while loading.
                Glide.with(mContext)//Context Object
                        .load(goods.getMainImages() != null ? goods.getMainImages() : "")
                        .placeholder(R.drawable.place_holder)
                        .override(width, Integer.MIN_VALUE)
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.limit_goods_cover));
                helper.setText(R.id.limit_goods_title, goods.getTitle() != null ? goods
                        .getTitle() : "");
                helper.setText(R.id.limit_goods_original_price, "¥" + (goods.getOriginalPrice
                                () != null ? goods.getOriginalPrice() : "0"));
                helper.setPaintFlags(R.id.limit_goods_original_price);
                helper.setText(R.id.limit_goods_discount, "¥" + (goods.getDiscountPrice() ==
                                null ? "0" : goods.getDiscountPrice()));

                helper.setOnClickListener(R.id.item_good_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BuyCardSucceedActivity.this, GoodGoodsDetailActivity.class);
                        // Goods detail receives the spu id under the same "Data" key used for
                        // cards.
                        intent.putExtra("Data",goods.getSpuId());
                        startActivity(intent);
                    }
                });
            }
        };
        rvRecommendGoods.setLayoutManager(new OKLinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        rvRecommendGoods.addItemDecoration(new SpaceItemDecoration(25, 0));
        rvRecommendGoods.setAdapter(goodsAdapter);
        rvRecommendGoods.setHasFixedSize(true);
        // Disables nested scrolling so scrolling of this row is not passed to an enclosing
        // scrolling parent.
        rvRecommendGoods.setNestedScrollingEnabled(false);
        // 加载更多的视图
        View loadMoreView = getLayoutInflater().inflate(R.layout.right_footer, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        loadMoreView.setLayoutParams(params);
        goodsAdapter.addFooterView(loadMoreView, -1, LinearLayout.HORIZONTAL);
        ImageView right = loadMoreView.findViewById(R.id.to_right_more);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BuyCardSucceedActivity.this,
                        GoodGoodsListActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including the first show after onCreate and coming
        // back from a detail screen, so the goods are refetched each time.
        loadRecommendGoods(AppLike.merchantDistrictId,pageIndex,pageSize);
    }

    private void loadRecommendGoods(String districtId,int pageIndex,int PageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getRecommendGoods(districtId,pageIndex,PageSize).enqueue(new BaseCallback<BaseBean<List<RecommendGoodsBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<RecommendGoodsBean>> response) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "推荐商品列表：", response.toString());
                }
                // The list is replaced only for code "0" with a non-empty data list; an error code
                // or empty page leaves the previously shown goods in place. Clearing before addAll
                // keeps repeated onResume loads from stacking duplicates.
                if (response.getCode().equals("0") && response.getData() != null && !response.getData().isEmpty()) {
                    recommendGoods.clear();
                    recommendGoods.addAll(response.getData());
                    goodsAdapter.setNewData(recommendGoods);
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    //返回首页
    private void backToHome() {
        // CLEAR_TOP finishes any activities above an existing MainActivity in this task and brings
        // it forward; finish() also closes this screen even when no MainActivity sat below it.
        Intent intent = new Intent(BuyCardSucceedActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity, and backToHome then starts MainActivity,
        // so the back key leads home instead of to the previous screen.
        super.onBackPressed();
        backToHome();
    }
}
