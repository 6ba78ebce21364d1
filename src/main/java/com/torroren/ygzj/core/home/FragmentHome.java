/*
 * Runs the home screen: a banner pager with dot indicators, a two-line notice ticker, a horizontal
 * list of featured activities and a two-column goods grid. Each onResume starts a single-thread
 * scheduler that runs NoticeScrollTask every 4 seconds and fetches home data and the activity list
 * for the business-circle id held in AppLike. onPause shuts that scheduler down. Network callbacks
 * refill the shared backing lists in place, and the adapters and the scroll task read those same
 * lists. onActivityResult stores a chosen business circle, or routes a scanned code to a pay
 * screen or a coupon request.
 */
package com.torroren.ygzj.core.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.IconSpanHelper;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.base.adapter.AbstractViewPagerAdapter;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.home.activity.ActivityListActivity;
import com.torroren.ygzj.core.home.activity.entity.ActivityPageBean;
import com.torroren.ygzj.core.home.adapter.AdverAdapter;
import com.torroren.ygzj.core.home.creditmall.CreditsMallActivity;
import com.torroren.ygzj.core.home.cutting.CuttingDetailActivity;
import com.torroren.ygzj.core.home.entity.AdverData;
import com.torroren.ygzj.core.home.entity.BusinessCircle;
import com.torroren.ygzj.core.home.entity.HomeBean;
import com.torroren.ygzj.core.home.entity.NoticeBean;
import com.torroren.ygzj.core.home.entity.SkuListBean;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsDetailActivity;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsListActivity;
import com.torroren.ygzj.core.home.group.GroupDetailActivity;
import com.torroren.ygzj.core.home.hicard.HiCardDetailActivity;
import com.torroren.ygzj.core.home.hicard.HiCardListActivity;
import com.torroren.ygzj.core.home.hishop.HiShopListActivity;
import com.torroren.ygzj.core.home.limit.LimitAreaActivity;
import com.torroren.ygzj.core.home.limit.LimitGoodsDetailActivity;
import com.torroren.ygzj.core.home.park.ParkActivity;
import com.torroren.ygzj.core.home.seckill.SeckillAreaActivitySecond;
import com.torroren.ygzj.core.home.seckill.SeckillGoodsActivity;
import com.torroren.ygzj.core.service.WebViewActivity;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FragmentHome extends BaseFragment {
    /**
     * Used as the log prefix and also sent as the "From" extra to HiShopListActivity, so renaming
     * the class changes the value that screen receives.
     */
    protected final String TAG = FragmentHome.class.getSimpleName();
    /**
     * Set in onCreateView and released in onDestroyView. After unbinding, ButterKnife nulls the
     * bound views, and the network callbacks rely on that in their view null checks.
     */
    Unbinder unbinder;
    /**
     * The hosting activity, captured in onCreateView and used by IconSpanHelper when activity
     * cards are bound.
     */
    private Context                    context;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_dot)
    LinearLayout                       llDot;
    @BindView(R.id.rv_activity)
    RecyclerView                       rvActivity;
    @BindView(R.id.ll_activity)
    LinearLayout                       llActivity;
    @BindView(R.id.home_notice)
    TextView                           homeNotice;
    @BindView(R.id.home_notice2)
    TextView                           homeNotice2;
    @BindView(R.id.ll_only_jinqiao)
    LinearLayout                       llOnlyJinqiao;
    @BindView(R.id.rv_recommend_goods)
    RecyclerView                       rvRecommendGoods;
    @BindView(R.id.home_msg)
    TextView                           homeMsg;
    @BindView(R.id.home_merchantName)
    TextView                           homeMerchantName;
    /**
     * Holds the last successful home response and is written only in loadHomeData.
     */
    private HomeBean                   homeBean;
    private BaseQuickAdapter<ActivityPageBean.ActivityBean, BaseViewHolder> activityAdapter;
    private BaseQuickAdapter<SkuListBean, BaseViewHolder> goodsAdapter;
    private AdverAdapter               adverAdapter;
    /**
     * Created once and reused across resume cycles; each new scheduler runs this same instance.
     */
    private NoticeScrollTask           noticeScrollTask;
    /**
     * Banner index kept in the range 0 to dotViews.size() minus 1. It is written by onPageSelected
     * on the main thread and by NoticeScrollTask on the scheduler thread.
     */
    private int                        currentPage;
    /**
     * A fresh executor is created in every onResume, then shut down and nulled in onPause, so only
     * one ticking executor exists per visible period.
     */
    private ScheduledExecutorService   scheduler;
    /**
     * Shared by both notice TextViews; setFillAfter keeps them shifted out of view until the
     * slide-down starts.
     */
    private TranslateAnimation         slideUpAnimation;
    /**
     * MainActivity starts and checks this request with a bare 101.
     */
    private static final int           BUSINESS_CIRCLE_REQUEST = 101;//商圈选择请求码
    private List<String>               stringList1        = new ArrayList<>();
    private List<String>               stringList2        = new ArrayList<>();
    /**
     * Each adapter receives one of these backing lists by reference, so they are cleared and
     * refilled in place rather than replaced.
     */
    private List<ActivityPageBean.ActivityBean> activityList       = new ArrayList<>();
    private List<SkuListBean>          skuList            = new ArrayList<>();
    private List<AdverData>            adverList          = new ArrayList<>();
    private List<NoticeBean>           noticeList         = new ArrayList<>();
    /**
     * Holds one dot per banner; its size is the modulus for every banner-index calculation.
     */
    private ArrayList<ImageView>       dotViews           = new ArrayList<>();
    private TranslateAnimation         slideDownAnimation;
    /**
     * The two notice indices start one apart and each step adds 2, so the pair shows consecutive
     * notices. With 5 notices the pairs go (0,1), (2,3), (4,0), (1,2).
     */
    private int                        noticeIndex1       = 0;
    private int                        noticeIndex2       = 1;
    private int                        defaultPage        = 1;
    private int                        maxItems           = 6;
    /**
     * Reacts only to request code 102; any other code is ignored. On success it logs the granted
     * list, and on failure it shows a toast.
     */
    private PermissionListener         permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if (requestCode == 102) {
                Log.e("请求多个权限  onSucceed", grantPermissions.toString());
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (requestCode == 102) {
                ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
            }
        }
    };

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public FragmentHome() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must happen before initViews, because initViews uses the bound views right away.
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        initViews();
        return view;
    }

    private void initViews() {
        // slideUp moves a view from its rest position to one own-height above; slideDown moves it
        // from one height below back to rest. Both take 1000 ms and keep their end state.
        slideUpAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);//向上移动
        slideDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);//向下移动
        slideUpAnimation.setDuration(1000);
        slideUpAnimation.setFillAfter(true);
        slideDownAnimation.setDuration(1000);
        slideDownAnimation.setFillAfter(true);

        // The adapter holds adverList itself, so notifyDataSetChanged after an in-place refill
        // shows the new banners.
        adverAdapter = new AdverAdapter(getActivity(), adverList);
        viewPager.setAdapter(adverAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This guard avoids a modulo by zero before refreshDots has built any dots. With 3
                // dots, position 4 maps to dot and page 1.
                if (dotViews.size() > 0) {
                    updateDots(position % dotViews.size(), dotViews);
                    currentPage = position % dotViews.size();
                    viewPager.setCurrentItem(currentPage);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adverAdapter.setmOnPagerCallBack(new AbstractViewPagerAdapter.OnPagerClickedCallBack() {
            @Override
            public void onClicked(int position) {
                // The click position indexes adverList directly, so it must match the adapter's
                // page order.
                AdverData adverData = adverList.get(position);
                if (adverData != null) {
                    // Each type code opens one screen. Types 0, 1, 3, 4 and 5 pass the URL or SPU
                    // id as an extra, while the area and list types pass nothing. Any type not
                    // listed, such as 2, 11 or 12, falls to default and does nothing.
                    switch (adverData.getType()) {
                        case 0://URL
                            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", adverData.getUrl()));
                            break;
                        case 1://SPU
                            startActivity(new Intent(getActivity(), GoodGoodsDetailActivity.class).putExtra("Data", adverData.getSpuId()));
                            break;
                        case 3://秒杀
                            startActivity(new Intent(getActivity(), SeckillGoodsActivity.class).putExtra("Data", adverData.getSpuId()));
                            break;
                        case 4://限时折扣
                            startActivity(new Intent(getActivity(), LimitGoodsDetailActivity.class).putExtra("Data", adverData.getSpuId()));
                            break;
                        case 5://Hi卡通商品
                            startActivity(new Intent(getActivity(), HiCardDetailActivity.class).putExtra("Data", adverData.getSpuId()));
                            break;

                        case 6://优质好货
                            startActivity(new Intent(getActivity(), GoodGoodsListActivity.class));
                            break;
                        case 7://Hi卡通
                            // Type 7 opens the list only when AppLike.isLogin returns true;
                            // otherwise the click has no effect here.
                            if (AppLike.isLogin(getActivity())) {
                                startActivity(new Intent(getActivity(), HiCardListActivity.class));
                            }
                            break;
                        case 8://停车
                            startActivity(new Intent(getActivity(), ParkActivity.class));
                            break;
                        case 9://品牌印迹
                            startActivity(new Intent(getActivity(), HiShopListActivity.class).putExtra("From", TAG));
                            break;
                        case 10://积分商店
                            startActivity(new Intent(getActivity(), CreditsMallActivity.class));
                            break;
                        case 13://秒杀专区
                            startActivity(new Intent(getActivity(), SeckillAreaActivitySecond.class));
                            break;
                        case 14://限时专区
                            startActivity(new Intent(getActivity(), LimitAreaActivity.class));
                            break;

                        default:
                            break;
                    }
                }
            }
        });

        rvActivity.setLayoutManager(new OKLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        activityAdapter = new BaseQuickAdapter<ActivityPageBean.ActivityBean, BaseViewHolder>(R.layout.item_recommend_activity2, activityList) {
            @Override
            protected void convert(BaseViewHolder helper, ActivityPageBean.ActivityBean item) {
                bindActivity(helper, item);
            }

            protected void bindActivity(BaseViewHolder holder, final ActivityPageBean.ActivityBean item) {
                // A null image falls back to an empty string, so Glide always gets a non-null
                // model and shows the placeholder.
                String image = "";
                if (item.getImgs() != null) {
                    image = item.getImgs();
                }
                // Clearing first cancels any pending load on a recycled view, so an earlier item's
                // picture cannot land on this card.
                Glide.clear((ImageView) holder.getView(R.id.activity_goods_cover));
                Glide.with(mContext).load(image)
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.activity_goods_cover));

                // activityType decides three things. "0" uses the sy_kj icon, a lowest-price tip
                // and CuttingDetailActivity. "1" uses the sy_pt icon, a group-size tip and
                // GroupDetailActivity. Any other type keeps an empty title and has no click
                // target.
                CharSequence iconText = new SpannableString("");
                if (TextUtils.equals("0", item.getActivityType())) {
                    iconText = IconSpanHelper.getInstance(context).buildIconText(item.getName(), R.drawable.sy_kj);
                } else if (TextUtils.equals("1", item.getActivityType())) {
                    iconText = IconSpanHelper.getInstance(context).buildIconText(item.getName(), R.drawable.sy_pt);
                }
                holder.setText(R.id.tv_activity_goods_name, iconText != null ? iconText : "");
                holder.setPaintFlags(R.id.tv_activity_original_price);
                // A missing price or original price shows as ¥0.00.
                holder.setText(R.id.tv_activity_sales_price, "¥" + (item.getPrice() != null ? item.getPrice() : "0.00"));//销售价
                holder.setText(R.id.tv_activity_original_price, "¥" + (item.getOriginalPrice() != null ? item.getOriginalPrice() : "0.00"));//原价
                if (TextUtils.equals("0", item.getActivityType())) {
                    holder.setText(R.id.tv_activity_bottom_tip, "最低可砍至¥" + (item.getPrice() != null ? item.getPrice() : "0.00"));
                } else if (TextUtils.equals("1", item.getActivityType())) {
                    // For group activities the tip is the member count plus a suffix, such as 3
                    // becoming "3人团". A null count leaves the tip blank.
                    holder.setText(R.id.tv_activity_bottom_tip, item.getNum() != null ? item.getNum() + "人团" : "");
                }
                holder.setOnClickListener(R.id.item_recommend_activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals("0", item.getActivityType())) {
                            startActivity(new Intent(getActivity(), CuttingDetailActivity.class).putExtra("Data", item.getId()));
                        } else if (TextUtils.equals("1", item.getActivityType())) {
                            startActivity(new Intent(getActivity(), GroupDetailActivity.class).putExtra("Data", item.getId()));
                        }
                    }
                });
            }
        };
        rvActivity.addItemDecoration(new SpaceItemDecoration(30, 0));

        rvActivity.setAdapter(activityAdapter);
        rvRecommendGoods.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Half the screen width matches the two-column grid. On a 1080 px wide screen each image
        // is requested 540 px wide.
        final int imageWidth = screenWidth / 2;
        // 商品
        goodsAdapter = new BaseQuickAdapter<SkuListBean, BaseViewHolder>(R.layout.item_good_goods, skuList) {

            @Override
            protected void convert(BaseViewHolder helper, SkuListBean item) {
                bindGoods(helper, item);
            }

            protected void bindGoods(BaseViewHolder holder, final SkuListBean item) {
                // 商品
                String image = "";
                if (item.getMainImages() != null) {
                    image = item.getMainImages();
                }
                Glide.clear((ImageView) holder.getView(R.id.limit_goods_cover));
                Glide.with(mContext).load(image)
                        .placeholder(R.drawable.place_holder)
                        .override(imageWidth, Integer.MIN_VALUE)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.limit_goods_cover));
                // An empty title shows blank, and an empty discount price shows blank without the
                // ¥ sign.
                holder.setText(R.id.limit_goods_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                holder.setText(R.id.limit_goods_discount, TextUtils.isEmpty(item.getDiscountPrice()) ? "" : "¥" + item.getDiscountPrice());
                holder.setOnClickListener(R.id.item_good_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same "Data" extra and SPU id as banner type 1, so both paths
                        // open the same detail screen.
                        startActivity(new Intent(getActivity(), GoodGoodsDetailActivity.class).putExtra("Data", item.getSpuId()));
                    }
                });
            }
        };
        goodsAdapter.onAttachedToRecyclerView(rvRecommendGoods);
        rvRecommendGoods.addItemDecoration(new SpaceItemDecoration(5, 5));
        rvRecommendGoods.setAdapter(goodsAdapter);
        // The grid does not take nested scroll events itself; scrolling is handled by its parent.
        rvRecommendGoods.setNestedScrollingEnabled(false);
        // Inflated without a parent and added as a footer, so it appears after all goods rows.
        View view = getLayoutInflater().inflate(R.layout.goods_footer, null);
        goodsAdapter.addFooterView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (noticeScrollTask == null) {
            noticeScrollTask = new NoticeScrollTask();
        }
        // Paired with the shutdown in onPause. Creating a new executor each time is needed because
        // a shut-down executor cannot accept tasks again.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        //每4秒执行一次图片轮播任务
        scheduler.scheduleWithFixedDelay(noticeScrollTask, 1, 4, TimeUnit.SECONDS);
        // Data is refetched on every resume, so any change to AppLike.merchantDistrictId is picked
        // up at that point.
        getData();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (scheduler != null) {
            // shutdown lets a run that is already in progress finish but starts no further ticks.
            scheduler.shutdown();
        }
        scheduler = null;
    }

    @Override
    public void getData() {
        // A saved last circle with a non-empty id overrides the global id and name. Otherwise the
        // current global values are used as they are.
        BusinessCircle businessCircle = AppLike.getUserLastCircle();
        if (businessCircle != null && !TextUtils.isEmpty(businessCircle.getId())) {
            AppLike.merchantDistrictId = businessCircle.getId();
            AppLike.merchantDistrictName = businessCircle.getBcName();
        }
        // Both requests use the same id. loadHomeData refuses an empty id, while loadActivityList
        // sends it anyway.
        loadHomeData(AppLike.merchantDistrictId);
        loadActivityList(AppLike.merchantDistrictId);
    }

    /**
     * 获取精选活动列表
     */
    public void loadActivityList(String bcid) {
        ApiFactory.createYsqAppApi().getActivityPage(bcid, null, null).enqueue(new BaseCallback<BaseBean<ActivityPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<ActivityPageBean> baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "获取精选活动列表：", baseBean.toString());
                }
                // Only code "0" counts as success. The llActivity null check drops a response that
                // arrives after the view has been unbound.
                if (baseBean.getCode().equals("0") && llActivity != null) {
                    // A null or empty record list hides the whole featured-activity section
                    // instead of showing an empty row.
                    if (baseBean.getData() != null && baseBean.getData().getRecords() != null && !baseBean.getData().getRecords().isEmpty()) {
                        llActivity.setVisibility(View.VISIBLE);
                        activityList.clear();
                        activityList.addAll(baseBean.getData().getRecords());
                        activityAdapter.setNewData(activityList);
                    } else {
                        llActivity.setVisibility(View.GONE);
                    }
                }
            }


            @Override
            protected void handleError(ApiError error) {
                // The base handler runs first, then the error message is shown as a toast.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * 获取首页列表信息
     */
    public void loadHomeData(String bcid) {
        // An empty id shows a toast and returns before the loading dialog is opened or any request
        // is made.
        if (TextUtils.isEmpty(bcid)) {
            ToastUtil.showToast("商圈ID不能为空");
            return;
        }

        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getHomeInfo(bcid, null, null).enqueue(new BaseCallback<BaseBean<HomeBean>>() {
            @Override
            protected void onSuccess(BaseBean<HomeBean> baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "获取首页信息：", baseBean.toString());
                }
                // homeMsg is null once the view is unbound, so a late response is ignored instead
                // of touching dead views.
                if (baseBean.getCode().equals("0") && baseBean.getData() != null && homeMsg != null) {
                    homeBean = baseBean.getData();
                    // The message icon's selected state mirrors hasMessage on every load.
                    if (homeBean.isHasMessage()) {
                        homeMsg.setSelected(true);
                    } else {
                        homeMsg.setSelected(false);
                    }
                    // A null banner list leaves the previous banners, while an empty list clears
                    // them and removes all dots.
                    if (homeBean.getAdvertisementList() != null) {
                        adverList.clear();
                        adverList.addAll(homeBean.getAdvertisementList());
                        adverAdapter.notifyDataSetChanged();
                        // Dots must be rebuilt after the list changes, so the dot count equals the
                        // banner count and the first dot is focused again.
                        refreshDots();
                    }

                    if (homeBean.getAnnouncementList() != null && !homeBean.getAnnouncementList().isEmpty()) {
                        // The first two notices fill the two ticker lines. homeNotice2 is only set
                        // when a second notice exists.
                        homeNotice.setText(" · " + homeBean.getAnnouncementList().get(0).getTitle());
                        if (homeBean.getAnnouncementList().size() > 1) {
                            homeNotice2.setText(" · " + homeBean.getAnnouncementList().get(1).getTitle());
                        }
                        llOnlyJinqiao.setVisibility(View.VISIBLE);

                        noticeList.clear();
                        // noticeList feeds NoticeScrollTask, which starts rotating only once this
                        // list and the dots are non-empty.
                        noticeList.addAll(homeBean.getAnnouncementList());

                    } else {
                        llOnlyJinqiao.setVisibility(View.GONE);
                    }

                    if (homeBean.getSkuList() != null) {
                        skuList.clear();
                        skuList.addAll(homeBean.getSkuList());

                        goodsAdapter.setNewData(skuList);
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
     * Each of the six bound view ids opens exactly one screen. HiShopListActivity again receives
     * TAG as its "From" extra.
     */
    @OnClick({R.id.ll_activity, R.id.ll_only_jinqiao, R.id.item_home_xszk, R.id.item_home_mszq, R.id.item_home_yzhh, R.id.item_home_ppyd})
    public void OnCliced(View view) {
        switch (view.getId()) {
            //精选活动
            case R.id.ll_activity:
                startActivity(new Intent(getActivity(), ActivityListActivity.class));
                break;
            //通知
            case R.id.ll_only_jinqiao:
                startActivity(new Intent(getActivity(), NoticeListActivity.class));
                break;
            // 限时折扣
            case R.id.item_home_xszk:
                startActivity(new Intent(getActivity(), LimitAreaActivity.class));
                break;
            // 秒杀专区
            case R.id.item_home_mszq:
                startActivity(new Intent(getActivity(), SeckillAreaActivitySecond.class));
                break;
            // 优质好货
            case R.id.item_home_yzhh:
                startActivity(new Intent(getActivity(), GoodGoodsListActivity.class));
                break;
            // 品牌印迹
            case R.id.item_home_ppyd:
                startActivity(new Intent(getActivity(), HiShopListActivity.class).putExtra("From", TAG));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case BUSINESS_CIRCLE_REQUEST://商圈选择
                // Only result code 106 with data is accepted. Empty id or name values are stored
                // as "", and setUserLocation keeps the circle for later getData calls.
                if (resultCode == 106 && data != null) {
                    BusinessCircle circle = (BusinessCircle) data.getSerializableExtra("KEY_BCIRCLE");
                    AppLike.merchantDistrictId = TextUtils.isEmpty(circle.getId()) ? "" : circle.getId();
                    AppLike.merchantDistrictName = TextUtils.isEmpty(circle.getBcName()) ? "" : circle.getBcName();
                    AppLike.setUserLocation(circle);
                }
                break;
            case 105://扫码
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String codeText = data.getStringExtra("CaptureIsbn");
                    Log.e(TAG, "解码结果： \n" + codeText);
                    // An old-format code contains both "scheme=" and "encode=". The text after the
                    // last "?" is kept; the scheme runs from after the last "scheme=" (7 chars) to
                    // the first "&", and the id is everything after the last "&encode=" (8 chars).
                    // Example: "x?scheme=ab&encode=123" gives scheme "ab" and id "123".
                    if (codeText.contains("scheme=") && codeText.contains("encode=")) {//老的二维码
                        String encode = codeText.substring(codeText.lastIndexOf("?") + 1);
                        Log.e(TAG + "老二维码：", encode);
                        String scheme = encode.substring(encode.lastIndexOf("scheme=") + 7, encode.indexOf("&"));
                        String id = encode.substring(encode.lastIndexOf("&encode=") + 8);
                        if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(id)) {
                            Intent intent = new Intent(getActivity(), ScanPayActivity.class);
                            intent.putExtra("scheme", scheme);
                            intent.putExtra("encode", id);
                            startActivity(intent);
                        }
                    } else if (codeText.contains("/")) {//新的二维码
                        String url = codeText.substring(codeText.lastIndexOf("/") + 1);
                        Log.e(TAG + "新二维码：", url);
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(getActivity(), ScanPayActivity.class);
                            intent.putExtra("scheme", "");
                            intent.putExtra("encode", url);
                            startActivity(intent);
                        }
                    } else if (codeText.contains("parkCoupon&")) {//停车券
                        // The coupon code is the text after the last "&", sent with coupon type 2.
                        receiveParkCoupon(codeText.substring(codeText.lastIndexOf("&") + 1), 2);
                    }
                }
                break;
        }
    }

    /**
     * 扫码领券
     */
    private void receiveParkCoupon(String couponCode, int couponType) {
        // Shows the loading dialog, then gives a success toast on code "0" or the server's message
        // for any other code.
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().scanReceiveCoupon(couponCode, couponType).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                if (AppLike.DEBUG) {
                    Log.e(TAG + "扫码领券：", baseBean.toString());
                }
                if (baseBean.getCode().equals("0")) {
                    ToastUtil.showToast("扫码领券成功，请到我的停车券查看");
                } else {
                    ToastUtil.showToast(baseBean.getMsg());
                }
            }


            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    //刷新导航点
    private void refreshDots() {
        // Clearing both the list and the layout keeps repeated loads from stacking dots. Each dot
        // is 10 by 10 pixels with 5 pixels on each side, and only the first starts focused.
        dotViews.clear();
        llDot.removeAllViews();
        for (int i = 0; i < adverList.size(); i++) {
            ImageView imageDots = new ImageView(getActivity());
            if (i == 0) {
                imageDots.setImageResource(R.drawable.dot_focused);
            } else {
                imageDots.setImageResource(R.drawable.dot_normal);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
            layoutParams.setMargins(5, 0, 5, 0);
            llDot.addView(imageDots, layoutParams);
            dotViews.add(imageDots);
        }
    }

    //更新导航点 ，大点表示当前页面
    private void updateDots(int position, ArrayList<ImageView> dotViews) {
        // Exactly the dot at position gets the focused image; every other dot is reset to normal.
        for (int j = 0; j < dotViews.size(); j++) {
            if (j == position) {
                dotViews.get(j).setImageResource(R.drawable.dot_focused);
            } else {
                dotViews.get(j).setImageResource(R.drawable.dot_normal);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound views become null, and the network callbacks check for that
        // before touching views.
        unbinder.unbind();
    }

    /**
     * Runs on the scheduler thread. It advances the shared indices there, then posts all view
     * changes to the main thread.
     */
    private class NoticeScrollTask implements Runnable {

        @Override
        public void run() {
            // 数据未加载时跳过，避免除零异常终止定时任务
            if (dotViews.isEmpty() || noticeList.isEmpty()) {
                return;
            }
            // Moves the banner forward by one and wraps around. With 3 banners, page 2 goes to 0.
            currentPage = (currentPage + 1) % dotViews.size();
            // Both notice indices step by 2 so the ticker shows the next pair; the modulo wraps
            // them at the list end.
            noticeIndex1 = (noticeIndex1 + 2) % noticeList.size();
            noticeIndex2 = (noticeIndex2 + 2) % noticeList.size();
            // Views may only be changed on the main thread, so the pager move and the animations
            // are posted there.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(currentPage);
                    // Both lines slide up together. When slideUp ends, the listener swaps in the
                    // new texts and slides them back down after a 100 ms offset.
                    homeNotice.startAnimation(slideUpAnimation);
                    homeNotice2.startAnimation(slideUpAnimation);

                    slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            homeNotice.clearAnimation();
                            slideDownAnimation.setStartOffset(100);
                            homeNotice.startAnimation(slideDownAnimation);
                            homeNotice2.startAnimation(slideDownAnimation);
                            // The list may have been refilled by a network callback since the
                            // tick. The extra modulo keeps the stored indices in range, so indices
                            // 4 and 0 become 1 and 0 if the list shrinks to 3.
                            if (!noticeList.isEmpty()) {
                                homeNotice.setText(" · " + noticeList.get(noticeIndex1 % noticeList.size()).getTitle());
                                homeNotice2.setText(" · " + noticeList.get(noticeIndex2 % noticeList.size()).getTitle());
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            });
        }
    }

}
