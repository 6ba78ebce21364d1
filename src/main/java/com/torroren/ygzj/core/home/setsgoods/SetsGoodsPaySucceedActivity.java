/*
 * Shows the result screen after a set package is paid for: it lists each purchased item passed in
 * the intent, offers recommended goods in a horizontal list and Hi cards in a pager, and sends the
 * user home or to their orders. onCreate binds the views and then runs initView once, which builds
 * both adapters over the list fields. onResume then fetches recommended goods each time the screen
 * becomes visible and refills the list the goods adapter already holds. The title's left button,
 * the home button and the back key all end in returnToHome, which also finishes this screen.
 */
package com.torroren.ygzj.core.home.setsgoods;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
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
import com.torroren.ygzj.core.home.setsgoods.entity.SetsDetailBean;
import com.torroren.ygzj.core.user.order.MyOrderActivity;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 套餐购买成功
 */
public class SetsGoodsPaySucceedActivity extends BaseActivity {
    protected final String tag = SetsGoodsPaySucceedActivity.class.getSimpleName();
    //套餐购买成功界面
    @BindView(R.id.sets_goods_pay_result_title)
    SuperTextView setsGoodsPayResultTitle;
    @BindView(R.id.pay_result)
    TextView payResult;
    @BindView(R.id.tv_succeed_sets_name)
    TextView tvSucceedSetsName;
    @BindView(R.id.ll_succeed_sets_info)
    LinearLayout llSucceedSetsInfo;
    @BindView(R.id.rv_recommend_goods)
    RecyclerView rvRecommendGoods;
    @BindView(R.id.vp_recommend_card)
    ViewPager vpRecommendCard;
    @BindView(R.id.to_home_page)
    Button toHomePage;
    @BindView(R.id.to_my_order)
    Button toMyOrder;
    /**
     * Paging arguments passed to loadRecommendGoods; nothing here changes them, so every resume
     * requests page 1 with 5 items.
     */
    private int pageNum = 1;
    private int pageSize = 5;
    private HiCardAdapter hiCardAdapter;
    private BaseQuickAdapter<RecommendGoodsBean,BaseViewHolder> goodsAdapter;
    /**
     * These lists are handed to the adapters when the adapters are built, and the adapters keep
     * reading them. Click handlers index into the same lists by position, so a list must stay in
     * step with what its adapter shows.
     */
    private List<HiCardBean> hiCardList = new ArrayList<>();
    private List<RecommendGoodsBean> recommendGoodsList = new ArrayList<>();
    /**
     * Replaced in initView by the list passed under the "setsGoodsList" extra; the empty list
     * assigned here only lasts until then.
     */
    private ArrayList<SetsDetailBean.SetsGoods> setsGoodsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sets_goods_pay_succeed);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Requires the launching intent to carry extras with an ArrayList of SetsGoods under
        // "setsGoodsList". If the extra is missing, getSerializable returns null and the isEmpty
        // check below throws a NullPointerException.
        setsGoodsList = (ArrayList<SetsDetailBean.SetsGoods>) getIntent().getExtras().getSerializable("setsGoodsList");

        if (!setsGoodsList.isEmpty()) {
            llSucceedSetsInfo.setGravity(Gravity.CENTER);
            // Adds one centred 12sp row per purchased item, formatted as the title, then " x",
            // then the quantity. For example, a title "Tea" with quantity 2 shows "Tea x2".
            for (SetsDetailBean.SetsGoods good: setsGoodsList){
                TextView textView = new TextView(this);
                textView.setText(good.getPackageSku().getTitle() + " x" + good.getSkuNum());
                textView.setTextSize(12);
                textView.setTextColor(getResources().getColor(R.color.font_color_three));
                textView.setPadding(15,3,15,3);
                textView.setGravity(Gravity.CENTER);
                llSucceedSetsInfo.addView(textView);
            }
        }

        // Tapping the left side of the title acts like the home button, not like a plain close of
        // this screen.
        setsGoodsPayResultTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
               returnToHome();
            }
        });
        //Hi卡推荐
        hiCardAdapter = new HiCardAdapter(this,R.layout.item_hi_card,hiCardList);
        vpRecommendCard.setAdapter(hiCardAdapter);
        // Pager clicks open the Hi card detail screen and pass the card's id under "Data". The
        // position is looked up in hiCardList.
        hiCardAdapter.setmOnPagerCallBack(new AbstractViewPagerAdapter.OnPagerClickedCallBack() {
            @Override
            public void onClicked(int position) {
                Intent intent = new Intent(SetsGoodsPaySucceedActivity.this, HiCardDetailActivity.class);
                intent.putExtra("Data", hiCardList.get(position).getId());
                startActivity(intent);

            }
        });


        //推荐好货
        goodsAdapter = new BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder>(R.layout.item_good_goods, recommendGoodsList) {
            @Override
            protected void convert(BaseViewHolder helper, final RecommendGoodsBean goods) {
                bindGoods(helper, goods);
            }
            // Sets each item's width to 1.1/2 of the screen width. On a 1080-pixel-wide screen
            // that is 1080 * 1.1 / 2.0 = 594 pixels, so a little under two items fit across.
            protected  void bindGoods(BaseViewHolder holder, final RecommendGoodsBean goods){
                View itemGoodGoods = holder.getView(R.id.item_good_goods);
                ViewGroup.LayoutParams layoutParams = itemGoodGoods.getLayoutParams();
                //获取屏幕尺寸
                WindowManager windowManager = getWindowManager();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                // 屏幕宽度
                int screenWidth = displayMetrics.widthPixels;
                // 条目宽度为屏幕宽度的 1.1/2
                layoutParams.width = (int)(screenWidth * 1.1 / 2.0);
                itemGoodGoods.setLayoutParams(layoutParams);
                // A null image URL is replaced by an empty string so Glide always gets a non-null
                // model. The image is sized to the screen width at its original height, with a
                // cross-fade from the placeholder.
                Glide.with(mContext).load(goods.getMainImages() != null
                        ? goods.getMainImages()
                        : "")
                        .placeholder(R.drawable.place_holder)
                        .override(screenWidth, Target.SIZE_ORIGINAL)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.limit_goods_cover));
                // A null title falls back to an empty string and a null price falls back to "0".
                // For example, a null original price shows "¥0".
                holder.setText(R.id.limit_goods_title, goods.getTitle() != null ? goods.getTitle() : "");
                holder.setText(R.id.limit_goods_original_price, "¥" + (goods.getOriginalPrice() != null ? goods.getOriginalPrice() : "0"));
                holder.setPaintFlags(R.id.limit_goods_original_price);
                holder.setText(R.id.limit_goods_discount,  "¥" + (goods.getDiscountPrice() != null ? goods.getDiscountPrice() : "0"));
                // Tapping an item opens its detail screen and passes the goods' spu id under
                // "Data".
                holder.setOnClickListener(R.id.item_good_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SetsGoodsPaySucceedActivity.this,GoodGoodsDetailActivity.class);
                        intent.putExtra("Data",goods.getSpuId());
                        startActivity(intent);
                    }
                });
            }
        };

        // Lays the items out horizontally. Nested scrolling is turned off, so the list does not
        // pass its scrolling to an enclosing scrolling parent.
        rvRecommendGoods.setLayoutManager(new OKLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(25,0);
        rvRecommendGoods.addItemDecoration(spaceItemDecoration);
        rvRecommendGoods.setAdapter(goodsAdapter);
        rvRecommendGoods.setHasFixedSize(true);
        rvRecommendGoods.setNestedScrollingEnabled(false);

        //更多商品
        View inflate = getLayoutInflater().inflate(R.layout.right_footer, null);
        // Builds a centred footer and adds it horizontally after the goods items. Tapping its
        // arrow opens the full goods list screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        inflate.setLayoutParams(layoutParams);
        goodsAdapter.addFooterView(inflate,-1,LinearLayout.HORIZONTAL);
        ImageView ivToRightMore = inflate.findViewById(R.id.to_right_more);
        ivToRightMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SetsGoodsPaySucceedActivity.this, GoodGoodsListActivity.class));
            }
        });

    }

    /**
     * Runs on every return to this screen, so the recommendations are fetched again each time, for
     * example after coming back from a goods detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取推荐商家商品列表
        loadRecommendGoods(AppLike.merchantDistrictId, pageNum, pageSize);
    }


    /**
     * 获取推荐商品/hi好货好物列表
     */
    private void loadRecommendGoods(String districtId, int pageNum,int pageSize) {
        // Shows a loading dialog, then queues the request with enqueue. The result arrives later
        // in one of the callback methods below.
        LoadingDialog.show(this);
        ApiFactory.createAppApi().getRecommendGoods(districtId,pageNum,pageSize)
                .enqueue(new BaseCallback<BaseBean<List<RecommendGoodsBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<RecommendGoodsBean>> result) {
                        if (AppLike.DEBUG)
                            Log.e(tag+"推荐商品列表：",result.toString());
                        // Replaces the list only when the code is "0" and the data is non-empty.
                        // Any other successful response keeps the items shown before. A null code
                        // would throw here.
                        if (result.getCode().equals("0") && result.getData()!= null && !result.getData().isEmpty()){
                            recommendGoodsList.clear();
                            recommendGoodsList.addAll(result.getData());
                            // The adapter was built on this same list object, so clearing and
                            // refilling it in place keeps the reference the adapter holds valid.
                            goodsAdapter.setNewData(recommendGoodsList);
                        }

                    }

                    @Override
                    protected void handleError(ApiError error) {
                        // After the base error handling, shows the error message as a toast.
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }

                });
    }

    /**
     * Both buttons are wired here by the view binding; the method chooses the action by the
     * clicked view's id.
     */
    @OnClick({R.id.to_home_page, R.id.to_my_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.to_home_page:
                returnToHome();
                break;
            case R.id.to_my_order:
                startActivity(new Intent(this, MyOrderActivity.class));
                break;
            default:
                break;
        }
    }

    //重写返回键
    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the screen still routes to home through
        // returnToHome.
        super.onBackPressed();
        returnToHome();
    }

    /**
     * Starts MainActivity with the clear-top flag so that activities above it in the task are
     * removed, then finishes this screen.
     */
    private void returnToHome() {
        Intent intent = new Intent(this,  MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
