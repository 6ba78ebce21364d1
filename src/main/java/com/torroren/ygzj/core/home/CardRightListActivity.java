/*
 * Shows a searchable, paged list of card-benefit merchants for the id passed in the "Data" extra,
 * with pull-to-refresh and load-more. A resume, a search submit or text change, and a refresh each
 * reset pageIndex to 1 and call loadData, which replaces the list and advances pageIndex on
 * success. Reaching the list end runs loadMoreData after a 200 ms delay, which appends the next
 * page and advances pageIndex again. The keyword and pageIndex fields are shared by all these
 * paths, so every full reload must reset pageIndex before fetching.
 */
package com.torroren.ygzj.core.home;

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

    protected final String TAG = CardRightListActivity.class.getSimpleName();

    SuperTextView cardRightTitle;
    SearchView searching;
    RecyclerView rvCardRight;
    SwipeRefreshLayout swipeCardRight;

    /**
     * Id read from the launching intent and sent with every request; it stays empty until initView
     * runs.
     */
    private String dataId = "";
    /**
     * Next page to request, counting from 1; reset before every full reload and incremented only
     * after a successful response.
     */
    private int pageIndex = 1;
    /**
     * Page length; a response with fewer rows than this marks the end of the data.
     */
    private int pageSize = 10;

    private BaseQuickAdapter<com.torroren.ygzj.core.home.entity.CardRightBean, BaseViewHolder> adapter;
    private final int loadMoreDelay = 200;
    /**
     * Current search text, kept so refreshes and load-more pages reuse the same filter.
     */
    private String keyword = "";
    /**
     * Backing list handed to the adapter; loadData refills it in place instead of replacing the
     * object.
     */
    private List<com.torroren.ygzj.core.home.entity.CardRightBean> cardList = new ArrayList<>();
    private WeakHandler<CardRightListActivity> handler = new WeakHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_right_list);
        // Binding must happen before initView, which uses the bound views right away.
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Sets up search, refresh and the adapter but fetches nothing itself; the first fetch comes
     * from onResume.
     */
    private void initView() {
        dataId = getIntent().getExtras().getString("Data", "");

        cardRightTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        // The query's inner text field is looked up by its id so its font can be set to 12sp.
        SearchView.SearchAutoComplete mEdit = searching.findViewById(R.id.search_src_text);
        mEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        searching.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query;
                // A new keyword starts again from page 1, so the list is replaced rather than
                // appended to.
                pageIndex = 1;
                loadData(dataId, keyword, pageIndex, pageSize);

                searching.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every edit, including clearing the box, reloads page 1 with the new filter.
                keyword = newText;
                pageIndex = 1;
                loadData(dataId, keyword, pageIndex, pageSize);
                return true;
            }
        });

        swipeCardRight.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeCardRight.setOnRefreshListener(this);

        adapter = new BaseQuickAdapter<CardRightBean, BaseViewHolder>(R.layout.item_card_right, cardList) {
            @Override
            protected void convert(BaseViewHolder helper, CardRightBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(final BaseViewHolder viewHolder, final CardRightBean cardRight) {
                // A missing logo is passed as an empty string rather than null; the image gets
                // rounded corners with radius 10 and margin 0 on all sides.
                Glide.with(CardRightListActivity.this)
                        .load(TextUtils.isEmpty(cardRight.getMerchantLogo()) ? "" : cardRight.getMerchantLogo())
                        .placeholder(R.drawable.place_holder)
                        .bitmapTransform(new RoundedCornersTransformation(CardRightListActivity.this, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) viewHolder.getView(R.id.right_shop_cover));
                viewHolder.setText(R.id.right_shop_name, TextUtils.isEmpty(cardRight.getMerchantName()) ? "" : cardRight.getMerchantName());
                viewHolder.setText(R.id.right_address, TextUtils.isEmpty(cardRight.getContactAddress()) ? "" : cardRight.getContactAddress());
                // The discount string is divided by 10 to get the shown figure: "85" gives 8.5,
                // shown as "8.5折", while "100" gives 10 and the badge is hidden. A string that is
                // not a number makes parseDouble throw.
                double discount = 0;
                if (cardRight.getDiscount() != null) {
                    discount = Double.parseDouble(cardRight.getDiscount()) / 10;
                }
                if (discount < 10) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    viewHolder.setText(R.id.right_discount, df.format(discount) + "折");
                    viewHolder.setVisible(R.id.right_discount, true);
                } else {
                    viewHolder.setVisible(R.id.right_discount, false);
                }
                // The dial action starts only when the merchant has a mobile number.
                viewHolder.setOnClickListener(R.id.right_shop_phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cardRight.getContactMobile() != null) {
                            callPhone(cardRight.getContactMobile());
                        }
                    }
                });
                viewHolder.setOnClickListener(R.id.right_to_shop, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the merchant id under the same "Data" key that this screen reads
                        // from its own intent.
                        startActivity(new Intent(CardRightListActivity.this, HiShopDetailActivity.class).putExtra("Data", cardRight.getId()));
                    }
                });
            }
        };
        //布局管理器
        rvCardRight.setLayoutManager(new OKLinearLayoutManager(this));
        rvCardRight.setHasFixedSize(true);
        rvCardRight.setAdapter(adapter);
        //解决调用 notifyItemChanged 闪烁问题,取消默认动画
        SimpleItemAnimator animator = (SimpleItemAnimator) rvCardRight.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        //添加ItemDecoration
        rvCardRight.addItemDecoration(new SpaceItemDecoration(0, 15));

        // Inflating without a parent drops the layout root's size, so MATCH_PARENT params are set
        // here to let the empty view fill the list area when there are no rows.
        View inflate = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inflate.setLayoutParams(params);
        adapter.setEmptyView(inflate);
        adapter.openLoadAnimation(2);
        // The adapter calls this on reaching the list end. The delayed task reads the fields when
        // it runs, so it uses the latest keyword and page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreData(dataId, keyword, pageIndex, pageSize);
                    }
                }, loadMoreDelay);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this resets to page 1 and reloads, the first load happens here, and coming back
        // from the detail or dial screen reloads the list from the top.
        pageIndex = 1;
        loadData(dataId, keyword, pageIndex, pageSize);
    }

    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * The parameters shadow the fields, so the success path must increment the field through
     * CardRightListActivity.this; the pageIndex argument is only sent with the request.
     */
    private void loadData(String dataId, String keyword, final int pageIndex, final int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getCardRights(dataId, keyword, pageIndex, pageSize).enqueue(new BaseCallback<BaseBean<List<CardRightBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<CardRightBean>> data) {
                if(AppLike.DEBUG)    Log.e(TAG + "悦卡权益：", data.toString());

                // Only code "0" with a non-null list counts as success; any other response leaves
                // the current rows as they are.
                if (data.getCode().equals("0") && data.getData() != null) {
                    cardList.clear();
                    cardList.addAll(data.getData());
                    adapter.setNewData(cardList);

                    CardRightListActivity.this.pageIndex++;

                    // Fewer than pageSize rows means this was the only page, so load-more is
                    // turned off. A full page of 10 keeps it on for page 2.
                    if (cardList.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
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
     * Appends the page at pageIndex and advances the field on success. A bad code or a network
     * error marks the adapter's load-more as failed.
     */
    private void loadMoreData(String dataId, String keyword, final int pageIndex, final int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getCardRights(dataId, keyword, pageIndex, pageSize).enqueue(new BaseCallback<BaseBean<List<CardRightBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<CardRightBean>> data) {
                if(AppLike.DEBUG)    Log.e(TAG + "更多悦卡权益：", data.toString());

                if (data.getCode().equals("0") && data.getData() != null) {
                    adapter.addData(data.getData());

                    CardRightListActivity.this.pageIndex++;

                    // Only this page's size is checked: with pages of 10, 10 and 4 rows, paging
                    // ends after 24 rows in total.
                    if (data.getData().size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
                adapter.loadMoreFail();
            }
        });
    }

    /**
     * SwipeRefresh
     */
    @Override
    public void onRefresh() {
        // After 200 ms the reload runs only if the spinner is still active, and the spinner is
        // stopped before page 1 is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeCardRight.isRefreshing()) {
                    swipeCardRight.setRefreshing(false);
                    pageIndex = 1;
                    loadData(dataId, keyword, pageIndex, pageSize);
                }
            }
        }, 200);
    }
}
