/*
 * Lets the user redeem a card by entering a code, and shows a horizontal strip of recommended
 * goods with a footer arrow that leads to the full goods list. onCreate binds the views and calls
 * initViews, which builds the goods adapter over goodsList and sizes each item from the screen
 * width. Each onResume requests page 1, five items, of recommendations for
 * AppLike.merchantDistrictId. The back text and confirm button reach onViewClicked through the
 * generated binding. A non-blank code goes to extractCard, whose success dialog either opens the
 * new card's detail or clears the field for another code.
 */
package com.torroren.ygzj.core.user.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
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

public class GetCardsActivity extends BaseActivity {
    EditText edtGetCardCode;
    RecyclerView rvRecommendGoods;

    protected final String tag = GetCardsActivity.class.getSimpleName();

    private BaseQuickAdapter<RecommendGoodsBean,BaseViewHolder> goodsAdapter;
    /**
     * Page 1 and size 5 are the only values requested, and nothing in this class changes them.
     */
    private int pageNum = 1;
    private int pageSize = 5;
    /**
     * List the goods adapter was created over. It is refilled in place on each non-empty response.
     */
    private List<RecommendGoodsBean> goodsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_cards);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        goodsAdapter = new BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder>(R.layout.item_good_goods, goodsList) {
            @Override
            protected void convert(BaseViewHolder helper, RecommendGoodsBean item) {
                bindGoodsItem(helper,item);
            }

            protected void bindGoodsItem(BaseViewHolder holder, final RecommendGoodsBean bean) {
                View goodsItem = holder.getView(R.id.item_good_goods);
                ViewGroup.LayoutParams linearParams = goodsItem.getLayoutParams();

                WindowManager wm =getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;

                // Makes each item 0.55 of the screen width, so part of the next item shows. For
                // example, a 1080-pixel screen gives (int)(1080 * 1.1 / 2) = 594 pixels.
                linearParams.width = (int) (screenWidth * 1.1 / 2);
                goodsItem.setLayoutParams(linearParams);

                // A null image URL or title becomes an empty string, and a null price is shown as
                // ¥0.
                Glide.with(mContext).load(bean.getMainImages() != null ? bean.getMainImages():"")
                        .placeholder(R.drawable.place_holder).override(screenWidth,Integer.MIN_VALUE).crossFade().into((ImageView) holder.getView(R.id.limit_goods_cover));
                holder.setText(R.id.limit_goods_title,bean.getTitle() != null ? bean.getTitle() : "");
                holder.setText(R.id.limit_goods_original_price,"¥"+(bean.getOriginalPrice() != null ? bean.getOriginalPrice() : "0"));
                holder.setPaintFlags(R.id.limit_goods_original_price);
                holder.setText(R.id.limit_goods_discount,"¥"+(bean.getDiscountPrice() != null ? bean.getDiscountPrice() : "0"));

                holder.setOnClickListener(R.id.item_good_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the goods detail screen with the item's spuId as the "Data" extra.
                        startActivity(new Intent(GetCardsActivity.this, GoodGoodsDetailActivity.class).putExtra("Data",bean.getSpuId()));
                    }
                });
            }
        };
        rvRecommendGoods.setLayoutManager(new OKLinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        rvRecommendGoods.addItemDecoration(new SpaceItemDecoration(25,0));
        rvRecommendGoods.setAdapter(goodsAdapter);
        rvRecommendGoods.setHasFixedSize(true);
        rvRecommendGoods.setNestedScrollingEnabled(false);
        // The footer is inflated without a parent, so explicit wrap-content, centred layout params
        // are set before it is added.
        View footer = getLayoutInflater().inflate(R.layout.right_footer,null);
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        footerParams.gravity = Gravity.CENTER;
        footer.setLayoutParams(footerParams);
        goodsAdapter.addFooterView(footer,-1,0);
        ((ImageView) footer.findViewById(R.id.to_right_more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GetCardsActivity.this,GoodGoodsListActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume. Only a non-empty page replaces the goods, so an empty or failed
        // result keeps the previous list on screen.
        loadRecommendGoods(AppLike.merchantDistrictId,pageNum,pageSize);
    }

    private void loadRecommendGoods(String districtId,int pageNum,int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getRecommendGoods(districtId, pageNum, pageSize).enqueue(new BaseCallback<BaseBean<List<RecommendGoodsBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<RecommendGoodsBean>> response) {
                if (AppLike.DEBUG) Log.e(tag + "推荐商品列表：", response.toString());
                if (response.getCode().equals("0")) {
                    if (response.getData() != null && !response.getData().isEmpty()) {
                        goodsList.clear();
                        goodsList.addAll(response.getData());
                        // goodsList is cleared and refilled in place before it is passed back to
                        // the adapter.
                        goodsAdapter.setNewData(goodsList);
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
     * Receives clicks from the binding. A code that is blank after trimming is dropped with no
     * message, and otherwise the trimmed code is sent.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_card_back:
                finish();
                break;
            case R.id.bt_get_confirm:
                if (!edtGetCardCode.getText().toString().trim().isEmpty()){
                    extractCard(edtGetCardCode.getText().toString().trim());
                }
                break;
        }
    }

    private void  extractCard(String code){
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().extractCard(code).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (AppLike.DEBUG) Log.e(tag + "提取单张悦卡：", response.toString());
                // A non-"0" code shows the server's message. A "0" response with null data shows
                // nothing at all.
                if (response.getCode().equals("0")) {
                    if (response.getData() != null) {
                        JSONObject object;
                        try {
                            // The data has no fixed type, so it is serialised back to JSON with
                            // Gson and read as a JSONObject to get the card id. A missing id gives
                            // "", and a JSONException only prints the stack trace without opening
                            // the dialog.
                            object = new JSONObject(new GsonBuilder().create().toJson(response.getData()));
                            final String cardId = object.has("id") ? object.getString("id") : "";

                            final YoungDialog dialog = new YoungDialog(GetCardsActivity.this);
                            dialog.setTitle("");
                            dialog.setCloseHidden(true);
                            dialog.setContent("提取成功！");
                            dialog.setButtons(YoungDialog.TYPE_DOUBLE, "查看悦卡", "继续提取");
                            dialog.show();
                            // The cancel callback opens MyCardDetailActivity with the extracted id
                            // as "Data". The confirm callback clears the code field so another
                            // code can be entered.
                            dialog.setCancelListener(new YoungDialog.CancelListener() {
                                @Override
                                public void onCancel() {
                                    startActivity(new Intent(GetCardsActivity.this, MyCardDetailActivity.class).putExtra("Data", cardId));
                                    dialog.dismiss();
                                }
                            });

                            dialog.setConfirmListener(new YoungDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    dialog.dismiss();
                                    edtGetCardCode.setText("");
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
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
