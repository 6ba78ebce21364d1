/*
 * Shows a paged, two-column grid of cards for a district and opens a card's detail when its cover
 * is tapped. onResume resets pageNum to 1, and loadCards replaces the whole list with page one.
 * Reaching the end of the grid triggers loadMoreCards after a short delay, and it appends the next
 * page. Both success paths raise pageNum and tell the adapter whether more pages may follow, by
 * comparing the page's length with pageSize. districtId starts from AppLike.merchantDistrictId and
 * can be replaced by a business-circle result in onActivityResult before the next resume reloads.
 */
package com.torroren.ygzj.core.home.hicard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.entity.BusinessCircle;
import com.torroren.ygzj.core.home.hicard.entity.ItemHiCardBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HiCardListActivity extends BaseActivity {

    protected final String TAG = HiCardListActivity.class.getSimpleName();

    SuperTextView hiCardTitle;
    TextView tvCardSelect;
    RecyclerView rvHiCard;

    private BaseQuickAdapter<ItemHiCardBean, BaseViewHolder> cardAdapter;

    /**
     * Next page to request; reset to 1 on resume and raised by one after each successful page.
     */
    private int pageNum = 1;
    /**
     * Also serves as the end test: a page shorter than this stops further loading.
     */
    private int pageSize = 20;
    /**
     * Milliseconds that a load-more request waits before it is sent.
     */
    private int loadMoreDelay = 200;

    /**
     * Request code matched in onActivityResult to accept a business-circle result.
     */
    private final int businessCircleRequestCode = 103;
    private String districtId = AppLike.merchantDistrictId;

    private List<ItemHiCardBean> cards = new ArrayList<>();
    private WeakHandler<HiCardListActivity> handler = new WeakHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hi_card_list);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        hiCardTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        rvHiCard.setLayoutManager(new GridLayoutManager(this, 2));
        cardAdapter = new BaseQuickAdapter<ItemHiCardBean, BaseViewHolder>(R.layout.item_grid_card, cards) {
            @Override
            protected void convert(BaseViewHolder helper, ItemHiCardBean item) {

                convertCard(helper, item);
            }

            protected void convertCard(BaseViewHolder helper, final ItemHiCardBean item) {

                String url = TextUtils.isEmpty(item.getMainImages()) ? "" : item.getMainImages();
                Glide.with(mContext)
                        .load(url)
                        .placeholder(R.drawable.empty_card)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into(((ImageView) helper.getView(R.id.item_card_cover)));
                helper.setText(R.id.item_card_name, !TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : "");
                helper.setText(R.id.item_card_value, "面值：" + item.getOriginalPrice());
                helper.setText(R.id.item_card_price, "售价：" + item.getDiscountPrice());

                helper.setOnClickListener(R.id.item_card_cover, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HiCardListActivity.this, HiCardDetailActivity.class);
                        // An item without an id passes "", and HiCardDetailActivity then loads
                        // nothing, because its onResume skips an empty id.
                        intent.putExtra("Data", TextUtils.isEmpty(item.getId()) ? "" : item.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        cardAdapter.onAttachedToRecyclerView(rvHiCard);
        rvHiCard.addItemDecoration(new SpaceItemDecoration(15, 20));
        rvHiCard.setAdapter(cardAdapter);
        cardAdapter.openLoadAnimation(2);
        cardAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The runnable reads the field pageNum when it runs, 200 ms later, not when the
                // request was raised.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        loadMoreCards(districtId, pageNum, pageSize);
                    }
                }, loadMoreDelay);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here means each return to the screen, including one right after
        // onActivityResult, starts again from page one.
        pageNum = 1;
        loadCards(districtId, pageNum, pageSize);
    }

    private void loadCards(String districtId, int pageNum, int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi()
                .getHiCardList(districtId, pageNum, pageSize)
                .enqueue(new BaseCallback<BaseBean<List<ItemHiCardBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<ItemHiCardBean>> response) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "获取超值悦卡：", response.toString());
                        }
                        if (response.getCode().equals("0") && response.getData() != null) {

                            // cards is the list the adapter holds, so it is cleared and refilled
                            // before setNewData.
                            cards.clear();
                            cards.addAll(response.getData());
                            cardAdapter.setNewData(cards);

                            // The outer field is raised, not the parameter of the same name; after
                            // page 1, the next load-more asks for page 2.
                            HiCardListActivity.this.pageNum++;
                            // With a pageSize of 20, a page of 20 items keeps load-more open
                            // through loadMoreComplete, while 7 items calls loadMoreEnd and no
                            // further page is requested.
                            if (response.getData().size() < pageSize) {
                                cardAdapter.loadMoreEnd();
                            } else {
                                cardAdapter.loadMoreComplete();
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

    private void loadMoreCards(String districtId, final int pageNum, int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi().getHiCardList(districtId, pageNum, pageSize)
                .enqueue(new BaseCallback<BaseBean<List<ItemHiCardBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<ItemHiCardBean>> response) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "加载更多超值悦卡：", response.toString());
                        }
                        if (response.getCode().equals("0") && response.getData() != null) {

                            // Appends instead of replacing, so earlier pages stay in the grid.
                            cardAdapter.addData(response.getData());
                            HiCardListActivity.this.pageNum++;
                            if (response.getData().size() < pageSize) {
                                cardAdapter.loadMoreEnd();
                            } else {
                                cardAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                        // Marks the load as failed, so the adapter does not stay in its loading
                        // state.
                        cardAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 103 with result code 106 and non-null data changes the district.
        // Android calls onActivityResult before onResume, so the reload in onResume uses the new
        // district.
        if (requestCode == businessCircleRequestCode && resultCode == 106) {

            if (data != null) {
                BusinessCircle businessCircle = ((BusinessCircle) data.getSerializableExtra("KEY_BCIRCLE"));
                // An empty circle id becomes "", and that is sent as the district in the next
                // request.
                this.districtId = TextUtils.isEmpty(businessCircle.getId()) ? "" : businessCircle.getId();
            }
        }
    }
}
