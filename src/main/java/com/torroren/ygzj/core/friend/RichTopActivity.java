/*
 * Shows the wealth leaderboard for the current district; each onResume resets to page 1 and
 * requests up to 10 entries for the logged-in member. The first three entries fill fixed header
 * views through showTopThree. Entries from the fourth on go into the RecyclerView, where convert
 * numbers each row starting from 4. The member's own value goes in the text above the list.
 * pageNumber, richList and the adapter are shared by initView, the request callback and the row
 * binding.
 */
package com.torroren.ygzj.core.friend;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.friend.entity.ItemRichBean;
import com.torroren.ygzj.core.friend.entity.RichBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 首富排行榜
 */
public class RichTopActivity extends BaseActivity {
    @BindView(R.id.rich_top_title)
    SuperTextView richTopTitle;
    @BindView(R.id.tv_myRich)
    TextView tvMyRich;
    @BindView(R.id.rv_rich_top)
    RecyclerView rvRichTop;

    private BaseQuickAdapter<ItemRichBean, BaseViewHolder> adapter;
    /**
     * Page number sent to the server; reset to 1 on every onResume and advanced only after a
     * response with more than three entries.
     */
    private int pageNumber = 1;
    private final int limit = 200;
    private List<ItemRichBean> richList = new ArrayList<>();
    protected final String tag = RichTopActivity.class.getSimpleName();
    private WeakHandler<RichTopActivity> weakSelf = new WeakHandler<RichTopActivity>(this);
    @BindViews({R.id.rich_top1, R.id.rich_top2, R.id.rich_top3})
    List<ImageView> imgRichs;
    @BindViews({R.id.tv_top1Name, R.id.tv_top2Name, R.id.tv_top3Name})
    List<TextView> tvTopNames;
    @BindViews({R.id.tv_top1Like, R.id.tv_top2Like, R.id.tv_top3Like})
    List<TextView> tvTopLikes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_top);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        richTopTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        adapter = new BaseQuickAdapter<ItemRichBean, BaseViewHolder>(R.layout.item_rich, richList) {
            @Override
            protected void convert(BaseViewHolder helper, ItemRichBean bean) {
                // Adds 4 because ranks 1 to 3 sit in the header: adapter position 0 shows 4, and
                // position 6 shows 10.
                helper.setText(R.id.rich_top_index, "" + (helper.getAdapterPosition() + 4));
                // An empty avatar URL is loaded as "" with the default head as placeholder, then
                // cropped to a circle.
                Glide.with(getApplication()).load( TextUtils.isEmpty(bean.getMemberHeadImg()) ? "" : bean.getMemberHeadImg())
                        .placeholder(R.mipmap.defaulthead)
                        .bitmapTransform(new CropCircleTransformation(getApplication()))
                        .crossFade().into((ImageView) helper.getView(R.id.rich_head));
                helper.setText(R.id.rich_name, TextUtils.isEmpty(bean.getMemberNickName()) ? "" : bean.getMemberNickName());
                helper.setText(R.id.rich_likes, !TextUtils.isEmpty(bean.getVal()) ? bean.getVal() : "");
                // Every row gets the same liked icon whatever the bean holds.
                helper.setImageResource(R.id.rich_top_isLike,R.mipmap.rich_like_yes);
            }
        };
        rvRichTop.setLayoutManager(new OKLinearLayoutManager(this));
        rvRichTop.setHasFixedSize(true);
        rvRichTop.setAdapter(adapter);
        ((SimpleItemAnimator) rvRichTop.getItemAnimator()).setSupportsChangeAnimations(false);
        rvRichTop.addItemDecoration(new SpaceItemDecoration(0, 2));
    }

    /**
     * 首次获取壕气排行榜信息
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNumber = 1;
        loadRichList();
    }


    /**
     * 获取壕气排行榜信息
     */
    private void loadRichList() {
        Map<String, Object> params = new HashMap<>();
        params.put("merchantDistrictId", AppLike.merchantDistrictId);
        // Needs a logged-in member: AppLike.loginBean must be set before this screen resumes.
        params.put("memberId", AppLike.loginBean.getId());
        params.put("timestamp", System.currentTimeMillis());
        params.put("pageNumber", pageNumber);
        // A page of 10 pairs with the size < 10 check in the callback that ends loading.
        params.put("pageSize", 10);
        ApiFactory.createServiceApi()
                .getRichList(params)
                .enqueue(new BaseCallback<BaseBean<RichBean>>() {
            @Override
            protected void onSuccess(BaseBean<RichBean> data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "首次获取壕气排行榜：", data.toString());
                }
                // This endpoint accepts "0000" or "200" as success, unlike the "0" checked by the
                // friend profile calls.
                if ( data.getCode().equals("0000") || data.getCode().equals("200")) {
                    if ( data.getData() != null && data.getData().getList() != null ) {
                        tvMyRich.setText("我的壕气值: " + data.getData().getDetail());
                        // The whole list is passed; showTopThree reads at most its first three
                        // entries.
                        List<ItemRichBean> top3List = data.getData().getList();
                        showTopThree(top3List);
                        // With 7 entries, subList(3, 7) takes indices 3 to 6, which the rows show
                        // as ranks 4 to 7; with 3 or fewer entries the rows and pageNumber stay as
                        // they were.
                        if ( data.getData().getList().size() > 3 ) {
                            List<ItemRichBean> otherList = data.getData().getList().subList(3, data.getData().getList().size());
                            // richList keeps its own copy of the rows, while the adapter is handed
                            // the sublist view of the response list.
                            richList.clear();
                            richList.addAll(otherList);
                            adapter.setNewData(otherList);
                            pageNumber++;
                        }
                        // A page shorter than 10 means there is nothing more to fetch, so the
                        // adapter's load-more footer is ended.
                        if ( data.getData().getList().size() < 10 ) {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    // A non-success code marks the load-more step as failed and shows the server's
                    // message.
                    adapter.loadMoreFail();
                    ToastUtil.showToast(data.getMsg());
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
     * Fills header slot i from entry i for i = 0 to 2, stopping at the end of the list or at the
     * first null entry; slots not reached keep their previous content, and an empty list changes
     * nothing.
     */
    private void showTopThree(List<ItemRichBean> data) {
        if ( !data.isEmpty() ) {
            // the list may hold fewer than three entries
            for (int i = 0; i<3 && i < data.size(); i++) {
                if ( data.get(i) == null) {
                    break;
                }
                ItemRichBean bean = data.get(i);
                // imgRichs, tvTopNames and tvTopLikes are bound in order top1 to top3, so index i
                // shows rank i + 1.
                Glide.with(getApplication()).load(TextUtils.isEmpty(bean.getMemberHeadImg()) ? "" : bean.getMemberHeadImg())
                        .placeholder(R.mipmap.defaulthead)
                        .bitmapTransform(new CropCircleTransformation(getApplication()))
                        .crossFade().into(imgRichs.get(i));
                tvTopNames.get(i).setText(TextUtils.isEmpty(bean.getMemberNickName()) ? "" : bean.getMemberNickName());
                tvTopLikes.get(i).setText(!TextUtils.isEmpty(bean.getVal()) ? bean.getVal() : "");
            }
        }
    }
}
