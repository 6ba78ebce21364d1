/*
 * Shows the details of one order whose id arrives as the intent's "Data" extra. onCreate binds the
 * layout and calls initViews, which reads that id, wires the title's back action and sets up a
 * goods list whose adapter renders each order item's image, title, spec, prices and count. Each
 * time the screen resumes with a non-empty id, loadOrderInfo shows a loading dialog and requests
 * the order detail from the API. Errors are shown as a toast.
 */
package com.torroren.ygzj.core.code;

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
import com.torroren.ygzj.core.user.entity.MyOrderInfoBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 待支付订单详情页面
 */

public class TakeOutOrderInfoActivity extends BaseActivity {

    SuperTextView orderInfoTitle;
    RecyclerView rvOrderGoods;
    TextView tvOrderId;
    TextView tvOrderTime;
    TextView tvOrderState;
    TextView tvOrderPayType;
    TextView tvOrderAmount;

    /**
     * Used as the prefix of the debug log written when the order detail response arrives.
     */
    protected final String logTag = TakeOutOrderInfoActivity.class.getSimpleName();
    /**
     * Stays empty when the extra is missing, and then onResume makes no request.
     */
    private String orderId = "";
    private WeakHandler<TakeOutOrderInfoActivity> handler = new WeakHandler<>(this);
    /**
     * Passed to goodsAdapter at construction as its data list.
     */
    private List<MyOrderInfoBean.OrderItemListBean> goodsList = new ArrayList<>();
    BaseQuickAdapter<MyOrderInfoBean.OrderItemListBean,BaseViewHolder> goodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_out_order_info);
        // Must follow setContentView, because binding looks up views in the layout that was just
        // inflated.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Requires the launching intent to carry extras; if the "Data" key is absent, the id
        // becomes the empty string.
        orderId = getIntent().getExtras().getString("Data","");
        // The title's left text acts as a back button and closes the screen.
        orderInfoTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        goodsAdapter = new BaseQuickAdapter<MyOrderInfoBean.OrderItemListBean, BaseViewHolder>(R.layout.item_item_goods,goodsList) {
            @Override
            protected void convert(BaseViewHolder helper, MyOrderInfoBean.OrderItemListBean item) {
                bindGoods(helper,item);
            }

            protected void bindGoods(BaseViewHolder helper, MyOrderInfoBean.OrderItemListBean item) {
                // Null and empty image values both become the empty string, so Glide never
                // receives null.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(item.getSkuMainImages()) ? "" : item.getSkuMainImages())
                        .placeholder(R.drawable.place_holder)
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.item_item_goods_cover));
                helper.setText(R.id.item_item_goods_name,
                        TextUtils.isEmpty(item.getSkuTitle()) ? "" : item.getSkuTitle());
                // Uses the attrs object's toString after the spec label; a null attrs shows the
                // label alone.
                helper.setText(R.id.item_item_goods_sort,
                        item.getAttrs() != null ? "规格：" + item.getAttrs().toString() : "规格：");
                // A price is prefixed with the yuan sign only when it is non-empty, so "12.5"
                // shows as "¥12.5" and an empty price shows nothing.
                helper.setText(R.id.item_item_goods_discount,
                        TextUtils.isEmpty(item.getSkuDiscountPrice()) ? "" : "¥" + item.getSkuDiscountPrice());
                helper.setText(R.id.item_item_goods_original_price,
                        TextUtils.isEmpty(item.getSkuOriginalPrice()) ? "" : "¥" + item.getSkuOriginalPrice());
                helper.setPaintFlags(R.id.item_item_goods_original_price);
                // A missing count is shown as a single unit; a num of 3 shows "x3".
                helper.setText(R.id.item_item_goods_count,
                        item.getNum() != null ? "x" + item.getNum() : "x1");
            }
        };
        rvOrderGoods.setLayoutManager(new OKLinearLayoutManager(this));
        rvOrderGoods.setAdapter(goodsAdapter);
        rvOrderGoods.addItemDecoration(new SpaceItemDecoration(0,1,false));
        rvOrderGoods.setNestedScrollingEnabled(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the order again on every return to the foreground, not only on the first start.
        if(!TextUtils.isEmpty(orderId))loadOrderInfo(orderId);
    }

    private void loadOrderInfo(String orderId) {
        // Shown before the request is queued, so it is already up while the call runs.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getOrderDetail(orderId)
                .enqueue(new BaseCallback<BaseBean<MyOrderInfoBean>>() {

                    @Override
                    protected void onSuccess(BaseBean<MyOrderInfoBean> data) {
                        // Logs the whole response only when AppLike.DEBUG is set.
                        if(AppLike.DEBUG)Log.e(logTag+"待支付订单详情：",data.toString());
                        // Only the response code "0" counts as success; any other code is ignored
                        // without a message.
                        if(data.getCode().equals("0")){
                            data.getData();
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        // Runs the base callback's error handling first, then shows the error's
                        // message as a toast.
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

}
