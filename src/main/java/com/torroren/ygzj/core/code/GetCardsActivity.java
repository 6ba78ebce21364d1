/*
 * Lets the user claim a card by entering a code, and shows a horizontal strip of recommended
 * goods. Each onResume requests page pageNum of size pageSize for AppLike.merchantDistrictId and
 * replaces the strip's contents. Goods items open their detail screen, and a footer arrow opens
 * the full goods list. Clicks on the back and confirm views reach onViewClicked through the view
 * binding. Confirm sends the trimmed code; on success a dialog offers to open the new card or to
 * clear the field for another code.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.GsonBuilder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.home.entity.RecommendGoodsBean;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsDetailActivity;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsListActivity;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.YoungDialog;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：直接领卡
 */

public class GetCardsActivity extends BaseActivity {

    /**
     * Prefix for the debug log lines of both network responses.
     */
    protected final String tag = GetCardsActivity.class.getSimpleName();
    // 页面数据标识
    private int pageNum = 1;
    /**
     * Neither pageNum nor pageSize is changed in this class, so every load asks for page 1 with
     * five goods.
     */
    private int pageSize = 5;
    EditText edtGetCardCode;
    RecyclerView rvRecommendGoods;
    // 推荐好物列表
    private List<RecommendGoodsBean> recommendGoodsList = new ArrayList<>();
    private BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder> goodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_cards);

        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        goodsAdapter = new BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder>(R.layout.item_good_goods, recommendGoodsList) {
            @Override
            protected void convert(BaseViewHolder helper, RecommendGoodsBean item) {
                bindGoodsItem(helper, item);
            }

            // Binds one goods card: fixed width, cover image, title, original price, discounted
            // price and a click that opens the detail screen.
            protected void bindGoodsItem(BaseViewHolder holder, final RecommendGoodsBean goods) {
                View goodsView = holder.getView(R.id.item_good_goods);
                ViewGroup.LayoutParams layoutParams = goodsView.getLayoutParams();
                // 解决item宽高比例
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                int screenWidth = dm.widthPixels;
                // Width is 1.1 times half the screen width. A 1080-pixel-wide screen gives 1080 *
                // 1.1 / 2 = 594 pixels, and the cast truncates any fraction.
                layoutParams.width = (int) ((double) screenWidth * 1.1 / 2);
                goodsView.setLayoutParams(layoutParams);

                String mainImage = "";
                if (goods.getMainImages() != null) {
                    mainImage = goods.getMainImages();
                }
                Glide.with(mContext)
                        .load(mainImage)
                        .placeholder(R.drawable.place_holder)
                        .override(screenWidth, Target.SIZE_ORIGINAL)
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.limit_goods_cover));
                holder.setText(R.id.limit_goods_title, goods.getTitle() != null ? goods.getTitle() : "");
                // Missing prices fall back to "0", so the label reads "¥0" rather than "¥null".
                holder.setText(R.id.limit_goods_original_price, "¥" + (goods.getOriginalPrice() != null ? goods.getOriginalPrice() : "0"));
                holder.setPaintFlags(R.id.limit_goods_original_price);
                holder.setText(R.id.limit_goods_discount, "¥" + (goods.getDiscountPrice() != null ? goods.getDiscountPrice() : "0"));

                // Item点击事件_跳转到商品详情
                holder.setOnClickListener(R.id.item_good_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(GetCardsActivity.this, GoodGoodsDetailActivity.class);
                        // The goods spuId is passed under the "Data" key that the detail screen is
                        // opened with.
                        intent.putExtra("Data", goods.getSpuId());
                        startActivity(intent);
                    }
                });
            }
        };

        // Horizontal and not reversed, matching the card-style goods cells.
        rvRecommendGoods.setLayoutManager(new OKLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvRecommendGoods.addItemDecoration(new SpaceItemDecoration(25, 0));
        rvRecommendGoods.setAdapter(goodsAdapter);
        // Declares that item changes do not alter the RecyclerView's own size, which lets it skip
        // relayout of itself on adapter updates.
        rvRecommendGoods.setHasFixedSize(true);
        rvRecommendGoods.setNestedScrollingEnabled(false);
        // 设置Footer，跳转更多会员好物
        View footer = getLayoutInflater().inflate(R.layout.right_footer, null);
        LinearLayout.LayoutParams footerLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerLayout.gravity = Gravity.CENTER;
        footer.setLayoutParams(footerLayout);
        // The footer is attached with horizontal orientation so it sits after the goods inside the
        // horizontal strip.
        goodsAdapter.addFooterView(footer, -1, LinearLayout.HORIZONTAL);
        // footer点击事件_跳转到更多
        final ImageView arrow = (ImageView) footer.findViewById(R.id.to_right_more);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GetCardsActivity.this, GoodGoodsListActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 加载推荐好物
        loadRecommendGoods(AppLike.merchantDistrictId, pageNum, pageSize);
    }

    private void loadRecommendGoods(String districtId, int pageNum, int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getRecommendGoods(districtId, pageNum, pageSize)
                .enqueue(new BaseCallback<BaseBean<List<RecommendGoodsBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<RecommendGoodsBean>> response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "推荐商品列表：", response.toString());
                        }
                        // A failed code, null data or an empty list leaves the current goods on
                        // screen unchanged.
                        if (response.getCode().equals("0") && response.getData() != null && !response.getData().isEmpty()) {
                            recommendGoodsList.clear();
                            recommendGoodsList.addAll(response.getData());
                            // The adapter is handed the same list object it already wraps, after
                            // that list was refilled.
                            goodsAdapter.setNewData(recommendGoodsList);
                        }
                    }

                    @Override
                    protected void handleError(ApiError ex) {
                        super.handleError(ex);
                        // The base error handling runs first, then the error message is shown as a
                        // toast.
                        ToastUtil.showToast(ex.getMessage());
                    }
                });
    }

    /**
     * Entry point for the two click bindings. Back finishes the activity, and confirm extracts the
     * typed code. Any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_card_back:
                finish();
                break;
            // 提取会员惠卡
            case R.id.bt_get_confirm:
                // The code is trimmed before the check and before sending. "  AB12 " is sent as
                // "AB12", and input that is only spaces sends nothing.
                if (!edtGetCardCode.getText().toString().trim().isEmpty()) {
                    extractCard(edtGetCardCode.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提取会员惠卡
     */
    private void extractCard(String code) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .extractCardByCode(code)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "提取单张悦卡：", response.toString());
                        }
                        // Code "0" means the card was extracted. Any other code shows the server
                        // message as a toast.
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null) {
                                // 提取成功
                                JSONObject jsonObject = null;
                                try {
                                    // The untyped response data is converted to JSON with Gson and
                                    // parsed again so its "id" field can be read. If "id" is
                                    // absent, cardId stays "".
                                    jsonObject = new JSONObject(new GsonBuilder().create().toJson(response.getData()));
                                    String cardId = "";
                                    if (jsonObject.has("id")) {
                                        cardId = jsonObject.getString("id");
                                    }
                                    // 弹窗_提取成功
                                    final YoungDialog dialog = new YoungDialog(GetCardsActivity.this);
                                    dialog.setTitle("");
                                    dialog.setCloseHidden(true);
                                    dialog.setContent("提取成功！");
                                    dialog.setButtons(YoungDialog.TYPE_DOUBLE, "查看悦卡", "继续提取");
                                    dialog.show();
                                    // A final copy of the id, because the anonymous listener below
                                    // can only capture final locals.
                                    final String finalCardId = cardId;
                                    // The cancel callback opens MyCardDetailActivity with the
                                    // extracted id under "Data", then dismisses the dialog.
                                    dialog.setCancelListener(new YoungDialog.CancelListener() {
                                        @Override
                                        public void onCancel() {
                                            startActivity(new Intent(GetCardsActivity.this, MyCardDetailActivity.class).putExtra("Data", finalCardId));
                                            dialog.dismiss();
                                        }
                                    });
                                    // The confirm callback only dismisses the dialog and empties
                                    // the code field, keeping the user on this screen for another
                                    // code.
                                    dialog.setConfirmListener(new YoungDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            dialog.dismiss();
                                            // 清空EditText
                                            edtGetCardCode.setText("");
                                        }
                                    });
                                } catch (JSONException e) {
                                    // A JSON parsing failure is only printed, so no dialog is
                                    // shown for that response.
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            ToastUtil.showToast(response.getMsg());
                        }
                    }

                    @Override
                    protected void handleError(ApiError ex) {
                        super.handleError(ex);
                        // Network or API failures are shown as a toast after the base error
                        // handling runs.
                        ToastUtil.showToast(ex.getMessage());
                    }
                });
    }

}
