/*
 * Shows the home-delivery shopping cart: a vertical list of cart rows, a horizontal strip of
 * recommended goods ending in an arrow to the full list, a select-all box, and a bottom bar with
 * the running total and a settle button. Row taps, select-all, quantity changes, deletes and a
 * placed order all edit two pieces of shared state, selectedCarGoods and totalPrice, and rewrite
 * the total text whenever the total moves. Quantity changes, deletes and the order go to the
 * server through ApiFactory behind a loading dialog, and rows and totals change only when the
 * reply code is "0". A placed order opens GetHomePayActivity with the new order id and clears the
 * selection.
 */
package com.torroren.ygzj.core.gethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.home.entity.RecommendGoodsBean;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsDetailActivity;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsListActivity;
import com.torroren.ygzj.core.home.shoppingcar.entity.ItemShopCarGoods;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GetHomeCarActivity extends BaseActivity {
    protected final String tag = GetHomeCarActivity.class.getSimpleName();
    @BindView(R.id.sp_title)
    SuperTextView spTitle;
    @BindView(R.id.rv_shopping_car)
    RecyclerView rvShoppingCar;
    @BindView(R.id.rv_recommend_goods)
    RecyclerView rvRecommendGoods;
    @BindView(R.id.cb_all_check)
    CheckBox cbAllCheck;
    @BindView(R.id.tv_pay_total)
    TextView tvPayTotal;
    @BindView(R.id.bt_settlement)
    Button btSettlement;
    @BindView(R.id.ll_shop_car_bottom)
    LinearLayout llShopCarBottom;
    private BaseQuickAdapter<ItemShopCarGoods, BaseViewHolder> shoppingCarAdapter;
    private List<ItemShopCarGoods> carGoods = new ArrayList<>();
    /**
     * Rows the user has ticked, a subset of carGoods matched through contains and remove; its ids
     * are what settlement sends.
     */
    private ArrayList<ItemShopCarGoods> selectedCarGoods = new ArrayList<>();

    private BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder> recommendAdapter;
    private List<RecommendGoodsBean> recommendGoods = new ArrayList<>();
    /**
     * Sum of quantity × discount price over selectedCarGoods, kept by adding and subtracting
     * deltas as rows change; only select-all rebuilds it from zero. For example, ticking rows of 2
     * × 9.90 and 1 × 5.00 gives 24.80.
     */
    private double totalPrice = 0.0;
    /**
     * Reused for each order's comma-joined cart ids; submitOrder empties it before appending.
     */
    private StringBuilder idBuilder = new StringBuilder();
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_home_car);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {

        spTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        // Binds from carGoods, the same list instance that deleteCartGoods shrinks, so a removal
        // there changes what this adapter shows.
        shoppingCarAdapter = new BaseQuickAdapter<ItemShopCarGoods, BaseViewHolder>(R.layout.item_shopping_car, carGoods) {

            @Override
            protected void convert(BaseViewHolder helper, ItemShopCarGoods item) {
                bindItem(helper, item);
            }

            protected void bindItem(final BaseViewHolder holder, final ItemShopCarGoods goods) {
                Glide.with(mContext).load(TextUtils.isEmpty(goods.getMainImages()) ? "" : goods.getMainImages())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade().into((ImageView) holder.getView(R.id.pay_goods_picture));
                holder.setText(R.id.pay_goods_name, TextUtils.isEmpty(goods.getSkuTitle()) ? "" : goods.getSkuTitle());
                holder.setText(R.id.goods_discount, TextUtils.isEmpty(goods.getDiscountPrice()) ? "" : "¥" + goods.getDiscountPrice());
                holder.setText(R.id.goods_original_price, TextUtils.isEmpty(goods.getOriginalPrice()) ? "" : ("¥" + goods.getOriginalPrice()));
                holder.setPaintFlags(R.id.goods_original_price);
                holder.setText(R.id.goods_type, "规格：" + (goods.getSkuAttr() != null ? goods.getSkuAttr() : ""));
                // A null quantity is shown as 1, the same value the total arithmetic assumes.
                holder.setText(R.id.tv_goods_number, goods.getSkuQuantity() == null ? "1" : ("" + goods.getSkuQuantity()));
                // Publish status "0" shows the state overlay on the row; the picture click below
                // opens the detail page only for status "1".
                if (TextUtils.equals("0", goods.getPublishStatus())) {
                    holder.setVisible(R.id.rl_shop_car_state, true);
                } else {
                    holder.setVisible(R.id.rl_shop_car_state, false);
                }
                // Views are recycled, so the tick is restored from selectedCarGoods on every bind;
                // the list, not the CheckBox, holds the selection.
                if (selectedCarGoods.contains(goods)) {
                    holder.setChecked(R.id.rb_check, true);
                } else {
                    holder.setChecked(R.id.rb_check, false);
                }

                final CheckBox checkBox = holder.getView(R.id.rb_check);
                // The box ignores direct touches, so its state changes only through the row click
                // handler below, which keeps the box, the list and the total in step.
                checkBox.setClickable(false);

                holder.setOnClickListener(R.id.item_shop_car, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This row's share of the total. Like the bind text above, a null quantity
                        // counts as 1; the price must be numeric, since Double.parseDouble throws on
                        // an empty or non-numeric string.
                        double dp = (goods.getSkuQuantity() == null ? 1 : goods.getSkuQuantity()) * Double.parseDouble(goods.getDiscountPrice());
                        // The box's state before the tap decides the direction: ticked means
                        // untick and subtract, unticked means tick and add.
                        if (checkBox.isChecked()) {
                            holder.setChecked(R.id.rb_check, false);
                            selectedCarGoods.remove(goods);
                            totalPrice -= dp;
                            tvPayTotal.setText("共计：¥" + CommonUtil.formatDecimalString(totalPrice));
                            // The bottom bar hides when the last ticked row is unticked and shows
                            // again on any tick.
                            if (selectedCarGoods.isEmpty()) {
                                llShopCarBottom.setVisibility(View.GONE);
                            }

                        } else {
                            holder.setChecked(R.id.rb_check, true);
                            if (!selectedCarGoods.contains(goods)) {
                                selectedCarGoods.add(goods);
                            }
                            totalPrice += dp;
                            tvPayTotal.setText("共计：¥" + CommonUtil.formatDecimalString(totalPrice));
                            llShopCarBottom.setVisibility(View.VISIBLE);
                        }
                    }
                });

                holder.setOnClickListener(R.id.pay_goods_picture, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaving for the detail page drops the whole selection, resets the total
                        // to 0 and rebinds every row so no box stays ticked.
                        if (TextUtils.equals("1", goods.getPublishStatus())) {
                            startActivity(new Intent(GetHomeCarActivity.this, GoodGoodsDetailActivity.class).putExtra("Data", goods.getSpuId()));
                            selectedCarGoods.clear();
                            totalPrice = 0.0;
                            tvPayTotal.setText("共计：¥" + CommonUtil.formatDecimalString(totalPrice));
                            llShopCarBottom.setVisibility(View.GONE);
                            shoppingCarAdapter.notifyDataSetChanged();
                        }

                    }
                });

                holder.setOnClickListener(R.id.tv_goods_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current count is read back from the row's text, which
                        // updateGoodsNumber rewrites on success, so minus stops at 1 and never
                        // sends 0.
                        int number = Integer.parseInt(((TextView) holder.getView(R.id.tv_goods_number)).getText().toString().trim());
                        if (number > 1) {
                            // The last argument is 0 for a decrement and 1 for an increment;
                            // updateGoodsNumber uses it to pick the direction of the total's
                            // change.
                            updateGoodsNumber(goods.getId(), number - 1, holder, goods, 0);
                        }
                    }
                });
                holder.setOnClickListener(R.id.tv_goods_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int number = Integer.parseInt(((TextView) holder.getView(R.id.tv_goods_number)).getText().toString().trim());
                        number++;
                        updateGoodsNumber(goods.getId(), number, holder, goods, 1);
                    }
                });


                holder.getView(R.id.right_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position at click time is passed along as p.
                        deleteCartGoods(goods, holder.getAdapterPosition());
                    }
                });


            }
        };
        rvShoppingCar.setLayoutManager(new OKLinearLayoutManager(this));
        rvShoppingCar.setHasFixedSize(true);
        rvShoppingCar.setAdapter(shoppingCarAdapter);
        ((SimpleItemAnimator) rvShoppingCar.getItemAnimator()).setSupportsChangeAnimations(false);
        rvShoppingCar.addItemDecoration(new SpaceItemDecoration( 0, 30));

        recommendAdapter = new BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder>(R.layout.item_good_goods, recommendGoods) {

            @Override
            protected void convert(BaseViewHolder helper, RecommendGoodsBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, final RecommendGoodsBean goods) {
                View goodsCard = holder.getView(R.id.item_good_goods);
                ViewGroup.LayoutParams params = goodsCard.getLayoutParams();
                WindowManager wm = getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                // Each card is 0.55 of the screen width, so on a 1080 px screen a card is 594 px
                // and fewer than two fit side by side.
                params.width = (int) (width * 1.1 / 2);
                goodsCard.setLayoutParams(params);

                // The cover is requested at screen width and original height.
                Glide.with(mContext).load(goods.getMainImages() != null ? goods.getMainImages() : "")
                        .placeholder(R.drawable.place_holder).override(width, Target.SIZE_ORIGINAL)
                        .crossFade().into((ImageView) holder.getView(R.id.limit_goods_cover));
                holder.setText(R.id.limit_goods_title, goods.getTitle() != null ? goods.getTitle() : "");
                holder.setText(R.id.limit_goods_original_price, "¥" + (goods.getOriginalPrice() != null ? goods.getOriginalPrice() : "0"));
                holder.setPaintFlags(R.id.limit_goods_original_price);
                holder.setText(R.id.limit_goods_discount, "¥" + (goods.getDiscountPrice() != null ? goods.getDiscountPrice() : "0"));

                holder.setOnClickListener(R.id.item_good_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GetHomeCarActivity.this, GoodGoodsDetailActivity.class);
                        intent.putExtra("Data", goods.getSpuId());
                        startActivity(intent);
                    }
                });
            }
        };
        rvRecommendGoods.setLayoutManager(new OKLinearLayoutManager(this, OKLinearLayoutManager.HORIZONTAL, false));
        rvRecommendGoods.addItemDecoration(new SpaceItemDecoration( 25, 0));
        rvRecommendGoods.setAdapter(recommendAdapter);
        rvRecommendGoods.setHasFixedSize(true);
        rvRecommendGoods.setNestedScrollingEnabled(false);
        View footer = getLayoutInflater().inflate(R.layout.right_footer, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        footer.setLayoutParams(layoutParams);
        // Index -1 with horizontal orientation places the footer in line with the horizontal strip
        // of cards.
        recommendAdapter.addFooterView(footer, -1, LinearLayout.HORIZONTAL);
        ImageView right = footer.findViewById(R.id.to_right_more);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GetHomeCarActivity.this, GoodGoodsListActivity.class));
            }
        });

        // Select-all rebuilds both the selection and the total from scratch instead of applying
        // deltas: with rows 2 × 9.90 and 1 × 5.00, checking gives 24.80 and unchecking gives 0.
        // Every row is then rebound, so the boxes follow selectedCarGoods. Every row's discount
        // price must parse as a number. The bottom bar's visibility is not changed here.
        cbAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedCarGoods.clear();
                    totalPrice = 0;
                    selectedCarGoods.addAll(carGoods);
                    for (ItemShopCarGoods e : carGoods) {
                        totalPrice += (e.getSkuQuantity() == null ? 1 : e.getSkuQuantity()) * Double.parseDouble(e.getDiscountPrice());
                    }
                    tvPayTotal.setText("共计：¥" + CommonUtil.formatDecimalString(totalPrice));
                } else {
                    selectedCarGoods.clear();
                    totalPrice = 0;
                    tvPayTotal.setText("共计：¥" + CommonUtil.formatDecimalString(totalPrice));
                }
                shoppingCarAdapter.notifyDataSetChanged();
            }
        });

        btSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settling with nothing ticked does nothing, so submitOrder always gets at least
                // one row.
                if (!selectedCarGoods.isEmpty()) {
                    submitOrder(AppLike.merchantDistrictId, selectedCarGoods);
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first time.
        loadData(AppLike.merchantDistrictId);
    }

    private void loadData(String busdId) {
    }


    /**
     * Sends the new count for one cart row. On reply code "0" it updates the row's text and the
     * item's quantity, and if the row is ticked it moves the total by one unit price in the
     * direction given by state (0 down, 1 up). Any other code shows the server message. Network
     * errors show the error message after the base handling.
     */
    private void updateGoodsNumber(String id, final int number, final BaseViewHolder holder, final ItemShopCarGoods goods, final int state) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getUpdateCartData(id, number).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                if (AppLike.DEBUG)
                    Log.e(tag + "修改购物车商品数量：", baseBean.toString());
                if (baseBean.getCode().equals("0")) {
                    // The text is updated as well as the model, because the next plus or minus
                    // click reads its count from this text.
                    holder.setText(R.id.tv_goods_number, "" + number);
                    goods.setSkuQuantity(number);
                    // The count moved by exactly one, so a ticked row changes the total by one
                    // discount price: at 12.50 per unit, going from 3 to 4 adds 12.50. An unticked
                    // row leaves the total as it is.
                    if (((CheckBox) holder.getView(R.id.rb_check)).isChecked()) {
                        if (state == 0) {
                            totalPrice -= Double.parseDouble(goods.getDiscountPrice());
                        } else if (state == 1) {
                            totalPrice += Double.parseDouble(goods.getDiscountPrice());
                        }
                        tvPayTotal.setText("共计：¥" + CommonUtil.formatDecimalString(totalPrice));
                    }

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


    /**
     * p is the row index taken at click. On success the row is looked up again and removed if still
     * there, and if the row was selected its quantity × price is taken off the total.
     */
    private void deleteCartGoods(final ItemShopCarGoods goods, final int p) {
        LoadingDialog.show(this);
        // The row's server id identifies what to delete. With any reply code other than "0",
        // nothing changes and no message is shown.
        ApiFactory.createYsqAppApi().deleteCartGoods(goods.getId()).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                if (AppLike.DEBUG)
                    Log.e(tag + "删除单条购物车商品：", baseBean.toString());
                if (baseBean.getCode().equals("0")) {
                    ToastUtil.showToast("删除成功！");
                    int at = carGoods.indexOf(goods);
                    if (at >= 0) carGoods.remove(at);
                    // Hands the shrunk list back to the adapter so the removed row disappears.
                    shoppingCarAdapter.setNewData(carGoods);
                    if (selectedCarGoods.contains(goods)) {
                        selectedCarGoods.remove(goods);
                        totalPrice -= ((goods.getSkuQuantity() == null ? 1 : goods.getSkuQuantity()) * Double.parseDouble(goods.getDiscountPrice()));
                        tvPayTotal.setText("共计：¥" + CommonUtil.formatDecimalString(totalPrice));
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
     * Joins the selected rows' ids with commas and posts them with busdId as "cartIds" and
     * "busdId". On code "0" with data present, it opens the pay screen and clears the selection.
     * The caller guarantees a non-empty list.
     */
    private void submitOrder(String busdId, List<ItemShopCarGoods> selectedGoods) {
        LoadingDialog.show(this);
        idBuilder.setLength(0);
        for (ItemShopCarGoods e : selectedGoods) {
            idBuilder.append(e.getId()).append(",");
        }
        // Drops the trailing comma: ids a and b build "a,b," and send "a,b". An empty list would
        // give a length of -1 here, which the settlement guard prevents.
        String substring = idBuilder.toString().substring(0, idBuilder.toString().length() - 1);
        Map<String, Object> map = new HashMap<>();
        map.put("cartIds", substring);
        map.put("busdId", busdId);
        ApiFactory.createYsqAppApi().createCartOrder(map).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                if (AppLike.DEBUG)
                    Log.e(tag + "购物车商品下单：", baseBean.toString());
                if (baseBean.getCode().equals("0")) {
                    if (baseBean.getData() != null) {
                        // The reply data is read as a string map, and its "id" entry is the order
                        // id passed to the pay screen as "Data".
                        Map<String, String> stringStringMap = (Map<String, String>) baseBean.getData();
                        String orderId = stringStringMap.get("id");
                        startActivity(new Intent(GetHomeCarActivity.this, GetHomePayActivity.class).putExtra("Data", orderId));
                        // After handing off to payment, the selection, total, bottom bar and row
                        // ticks are reset, as in the picture click.
                        selectedCarGoods.clear();
                        totalPrice = 0.0;
                        tvPayTotal.setText("共计：¥" + CommonUtil.formatDecimalString(totalPrice));
                        llShopCarBottom.setVisibility(View.GONE);
                        shoppingCarAdapter.notifyDataSetChanged();
                    }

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

}
