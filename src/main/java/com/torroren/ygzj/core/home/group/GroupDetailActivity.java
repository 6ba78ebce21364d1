/*
 * Shows one group-buy deal: the detail id comes from the launching intent's "Data" extra, and each
 * onResume fetches the detail again. The fetch fills the views, the member grid and the
 * auto-scrolling list of other open groups, and starts a once-per-second countdown to the end
 * date. The result is kept in groupDetail, which the click handler reads to start, join, pay for,
 * share or buy the deal alone. Those actions each call the API and open GroupPayActivity with the
 * returned prepay bean. onPause stops the list polling and the countdown so the next resume begins
 * fresh.
 */
package com.torroren.ygzj.core.home.group;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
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
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.AutoPollRecyclerView;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.ShareResultListener;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.group.entity.GroupDetailBean;
import com.torroren.ygzj.core.home.group.entity.GroupPrePayBean;
import com.torroren.ygzj.core.home.hishop.HiShopDetailActivity;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Call;
import retrofit2.Response;

public class GroupDetailActivity extends BaseActivity {

    @BindView(R.id.group_goods_cover)
    ImageView groupGoodsCover;
    @BindView(R.id.img_activity_theme)
    ImageView imgActivityTheme;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.group_goods_discount)
    TextView groupGoodsDiscount;
    @BindView(R.id.group_goods_original_price)
    TextView groupGoodsOriginalPrice;
    @BindView(R.id.group_goods_std)
    TextView groupGoodsStd;
    @BindView(R.id.group_goods_invent)
    TextView groupGoodsInvent;
    @BindView(R.id.group_goods_view)
    TextView groupGoodsView;
    @BindView(R.id.group_goods_join)
    TextView groupGoodsJoin;
    @BindView(R.id.right_shop_cover)
    ImageView rightShopCover;
    @BindView(R.id.right_shop_name)
    TextView rightShopName;
    @BindView(R.id.right_address)
    TextView rightAddress;
    @BindView(R.id.tv_shop_care)
    TextView tvShopCare;
    @BindView(R.id.rv_group_goods_info)
    RecyclerView rvGroupGoodsInfo;
    @BindView(R.id.bt_goods_buy)
    Button btGoodsBuy;
    @BindView(R.id.bt_start_group)
    Button btStartGroup;
    @BindView(R.id.tv_group_count_time)
    TextView tvGroupCountTime;
    @BindView(R.id.tv_group_gap)
    TextView tvGroupGap;
    @BindView(R.id.ll_group_member)
    LinearLayout llGroupMember;
    @BindView(R.id.rv_group_member)
    RecyclerView rvGroupMember;
    @BindView(R.id.tv_other_group_count)
    TextView tvOtherGroupCount;
    @BindView(R.id.ll_other_grouplist)
    LinearLayout llOtherGrouplist;
    @BindView(R.id.rv_other_groups)
    AutoPollRecyclerView rvOtherGroups;
    @BindView(R.id.tv_group_notice)
    TextView tvGroupNotice;
    @BindView(R.id.ll_group_goods_info)
    LinearLayout llGroupGoodsInfo;
    @BindView(R.id.tv_group_rule)
    TextView tvGroupRule;

    /**
     * Null means no countdown is scheduled. loadDetail creates it only when null, and onPause or
     * an expired tick set it back to null, so each resume builds a task from the latest end date.
     */
    private CountDownTask countDownTask;
    protected final String tag = GroupDetailActivity.class.getSimpleName();
    private BaseQuickAdapter<GroupDetailBean.GrouponListBean.OtherGroupList, BaseViewHolder> otherGroupAdapter;//其他拼团列表
    private BaseQuickAdapter<GroupDetailBean.JoinListBean, BaseViewHolder> memberAdapter;//组团成员列表

    /**
     * The adapters are built over this list instance, and showDetail clears and refills this same
     * instance rather than replacing it.
     */
    private List<GroupDetailBean.GrouponListBean.OtherGroupList> otherGroups = new ArrayList<>();//其他拼团列表数据
    private List<GroupDetailBean.JoinListBean> joinList = new ArrayList<>();//组团成员列表数据
    /**
     * Stays null until the first successful load; every click branch checks it, so taps made
     * before the data arrives do nothing.
     */
    private GroupDetailBean groupDetail;//拼团详情
    /**
     * An empty id makes onResume skip loading, which is what happens when the "Data" extra is
     * missing, because getString then returns the "" default.
     */
    private String detailId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because it configures the bound RecyclerViews.
        setupViews();
    }

    private void setupViews() {
        Bundle bundle = getIntent().getExtras();
        detailId = bundle.getString("Data", "");
        // Member grid: each participant is drawn with the item_avter layout as a circle-cropped
        // avatar.
        memberAdapter = new BaseQuickAdapter<GroupDetailBean.JoinListBean, BaseViewHolder>(R.layout.item_avter, joinList) {
            @Override
            protected void convert(BaseViewHolder helper, GroupDetailBean.JoinListBean item) {
                bindMemberItem(helper, item);
            }

            protected void bindMemberItem(final BaseViewHolder holder, GroupDetailBean.JoinListBean bean) {
                // A null URL becomes "" so Glide always gets a string; the placeholder and error
                // drawables cover images that don't load.
                String headImg = "";
                if (bean.getHeadImg() != null) {
                    headImg = bean.getHeadImg();
                }
                Glide.with(mContext)
                        .load(headImg)
                        .placeholder(R.mipmap.defaulthead)
                        .error(R.mipmap.defaulthead)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .dontAnimate()
                        .into((ImageView) holder.getView(R.id.img_group_member_head));
            }
        };
        // Column count is screen width divided by a 30dp cell, plus one, using integer division;
        // if dp2px(30) gives 90 px, a 1080 px wide screen gets 1080 / 90 + 1 = 13 columns.
        int num = getResources().getDisplayMetrics().widthPixels / CommonUtil.dp2px(this, 30) + 1;
        rvGroupMember.setLayoutManager(new GridLayoutManager(this, num));
        rvGroupMember.setHasFixedSize(true);
        rvGroupMember.setAdapter(memberAdapter);

        // Rows for other open groups: avatar, nickname, how many people are missing, and a join
        // button.
        otherGroupAdapter = new BaseQuickAdapter<GroupDetailBean.GrouponListBean.OtherGroupList, BaseViewHolder>(R.layout.item_group_list, otherGroups) {
            @Override
            protected void convert(BaseViewHolder helper, GroupDetailBean.GrouponListBean.OtherGroupList item) {
                bindOtherGroupItem(helper, item);
            }

            protected void bindOtherGroupItem(final BaseViewHolder holder, final GroupDetailBean.GrouponListBean.OtherGroupList bean) {
                String headImg = "";
                if (bean.getHeadImg() != null) {
                    headImg = bean.getHeadImg();
                }
                Glide.with(mContext)
                        .load(headImg)
                        .placeholder(R.mipmap.defaulthead)
                        .error(R.mipmap.defaulthead)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .dontAnimate()
                        .into((ImageView) holder.getView(R.id.item_group_user_head));
                holder.setText(R.id.item_group_user_name, bean.getNickName() != null ? bean.getNickName() : "");
                // A null remaining count reads as "0", giving 仅差0人成团.
                holder.setText(R.id.item_group_gap, "仅差" + (bean.getLeftGrouponNum() != null ? bean.getLeftGrouponNum() : "0") + "人成团");
                holder.setOnClickListener(R.id.tv_to_join_group, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The double-click guard stops one tap from sending two join requests; the
                        // row's own group id is sent.
                        if (!CommonUtil.isFastDoubleClick())
                            joinOtherGroup(bean.getId());//去参与别人的拼团
                    }
                });
            }
        };
        rvOtherGroups.setLayoutManager(new OKLinearLayoutManager(this));
        rvOtherGroups.setHasFixedSize(false);
        ((SimpleItemAnimator) rvOtherGroups.getItemAnimator()).setSupportsChangeAnimations(false);//防闪烁刷新动画
        rvOtherGroups.setNestedScrollingEnabled(true);
        rvOtherGroups.setAdapter(otherGroupAdapter);
        // Works with startPolling: when the list can no longer scroll down, it jumps back to
        // position 0 so the auto-scroll keeps cycling.
        rvOtherGroups.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滚动到底部后回到顶部
                if (!rvOtherGroups.canScrollVertically(1)) {
                    rvOtherGroups.scrollToPosition(0);
                }
                if (!rvOtherGroups.canScrollVertically(-1)) {
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back from the pay screen shows the updated
        // order and paid state.
        if (!TextUtils.isEmpty(detailId)) loadDetail(detailId);
    }

    /**
     * Fetches the detail asynchronously. Only code "0" with non-null data updates the screen; any
     * other code is ignored without a message, and network or API errors show a toast.
     */
    public void loadDetail(String id) {
        LoadingDialog.show(this);
        Call<BaseBean<GroupDetailBean>> call = ApiFactory.createYsqAppApi().getGrouponDetail(id);
        call.enqueue(new BaseCallback<BaseBean<GroupDetailBean>>() {
            @Override
            protected void onSuccess(BaseBean<GroupDetailBean> bean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "拼团活动详情：", bean.toString());
                }
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null) {
                        groupDetail = bean.getData();
                        // 详情
                        showDetail(groupDetail);

                        // 倒计时
                        if (groupDetail.getMerchantId() != null && groupDetail.getEndDate() != null) {
                            tvGroupCountTime.setVisibility(View.VISIBLE);
                            // Because onPause sets countDownTask to null, a new task is built here
                            // after each resume; posting runs the first tick right away.
                            if (countDownTask == null)
                                countDownTask = new CountDownTask(groupDetail.getEndDate());
                            handler.post(countDownTask);
                        }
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
     * Requires data.getSku() to be non-null, since its fields are read without a check. Every
     * other nullable field falls back to "", "0" or a hidden view.
     */
    private void showDetail(GroupDetailBean data) {
        GroupDetailBean.SkuBean skuBean = data.getSku();
        Glide.with(this).load(skuBean.getMainImages() == null ? "" : skuBean.getMainImages()).placeholder(R.drawable.place_holder).crossFade().into(groupGoodsCover);
        goodsName.setText(skuBean.getTitle() == null ? "" : skuBean.getTitle());
        groupGoodsDiscount.setText("¥" + (skuBean.getDiscountPrice() != null ? skuBean.getDiscountPrice() : "0"));
        groupGoodsOriginalPrice.setText("¥" + (skuBean.getOriginalPrice() != null ? skuBean.getOriginalPrice() : "0"));
        // setPaintFlags replaces all flags, so anti-aliasing is set together with strike-through
        // on the original price.
        groupGoodsOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        groupGoodsStd.setText("规格：" + (skuBean.getAttrs() != null ? skuBean.getAttrs() : ""));
        // The stock line is updated only when a stock object exists; otherwise it keeps whatever
        // text it already had.
        if (data.getStock() != null)
            groupGoodsInvent.setText("库存：" + (data.getStock().getStock() != null ? data.getStock().getStock() : "0"));
        groupGoodsView.setText("浏览：" + (data.getViews() != null ? data.getViews() : "0"));
        groupGoodsJoin.setText("参与：" + (data.getJoinNum() != null ? data.getJoinNum() : "0"));

        if (data.getLeftGrouponNum() != null) {
            // The remaining count must be a decimal integer string: "2" shows 还差2人即可成团, while "0"
            // or a negative value hides the line.
            int gap = Integer.parseInt(data.getLeftGrouponNum());
            if (gap > 0) {
                tvGroupGap.setText("还差" + gap + "人即可成团");
            } else {
                tvGroupGap.setVisibility(View.GONE);
            }
        } else {
            tvGroupGap.setVisibility(View.GONE);
        }

        // The member list is refilled in place and handed back to the adapter; an empty or null
        // list hides the whole member section.
        if (data.getGrouponJoinList() != null && !data.getGrouponJoinList().isEmpty()) {
            joinList.clear();
            joinList.addAll(data.getGrouponJoinList());
            memberAdapter.setNewData(joinList);
            llGroupMember.setVisibility(View.VISIBLE);
        } else {
            llGroupMember.setVisibility(View.GONE);
        }

        if (data.getGrouponList() != null) {
            GroupDetailBean.GrouponListBean grouponListBean = data.getGrouponList();
            // The total comes from the server count, not the size of records, so it can be larger
            // than the number of rows shown.
            tvOtherGroupCount.setText(grouponListBean.getTotal() != null ? grouponListBean.getTotal() : "0");
            if (grouponListBean.getRecords() != null && !grouponListBean.getRecords().isEmpty()) {
                otherGroups.clear();
                otherGroups.addAll(grouponListBean.getRecords());
                otherGroupAdapter.setNewData(otherGroups);
                llOtherGrouplist.setVisibility(View.VISIBLE);
                //轮询动画滚动
                if (otherGroups.size() > 3) {
                    rvOtherGroups.startPolling();
                }
            } else {
                llOtherGrouplist.setVisibility(View.GONE);
            }
        } else {
            llOtherGrouplist.setVisibility(View.GONE);
        }

        // The shop card is filled only when merchant data exists; otherwise it keeps its previous
        // content.
        if (data.getMerchant() != null) {
            GroupDetailBean.MerchantBean merchant = data.getMerchant();
            Glide.with(getApplicationContext())
                    .load(TextUtils.isEmpty(merchant.getMerchantLogo()) ? "" : merchant.getMerchantLogo())
                    .placeholder(R.drawable.place_holder)
                    .bitmapTransform(new RoundedCornersTransformation(getApplicationContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL))
                    .crossFade()
                    .into(rightShopCover);
            rightShopName.setText(TextUtils.isEmpty(merchant.getMerchantName()) ? "" : merchant.getMerchantName());
            rightAddress.setText(TextUtils.isEmpty(merchant.getContactAddress()) ? "" : merchant.getContactAddress());
        }
        // The favorite marker is only ever set here, never cleared, so a later load that reports
        // false leaves it selected.
        if (data.isFavoriteMerchant()) tvShopCare.setSelected(true);
        //拼团规则
        tvGroupRule.setText(data.getRemarks() != null ? data.getRemarks() : "");
        // A non-null order number means the user already has an order for this deal: paid shows an
        // invite label, unpaid shows a pay label. With no order the button keeps its layout text.
        if (data.getOrderNo() != null) {
            if (data.isPaid()) {
                btStartGroup.setText("邀请好友参团");
            } else {
                btStartGroup.setText("去支付");
            }
        }

        tvGroupNotice.setText("1. 点击我要开团，可以发起一个新的团。或点击[去参团]参加未满团推荐的团即可。\n" +
                "2. 付款成功即参团或开团成功;\n" +
                "3. 如开团提示“活动太火爆，名额已满”，你可以选择参与页面推荐的未满团。\n" +
                "4. 活动时间内人数达到所选参团人数，组团成功，活动结束仍未达参团人数则拼团失败;\n" +
                "5. 拼团失败的的订单，系统将在活动结束后3-5个工作日内原路退回至原支付的微信钱包;\n" +
                "6. 若人为因素刷单等恶意参与, 本机构有权解除团员参与资格");

        // The single-purchase button appears only when the deal allows buying at the original
        // price.
        if (data.isIsOriginalPrice()) {
            btGoodsBuy.setVisibility(View.VISIBLE);
        } else {
            btGoodsBuy.setVisibility(View.GONE);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    private void dialPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    /**
     * Initialized when the instance is built, before onCreate. It is shared by loadDetail, onPause
     * and CountDownTask to schedule the countdown ticks.
     */
    private WeakHandler<GroupDetailActivity> handler = new WeakHandler<>(this);

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the auto-scroll and removes the pending tick so no updates run while the screen is
        // in the background. Nulling the task lets the next load start a new one.
        rvOtherGroups.stopPolling();
        if (handler != null && countDownTask != null) {
            handler.removeCallbacks(countDownTask);
            countDownTask = null;
        }
    }

    /**
     * Most branches use the fast double-click guard and check groupDetail; the back button and the
     * phone button have no double-click guard.
     */
    @OnClick({R.id.tv_shop_care, R.id.right_to_shop, R.id.tv_more_groups, R.id.tv_share_good, R.id.bt_start_group, R.id.right_shop_phone, R.id.bt_goods_buy, R.id.goods_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shop_care:
                //收藏商铺
                if (!CommonUtil.isFastDoubleClick() && groupDetail != null)
                    favoriteMerchant(AppLike.merchantDistrictId, groupDetail.getMerchant() != null ? groupDetail.getMerchant().getId() : "");
                break;
            case R.id.bt_start_group: //发起拼团 参与拼团
                if (!CommonUtil.isFastDoubleClick() && groupDetail != null) {
                    // Three outcomes. An order exists and is paid: share the poster. An order
                    // exists but is unpaid: build a prepay bean from the order number and group
                    // price and open the pay screen. No order: start a new group.
                    if (groupDetail.getOrderNo() != null) {//去支付 或 立即分享
                        if (groupDetail.isPaid()) {
                            shareGroupPoster(groupDetail.getId());
                        } else {
                            GroupPrePayBean prePayBean = new GroupPrePayBean();
                            prePayBean.setId(groupDetail.getOrderNo());
                            prePayBean.setPayableAmount(groupDetail.getGrouponPrice());
                            startActivity(new Intent(this, GroupPayActivity.class).putExtra("Data", prePayBean));
                        }
                    } else {//发起拼团
                        startGroup(groupDetail.getId());
                    }

                }
                break;
            case R.id.tv_share_good: //分享商品
                if (!CommonUtil.isFastDoubleClick() && groupDetail != null)
                    shareGroupPoster(groupDetail.getId());
                break;
            case R.id.bt_goods_buy: //单独购买
                if (!CommonUtil.isFastDoubleClick() && groupDetail != null)
                    buyAlone(groupDetail.getId());
                break;
            case R.id.tv_more_groups://更多拼团
                if (!CommonUtil.isFastDoubleClick() && groupDetail != null && groupDetail.getSku() != null)
                    startActivity(new Intent(this, OtherGroupListActivity.class).putExtra("Data", groupDetail.getSku().getId()));
                break;
            case R.id.right_shop_phone://联系商家
                if (groupDetail != null && groupDetail.getMerchant() != null && groupDetail.getMerchant().getContactMobile() != null)
                    dialPhone(groupDetail.getMerchant().getContactMobile());
                break;
            case R.id.right_to_shop: //去商铺
                if (!CommonUtil.isFastDoubleClick() && groupDetail != null && groupDetail.getMerchant() != null)
                    startActivity(new Intent(this, HiShopDetailActivity.class).putExtra("Data", groupDetail.getMerchant().getId()));
                break;
            case R.id.goods_back:
                finish();
                break;
        }

    }

    //收藏商铺
    private void favoriteMerchant(String districtId, String merchantId) {
        // Sends the district id held in AppLike with the merchant id. Only code "0" marks the shop
        // as favorited, other codes give no feedback, and errors show a toast.
        LoadingDialog.show(this);
        Call<BaseBean> call = ApiFactory.createYsqAppApi().collectMerchant(districtId, merchantId);
        call.enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean bean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "收藏悦店：", bean.toString());
                }
                if (bean.getCode().equals("0")) {
                    tvShopCare.setSelected(true);
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    //去参与别人的拼团
    private void joinOtherGroup(String id) {
        // Joins someone else's group by its id. On code "0" with data it opens the pay screen with
        // the returned prepay bean; other codes show the server message.
        LoadingDialog.show(this);
        Call<BaseBean<GroupPrePayBean>> call = ApiFactory.createYsqAppApi().joinGroupon(id);
        call.enqueue(new BaseCallback<BaseBean<GroupPrePayBean>>() {
            @Override
            protected void onSuccess(BaseBean<GroupPrePayBean> bean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "去参其他团：", bean.toString());
                }
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null) {
                        GroupPrePayBean prePayBean = bean.getData();
                        startActivity(new Intent(GroupDetailActivity.this, GroupPayActivity.class).putExtra("Data", prePayBean));
                    }
                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    //发起拼团
    private void startGroup(String goodsId) {
        // Same flow as joining, but the request creates a new group for this deal's id before
        // opening the pay screen.
        LoadingDialog.show(this);
        Call<BaseBean<GroupPrePayBean>> call = ApiFactory.createYsqAppApi().launchGroupon(goodsId);
        call.enqueue(new BaseCallback<BaseBean<GroupPrePayBean>>() {
            @Override
            protected void onSuccess(BaseBean<GroupPrePayBean> bean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "发起拼团：", bean.toString());
                }
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null) {
                        GroupPrePayBean prePayBean = bean.getData();
                        startActivity(new Intent(GroupDetailActivity.this, GroupPayActivity.class).putExtra("Data", prePayBean));
                    }
                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    //单独购买
    private void buyAlone(String goodsId) {
        // Same flow, but requests a purchase outside any group; only reachable when the
        // single-purchase button is visible.
        LoadingDialog.show(this);
        Call<BaseBean<GroupPrePayBean>> call = ApiFactory.createYsqAppApi().buyWithoutGroupon(goodsId);
        call.enqueue(new BaseCallback<BaseBean<GroupPrePayBean>>() {
            @Override
            protected void onSuccess(BaseBean<GroupPrePayBean> bean) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "单独购买：", bean.toString());
                }
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null) {
                        GroupPrePayBean prePayBean = bean.getData();
                        startActivity(new Intent(GroupDetailActivity.this, GroupPayActivity.class).putExtra("Data", prePayBean));
                    }
                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    //生成拼团海报并分享
    private void shareGroupPoster(String grouponId) {
        // Uses a plain Retrofit callback instead of BaseCallback, so the loading dialog is
        // dismissed here on both failure and response. A failure shows nothing.
        LoadingDialog.show(this);
        Call<ResponseBody> shareCall = ApiFactory.createYsqAppApi().getGrouponPoster(grouponId);

        shareCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                LoadingDialog.dismiss();

                Charset charset = Charset.forName("UTF-8");
                ResponseBody responseBody = response.body();
                // With no body, nothing is shared and the method returns after closing the dialog.
                if (responseBody == null) return;
                BufferedSource source = responseBody.source();
                try {
                    // Requests Long.MAX_VALUE bytes so the whole body is buffered; an IOException
                    // is only printed, and whatever was buffered is still used.
                    source.request(Long.MAX_VALUE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Buffer buffer = source.buffer();
                // The charset starts as UTF-8 and is replaced by the Content-Type charset when one
                // is declared and supported.
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        charset = contentType.charset(charset);
                    } catch (UnsupportedCharsetException e) {
                        e.printStackTrace();
                    }
                }
                // Each read works on a clone, so the buffer is not consumed; the body is read once
                // for the log and once for sharing.
                Log.e(tag + "生成海报body：", buffer.clone().readString(charset));
                final String body = buffer.clone().readString(charset);
                // Opens a share board with two platform choices. Picking one starts a second
                // ShareAction for that platform, with the body text passed to UMImage as the image
                // source.
                new ShareAction(GroupDetailActivity.this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(final SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {

                                UMImage thumb = new UMImage(GroupDetailActivity.this, body);

                                new ShareAction(GroupDetailActivity.this)
                                        .withMedia(thumb)
                                        .setPlatform(share_media)
                                        .setCallback(shareCallback).share();
                            }
                        })
                        .open();
            }
        });
    }

    /**
     * Shows a success toast only for the four platforms checked below; results from any other
     * platform give no feedback.
     */
    private ShareResultListener shareCallback = new ShareResultListener(this) {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE || platform == SHARE_MEDIA.QZONE) {
                ToastUtil.showToast(platform + " 分享成功啦");
                Log.e(tag, "分享成功啦");
            }
        }
    };

    /**
     * 拼团结束倒计时
     */
    private class CountDownTask implements Runnable {
        /**
         * Holds the end time as a "yyyy-MM-dd HH:mm:ss" string; a null date makes run skip the
         * display but still reschedule itself.
         */
        String endDate = "";

        public CountDownTask(String date) {
            this.endDate = date;
        }

        @Override
        public void run() {
            if (endDate != null) {
                // The remaining milliseconds are the parsed end time minus the current time; zero
                // or less means the group has ended.
                long duration = CommonUtil.parseTimeToMillis(endDate, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();
                if (duration > 0) {
                    // Splits the duration into whole units from largest to smallest; for example
                    // 90061000 ms gives 1 day, leaving 3661000, then 1 hour, leaving 61000, then 1
                    // minute, leaving 1000, then 1 second, shown as 1天1时1分1秒.
                    long day = duration / (24 * 60 * 60 * 1000);//天
                    long hour = (duration - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);//时
                    long min = ((duration - day * (24 * 60 * 60 * 1000)) - hour * (60 * 60 * 1000)) / (60 * 1000);//分
                    long sec = (((duration - day * (24 * 60 * 60 * 1000)) - hour * (60 * 60 * 1000)) - min * (60 * 1000)) / 1000;//秒

                    String time = day + "天" + hour + "时" + min + "分" + sec + "秒";
                    tvGroupCountTime.setText("距结束仅剩" + time);
                } else {
                    // Once the end has passed, the pending tick is removed and the field set to
                    // null without posting again, so the last displayed text stays on screen.
                    if (handler != null && countDownTask != null) {
                        handler.removeCallbacks(countDownTask);
                        countDownTask = null;
                    }
                    return;
                }

            }
            // Posts itself again after 1000 ms, which gives the once-per-second refresh until
            // onPause removes it or the time runs out.
            handler.postDelayed(this, 1000);
        }
    }
}
