/*
 * Shows one set-meal package, identified by the id passed in the Data extra, and lets the user
 * order it. onResume fetches the package through loadDetail. showDetail then fills the header,
 * prices, validity and notes, plus two lists built from the same package entries: one lists the
 * included goods with quantities, the other shows each good's merchants and usage rules.
 * onViewClicked places the order through submitOrder, and the returned order id opens
 * SetsGoodsPayActivity together with the last loaded detail bean.
 */
package com.torroren.ygzj.core.home.setsgoods;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.home.CanUseShopListActivity;
import com.torroren.ygzj.core.home.setsgoods.entity.SetsDetailBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.RichText;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/*
* 精选套餐详情
* */
public class SetsDetailActivity extends BaseActivity {

    protected final String tag = SetsDetailActivity.class.getSimpleName();

    SuperTextView setsDetailTitle;//套餐详情标题
    ImageView setsDetailCover;//封面
    TextView tvSetsDetailName;
    TextView tvSetsDetailLimit;//每人限购几份
    TextView tvSetsDetailInvent;//库存

    NestedScrollView scroSetsDetail;

    RecyclerView rvSetsContain;//套餐包含的商品
    RecyclerView rvSetsUseNotice;//使用须知列表
    TextView tvSetsSave;//省多少钱
    TextView tvSetsLimitDate;//有效期
    RichText tvSetsTips;//其他说明
    TextView tvSetsDetailPrice;//套餐价
    TextView tvSetsDetailOriginalPrice;//门市价


    private BaseQuickAdapter<SetsDetailBean.SetsGoods, BaseViewHolder> setsAdapter;//套餐包含的商品列表
    private BaseQuickAdapter<SetsDetailBean.SetsGoods, BaseViewHolder> useNoticeAdapter;//使用须知列表
    /**
     * Starting list for both adapters. showDetail refills it, while the adapters receive the
     * package list itself through setNewData.
     */
    private List<SetsDetailBean.SetsGoods> sets = new ArrayList<>();

