/*
 * Shows one merchant's details and a paged list of its goods, and lets the user add or remove one
 * unit of a goods item's first specification. onCreate binds the views and builds the adapter.
 * onResume resets pageIndex to 1 and reloads both the merchant and the first page, and load-more
 * requests then use pageIndex, which each successful page raises by one. Cart changes go to the
 * server first, and only a response code of "0" updates the spec's selectNum, the row's number,
 * cartCount and totalPrice. goodsList, pageIndex, cartCount and totalPrice are shared between the
 * request callbacks and the row handlers.
 */
package com.torroren.ygzj.core.gethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.gethome.entity.HotGoodsBean;
import com.torroren.ygzj.core.gethome.entity.HotMerchant;
import com.torroren.ygzj.core.gethome.entity.HotMerchantGoodsPageBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.FloatHotGoodsDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 商家页面
 */
public class HotShopInfoActivity extends BaseActivity {

  /**
   * Used as the prefix for every debug log line in this screen.
   */
  protected final String tag = HotShopInfoActivity.class.getSimpleName();

  @BindView(R.id.sp_title)
  SuperTextView spTitle;
  @BindView(R.id.rv_list)
  RecyclerView rvList;
  /**
   * The field tvShoppingCarCount is bound to tv_shopping_car_count and shows cartCount.
   */
  @BindView(R.id.tv_shopping_car_count)
  TextView tvShoppingCarCount;
  @BindView(R.id.ll_shop_info)
  LinearLayout llShopInfo;
  @BindView(R.id.tv_shop_name)
  TextView tvShopName;
  @BindView(R.id.tv_shop_intro)
  TextView tvShopIntro;
  @BindView(R.id.tv_shop_address)
  TextView tvShopAddress;
  @BindView(R.id.tv_shop_time)
  TextView tvShopTime;
  @BindView(R.id.tv_shop_phone)
  TextView tvShopPhone;
  @BindView(R.id.tv_pay_total)
  TextView tvPayTotal;
  @BindView(R.id.img_shop_icon)
  ImageView imgShopIcon;

