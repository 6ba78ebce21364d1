/*
 * Shows the result screen after a parking payment: a reminder built from the leave-time extra, a
 * pager of cards and a horizontal strip of recommended goods. onCreate binds the views and then
 * builds adapters over two lists that the activity owns. Each onResume fetches the first page of
 * recommended goods and replaces the strip's contents when the reply holds data. Every way out of
 * the screen goes through backToMain: the title's left text, the home button and the back key all
 * restart MainActivity and finish this activity. Tapping a card, a goods item or the footer arrow
 * opens the matching detail or list screen.
 */
package com.torroren.ygzj.core.home.park;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.torroren.ygzj.core.home.hicard.HiCardDetailActivity;
import com.torroren.ygzj.core.home.hicard.entity.HiCardBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ParkPaySucceedActivity extends BaseActivity {
    protected final String logTag = ParkPaySucceedActivity.class.getSimpleName();
    SuperTextView parkPayResultTitle;
    TextView payResult;
    ImageView payAdv;
    RecyclerView rvRecommendGoods;
    ViewPager vpRecommendCard;
    Button toHomePage;
    TextView tvLeaveTime;

    /**
     * The request always asks for page 1 with at most 5 items, because nothing here changes these
     * values.
     */
    private int pageIndex = 1;
    private int pageSize = 5;
    private HiCardAdapter hiCardAdapter;
    /**
     * Backing list of the card pager. A card click reads the item at the clicked index from this
     * same list.
     */
    private List<HiCardBean> hiCards = new ArrayList<>();
    private BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder> goodsAdapter;
    /**
     * Shared with goodsAdapter: onSuccess refills this list in place and then hands the same list
     * back to the adapter.
     */
    private List<RecommendGoodsBean> recommendGoods = new ArrayList<>();
    private String leaveTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_pay_succeed);
        // Must run before initViews. ButterKnife.bind fills the view fields, and each of them
        // would still be null without it.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The launching intent must carry extras, because getExtras is dereferenced directly. A
        // missing "time" entry gives an empty string in the reminder text.
        leaveTime = getIntent().getExtras().getString("time", "");
        tvLeaveTime.setText("温馨提示：超过" + leaveTime + "未离场，将重新计费");
        parkPayResultTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                backToMain();
            }
        });
        toHomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backToMain();
            }
        });
        hiCardAdapter = new HiCardAdapter(this, R.layout.item_hi_card, hiCards);
        vpRecommendCard.setAdapter(hiCardAdapter);

        // The clicked card's id goes to HiCardDetailActivity under the "Data" key.
        hiCardAdapter.setmOnPagerCallBack(new AbstractViewPagerAdapter.OnPagerClickedCallBack() {
            @Override
            public void onClicked(int index) {
                Intent intent = new Intent(ParkPaySucceedActivity.this, HiCardDetailActivity.class);
                intent.putExtra("Data", hiCards.get(index).getId());
                startActivity(intent);
            }
        });

        // BaseQuickAdapter calls convert once for each visible item, and convert delegates to
        // bindGoods.
        goodsAdapter = new BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder>(R.layout.item_good_goods, recommendGoods) {

            @Override
            protected void convert(BaseViewHolder helper, RecommendGoodsBean item) {
                bindGoods(helper, item);
            }


            protected void bindGoods(BaseViewHolder helper, final RecommendGoodsBean recommendGoods) {
                View v = helper.getView(R.id.item_good_goods);
               ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
               WindowManager wm = getWindowManager();
               DisplayMetrics outMetrics = new DisplayMetrics();
               wm.getDefaultDisplay().getMetrics(outMetrics);
               // Each item is sized from the screen width on every bind. For example, a 1080 px
               // wide screen gives 1080 * 1.1 / 2 = 594 px per item, so a little under two items
               // fit side by side.
               int screenWidth = outMetrics.widthPixels;
               //屏幕宽度的55%
               layoutParams.width = ((int) ((screenWidth * 1.1) / 2));
               v.setLayoutParams(layoutParams);

                // A null image URL is replaced by an empty string, so only the placeholder
                // drawable is shown for that item.
                Glide.with(mContext).load(recommendGoods.getMainImages() != null ? recommendGoods.getMainImages() : "")
                        .placeholder(R.drawable.place_holder)
                        .override(screenWidth, Integer.MIN_VALUE)
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.limit_goods_cover));

                helper.setText(R.id.limit_goods_title, recommendGoods.getTitle() != null ? recommendGoods.getTitle() : "");
                // A missing price is shown as "¥0" rather than leaving the text blank or failing.
                helper.setText(R.id.limit_goods_original_price, "¥" + (recommendGoods.getOriginalPrice() != null ? recommendGoods.getOriginalPrice() : "0"));
                helper.setPaintFlags(R.id.limit_goods_original_price);
                helper.setText(R.id.limit_goods_discount, "¥" + (recommendGoods.getDiscountPrice() != null ? recommendGoods.getDiscountPrice() : "0"));
                // The whole item opens GoodGoodsDetailActivity, with the item's spu id passed
                // under "Data".
                helper.setOnClickListener(R.id.item_good_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ParkPaySucceedActivity.this, GoodGoodsDetailActivity.class);
                        intent.putExtra("Data", recommendGoods.getSpuId());
                        startActivity(intent);
                    }
                });
            }
        };
        //设置水平的，线性的
        rvRecommendGoods.setLayoutManager(new OKLinearLayoutManager(this, 0, false));
        // Decoration, adapter and fixed size are set after the layout manager. Nested scrolling is
        // turned off so the strip does not hand its scroll gestures to the enclosing scroll view.
        rvRecommendGoods.addItemDecoration(new SpaceItemDecoration(25, 0));
        rvRecommendGoods.setAdapter(goodsAdapter);
        rvRecommendGoods.setHasFixedSize(true);
        rvRecommendGoods.setNestedScrollingEnabled(false);

        // The footer is inflated without a parent, so it is given explicit wrap-content, centred
        // layout params before it is added.
        View footer = getLayoutInflater().inflate(R.layout.right_footer, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        footer.setLayoutParams(layoutParams);
        // The footer is added horizontally at the end of the strip. Its arrow opens the full goods
        // list instead of loading more items here.
        goodsAdapter.addFooterView(footer, -1, LinearLayout.HORIZONTAL);
        ImageView toRightMore = footer.findViewById(R.id.to_right_more);
        toRightMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ParkPaySucceedActivity.this, GoodGoodsListActivity.class));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the load in onResume refreshes the goods every time the screen becomes visible
        // again, not only the first time.
        loadRecommendGoods(AppLike.merchantDistrictId, pageIndex, pageSize);
    }

    /**
     * Shows the loading dialog and queues the request asynchronously. The callback then updates
     * recommendGoods and the adapter.
     */
    private void loadRecommendGoods(String districtId, int page, int maxNumber) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getRecommendGoods(districtId, page, maxNumber)
                .enqueue(new BaseCallback<BaseBean<List<RecommendGoodsBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<RecommendGoodsBean>> successBean) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "推荐商品列表：", successBean.toString());
                        }
                        // Only code "0" with a non-empty list replaces the items. An empty or
                        // failed reply keeps whatever was shown before.
                        if (successBean.getCode().equals("0") && successBean.getData() != null && !successBean.getData().isEmpty()) {
                            recommendGoods.clear();
                            recommendGoods.addAll(successBean.getData());
                            goodsAdapter.setNewData(recommendGoods);
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        // Besides the base handling, the error message is shown to the user as a
                        // toast.
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * CLEAR_TOP removes any activities stacked above an existing MainActivity, and finish then
     * takes this screen off the back stack.
     */
    private void backToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back leads to MainActivity like the other exits, rather than returning to the payment
        // screen.
        super.onBackPressed();
        backToMain();
    }
}