    /**
     * Stays null until loadDetail succeeds; submitOrder forwards whatever it holds to the payment
     * screen.
     */
    private SetsDetailBean detail;
    /**
     * An empty value means no package id, and then onResume and onViewClicked both do nothing.
     */
    private String dataId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sets_detail);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Reads the id that SelectSetsActivity puts under Data, and falls back to an empty string
        // when the key is absent.
        dataId = getIntent().getExtras().getString("Data", "");

        setsDetailTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        // Each goods row reads its display fields from the nested package SKU, with empty text or
        // 0 for null fields. A skuNum of 2 shows as x2.
        setsAdapter = new BaseQuickAdapter<SetsDetailBean.SetsGoods, BaseViewHolder>(R.layout.item_set_goods, sets) {
            @Override
            protected void convert(final BaseViewHolder holder, final SetsDetailBean.SetsGoods item) {
                final SetsDetailBean.SetsGoods.PackageSkuBean bean = item.getPackageSku();
                Glide.with(mContext)
                        .load(bean.getMainImages() != null ? bean.getMainImages() : "")
                        .placeholder(R.drawable.empty_card)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.sets_goods_picture));
                holder.setText(R.id.sets_goods_name, bean.getTitle() != null ? bean.getTitle() : "");
                holder.setText(R.id.sets_goods_discount, "¥" + (bean.getDiscountPrice() != null ? bean.getDiscountPrice() : "0"));
                holder.setText(R.id.sets_goods_original_price, "¥" + (bean.getOriginalPrice() != null ? bean.getOriginalPrice() : "0"));
                holder.setText(R.id.tv_sets_goods_number, "x" + (item.getSkuNum() != null ? item.getSkuNum() : "0"));
            }
        };
        rvSetsContain.setLayoutManager(new OKLinearLayoutManager(this));
        rvSetsContain.setHasFixedSize(true);
        rvSetsContain.setNestedScrollingEnabled(false);
        rvSetsContain.setAdapter(setsAdapter);
        ((SimpleItemAnimator) rvSetsContain.getItemAnimator()).setSupportsChangeAnimations(false);
        rvSetsContain.addItemDecoration(new SpaceItemDecoration(0, 10));

        //使用须知的列表
        useNoticeAdapter = new BaseQuickAdapter<SetsDetailBean.SetsGoods, BaseViewHolder>(R.layout.item_set_use_notice, sets) {
            @Override
            protected void convert(final BaseViewHolder holder, final SetsDetailBean.SetsGoods item) {
                // Uses the same entries as the goods list, but each row shows that SKU's merchant
                // names and its rich-text usage rule.
                SetsDetailBean.SetsGoods.PackageSkuBean bean = item.getPackageSku();
                holder.setText(R.id.tv_sets_goods_name, bean.getTitle() != null ? bean.getTitle() : "");
                holder.setText(R.id.canuse_shop_name, "可使用商户：" + (bean.getMerchantNames() != null ? bean.getMerchantNames() : ""));
                RichText useRule = holder.getView(R.id.tv_set_use_rule);
                useRule.setRichText("使用规则：" + (bean.getInfo() != null ? bean.getInfo() : ""));
                // Line spacing, letter spacing and text size for the rule text are set in code.
                // Letter spacing needs API 21, so older devices skip that step.
                useRule.setLineSpacing(22, 1.0f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    useRule.setLetterSpacing(0.08f);
                }
                useRule.setTextSize(14);
                final SetsDetailBean.SetsGoods.PackageSkuBean packageSku = bean;
                // The fast-double-click check keeps a quick double tap from opening two merchant
                // list screens. The SKU's spuId goes to that screen under Data.
                holder.setOnClickListener(R.id.to_view_canuse_shop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CommonUtil.isFastDoubleClick()) {
                            startActivity(new Intent(SetsDetailActivity.this, CanUseShopListActivity.class)
                                    .putExtra("Data", packageSku.getSpuId()));
                        }
                    }
                });
            }
        };
        rvSetsUseNotice.setLayoutManager(new OKLinearLayoutManager(this));
        rvSetsUseNotice.setHasFixedSize(true);
        rvSetsUseNotice.setNestedScrollingEnabled(false);
        rvSetsUseNotice.setAdapter(useNoticeAdapter);
        ((SimpleItemAnimator) rvSetsUseNotice.getItemAnimator()).setSupportsChangeAnimations(false);
        rvSetsUseNotice.addItemDecoration(new SpaceItemDecoration(0, 10));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume refreshes the package, including stock and purchase limit, each time
        // this screen comes back to the foreground.
        if (!TextUtils.isEmpty(dataId)) {
            loadDetail(dataId);
        }
    }

    private void loadDetail(String id) {
        LoadingDialog.show(SetsDetailActivity.this);
        ApiFactory.getInstance().getSetsDetail(id).enqueue(new BaseCallback<BaseBean<SetsDetailBean>>() {
            @Override
            protected void onSuccess(BaseBean<SetsDetailBean> response) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "精选套餐详情：", response.toString());
                }
                // The package is shown only for code "0" with a non-null body; this method does
                // not handle other responses.
                if (response.getCode().equals("0")) {
                    if (response.getData() != null) {
                        detail = response.getData();
                        showDetail(detail);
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

    //套餐详情数据赋值
    private void showDetail(SetsDetailBean detail) {
        // A null package list leaves both lists as they were, but the header fields below are
        // still updated.
        if (detail.getPackageList() != null) {
            sets.clear();
            sets.addAll(detail.getPackageList());
            setsAdapter.setNewData(detail.getPackageList());
            useNoticeAdapter.setNewData(detail.getPackageList());
        }
        Glide.with(SetsDetailActivity.this)
                .load(detail.getMainImg() == null ? "" : detail.getMainImg())
                .placeholder(R.drawable.place_holder)
                .bitmapTransform(new RoundedCornersTransformation(SetsDetailActivity.this, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                .crossFade()
                .into(setsDetailCover);
        tvSetsDetailName.setText(detail.getTitle() != null ? detail.getTitle() : "");
        tvSetsDetailLimit.setText(detail.getMaxBuyNum() != null ? detail.getMaxBuyNum() : "0");
        tvSetsDetailInvent.setText(detail.getStock() != null ? detail.getStock() : "0");

        // The saving is market price minus set price, each parsed as a double and taken as 0 when
        // null. For market "128" and price "98" the label reads 30.0, because the double is turned
        // into text directly. A non-numeric string makes parseDouble throw NumberFormatException.
        double save = (detail.getMarketPrice() != null ? Double.parseDouble(detail.getMarketPrice()) : 0) -
                (detail.getPrice() != null ? Double.parseDouble(detail.getPrice()) : 0);
        tvSetsSave.setText(save + "");
        // Produces 有效期：start至end, leaving either side blank when its time is missing.
        tvSetsLimitDate.setText("有效期：" + (detail.getBeginTime() != null ? detail.getBeginTime() : "") +
                "至" + (detail.getEndTime() != null ? detail.getEndTime() : ""));
        tvSetsTips.setRichText("其他说明：" + (detail.getDescription() != null ? detail.getDescription() : ""));
        tvSetsTips.setLineSpacing(22, 1.0f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tvSetsTips.setLetterSpacing(0.08f);
        }
        tvSetsTips.setTextSize(14);
        tvSetsDetailPrice.setText(" 套餐价：¥" + (detail.getPrice() != null ? detail.getPrice() : "0"));
        tvSetsDetailOriginalPrice.setText("门市价：¥" + (detail.getMarketPrice() != null ? detail.getMarketPrice() : "0"));
    }

    /**
     * Ignores a tap that follows the previous one too quickly, then orders only when a package id
     * was received.
     */
    public void onViewClicked() {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        if (!TextUtils.isEmpty(dataId)) {
            submitOrder(dataId);
        }
    }

    private void submitOrder(String id) {
        LoadingDialog.show(this);
        ApiFactory.getInstance().createSetsOrder(id).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "精选套餐下单：", response.toString());
                }
                if (response.getCode().equals("0")) {
                    if (response.getData() != null) {
                        // Reads the order response body as a map and takes its id entry as the new
                        // order id; the cast depends on the body having that map shape.
                        String orderId = (String) ((Map) response.getData()).get("id");
                        // Passes the order id under Data and the loaded detail bean under
                        // SetsBean.
                        startActivity(new Intent(SetsDetailActivity.this, SetsGoodsPayActivity.class)
                                .putExtra("Data", orderId).putExtra("SetsBean", detail));
                    }
                } else {
                    // For a non-zero code, the server's message is shown to the user.
                    ToastUtil.showToast(response.getMsg());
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
