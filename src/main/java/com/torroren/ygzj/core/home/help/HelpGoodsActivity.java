/*
 * Shows one help-campaign product, fetched by the id passed in the "Data" extra. From it the user
 * can start or view a help request, place an order, call or open the merchant, and list the shops
 * where it can be used. onCreate binds the views and reads the id; each onResume calls loadGoods,
 * whose result is stored in goods and drawn by showGoods. The invite and buy clicks act only after
 * goods is loaded. startHelp and createOrder send requests, and on success they open
 * StartHelpActivity or GoodPayActivity with the returned id.
 */
package com.torroren.ygzj.core.home.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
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

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.home.CanUseShopListActivity;
import com.torroren.ygzj.core.home.GoodPayActivity;
import com.torroren.ygzj.core.home.help.entity.HelpGoodsBean;
import com.torroren.ygzj.core.home.help.entity.HelpOrder;
import com.torroren.ygzj.core.home.hishop.HiShopDetailActivity;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpGoodsActivity extends BaseActivity {
    protected final String tag = HelpGoodsActivity.class.getSimpleName();

    @BindView(R.id.help_goods_cover)
    ImageView helpGoodsCover;
    @BindView(R.id.help_goods_sale)
    SuperTextView helpGoodsSale;
    @BindView(R.id.help_goods_name)
    TextView helpGoodsName;
    @BindView(R.id.help_goods_limit)
    TextView helpGoodsLimit;
    @BindView(R.id.help_goods_date)
    TextView helpGoodsDate;
    @BindView(R.id.help_goods_state)
    TextView helpGoodsState;
    @BindView(R.id.help_goods_time_count)
    TextView helpGoodsTimeCount;
    @BindView(R.id.help_goods_invited)
    TextView helpGoodsInvited;
    @BindView(R.id.help_goods_lets_go)
    Button helpGoodsLetsGo;
    @BindView(R.id.rv_help_goods_hot_about)
    RecyclerView rvHelpGoodsHotAbout;
    @BindView(R.id.help_goods_scro)
    NestedScrollView helpGoodsScro;
    @BindView(R.id.right_shop_cover)
    ImageView rightShopCover;
    @BindView(R.id.right_shop_name)
    TextView rightShopName;
    @BindView(R.id.right_time)
    TextView rightTime;
    @BindView(R.id.right_address)
    TextView rightAddress;
    @BindView(R.id.help_goods_tips)
    TextView helpGoodsTips;
    @BindView(R.id.ll_help_goods_one_shop)
    LinearLayout llHelpGoodsOneShop;
    @BindView(R.id.cancel_shop_name)
    TextView cancelShopName;
    @BindView(R.id.ll_help_goods_more_shop)
    LinearLayout llHelpGoodsMoreShop;

    /**
     * showGoods builds a new adapter each time the sku carries an image list.
     */
    private BaseQuickAdapter<Map, BaseViewHolder> pictureAdapter;

    /**
     * Stays empty until readIntentData runs; onResume loads only when it is not empty.
     */
    private String goodsId = "";
    /**
     * Last detail loaded. It is null until loadGoods first succeeds, and onViewClicked reads it.
     */
    private HelpGoodsBean goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_goods);
        ButterKnife.bind(this);
        readIntentData();
    }

    private void readIntentData() {
        // The intent must carry extras. If the "Data" key is missing, the empty default is
        // returned, so no request is made.
        goodsId = getIntent().getExtras().getString("Data", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the detail is fetched again each time the screen comes back to
        // the foreground.
        if (!TextUtils.isEmpty(goodsId)) loadGoods(goodsId);
    }

    private void loadGoods(String goodsId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getHelpGoodsDetail(goodsId)
                .enqueue(new BaseCallback<BaseBean<HelpGoodsBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<HelpGoodsBean> resp) {
                        if (AppLike.DEBUG) Log.e(tag + "助力商品详情：", resp.toString());
                        // A code other than "0", or empty data, leaves the screen and goods
                        // unchanged.
                        if (resp.getCode().equals("0")) {
                            if (resp.getData() != null) {
                                goods = resp.getData();
                                showGoods(goods);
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

    private void showGoods(HelpGoodsBean goods) {
        // The sku is used without a null check here, so the detail must carry one.
        HelpGoodsBean.SkuBean sku = goods.getSku();

        Glide.with(this)
                .load(sku.getMainImages() != null ? sku.getMainImages() : "")
                .placeholder(R.drawable.place_holder)
                .crossFade()
                .into(helpGoodsCover);

        // Null prices fall back to "0", so the sale line always shows a currency sign followed by
        // a number.
        helpGoodsSale.setLeftString("¥" + (sku.getDiscountPrice() != null ? sku.getDiscountPrice() : "0"));//售价
        helpGoodsSale.setCenterString("¥" + (sku.getOriginalPrice() != null ? sku.getOriginalPrice() : "0"));//原价
        //剩余多少件
        helpGoodsSale.setRightString("剩余" + (goods.getSurplus() != null ? goods.getSurplus() : "件"));
        //商品名称
        helpGoodsName.setText(sku.getTitle() == null ? "" : sku.getTitle());
        //限购
        helpGoodsLimit.setText("每人限购" + (goods.getMaxBuy() != null ? goods.getMaxBuy() : 1) + "单");
        //使用时间段
        helpGoodsDate.setText("有效期：" + (goods.getBeginDate() != null ? goods.getBeginDate() : "") +
                " 至 " + (goods.getEndDate() != null ? goods.getEndDate() : ""));
        //助力状态
        if (goods.getHelpMemberRefStatus() != null) {
            // Status "0" shows the text for a running help request. Status "1" shows the success
            // text and reveals the countdown until the original price returns; it also hides the
            // invite button and puts the discount on the buy button. Any other value leaves these
            // views as the layout defines them.
            switch (goods.getHelpMemberRefStatus()) {
                case "0":
                    helpGoodsState.setText("已发起助力，邀请好友帮忙");
                    break;
                case "1":
                    helpGoodsState.setText("助力成功");
                    helpGoodsTimeCount.setVisibility(View.VISIBLE);
                    helpGoodsTimeCount.setText(goods.getLetTime()+"后恢复原价");
                    helpGoodsInvited.setVisibility(View.GONE);
                    helpGoodsLetsGo.setText("¥" + goods.getDiscount() + " 立即抢购");
                    break;
            }
        }

        // The detail carries either one merchant object, shown as a full card, or only
        // merchantNames, shown in the multi-shop row that links to the shop list.
        if (goods.getMerchant() != null) {
            //显示一个商家
            HelpGoodsBean.MerchantBean merchant = goods.getMerchant();

            //商家图片
            Glide.with(this.getApplicationContext())
                    .load(TextUtils.isEmpty(merchant.getMerchantLogo()) ? "" : merchant.getMerchantLogo())
                    .placeholder(R.drawable.place_holder)
                    .bitmapTransform(new RoundedCornersTransformation(this.getApplicationContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL))
                    .crossFade()
                    .into(rightShopCover);

            rightShopName.setText(TextUtils.isEmpty(merchant.getMerchantName()) ? "" : merchant.getMerchantName());

            String time1 = TextUtils.isEmpty(merchant.getStartBusinessTime()) ? "" : merchant.getStartBusinessTime();
            String time2 = TextUtils.isEmpty(merchant.getEndBusinessTime()) ? "" : merchant.getEndBusinessTime();

            rightTime.setText("营业时间：" + time1 + "—" + time2);
            rightAddress.setText(TextUtils.isEmpty(merchant.getContactAddress()) ? "" : merchant.getContactAddress());
            llHelpGoodsOneShop.setVisibility(View.VISIBLE);
        } else {
            //显示多个商家
            llHelpGoodsMoreShop.setVisibility(View.VISIBLE);
            cancelShopName.setText(goods.getMerchantNames());
        }

        helpGoodsTips.setText(goods.getRemarks() != null ? goods.getRemarks() : "");

        // images is a JSON string. Gson turns it into a list of maps, and each row reads the map's
        // "img" entry as the image to load.
        if (goods.getSku() != null && goods.getSku().getImages() != null) {
            Gson gson = new Gson();
            List<Map> pictures = gson.fromJson(goods.getSku().getImages(), new TypeToken<List<Map>>() {
            }.getType());

            pictureAdapter = new BaseQuickAdapter<Map, BaseViewHolder>(R.layout.item_goods_picture, pictures) {
                @Override
                protected void convert(BaseViewHolder helper, java.util.Map item) {
                    bindPicture(helper, item);
                }

                protected void bindPicture(BaseViewHolder h, java.util.Map item) {
                    // The cast expects the value under "img" to be a string.
                    String url = (String) item.get("img");
                    Glide.with(mContext)
                            .load(url)
                            .placeholder(R.drawable.empty_card)
                            .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                            .crossFade()
                            .into((ImageView) h.getView(R.id.item_ticket_info_cover));
                }
            };

            rvHelpGoodsHotAbout.setLayoutManager(new OKLinearLayoutManager(this));
            rvHelpGoodsHotAbout.setHasFixedSize(true);
            rvHelpGoodsHotAbout.setAdapter(pictureAdapter);

            ((SimpleItemAnimator) rvHelpGoodsHotAbout.getItemAnimator()).setSupportsChangeAnimations(false);
            rvHelpGoodsHotAbout.addItemDecoration(new SpaceItemDecoration(0, 15));

            // The list is made visible only when the image array is not empty.
            if (!pictures.isEmpty()) {
                rvHelpGoodsHotAbout.setVisibility(View.VISIBLE);
                pictureAdapter.setNewData(pictures);
            }
        }
    }

    @OnClick({R.id.help_goods_back, R.id.help_goods_invited, R.id.help_goods_lets_go, R.id
            .right_shop_phone, R.id.to_view_cancel_shop, R.id.right_to_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.help_goods_back:
                finish();
                break;
            case R.id.help_goods_invited://助力状态
                // Needs a signed-in user and a loaded detail. If helpMemberRefId exists, a help
                // request already exists, so its page opens instead of a new one being started.
                if (AppLike.isLogin(this) && goods != null) {
                    if (goods.getHelpMemberRefId() != null) {//已有助力编号，跳转到助力详情
                        startActivity(new Intent(this, StartHelpActivity.class)
                                .putExtra("Data", goods.getHelpMemberRefId()));
                    } else {//发起助力
                        startHelp(goodsId);
                    }
                }
                break;
            case R.id.help_goods_lets_go://抢购
                // isFastDoubleClick drops quick repeat taps, which keeps duplicate order requests
                // from being sent. helpMemberRefId is passed as is, including null when no help
                // request exists.
                if (AppLike.isLogin(this) && goods != null && !CommonUtil.isFastDoubleClick()) {
                    createOrder(AppLike.merchantDistrictId, goodsId, goods.getHelpMemberRefId());
                }
                break;
            case R.id.right_shop_phone://商家电话
                // The dialer opens only when the merchant has a contact mobile.
                if (goods.getMerchant().getContactMobile() != null) {
                    dialPhone(goods.getMerchant().getContactMobile());
                }
                break;
            case R.id.right_to_shop:
                //跳转商家页面
                if (!CommonUtil.isFastDoubleClick()) {
                    // Opens the merchant page with merchantId in the "Data" extra.
                    startActivity(new Intent(this, HiShopDetailActivity.class)
                            .putExtra("Data", goods.getMerchantId()));
                }
                break;
            case R.id.to_view_cancel_shop:
                //查看可核销店铺
                if (!CommonUtil.isFastDoubleClick()) {
                    // The usable-shop list is keyed by the goods id in the "Data" extra.
                    startActivity(new Intent(this, CanUseShopListActivity.class)
                            .putExtra("Data", goods.getId()));
                }
                break;

        }
    }

    /**
     * 发起助力
     *
     * @param goodsId
     */
    private void startHelp(String goodsId) {
        // Asks the server to start a help request for this goods and opens StartHelpActivity with
        // the new request id. A code other than "0" shows the server message instead.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .startHelp(goodsId)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean resp) {
                        if (AppLike.DEBUG) Log.e(tag + "发起助力：", resp.toString());
                        if (resp.getCode().equals("0")) {
                            //如果成功，跳转到发起助力界面
                            if (resp.getData() != null) {
                                String id = "";
                                try {
                                    // data arrives as an untyped object, so Gson writes it back to
                                    // JSON and org.json reads it to pick out "id". If there is no
                                    // "id" field, StartHelpActivity still opens, with an empty id.
                                    JSONObject result = new JSONObject(new GsonBuilder().create().toJson(resp.getData()));
                                    if (result.has("id")) {
                                        id = result.getString("id");
                                    }
                                    startActivity(new Intent(HelpGoodsActivity.this, StartHelpActivity.class)
                                            .putExtra("Data", id));

                                } catch (JSONException e) {
                                    // A parse failure is only logged, and no screen opens.
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            ToastUtil.showToast(resp.getMsg());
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
     * 拨打电话
     *
     * @param phoneNumber
     */
    private void dialPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but places no call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 商品下单
     *
     * @param districtId
     * @param goodsId         商品编号
     * @param helpMemberRefId 助力编号
     */
    private void createOrder(String districtId, String goodsId, String helpMemberRefId) {
        // Creates an order for this goods in the current district, linked to the help request when
        // one exists. On success it opens GoodPayActivity with the order id in the "Data" extra; a
        // code other than "0" shows the server message.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .createHelpOrder(districtId, goodsId, helpMemberRefId)
                .enqueue(new BaseCallback<BaseBean<HelpOrder>>() {
                    @Override
                    protected void onSuccess(BaseBean<HelpOrder> resp) {
                        if (AppLike.DEBUG) Log.e(tag + "助力商品下单：", resp.toString());
                        if (resp.getCode().equals("0")) {

                            if (resp.getData() != null) {
                                HelpOrder order = resp.getData();
                                //启动支付页面
                                startActivity(new Intent(HelpGoodsActivity.this, GoodPayActivity.class)
                                        .putExtra("Data", order.getId()));
                            }
                        } else {
                            ToastUtil.showToast(resp.getMsg());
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
