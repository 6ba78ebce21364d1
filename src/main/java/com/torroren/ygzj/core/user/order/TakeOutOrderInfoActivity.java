/*
 * Shows the detail of one takeout order, opened from TakeOutOrderFragment with the order number in
 * the "Data" extra. onCreate sets the layout, binds the views and runs initViews. initViews reads
 * that number, wires the back action on the title and sets up a vertical goods list over
 * goodsList. Each time the screen resumes, loadOrderInfo requests the detail again if an order
 * number is present, and it shows a toast on failure.
 */
package com.torroren.ygzj.core.user.order;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.gethome.entity.TakeOutOrderInfoBean;
import com.torroren.ygzj.core.user.entity.MyOrderInfoBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖订单详情
 */
public class TakeOutOrderInfoActivity extends BaseActivity {
    /**
     * Prefix for the debug log line in loadOrderInfo.
     */
    protected final String tag = MyOrderInfoActivity.class.getSimpleName();
    SuperTextView orderInfoTitle;
    RecyclerView rvOrderGoods;
    TextView tvOrderId;
    TextView tvOrderAmount;
    TextView tvOrderPayType;
    TextView tvOrderTime;
    TextView tvOrderState;

    /**
     * Stays empty when no "Data" extra is given, and onResume then makes no request.
     */
    private String orderId = "";

    private WeakHandler<TakeOutOrderInfoActivity> handler = new WeakHandler<>(this);

    /**
     * Goods rows are drawn from goodsList, the list the adapter was built over.
     */
    BaseQuickAdapter<MyOrderInfoBean.OrderItemListBean, BaseViewHolder> goodsAdapter;
    private List<MyOrderInfoBean.OrderItemListBean> goodsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_out_order_info);
        // The views must be bound before initViews uses them.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        // Only the "Data" extra is read here; getString returns "" when the key is absent.
        orderId = getIntent().getExtras().getString("Data", "");
        // The left text of the title bar closes the screen.
        orderInfoTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        goodsAdapter = new BaseQuickAdapter<MyOrderInfoBean.OrderItemListBean, BaseViewHolder>(R.layout.item_item_goods, goodsList) {
            @Override
            protected void convert(BaseViewHolder helper, MyOrderInfoBean.OrderItemListBean item) {
                bindGoodsItem(helper, item);
            }

            protected void bindGoodsItem(final BaseViewHolder holder, final MyOrderInfoBean.OrderItemListBean bean) {
                // An empty string is loaded when no image is set; the placeholder drawable fills
                // the view while loading.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(bean.getSkuMainImages()) ? "" : bean.getSkuMainImages())
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_item_goods_cover));
                holder.setText(R.id.item_item_goods_name,  TextUtils.isEmpty(bean.getSkuTitle()) ? "" : bean.getSkuTitle());
                // Attributes are shown through their toString after the "规格：" label; with none,
                // only the label remains.
                holder.setText(R.id.item_item_goods_sort, bean.getAttrs() != null ? "规格：" + bean.getAttrs().toString()
                        : "规格：" );
                // Both prices get a yen sign, and each becomes empty text when missing.
                holder.setText(R.id.item_item_goods_discount,  TextUtils.isEmpty(bean.getSkuDiscountPrice()) ? "" : "\u00a5" + bean.getSkuDiscountPrice());
                holder.setText(R.id.item_item_goods_original_price, !TextUtils.isEmpty(bean.getSkuOriginalPrice()) ? "\u00a5" + bean.getSkuOriginalPrice() : "");
                holder.setPaintFlags(R.id.item_item_goods_original_price);
                // The quantity falls back to "x1" when getNum is null.
                holder.setText(R.id.item_item_goods_count, bean.getNum() != null ? "x" + bean.getNum() : "x1");
            }
        };
        rvOrderGoods.setLayoutManager(new OKLinearLayoutManager(this));
        rvOrderGoods.setAdapter(goodsAdapter);
        rvOrderGoods.addItemDecoration(new SpaceItemDecoration(0, 1, false));
        rvOrderGoods.setNestedScrollingEnabled(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen requests the detail again.
        if (!TextUtils.isEmpty(orderId)) {
            loadOrderInfo(orderId);
        }
    }

    private void loadOrderInfo(String orderId) {
        LoadingDialog.show(this);
        ApiFactory.createApi().getTakeOutOrderDetail(orderId)
                .enqueue(new BaseCallback<BaseBean<TakeOutOrderInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<TakeOutOrderInfoBean> baseBean) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "到家订单详情：", baseBean.toString());
                        }
                        // Only code "0" counts as success.
                        if (baseBean.getCode().equals("0")) {
                            baseBean.getData();
                        }
                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        // The base error handling runs first, then the error message is shown as a
                        // toast.
                        super.handleError(apiError);
                        ToastUtil.showToast(apiError.getMessage());
                    }
                });
    }
}
