/*
 * Shows a searchable, paged list of card benefits, each row being a merchant with logo, name,
 * address, discount, a dial button and a link to its shop page. Rows come from getCardRightList,
 * filtered by the "Data" intent extra and the current search keyword. The page field is shared by
 * both loaders: loadFirstPage replaces the list and sets page to 2, and loadMoreCardRights appends
 * and increments it. Resuming, typing or submitting a search, and pull-to-refresh all restart from
 * page 1. Pull-to-refresh and the adapter's load-more request run after a 200 ms delay on the
 * handler.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.torroren.ygzj.core.home.entity.CardRightBean;
import com.torroren.ygzj.core.home.hishop.HiShopDetailActivity;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CardRightListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected final String logTag = CardRightListActivity.class.getSimpleName();

    SuperTextView cardRightTitle;
    SearchView searching;
    RecyclerView rvCardRight;
    SwipeRefreshLayout swipeCardRight;

    /**
     * Category value from the "Data" extra, sent as the type argument of every list request.
     */
    private String extraData = "";
    private BaseQuickAdapter<CardRightBean, BaseViewHolder> cardRightAdapter;
    /**
     * page is the next page number to request; pageSize is both the request size and the threshold
     * that decides whether more pages may exist.
     */
    private int page = 1, pageSize = 10;
    private final int loadDelay = 200;
    private String keyword = "";
    /**
     * Backing list handed to the adapter; loadFirstPage clears and refills this same instance.
     */
    private List<CardRightBean> cardRights = new ArrayList<>();

    /**
     * Delayed refresh and load-more runnables are posted through this handler.
     */
    private WeakHandler<CardRightListActivity> handler = new WeakHandler<>(CardRightListActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_right_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        // Falls back to an empty string when the extras hold no "Data" key.
        extraData = getIntent().getExtras().getString("Data", "");
        cardRightTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        // Reaches the SearchView's inner text field to shrink its font to 12sp.
        SearchView.SearchAutoComplete searchEdit = (SearchView.SearchAutoComplete) searching.findViewById(R.id.search_src_text);
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        searching.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                keyword = s;
                page = 1;
                loadFirstPage(extraData, keyword, page, pageSize);
                searching.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Sends a request on every text change, so clearing the box reloads the unfiltered
                // first page.
                keyword = s;
                page = 1;
                loadFirstPage(extraData, keyword, page, pageSize);
                return true;
            }
        });
        swipeCardRight.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeCardRight.setOnRefreshListener(this);


        // Each row is bound by bindCardRight; the adapter reads from cardRights and also drives
        // load-more paging.
        cardRightAdapter = new BaseQuickAdapter<CardRightBean, BaseViewHolder>(R.layout.item_card_right, cardRights) {
            @Override
            protected void convert(BaseViewHolder helper, CardRightBean item) {
                bindCardRight(helper, item);
            }

            protected void bindCardRight(BaseViewHolder holder, final CardRightBean card) {
                // 权益商家logo
                Glide.with(CardRightListActivity.this)
                        .load(TextUtils.isEmpty(card.getMerchantLogo()) ? "" : card.getMerchantLogo())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(CardRightListActivity.this, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.right_shop_cover));
                // 商家名字
                holder.setText(R.id.right_shop_name, TextUtils.isEmpty(card.getMerchantName()) ? "" : card.getMerchantName());
                // 详细地址
                holder.setText(R.id.right_address, TextUtils.isEmpty(card.getContactAddress()) ? "" : card.getContactAddress());

                // 折扣
                double discount = 0;
                // The discount arrives as a string and is divided by 10, e.g. "85" becomes 8.5 and
                // is shown as "8.5折". Double.parseDouble throws NumberFormatException on a
                // non-numeric string.
                if (card.getDiscount() != null) {
                    discount = Double.parseDouble(card.getDiscount()) / 10;
                }
                // A value of 10 or more, from a raw discount of "100" or higher, hides the label.
                // A null discount leaves 0, which is shown as "0.0折".
                if (discount < 10) {
                    holder.setText(R.id.right_discount, new DecimalFormat("0.0").format(discount) + "折");
                    holder.setVisible(R.id.right_discount, true);
                } else {
                    holder.setVisible(R.id.right_discount, false);
                }

                // 拨打电话
                holder.setOnClickListener(R.id.right_shop_phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Only a non-null mobile number opens the dialer.
                        if (card.getContactMobile() != null) {
                            CardRightListActivity.this.dialPhone(card.getContactMobile());
                        }
                    }
                });
                // Opens the merchant's shop page, passing the benefit's id as the "Data" extra.
                holder.setOnClickListener(R.id.right_to_shop, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 去往HIshop商家
                        CardRightListActivity.this.startActivity(new Intent(CardRightListActivity.this, HiShopDetailActivity.class).putExtra("Data", card.getId()));
                    }
                });
            }
        };
        rvCardRight.setLayoutManager(new OKLinearLayoutManager(this));
        rvCardRight.setHasFixedSize(true);
        rvCardRight.setAdapter(cardRightAdapter);
        ((SimpleItemAnimator) rvCardRight.getItemAnimator()).setSupportsChangeAnimations(false);
        // Adds spacing between rows; the 15 is the value given to SpaceItemDecoration.
        rvCardRight.addItemDecoration(new SpaceItemDecoration(0, 15));
        View emptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        // MATCH_PARENT makes the empty placeholder fill the list area when no rows are loaded.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        cardRightAdapter.setEmptyView(emptyView);
        cardRightAdapter.openLoadAnimation(2);
        // The load-more request runs after loadDelay and uses the current page and keyword, so it
        // continues whichever query last loaded the first page.
        cardRightAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreCardRights(extraData, keyword, page, pageSize);
                    }
                }, loadDelay);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate as well, so this call also loads the first data. Returning
        // from the shop page or the dialer reloads page 1 and discards rows loaded past it.
        page = 1;
        loadFirstPage(extraData, keyword, page, pageSize);
    }

    /**
     * 打电话
     */
    public void dialPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only fills in the dialer with a tel: URI; the user still places the call.
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    /**
     * 刷新页面，雷打不动从第一页开始
     */
    private void loadFirstPage(String type, String name, final int page, final int size) {
        // The page parameter shadows the field; on success the field becomes page + 1 (1 becomes
        // 2) so that load-more requests the second page.
        LoadingDialog.show(this);
        ApiFactory.getInstance()
                .getCardRightList(type, name, page, size)
                .enqueue(new BaseCallback<BaseBean<List<CardRightBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<CardRightBean>> response) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "悦卡权益：", response.toString());
                        }
                        // The list changes only when code is "0" and data is non-null; any other
                        // response leaves the current rows and page in place.
                        if (response.getCode().equals("0") && response.getData() != null) {
                            cardRights.clear();
                            cardRights.addAll(response.getData());
                            cardRightAdapter.setNewData(cardRights);
                            CardRightListActivity.this.page = page + 1;
                            // A short page, for example 7 rows with size 10, means no more data,
                            // so loadMoreEnd stops further load-more requests. A full page calls
                            // loadMoreComplete so the next scroll can request again.
                            if (cardRights.size() < size) {
                                cardRightAdapter.loadMoreEnd();
                            } else {
                                cardRightAdapter.loadMoreComplete();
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
     * 分页获取权益列表
     */
    private void loadMoreCardRights(String type, String name, final int page, final int size) {
        LoadingDialog.show(this);
        ApiFactory.getInstance()
                .getCardRightList(type, name, page, size)
                .enqueue(new BaseCallback<BaseBean<List<CardRightBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<CardRightBean>> response) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "更多悦卡权益：", response.toString());
                        }
                        if (response.getCode().equals("0") && response.getData() != null) {
                            // New rows are appended to the rows already shown, not put in place of
                            // them.
                            cardRightAdapter.addData(response.getData());
                            // Advances the shared page counter, e.g. from 2 to 3 after page 2
                            // arrives.
                            CardRightListActivity.this.page++;
                            // Only this batch's size is checked; 10 rows with size 10 allow
                            // another request, while fewer end paging.
                            if (response.getData().size() < size) {
                                cardRightAdapter.loadMoreEnd();
                            } else {
                                cardRightAdapter.loadMoreComplete();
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

// 下拉刷新

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reload happens only if the spinner is still showing when the delay ends. The
                // spinner is stopped first and page is reset to 1 before the first page is
                // requested again.
                if (swipeCardRight.isRefreshing()) {
                    swipeCardRight.setRefreshing(false);
                    // 重新加载第一页
                    page = 1;
                    loadFirstPage(extraData, keyword, page, pageSize);
                }
            }
        }, loadDelay);
    }

}
