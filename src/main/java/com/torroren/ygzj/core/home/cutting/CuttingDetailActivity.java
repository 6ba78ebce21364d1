/*
 * Shows one bargain-cutting goods item: its product and merchant card, a ranking of helpers, the
 * current user's cutting progress and a countdown to the activity end. The id comes from the
 * launching intent, and each resume reloads the goods detail and the ranking from the API. A
 * successful goods-detail load can chain into the help-info load and starts the countdown task.
 * The fields helpGoods and helpInfo hold the latest server data, and the click handler reads them
 * to choose between starting help, sharing a poster and placing an order. The countdown runs as a
 * self-reposting Runnable on the handler and is stopped in onPause.
 */
package com.torroren.ygzj.core.home.cutting;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.GsonBuilder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.ShareResultListener;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.GoodPayActivity;
import com.torroren.ygzj.core.home.cutting.entity.CuttingTopBean;
import com.torroren.ygzj.core.home.help.entity.HelpGoodsBean;
import com.torroren.ygzj.core.home.help.entity.HelpInfo;
import com.torroren.ygzj.core.home.help.entity.HelpOrder;
import com.torroren.ygzj.core.home.hishop.HiShopDetailActivity;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SaleProgressView;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 砍价详情
 */

public class CuttingDetailActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills every view field below, so they stay null until then.
     */
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.rv_cutting_top)
    RecyclerView rvCuttingTop;
    @BindView(R.id.ll_cutting_top)
    LinearLayout llCuttingTop;
    @BindView(R.id.start_cutting_owner)
    ImageView startCuttingOwner;
    @BindView(R.id.cutting_member)
    TextView cuttingMember;
    @BindView(R.id.help_progress)
    SaleProgressView helpProgress;
    @BindView(R.id.tv_cutting_price)
    TextView tvCuttingPrice;
    @BindView(R.id.bt_start_cutting)
    Button btStartCutting;
    @BindView(R.id.ll_cutting_progress)
    LinearLayout llCuttingProgress;
    @BindView(R.id.cutting_goods_cover)
    ImageView cuttingGoodsCover;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.cutting_goods_discount)
    TextView cuttingGoodsDiscount;
    @BindView(R.id.cutting_goods_original_price)
    TextView cuttingGoodsOriginalPrice;
    @BindView(R.id.cutting_goods_std)
    TextView cuttingGoodsStd;
    @BindView(R.id.cutting_goods_invent)
    TextView cuttingGoodsInvent;
    @BindView(R.id.cutting_goods_view)
    TextView cuttingGoodsView;
    @BindView(R.id.cutting_goods_join)
    TextView cuttingGoodsJoin;
    @BindView(R.id.rv_cutting_goods_info)
    RecyclerView rvCuttingGoodsInfo;
    @BindView(R.id.ll_cutting_goods_info)
    LinearLayout llCuttingGoodsInfo;
    @BindView(R.id.img_activity_theme)
    ImageView imgActivityTheme;
    @BindView(R.id.right_shop_cover)
    ImageView rightShopCover;
    @BindView(R.id.right_shop_name)
    TextView rightShopName;
    @BindView(R.id.right_address)
    TextView rightAddress;
    @BindView(R.id.tv_cutting_count_time)
    TextView tvCuttingCountTime;
    @BindView(R.id.bt_goods_buy)
    Button btGoodsBuy;
    @BindView(R.id.tv_shop_care)
    TextView tvShopCare;
    @BindView(R.id.tv_cutting_notice)
    TextView tvCuttingNotice;
    @BindView(R.id.tv_cutting_rule)
    TextView tvCuttingRule;

    protected final String tag = CuttingDetailActivity.class.getSimpleName();
    /**
     * An empty id makes onResume skip both network loads, so the screen stays unfilled.
     */
    private String dataId = "";
    private BaseQuickAdapter<CuttingTopBean, BaseViewHolder> topAdapter;
    /**
     * This is the same list instance the adapter is built on, and loadCuttingTop refills it in
     * place.
     */
    private List<CuttingTopBean> topList = new ArrayList<>();
    /**
     * Stays null until loadHelpInfo succeeds; the start-cutting button starts help while it is
     * null and invites or orders once it is set.
     */
    private HelpInfo helpInfo;
    /**
     * Set by a successful goods-detail load and read by almost every click branch, each of which
     * checks it for null first or sits behind a helpInfo check.
     */
    private HelpGoodsBean helpGoods;
    /**
     * At most one task is held here; onPause and the task itself clear it once the end time
     * passes, so the next goods load creates a new one.
     */
    private CountDownTask countDownTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutting_detail);
        // Binding has to come before initTopList, which uses rvCuttingTop.
        ButterKnife.bind(this);
        initTopList();
    }

    private void initTopList() {
        // The launching intent must carry extras; a missing "Data" key falls back to an empty id.
        dataId = getIntent().getExtras().getString("Data", "");
        rvCuttingTop.setLayoutManager(new OKLinearLayoutManager(this));
        // Each ranking row gets a circular avatar with a default-head placeholder, plus the
        // nickname and creation time, with empty text for null values. The cut amount is set only
        // when it is non-null.
        topAdapter = new BaseQuickAdapter<CuttingTopBean, BaseViewHolder>(R.layout.item_cut_member, topList) {
            @Override
            protected void convert(BaseViewHolder helper, CuttingTopBean item) {
                Glide.with(mContext).load(item.getMemberHeadImg() != null ? item.getMemberHeadImg() : "")
                        .placeholder(R.mipmap.defaulthead)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .crossFade().into((ImageView) helper.getView(R.id.item_cut_user_head));
                helper.setText(R.id.item_cut_user_name, item.getMemberNickName() == null ? "" : item.getMemberNickName());
                helper.setText(R.id.item_cut_time, item.getCreatedTime() != null ? item.getCreatedTime() : "");
                if (item.getHelpNowValue() != null) {
                    helper.setText(R.id.tv_cut_price, "已砍" + item.getHelpNowValue());
                }
            }
        };
        rvCuttingTop.setNestedScrollingEnabled(true);
        rvCuttingTop.setAdapter(topAdapter);
        rvCuttingTop.addItemDecoration(new SpaceItemDecoration(15, 0));

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume means that returning from payment, sharing or the merchant page
        // refreshes the data; startHelp also calls onResume to reuse this reload.
        if (!TextUtils.isEmpty(dataId)) {
            loadGoodsDetail(dataId);
            loadCuttingTop(dataId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown ticks while paused; the goods-detail load on the next resume creates
        // and posts a fresh task.
        if (handler != null && countDownTask != null) {
            handler.removeCallbacks(countDownTask);
            countDownTask = null;
        }
    }

    /**
     * 助力商品详情
     */
    private void loadGoodsDetail(String id) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getHelpGoodsDetail(id).enqueue(new BaseCallback<BaseBean<HelpGoodsBean>>() {
            @Override
            protected void onSuccess(BaseBean<HelpGoodsBean> result) {
                if (AppLike.DEBUG)
                    Log.e(tag + "助力商品详情：", result.toString());
                // Code "0" with non-null data is treated as success; any other response leaves the
                // screen as it was without a message.
                if (result.getCode().equals("0") && result.getData() != null) {
                    helpGoods = result.getData();
                    // Help info is requested only for a non-empty member ref id; otherwise
                    // helpInfo stays null and the progress section stays hidden.
                    if (helpGoods.getHelpMemberRefId() != null && !helpGoods.getHelpMemberRefId().isEmpty())
                        loadHelpInfo(helpGoods.getHelpMemberRefId());
                    bindGoodsDetail(helpGoods);
                    // The countdown is shown only when both the merchant id and the end date are
                    // present. An existing task is reused rather than replaced, and posting it
                    // runs the first tick at once.
                    if (helpGoods.getMerchantId() != null&&helpGoods.getEndDate()!=null) {
                        tvCuttingCountTime.setVisibility(View.VISIBLE);
                        if (countDownTask == null)
                            countDownTask = new CountDownTask(helpGoods.getEndDate());
                        handler.post(countDownTask);
                    }
                }
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                ToastUtil.showToast(apiError.getMessage());
            }
        });
    }

    /**
     * 绑定商品详情
     */
    private void bindGoodsDetail(HelpGoodsBean detail) {
        // Each null sku field falls back to an empty string or "0", so a missing discount price
        // reads "¥0".
        HelpGoodsBean.SkuBean skuBean = detail.getSku();
        if (skuBean != null) {
            Glide.with(this).load(skuBean.getMainImages() == null ? "" : skuBean.getMainImages())
                    .placeholder(R.drawable.place_holder).crossFade().into(cuttingGoodsCover);
            goodsName.setText(skuBean.getTitle() != null ? skuBean.getTitle() : "");
            // 折扣价格
            cuttingGoodsDiscount.setText("¥" + (skuBean.getDiscountPrice() != null ? skuBean.getDiscountPrice() : "0"));
            // 原始价格
            cuttingGoodsOriginalPrice.setText("¥" + (skuBean.getOriginalPrice() != null ? skuBean.getOriginalPrice() : "0"));
        }
        // The strike-through is applied even without an sku, so the original-price view always
        // renders crossed out.
        cuttingGoodsOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // 规格
        if (detail.getSku() != null)
            cuttingGoodsStd.setText("规格：" + (detail.getSku().getAttrs() != null ? detail.getSku().getAttrs() : ""));
        // 库存
        if (detail.getStock() != null)
            cuttingGoodsInvent.setText(
                    "库存：" + (detail.getStock().getStock() != null ? detail.getStock().getStock() : "0"));
        // 浏览
        cuttingGoodsView.setText("浏览：" + (detail.getViews() != null ? detail.getViews() : "0"));
        // 参与
        cuttingGoodsJoin.setText("参与：" + (detail.getJoinNum() != null ? detail.getJoinNum() : "0"));
        HelpGoodsBean.MerchantBean merchant = detail.getMerchant();
        if (merchant != null) {
            Glide.with(getApplicationContext()).load(
                    TextUtils.isEmpty(merchant.getMerchantLogo()) ? "" : merchant.getMerchantLogo())
                    .placeholder(R.drawable.place_holder)
                    .bitmapTransform(new RoundedCornersTransformation(
                                    getApplicationContext(), 10, 0,
                                    RoundedCornersTransformation.CornerType.ALL))
                    .crossFade().into(rightShopCover);
            rightShopName.setText(TextUtils.isEmpty(merchant.getMerchantName()) ? "" : merchant.getMerchantName());
            rightAddress.setText(TextUtils.isEmpty(merchant.getContactAddress()) ? "" : merchant.getContactAddress());
        }
        // Only status "1" selects the follow button; nothing here deselects it.
        if (detail.getFavoriteStatus() != null && TextUtils.equals(detail.getFavoriteStatus(), "1")) {
            tvShopCare.setSelected(true);
        }
        tvCuttingRule.setText(detail.getRemarks() != null ? detail.getRemarks():"");
        // The notice is fixed text, rebuilt on every bind.
        StringBuilder sbDesc = new StringBuilder();
        sbDesc.append("1. 点击我要报名后，邀请朋友进行砍价。\n");
        sbDesc.append("2. 每个人只能砍价一次，自己不能给自己砍价;\n");
        sbDesc.append("3. 砍到自己心仪的价格即可购买，活动以付款成功为准，砍到底价后请及时付款，避免商品售完或活动超时造成无法购买;\n");
        sbDesc.append("4. 如有问题请及时联系我们，详细联系方式见活动页面商家信息栏;\n");
        sbDesc.append("5. 本次活动的优惠资格不可赠送或转让；活动解释权归本机构所有。");
        tvCuttingNotice.setText(sbDesc.toString());
    }

    /**
     * 砍价风云榜
     */
    private void loadCuttingTop(String id) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getCuttingTop(id).enqueue(new BaseCallback<BaseBean<List<CuttingTopBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<CuttingTopBean>> result) {
                if (AppLike.DEBUG)
                    Log.e(tag + "砍价风云榜：", result.toString());
                // An empty or failed result leaves the ranking section hidden and keeps any rows
                // from an earlier load.
                if (result.getCode().equals("0") && result.getData() != null && !result.getData().isEmpty()) {
                    llCuttingTop.setVisibility(View.VISIBLE);
                    // Clearing and refilling the shared list before setNewData keeps the field and
                    // the adapter on the same list instance.
                    topList.clear();
                    topList.addAll(result.getData());
                    topAdapter.setNewData(topList);
                }
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                ToastUtil.showToast(apiError.getMessage());
            }
        });
    }

    /**
     * 助力详情
     */
    private void loadHelpInfo(String id) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getHelpInfo(id).enqueue(new BaseCallback<BaseBean<HelpInfo>>() {
            @Override
            protected void onSuccess(BaseBean<HelpInfo> result) {
                if (AppLike.DEBUG)
                    Log.e(tag + "助力详情：", result.toString());
                if (result.getCode().equals("0") && result.getData() != null) {
                    helpInfo = result.getData();
                    bindHelpInfo(helpInfo);
                }
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                ToastUtil.showToast(apiError.getMessage());
            }
        });
    }

    /**
     * 绑定助力详情
     */
    private void bindHelpInfo(HelpInfo info) {
        // The progress section becomes visible only once help info has arrived.
        llCuttingProgress.setVisibility(View.VISIBLE);
        String pic = info.getMemberHeadImg() == null ? "" : info.getMemberHeadImg();
        Glide.with(this).load(pic)
                .placeholder(R.mipmap.defaulthead)
                .bitmapTransform(new CropCircleTransformation(this))
                .dontAnimate()
                .into(startCuttingOwner);
        cuttingMember.setText("已有" + (info.getNowPeopleQey() != null ? info.getNowPeopleQey() : "0") + "人帮砍");
        if (info.getDetailHelpPercent() != null)
            helpProgress.setProgress(100d, Double.parseDouble(info.getDetailHelpPercent()) * 100);
        float value = info.getHelpPrice() != null ? Float.parseFloat(info.getHelpPrice()) : 0;
        float rule = info.getHelpDiscount() != null ? Float.parseFloat(info.getHelpDiscount()) : 0;
        float cutValue = info.getHelpNowValue() != null ? Float.parseFloat(info.getHelpNowValue()) : 0;
        // The remaining amount is helpPrice − helpDiscount − helpNowValue, formatted to two
        // decimals. For example, 100, 60 and 25.5 give "已砍25.5元，还差14.50元到底价". The cut amount uses
        // Float's default text, so 25 prints as "25.0".
        tvCuttingPrice.setText("已砍" + cutValue + "元，还差" + new DecimalFormat("0.00").format(value - rule - cutValue) + "元到底价");
        // Status "0" shows both buttons, with the main one inviting; "1" and "2" keep only the
        // main button as buy-after-success; "3" keeps only direct buy. Any other status leaves the
        // buttons unchanged.
        switch (info.getStatus()) {
            case "0":
                btGoodsBuy.setVisibility(View.VISIBLE);
                btGoodsBuy.setText("直接购买");
                btStartCutting.setText("邀请砍价");
                break;
            case "1":
            case "2":
                btGoodsBuy.setVisibility(View.GONE);
                btStartCutting.setText("砍价成功，去购买");
                break;
            case "3":
                btGoodsBuy.setVisibility(View.GONE);
                btStartCutting.setText("直接购买");
                break;
        }
    }

    /**
     * 开始助力
     */
    private void startHelp(String id) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().startHelp(id).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean result) {
                if (AppLike.DEBUG)
                    Log.e(tag + "发起助力：", result.toString());
                // A non-"0" code shows the server message. On success with data, onResume repeats
                // the full reload, so the goods detail and then help info are fetched again.
                if (result.getCode().equals("0")) {
                    if (result.getData() != null) {
                        try {
                            // The untyped data is serialized back to JSON with Gson so its fields
                            // can be read without a bean class. A JSONException is only printed,
                            // which skips the reload.
                            JSONObject object = new JSONObject(
                                    new GsonBuilder().create().toJson(result.getData()));
                            if (object.has("id")) {
                                object.getString("id");
                            }
                            onResume();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.showToast(result.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError apiError) {
                super.handleError(apiError);
                ToastUtil.showToast(apiError.getMessage());
            }
        });
    }

    private void dialPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to start the
        // call.
        Intent startCall = new Intent(Intent.ACTION_DIAL);
        startCall.setData(Uri.parse("tel:" + phone));
        startActivity(startCall);
    }

    @OnClick({R.id.bt_start_cutting, R.id.bt_goods_buy, R.id.right_to_shop,
            R.id.right_shop_phone, R.id.goods_back, R.id.cutting_member, R.id.tv_share_good, R.id.tv_shop_care})
    public void onViewClicked(View view) {
        // Each view id bound in the annotation maps to one case. The login-gated cases stop at a
        // failed AppLike.isLogin check, and several cases also ignore rapid repeat taps through
        // CommonUtil.isFastDoubleClick.
        switch (view.getId()) {
            case R.id.bt_start_cutting:
                // 邀请砍价
                if (!AppLike.isLogin(this)||CommonUtil.isFastDoubleClick()) break;
                // When the user already has help info, status "0" shares the invite poster and "1"
                // to "3" place an order. Without help info, a loaded goods item starts help
                // instead.
                if (helpInfo != null) {
                    switch (helpInfo.getStatus()) {
                        case "0":
                            shareHelpPoster(helpInfo.getId());
                            break;
                        case "1":
                        case "2":
                        case "3":
                            // Passes AppLike.merchantDistrictId as the first argument, with the
                            // goods id and its member ref id.
                            placeOrder(AppLike.merchantDistrictId, helpGoods.getId(), helpGoods.getHelpMemberRefId());
                            break;
                    }
                } else if (helpGoods != null) startHelp(helpGoods.getId());    //开始助力
                break;
            case R.id.bt_goods_buy:
                // 直接购买
                if (!AppLike.isLogin(this)) break;
                if (helpGoods != null && helpGoods.getId() != null)
                    placeOrder(AppLike.merchantDistrictId, helpGoods.getId(), helpGoods.getHelpMemberRefId());
                break;
            // Opening the merchant page needs no login, only loaded goods, and passes the merchant
            // id under "Data".
            case R.id.right_to_shop:  // 进入商家店铺详情
                if ( CommonUtil.isFastDoubleClick() || helpGoods == null) break;
                startActivity(new Intent(this, HiShopDetailActivity.class)
                        .putExtra("Data", helpGoods.getMerchantId()));
                break;
            case R.id.right_shop_phone: // 拨打商家电话
                if (helpGoods != null && helpGoods.getMerchant() != null
                        && helpGoods.getMerchant().getContactMobile() != null)
                    dialPhone(helpGoods.getMerchant().getContactMobile());
                break;
            case R.id.goods_back:
                finish();
                break;
            case R.id.cutting_member:
                if (!AppLike.isLogin(this)) break;
                // Checks the goods id but passes the member ref id to the helper list screen.
                if (helpGoods != null && helpGoods.getId() != null)
                    startActivity(new Intent(this, OtherCutListActivity.class)
                            .putExtra("Data", helpGoods.getHelpMemberRefId()));
                break;
            case R.id.tv_share_good:        // 分享商品
                if (!AppLike.isLogin(this)||CommonUtil.isFastDoubleClick())    break;
                // Sharing needs existing help info; before that, the user is asked to sign up
                // first.
                if (helpInfo != null)
                    shareHelpPoster(helpInfo.getId());
                else ToastUtil.showToast("请先报名");
                break;
            case R.id.tv_shop_care: //  关注商家
                if (CommonUtil.isFastDoubleClick()||helpGoods==null) break;
                // With no merchant object, an empty merchant id is sent.
                collectShop(AppLike.merchantDistrictId, helpGoods.getMerchant() != null ? helpGoods.getMerchant().getId() : "");
                break;
        }
    }

    /**
     * 添加商家收藏
     */
    private void collectShop(String memberRefId, String merchantId) {
        // A success only ever selects the follow button; this screen has no unfollow path.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().collectMerchant(memberRefId, merchantId).
                enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean result) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "收藏悦店：", result.toString());
                        if (result.getCode().equals("0")) {
                            tvShopCare.setSelected(true);
                        }
                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        super.handleError(apiError);
                        ToastUtil.showToast(apiError.getMessage());
                    }
                });
    }

    /**
     * 助力商品下单
     */
    private void placeOrder(String memberRefId, String helpId, String id) {
        // On code "0" with data, opens the payment screen with the new order id under "Data"; on
        // another code, shows the server message.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().createHelpOrder(memberRefId, helpId, id)
                .enqueue(new BaseCallback<BaseBean<HelpOrder>>() {
                    @Override
                    protected void onSuccess(BaseBean<HelpOrder> result) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "助力商品下单：", result.toString());
                        if (result.getCode().equals("0")) {
                            if (result.getData() != null) {
                                HelpOrder order = result.getData();
                                startActivity(new Intent(CuttingDetailActivity.this, GoodPayActivity.class)
                                        .putExtra("Data", order.getId()));
                            }
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        super.handleError(apiError);
                        ToastUtil.showToast(apiError.getMessage());
                    }
                });
    }

    /**
     * 砍价商品生成海报
     */
    private void shareHelpPoster(String id) {
        // Requests a poster for the help record, then opens a share board; the image itself is
        // built only when the user picks a platform.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().createCuttingPoster(id)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean result) {
                        if (AppLike.DEBUG)
                            Log.e(tag + "砍价商品生成海报：", result.toString());
                        if (result.getCode().equals("0")) {
                            if (result.getData() != null) {
                                try {
                                    JSONObject object = new JSONObject(
                                            new GsonBuilder().create().toJson(result.getData()));
                                    // Stays empty when the response has no "posterImg" key, and
                                    // the share then goes ahead with an empty image path.
                                    String posterImg = "";
                                    if (object.has("posterImg")) {
                                        posterImg = object.getString("posterImg");
                                    }
                                    // The anonymous share-board listener needs an effectively
                                    // final copy to capture.
                                    String finalPosterImg = posterImg;
                                    new ShareAction(CuttingDetailActivity.this)
                                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                                            ).setShareboardclickCallback(new ShareBoardlistener() {
                                        @Override
                                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                            UMImage umImage = new UMImage(CuttingDetailActivity.this, finalPosterImg);
                                            new ShareAction(CuttingDetailActivity.this)
                                                    .withMedia(umImage)
                                                    .setPlatform(share_media)
                                                    .setCallback(shareListener)
                                                    .share();
                                        }
                                    }).open();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        super.handleError(apiError);
                        ToastUtil.showToast(apiError.getMessage());
                    }
                });
    }

    /**
     * Shows a success toast only for the four platforms listed; results from other platforms are
     * silently ignored.
     */
    private ShareResultListener shareListener = new ShareResultListener(this) {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.WEIXIN ||
                    share_media == SHARE_MEDIA.WEIXIN_CIRCLE || share_media == SHARE_MEDIA.QZONE) {
                ToastUtil.showToast(share_media + " 分享成功啦");
                Log.e(tag, "分享成功啦");
            }
        }
    };

    /**
     * Posts the countdown ticks. onPause and an expired countdown remove them. As a field
     * initializer, it exists before onResume first uses it.
     */
    private WeakHandler<CuttingDetailActivity> handler = new WeakHandler<>(this);

    /**
     * Recomputes the time left from the wall clock on every tick rather than decrementing a
     * counter, so a late tick still shows the correct remainder.
     */
    private class CountDownTask implements Runnable {
        String endDate = "";

        public CountDownTask(String endDate) {
            this.endDate = endDate;
        }

        @Override
        public void run() {
            long days, hours, mins, second;
            // A null end date skips the display but still reposts the task each second.
            if (endDate != null) {
                long endTime = CommonUtil.parseTimeToMillis(endDate, "yyyy-MM-dd HH:mm:ss");
                long currentTime = System.currentTimeMillis();
                // The remainder is split by successive division. For example, 90,061,000 ms gives
                // 1 day (86,400,000), then 1 hour from 3,661,000, then 1 minute from 61,000, then
                // 1 second, shown as "1天1时1分1秒".
                long date = endTime - currentTime;
                if (date > 0) {
                    // These products are computed in int; the largest, 86,400,000, fits, so
                    // widening to long happens without overflow.
                    long dayTime = 1000 * 60 * 60 * 24;
                    long hourTime = 1000 * 60 * 60;
                    long minTime = 1000 * 60;
                    long secondTime = 1000;
                    days = date / dayTime;
                    date = date - (dayTime * days);
                    hours = date / hourTime;
                    date = date - (hourTime * hours);
                    mins = date / minTime;
                    date = date - (minTime * mins);
                    second = date / secondTime;
                    String endTimeStr = days + "天" + hours + "时" + mins + "分" + second + "秒";
                    tvCuttingCountTime.setText("距结束：" + endTimeStr);
                } else {
                    // Once the end time has passed, the task removes itself and clears the field.
                    // The label keeps the last text it showed.
                    if (handler != null && countDownTask != null) {
                        handler.removeCallbacks(countDownTask);
                        countDownTask = null;
                    }
                    // countdown finished, do not reschedule
                    return;
                }
            }
            // Each tick schedules the next one second later, so the display updates roughly once
            // per second.
            handler.postDelayed(this, 1000);
        }
    }
}
