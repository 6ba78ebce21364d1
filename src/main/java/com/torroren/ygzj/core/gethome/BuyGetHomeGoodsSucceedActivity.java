/*
 * Shows the screen after a home-delivery order is paid: the order number comes from the launching
 * intent, a horizontal list of recommended goods is set up, then the pay-success data for that
 * order is fetched and fills in order number, amount paid, payment method and recommendations. The
 * title's back text, the home button and the back key all lead to the main activity. The order
 * link opens the order details with the same number. The view fields are filled by
 * ButterKnife.bind, so everything after binding depends on it.
 */
package com.torroren.ygzj.core.gethome;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.gethome.entity.PayResultInfoBean;
import com.torroren.ygzj.core.home.hicard.entity.HiCardBean;
import com.torroren.ygzj.core.user.order.TakeOutOrderInfoActivityThree;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 到家商品支付成功
 */

public class BuyGetHomeGoodsSucceedActivity extends BaseActivity {

  /**
   * Prefix for the debug logs written when the server answers.
   */
  protected final String logTag = BuyGetHomeGoodsSucceedActivity.class.getSimpleName();

  SuperTextView paySucceedTitle;
  RecyclerView rvRecommendGoods;
  Button toHomePage;
  TextView tvOrderPayType;
  TextView tvOrderNumber;
  TextView tvToOrderpage;
  TextView tvPrice;

  private BaseQuickAdapter<PayResultInfoBean.ProductModelListBean, BaseViewHolder> adapter;

  private int pageIndex = 1;
  private int pageSize = 5;
  private String orderNo;