  /**
   * Built in initViews over goodsList; its row clicks call back into this activity's cart and
   * navigation methods.
   */
  private BaseQuickAdapter<HotGoodsBean, BaseViewHolder> adapter;
  /**
   * This same list object is passed to the adapter, and loadGoods clears and refills it for the
   * first page.
   */
  private List<HotGoodsBean> goodsList = new ArrayList<>();
  /**
   * Used here only to delay each load-more request by loadMoreDelay milliseconds.
   */
  private WeakHandler<HotShopInfoActivity> handler = new WeakHandler<>(this);
  /**
   * The next page to request. It starts at 1, is reset in onResume, and rises after each
   * successful page whose records are non-null, so after the first page it is 2.
   */
  private int pageIndex = 1;
  /**
   * Also the threshold for the end of the list: a page with fewer records than this ends
   * load-more.
   */
  private int pageSize = 10;
  private final int loadMoreDelay = 200;
  /**
   * Read from the "Data" extra; if it is empty, onResume skips both requests.
   */
  private String shopId = "";
  /**
   * Counts units added minus units removed on this screen since it was created; it starts at 0 and
   * is not loaded from the server.
   */
  private int cartCount = 0;
  /**
   * A running unrounded sum of SKU prices; it is rounded only when shown.
   */
  private double totalPrice = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hot_shop_info);
    // Binding must come before initViews, which uses the bound fields such as spTitle and rvList.
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {
    // Defaults to "" when the key is absent, which onResume treats as "nothing to load".
    shopId = getIntent().getExtras().getString("Data", "");

    spTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
      @Override
      public void onClickListener() {
        finish();
      }
    });

    adapter = new BaseQuickAdapter<HotGoodsBean, BaseViewHolder>(R.layout.item_gethome_goods, goodsList) {
      @Override
      protected void convert(BaseViewHolder helper, HotGoodsBean item) {
        bindItem(helper, item);
      }

      protected void bindItem(BaseViewHolder holder, HotGoodsBean goods) {
        Glide.with(mContext)
            .load(TextUtils.isEmpty(goods.getImage()) ? "" : goods.getImage())
            .placeholder(R.drawable.place_holder)
            .bitmapTransform(new RoundedCornersTransformation(mContext, 5, 0, RoundedCornersTransformation.CornerType.ALL))
            .crossFade()
            .into((ImageView) holder.getView(R.id.pay_goods_picture));

        holder.setText(R.id.pay_goods_name, goods.getSpuName() != null ? goods.getSpuName() : "");
        holder.setText(R.id.goods_discount, "￥" + (goods.getPrice() != null ? goods.getPrice() : "0"));
        holder.setText(R.id.tv_hotgoods_sale, "销量：" + (goods.getSales() != null ? goods.getSales() : "0"));

        // With more than one spec, the inline stepper is hidden and a unit button that opens
        // FloatHotGoodsDialog is shown instead. With exactly one spec, that spec's skuId is
        // preselected and the stepper is shown.
        if (goods.getSpecificationList() != null) {
          if (goods.getSpecificationList().size() > 1) {
            holder.setVisible(R.id.ll_hot_goods_unit, false);
            holder.setVisible(R.id.tv_item_goods_unit, true);
          } else {
            goods.setCheckGoodsId(goods.getSpecificationList().get(0).getSkuId());
            holder.setVisible(R.id.tv_item_goods_unit, false);
            holder.setVisible(R.id.ll_hot_goods_unit, true);
          }
        }
        // This reads the first spec only when the list is present, so every item with a list is
        // expected to have at least one spec.
        if (goods.getSpecificationList() != null) {
          // The empty-string prefix turns the count into text for the number view.
          holder.setText(R.id.tv_goods_number, "" + goods.getSpecificationList().get(0).getSelectNum());
        }

        holder.setOnClickListener(R.id.tv_goods_del, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The minus button sends a request only when the count is at least 1, so the quantity
            // it sends is never below 0.
            int goodsNum = goods.getSpecificationList().get(0).getSelectNum();
            if (goodsNum >= 1) {
              updateCartQuantity(AppLike.merchantDistrictId, false, goods.getSpecificationList().get(0), holder);
            }
          }
        });
        holder.setOnClickListener(R.id.tv_goods_add, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            int goodsNum = goods.getSpecificationList().get(0).getSelectNum();
            // A count of 0 creates the cart entry through addToCart; a positive count sends the
            // new total quantity through updateCartQuantity.
            if (goodsNum == 0) {
              addToCart(AppLike.merchantDistrictId, goods.getSpecificationList().get(0), holder);
            } else if (goodsNum > 0) { //加入购物车
              updateCartQuantity(AppLike.merchantDistrictId, true, goods.getSpecificationList().get(0), holder);
            }
          }
        });
        holder.setOnClickListener(R.id.tv_item_goods_unit, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            FloatHotGoodsDialog dialog = new FloatHotGoodsDialog(mContext, goods);
            dialog.show();
          }
        });
        // Opens the goods detail screen with the spuId under the same "Data" key that this screen
        // reads its own id from.
        holder.setOnClickListener(R.id.ll_hot_goods, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(mContext, HotGoodsInfoActivity.class);
            intent.putExtra("Data", goods.getSpuId());
            startActivity(intent);
          }
        });
      }
    };
    rvList.setLayoutManager(new OKLinearLayoutManager(this));
    rvList.setHasFixedSize(true);
    rvList.setAdapter(adapter);
    // Nested scrolling is off, so the list scrolls together with its parent instead of on its own.
    rvList.setNestedScrollingEnabled(false);
    ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
    rvList.addItemDecoration(
        new SpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.side_margin), false));
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // pageIndex is read when the delayed runnable runs, not when load-more was requested.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            loadMoreGoods(shopId, pageIndex, pageSize);
          }
        }, loadMoreDelay);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Coming back to this screen restarts paging, and loadGoods replaces the list instead of
    // appending to it.
    pageIndex = 1;
    if (!TextUtils.isEmpty(shopId)) {
      loadMerchant(shopId);
      loadGoods(shopId, pageIndex, pageSize);
    }
  }

  /**
   * 获取到家商家详情信息
   */
  private void loadMerchant(String shopId) {
    LoadingDialog.show(this);
    ApiFactory.createYsqAppApi()
        .getMerchantInfo(shopId)
        .enqueue(new BaseCallback<BaseBean<HotMerchant>>() {
          @Override
          protected void onSuccess(BaseBean<HotMerchant> bean) {
            if (AppLike.DEBUG) {
              Log.e(tag + "到家商家信息：", bean.toString());
            }
            // Only code "0" shows the merchant; other codes are ignored here, and transport errors
            // go to handleError.
            if (bean.getCode().equals("0")) {
              if (bean.getData() != null) {
                showMerchant(bean.getData());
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
   * Null fields show as empty text after their labels instead of the string "null".
   */
  private void showMerchant(HotMerchant merchant) {
    tvShopName.setText(merchant.getMerchantName() != null ? merchant.getMerchantName() : "");
    tvShopIntro.setText(merchant.getMerchantIntro() != null ? merchant.getMerchantIntro() : "");
    tvShopAddress.setText("地址：" + (merchant.getMerchantAddress() != null ? merchant.getMerchantAddress() : ""));
    tvShopTime.setText("营业时间：" + (merchant.getOpeningHours() != null ? merchant.getOpeningHours() : ""));
    Glide.with(this)
        .load(merchant.getMerchantImage() != null ? merchant.getMerchantImage() : "")
        .placeholder(R.drawable.place_holder)
        .crossFade()
        .into(imgShopIcon);
  }

  /**
   * 获取到家商品列表信息
   */
  private void loadGoods(String shopId, int pageIndex, int pageSize) {
    LoadingDialog.show(this);
    ApiFactory.createYsqAppApi()
        .getMerchantGoods(shopId, pageIndex, pageSize)
        .enqueue(new BaseCallback<BaseBean<HotMerchantGoodsPageBean>>() {
          @Override
          protected void onSuccess(BaseBean<HotMerchantGoodsPageBean> bean) {
            if (AppLike.DEBUG) {
              Log.e(tag + "到家商家商品列表：", bean.toString());
            }
            if (bean.getCode().equals("0")) {
              if (bean.getData() != null && bean.getData().getRecords() != null) {
                // The list is refilled in place and handed back to the adapter, so the adapter and
                // goodsList stay the same object.
                goodsList.clear();
                goodsList.addAll(bean.getData().getRecords());
                adapter.setNewData(goodsList);
                HotShopInfoActivity.this.pageIndex++;
                // With pageSize 10, a page of 7 records ends load-more, while a page of 10 lets
                // the adapter request page pageIndex next.
                if (bean.getData().getRecords().size() < pageSize) {
                  adapter.loadMoreEnd();
                } else {
                  adapter.loadMoreComplete();
                }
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
   * 加载更多到家商品列表信息
   */
  private void loadMoreGoods(String shopId, int pageIndex, int pageSize) {
    // Uses the pageIndex value captured when the delayed runnable ran; the field is raised only
    // after this response succeeds.
    LoadingDialog.show(this);
    ApiFactory.createYsqAppApi()
        .getMerchantGoods(shopId, pageIndex, pageSize)
        .enqueue(new BaseCallback<BaseBean<HotMerchantGoodsPageBean>>() {
          @Override
          protected void onSuccess(BaseBean<HotMerchantGoodsPageBean> bean) {
            if (AppLike.DEBUG) {
              Log.e(tag + "加载更多到家商品列表：", bean.toString());
            }
            if (bean.getCode().equals("0")) {
              if (bean.getData() != null && bean.getData().getRecords() != null) {
                // Appends after the rows already shown, unlike loadGoods, which replaces them.
                adapter.addData(bean.getData().getRecords());
                HotShopInfoActivity.this.pageIndex++;
                if (bean.getData().getRecords().size() < pageSize) {
                  adapter.loadMoreEnd();
                } else {
                  adapter.loadMoreComplete();
                }
              }
            } else {
              // A non-"0" code marks the load-more footer as failed so the adapter can offer
              // another attempt.
              adapter.loadMoreFail();
            }
          }

          @Override
          protected void handleError(ApiError apiError) {
            super.handleError(apiError);
            ToastUtil.showToast(apiError.getMessage());
            adapter.loadMoreFail();
          }
        });
  }

  @OnClick({R.id.bt_settlement, R.id.rl_shop_car})
  public void onViewClicked(View view) {
    // The settlement button and the cart row both open the same cart screen.
    switch (view.getId()) {
      case R.id.bt_settlement:
      case R.id.rl_shop_car:
        startActivity(new Intent(this, GetHomeCarActivity.class));
        break;
    }
  }

  /**
   * 到家加入购物车
   */
  private void addToCart(String districtId, HotGoodsBean.SpecificationListBean specificationListBean, BaseViewHolder holder) {
    LoadingDialog.show(this);
    Map<String, Object> map = new HashMap<>();
    // The district id comes from AppLike.merchantDistrictId and is sent under the key "busdId".
    map.put("busdId", districtId);
    map.put("skuId", specificationListBean.getSkuId());
    ApiFactory.createYsqAppApi()
        .addCart(map)
        .enqueue(new BaseCallback<BaseBean>() {
          @Override
          protected void onSuccess(BaseBean bean) {
            if (AppLike.DEBUG) {
              Log.e(tag + "加入购物车：", bean.toString());
            }
            if (bean.getCode().equals("0")) {
              // The local count rises only after the server confirms, so a failed request leaves
              // the row unchanged.
              specificationListBean.setSelectNum(specificationListBean.getSelectNum() + 1);
              holder.setText(R.id.tv_goods_number, "" + specificationListBean.getSelectNum());
              cartCount += 1;
              tvShoppingCarCount.setText("" + cartCount);
              String price = specificationListBean.getSkuPrice();
              // Prices are added as doubles: three additions of "0.1" give 0.30000000000000004 in
              // totalPrice.
              totalPrice += Double.parseDouble(price);
              // Rounds to two places, half up, only for display; for the example above the screen
              // shows ¥0.3 while totalPrice keeps the raw sum.
              double doubleUtil = BigDecimal.valueOf(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
              tvPayTotal.setText("¥" + doubleUtil);
            } else {
              ToastUtil.showToast(bean.getMsg());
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
   * Sends the target quantity rather than a change: with selectNum 3, adding sends 4 and removing
   * sends 2.
   */
  private void updateCartQuantity(String districtId, boolean add, HotGoodsBean.SpecificationListBean specificationListBean, BaseViewHolder holder) {
    LoadingDialog.show(this);
    Map<String, Object> map = new HashMap<>();
    map.put("busdId", districtId);
    if (add) {
      map.put("quantity", specificationListBean.getSelectNum() + 1);
    } else {
      map.put("quantity", specificationListBean.getSelectNum() - 1);
    }
    map.put("skuId", specificationListBean.getSkuId());
    ApiFactory.createYsqAppApi()
        .updateCartQuantity(map)
        .enqueue(new BaseCallback<BaseBean>() {
          @Override
          protected void onSuccess(BaseBean bean) {
            if (AppLike.DEBUG) {
              Log.e(tag + "加入购物车：", bean.toString());
            }
            if (bean.getCode().equals("0")) {
              // The add path applies the same local steps as a successful addToCart.
              if (add) {
                specificationListBean.setSelectNum(specificationListBean.getSelectNum() + 1);
                holder.setText(R.id.tv_goods_number, "" + specificationListBean.getSelectNum());
                cartCount += 1;
                tvShoppingCarCount.setText("" + cartCount);
                String price = specificationListBean.getSkuPrice();
                totalPrice += Double.parseDouble(price);
                double doubleUtil = BigDecimal.valueOf(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tvPayTotal.setText("¥" + doubleUtil);
              } else {
                // Both branches lower the count by one and subtract the price; at 1 the row drops
                // to 0, and a count already at 0 changes nothing locally.
                if (specificationListBean.getSelectNum() > 1) {
                  specificationListBean.setSelectNum(specificationListBean.getSelectNum() - 1);
                  holder.setText(R.id.tv_goods_number, "" + specificationListBean.getSelectNum());
                  cartCount -= 1;
                  tvShoppingCarCount.setText("" + cartCount);
                  String price = specificationListBean.getSkuPrice();
                  totalPrice -= Double.parseDouble(price);
                  double doubleUtil = BigDecimal.valueOf(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                  tvPayTotal.setText("¥" + doubleUtil);
                } else if (specificationListBean.getSelectNum() == 1) {
                  specificationListBean.setSelectNum(specificationListBean.getSelectNum() - 1);
                  holder.setText(R.id.tv_goods_number, "" + specificationListBean.getSelectNum());
                  cartCount -= 1;
                  tvShoppingCarCount.setText("" + cartCount);
                  String price = specificationListBean.getSkuPrice();
                  totalPrice -= Double.parseDouble(price);
                  double doubleUtil = BigDecimal.valueOf(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                  tvPayTotal.setText("¥" + doubleUtil);
                }
              }
            } else {
              // On a non-"0" code the server message is shown and all local counts stay as they
              // were.
              ToastUtil.showToast(bean.getMsg());
            }
          }

          @Override
          protected void handleError(ApiError apiError) {
            super.handleError(apiError);
            ToastUtil.showToast(apiError.getMessage());
          }
        });
  }
}
