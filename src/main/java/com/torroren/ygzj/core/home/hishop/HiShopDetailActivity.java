/*
 * Shows one shop's details for the id passed in the launching intent's "Data" extra, with four
 * tabbed product lists below. initViews builds the tabs and the phone and floor-image buttons
 * once. onResume then fetches the shop info each time the screen returns, stores it in shopInfo
 * and paints it through showShopInfo. The click handlers read shopInfo, so until the first fetch
 * succeeds the phone, floor-image and favorite actions do nothing. The fetched isMemberFavorite
 * flag sets the favorite icon, and a successful favorite request marks it selected.
 */
package com.torroren.ygzj.core.home.hishop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.ImagePagerActivity;
import com.torroren.ygzj.common.adapter.IndexPagerAdapter;
import com.torroren.ygzj.core.home.hishop.entity.HiShopInfoBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 悦店详情
 */
public class HiShopDetailActivity extends BaseActivity {

    /**
     * Used as the prefix of the debug log tags in the network callbacks.
     */
    protected final String tag = HiShopDetailActivity.class.getSimpleName();

    public static String defaultCode = "0";

    // 当前传值
    private String shopId = "";
    /**
     * Last successfully fetched shop; null until loadShopDetail succeeds, and every click handler
     * checks it before use.
     */
    private HiShopInfoBean shopInfo;

    /**
     * View fields are package-visible so HiShopDetailActivity_ViewBinding can fill them when
     * ButterKnife.bind runs; they are null before that.
     */
    TextView tvShopBack;
    TextView tvShopName;
    ImageView tvShopFavorite;
    ImageView rightShopCover;
    TextView rightShopName;
    TextView rightTime;
    TextView rightAddress;
    TextView rightShopPhone;
    TextView rightToShop;
    ExpandableTextView epShopDescribe;

    XTabLayout shopTabSwitch;
    ViewPager shopPager;

    // 页面数据
    private List<String> titles = new ArrayList<>();
    /**
     * Titles and fragments are paired by index, so the first title labels the first fragment; both
     * lists must keep the same length and order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private IndexPagerAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hi_shop_detail);
        // Must run before initViews, which dereferences the bound views.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        // The list screen sends the shop id under the same "Data" key. A missing value leaves it
        // empty and onResume then skips loading; getExtras() must be non-null, so the intent has
        // to carry some extras.
        shopId = getIntent().getExtras().getString("Data", "");

        titles.add("优质好货");
        titles.add("疯狂砍价");
        titles.add("全民拼团");
        titles.add("限时折扣");
        // Each tab fragment gets the same shop id, so every list is scoped to this shop.
        fragments.add(new FrgHiShopGood(shopId));
        fragments.add(new FrgHiShopCut(shopId));
        fragments.add(new FrgHiShopGroup(shopId));
        fragments.add(new FrgHiShopLimit(shopId));
        pagerAdapter = new IndexPagerAdapter(getSupportFragmentManager(), titles, fragments);
        shopPager.setAdapter(pagerAdapter);
        // Linking the tab bar to the pager makes the tab labels come from the adapter's titles.
        shopTabSwitch.setupWithViewPager(shopPager);

        // 打电话
        rightShopPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a shop with a phone number has loaded.
                if (shopInfo != null && shopInfo.getContactMobile() != null) {
                    callPhone(shopInfo.getContactMobile());
                }
            }
        });
        // 查看门店
        rightToShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the floor image in the image pager as a one-item list; null or empty URLs
                // are skipped, so the button is inert before loading.
                if (shopInfo != null && shopInfo.getMerchantFloorImg() != null && !TextUtils.isEmpty(shopInfo.getMerchantFloorImg())) {
                    ArrayList<String> img = new ArrayList<>();
                    img.add(shopInfo.getMerchantFloorImg());
                    startActivity(new Intent(HiShopDetailActivity.this, ImagePagerActivity.class)
                            .putExtra("IMAGE_URLS", img)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
    }

    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in from the "tel:" URI; the
        // user still places the call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume refreshes the details and favorite state after returning from
        // other screens.
        if (!TextUtils.isEmpty(shopId)) {
            loadShopDetail(shopId);
        }
    }

    // 加载悦店详情
    private void loadShopDetail(String shopId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getHiShopInfo(shopId).enqueue(new BaseCallback<BaseBean<HiShopInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<HiShopInfoBean> data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "获取悦店详情：", data.toString());
                }
                // Only code "0" counts as success; any other code leaves the previous shopInfo and
                // views unchanged.
                if (data.getCode().equals("0")) {
                    if (data.getData() != null) {
                        shopInfo = data.getData();
                        showShopInfo(shopInfo);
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

    // 更新悦店详情信息
    private void showShopInfo(HiShopInfoBean shopInfo) {
        // Hides the floor-image button when the shop has no image URL; nothing here makes it
        // visible again.
        if (this.shopInfo.getMerchantFloorImg() == null) {
            rightToShop.setVisibility(View.GONE);
        }
        // A null remark clears the description instead of showing the prefix alone.
        epShopDescribe.setContent(shopInfo.getRemarks() == null ? "" : "悦店简介：" + shopInfo.getRemarks());
        // The logo loads through the application context, with a placeholder while loading and
        // 10-pixel rounded corners on all four corners.
        Glide.with(getApplicationContext())
                .load(TextUtils.isEmpty(shopInfo.getMerchantLogo()) ? "" : shopInfo.getMerchantLogo())
                .placeholder(R.drawable.place_holder)
                .bitmapTransform(new RoundedCornersTransformation(getApplicationContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL))
                .crossFade()
                .into(rightShopCover);
        rightShopName.setText(TextUtils.isEmpty(shopInfo.getMerchantName()) ? "" : shopInfo.getMerchantName());
        rightAddress.setText(!TextUtils.isEmpty(shopInfo.getContactAddress()) ? shopInfo.getContactAddress() : "");
        String startTime = shopInfo.getStartBusinessTime();
        String endTime = shopInfo.getEndBusinessTime();
        rightTime.setText("营业时间：" + startTime + "-" + endTime);
        // 更新收藏
        if (shopInfo.isMemberFavorite()) {
            tvShopFavorite.setSelected(true);
        } else {
            tvShopFavorite.setSelected(false);
        }
    }

    /**
     * Receives clicks from the back and favorite views, which the view binding wires to this
     * method.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shop_back:
                finish();
                break;

            case R.id.tv_shop_favorite:
                // 收藏
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                } else {
                    if (shopInfo != null) {
                        // Sends the district id held in AppLike together with this shop's id.
                        collectShop(AppLike.merchantDistrictId, shopInfo.getId());
                    }
                }
                break;
        }
    }

    // 收藏
    private void collectShop(String merchantDistrictId, String merchantFloorId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().collectMerchant(merchantDistrictId, merchantFloorId).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "收藏悦店：", data.toString());
                }
                // On success the icon is marked selected locally without refetching; on failure
                // the server's message is shown and the icon keeps its state.
                if (data.getCode().equals("0")) {
                    // 刷新收藏
                    ToastUtil.showToast("收藏悦店成功！");
                    tvShopFavorite.setSelected(true);
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }


}