  private List<HiCardBean> hiCardList = new ArrayList<>();
  private List<PayResultInfoBean.ProductModelListBean> goodsList = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_suceed_gethome);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    if (intent != null) {
      // Without a "Data" extra, orderNo stays null and is sent that way both in the request and in
      // the order-details link.
      orderNo = intent.getStringExtra("Data");
    }

    // initViews must run before loadRecommendGoods, because showPayResult writes into the adapter
    // created there.
    initViews();
    loadRecommendGoods();
  }

  private void initViews() {

    paySucceedTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
      @Override public void onClickListener() {
        goToHomePage();
      }
    });
    //推荐商品设置
    adapter = new BaseQuickAdapter<PayResultInfoBean.ProductModelListBean, BaseViewHolder>(
        R.layout.item_good_goods, goodsList) {
      // Called by the adapter for every row it shows, including rows that are recycled.
      @Override protected void convert(BaseViewHolder helper, PayResultInfoBean.ProductModelListBean item) {
        bindGoodsItem(helper, item);
      }

      protected void bindGoodsItem(final BaseViewHolder helper,
          final PayResultInfoBean.ProductModelListBean goods) {
        //修改item宽度
        View view = helper.getView(R.id.item_good_goods);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Each card is 11/25 of the screen width using integer math, e.g. 1080 px gives 11880 / 25
        // = 475 px, so a little over two cards fit on screen.
        params.width = metrics.widthPixels * 11 / 25;
        view.setLayoutParams(params);

        // A null image URL becomes an empty string so that the placeholder is shown. The request
        // is sized to the full screen width and the image's original height.
        Glide.with(mContext)
            .load(goods.getImage() != null ? goods.getImage() : "")
            .placeholder(R.drawable.place_holder)
            .override(metrics.widthPixels, Target.SIZE_ORIGINAL)
            .crossFade()
            .into((ImageView) helper.getView(R.id.limit_goods_cover));
        helper.setText(R.id.limit_goods_title, goods.getTitle() != null ? goods.getTitle() : "");
        // A missing fee is shown as "¥0.00".
        helper.setText(R.id.limit_goods_discount, "¥"+ (goods.getFee() != null ? goods.getFee() : "0.00"));
        helper.setPaintFlags(R.id.limit_goods_original_price);
        helper.setText(R.id.limit_goods_original_price, "¥"+ (goods.getFee() != null ? goods.getFee() : "0.00"));
        // The original-price view is filled in and given paint flags, but then hidden, so only the
        // discount price shows.
        helper.setVisible(R.id.limit_goods_original_price, false);

        // Opens the product detail screen, passing the item's spuId under "Data".
        helper.setOnClickListener(R.id.item_good_goods, new View.OnClickListener() {
          @Override public void onClick(View v) {
            Intent intent;
            intent = new Intent(BuyGetHomeGoodsSucceedActivity.this, HotGoodsInfoActivitySecond.class);
            intent.putExtra("Data", goods.getSpuId());
            startActivity(intent);
          }
        });
      }
    };

    // Horizontal and not reversed. Turning off nested scrolling lets the surrounding layout handle
    // vertical scrolls.
    rvRecommendGoods.setLayoutManager(
        new OKLinearLayoutManager(this, OKLinearLayoutManager.HORIZONTAL, false));
    rvRecommendGoods.addItemDecoration(new SpaceItemDecoration(25, 0));
    rvRecommendGoods.setAdapter(adapter);
    rvRecommendGoods.setHasFixedSize(true);
    rvRecommendGoods.setNestedScrollingEnabled(false);
  }

  @Override protected void onResume() {
    super.onResume();
  }

  private void loadRecommendGoods() {
    LoadingDialog.show(this);
    Map<String, Object> params = new HashMap<>();
    params.put("orderNo", orderNo);

    ApiFactory.createApi().getOrderPaySuccessData(params)
        .enqueue(new BaseCallback<BaseBean<PayResultInfoBean>>() {
          @Override protected void onSuccess(BaseBean<PayResultInfoBean> data) {
            if (AppLike.DEBUG) {
              Log.e(logTag + "推荐商品列表：", data.toString());
            }
            // The screen is filled only when the code is "0" and data is non-null. Any other reply
            // leaves the layout's default text.
            if (data.getCode().equals("0")) { //成功
              if (data.getData() != null) {
                showPayResult(data.getData());
              }
            }
          }

          @Override protected void handleError(ApiError error) {
            super.handleError(error);
            ToastUtil.showToast(error.getMessage());
          }
        });
  }

  private void showPayResult(PayResultInfoBean bean) {
    tvToOrderpage.setText("查看订单");
    // setFlags replaces every paint flag with the underline flag, so anti-aliasing has to be
    // switched back on afterwards.
    tvToOrderpage.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    tvToOrderpage.getPaint().setAntiAlias(true);

    // A null product list keeps whatever items were already shown. Otherwise the list is replaced
    // in full.
    if (bean.getProductModelList() != null) {
      goodsList.clear();
      goodsList.addAll(bean.getProductModelList());

      adapter.setNewData(goodsList);
    }
    tvOrderNumber.setText("订单编号："+ (TextUtils.isEmpty(bean.getOrderNo()) ? "" : bean.getOrderNo()));
    // An empty fee shows "¥0.00". Otherwise the value gets a yuan sign, e.g. "12.50" becomes
    // "¥12.50".
    tvPrice.setText(TextUtils.isEmpty(bean.getPayFee()) ? "¥0.00" : "¥"+bean.getPayFee());
    // A payType outside 0–6 leaves the payment-method text as the layout set it.
    switch (bean.getPayType()) {
      case 0:
        tvOrderPayType.setText("支付方式：悦币支付");
        break;
      case 1:
        tvOrderPayType.setText("支付方式：悦卡支付");
        break;
      case 2:
        tvOrderPayType.setText("支付方式：微信支付");
        break;
      case 3:
        tvOrderPayType.setText("支付方式：支付宝支付");
        break;
      case 4:
        tvOrderPayType.setText("支付方式：积分支付");
        break;
      case 5:
        tvOrderPayType.setText("支付方式：微信+积分支付");
        break;
      case 6:
        tvOrderPayType.setText("支付方式：支付宝+积分支付");
        break;
    }
  }

  /**
   * Reached through the binding class for the home button and the order link. Other ids are
   * ignored.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.to_home_page:
        goToHomePage();
        break;
      case R.id.tv_to_orderpage:
        startActivity(new Intent(this, TakeOutOrderInfoActivityThree.class).putExtra("Data", orderNo));
        break;
    }
  }

  /**
   * CLEAR_TOP brings an existing MainActivity to the front and removes the screens above it. This
   * screen then finishes.
   */
  private void goToHomePage() { // 去首页
    Intent intent = new Intent(this, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //退出到主界面
    startActivity(intent);
    finish();
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // After the default back handling has finished this screen, the main screen is still opened,
    // so back always returns home.
    goToHomePage();
  }
}
