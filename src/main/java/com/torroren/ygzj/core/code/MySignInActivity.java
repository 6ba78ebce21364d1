/*
 * Shows the user's own sign-in posts in a paged list, with pull-to-refresh, loading of the next
 * page when scrolled to the bottom, and deletion of single posts. onResume and onRefresh reset the
 * shared pageNum to 1 and call loadSignList, which replaces the contents of signs; stopping at the
 * bottom calls loadMoreSigns, which appends to it. Both loaders raise pageNum only after a
 * successful response that carries records, so pageNum tracks the next page to request. The
 * adapter binds each SignBean to a row, and picture taps go through imageClickListener into the
 * ImageWatcherHelper viewer.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.GlideImageLoader;
import com.torroren.ygzj.common.MessagePicturesLayout;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.common.adapter.ImageWatchAtapter;
import com.torroren.ygzj.common.adapter.PictrueHolder;
import com.torroren.ygzj.core.circle.SignInActivity;
import com.torroren.ygzj.core.circle.entity.SignBean;
import com.torroren.ygzj.core.circle.entity.SignPageBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MySignInActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * These three views are assigned by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    SuperTextView mySignTitle;
    RecyclerView rvSignIn;
    SwipeRefreshLayout swipeLayout;

    protected final String tag = MySignInActivity.class.getSimpleName();
    /**
     * Delay in milliseconds before onRefresh acts, so the spinner is visible briefly before the
     * reload starts.
     */
    private final int refreshDelayMs = 500;

    private ImageWatchAtapter<SignBean, PictrueHolder> adapter;
    private ImageWatcherHelper imageWatcher;
    /**
     * Backing list handed to the adapter: loadSignList replaces its contents, loadMoreSigns
     * appends to it and deleteSign removes entries by position.
     */
    private List<SignBean> signs =new ArrayList<>();
    /**
     * pageNum is the next page to request and starts at 1; each request asks for pageSize records,
     * which is 10.
     */
    private int pageNum = 1, pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sign_in);
        // Must run before initViews, because initViews dereferences the bound views.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mySignTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        mySignTitle.setRightImageViewClickListener(new SuperTextView.OnRightImageViewClickListener() {
            @Override
            public void onClickListener(ImageView imageView) {
                // The right icon opens SignInActivity; when the user comes back, onResume reloads
                // the list from page 1.
                startActivity(new Intent(MySignInActivity.this,SignInActivity.class));
            }
        });

        //改变加载显示的颜色
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(this);
        adapter = new ImageWatchAtapter<SignBean, PictrueHolder>(R.layout.item_signin, signs) {
            @Override
            protected void bindItem(PictrueHolder holder, SignBean bean) {
                Glide.with(context)
                        .load(bean.getHeadImg() == null ? "" : bean.getHeadImg())
                        .placeholder(R.mipmap.defaulthead)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .crossFade()
                        .into(((ImageView) holder.getView(R.id.item_sign_header)));

                // Images arrive as one string that may look like an array, for example
                // ["a.jpg","b.jpg"]. If either bracket is present, the first and last characters
                // are cut off. The quotes are then removed and the rest is split on commas, which
                // gives a.jpg and b.jpg.
                if (bean.getImgs() != null) {
                    String stringdata = bean.getImgs();
                    if (stringdata.contains("[") || stringdata.contains("]")) {
                        stringdata = stringdata.substring(1, stringdata.length() - 1);

                    }
                    stringdata = stringdata.replace("\"", "");

                    String[] split;

                    // Without a comma the whole string becomes a single picture; an empty string
                    // gives one empty entry.
                    if (stringdata.contains(","))
                        split = stringdata.split(",");
                    else {
                        split = new String[]{stringdata};
                    }

                    //处理图片
                    holder.setPictureCallback(R.id.l_pictures, imageClickListener);
                    // Both picture-list arguments receive the same parsed URIs, built twice from
                    // the same split array.
                    holder.setPictures(R.id.l_pictures, parseUris(Arrays.asList(split)), parseUris(Arrays.asList(split)));
                }

                // A null nickname shows an empty name; the mobile number is used only when the
                // nickname is non-null but empty.
                holder.setTextChained(R.id.item_sign_name, bean.getNickName() == null ? ""
                        : TextUtils.isEmpty(bean.getNickName()) ? bean.getMobile() : bean.getNickName());
                holder.setTextChained(R.id.item_sign_location, bean.getMerchantName());
                ((ExpandableTextView) holder.getView(R.id.item_sign_content))
                        .setContent(TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent());
                holder.setTextChained(R.id.item_sign_date, !TextUtils.isEmpty(bean.getCreatedTime()) ? bean.getCreatedTime() : "");
                // In this personal list the follow control and the about-info block are hidden,
                // and the delete button is shown.
                holder.setVisible(R.id.to_care_fans,false);
                holder.setVisible(R.id.item_sign_to_delete,true);
                holder.setVisible(R.id.ll_sign_about_info, false);
                holder.setClickChained(R.id.item_sign_to_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, so it reflects the
                        // row's current place after earlier removals.
                        deleteSign(bean.getId(),holder.getAdapterPosition());
                    }
                });
            }
        };
        adapter.setCallback(imageClickListener);

        imageWatcher = ImageWatcherHelper.with(this, new GlideImageLoader());

        rvSignIn.setLayoutManager(new OKLinearLayoutManager(this));
        rvSignIn.setAdapter(adapter);
        rvSignIn.addItemDecoration(new SpaceItemDecoration(0, 1));

        rvSignIn.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // When the list cannot scroll further down and has come to rest, the next
                        // page is requested. For example, after the first load pageNum is 2, so
                        // this asks for records 11 to 20.
                        if (!rvSignIn.canScrollVertically(1)) {
                            loadMoreSigns(AppLike.merchantDistrictId,pageNum,pageSize,AppLike.loginBean.getId());
                        }
                        break;
                }

            }
        });
    }

    /**
     * Converts each string with Uri.parse, keeping the order and any duplicates.
     */
    private List<Uri> parseUris(List<String> uris) {
        List<Uri> list = new ArrayList<>();
        for (String s : uris) {
            list.add(Uri.parse(s));
        }
        return list;
    }

    /**
     * The server delete comes first. The local row is removed and the adapter told only when the
     * response code is "0", so a rejected delete leaves the list as it was.
     */
    private void deleteSign(String signId, final int position) {
        ApiFactory.createYsqAppApi().deleteSignIn(signId).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "删除打卡：", data.toString());
                }
                if (data.getCode().equals("0")) {
                    signs.remove(position);
                    ToastUtil.showToast("删除成功！");
                    adapter.notifyItemRemoved(position);
                }

            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 makes every return to this screen reload from the start rather than
        // continue the paging.
        pageNum = 1;
        loadSignList(AppLike.merchantDistrictId,pageNum,pageSize,AppLike.loginBean.getId());
    }

    /**
     * The pageNum parameter hides the field of the same name, so the increment below has to
     * qualify it with MySignInActivity.this.
     */
    private void loadSignList(String districtId, int pageNum, int pageSize, String userId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getSignInList(districtId, pageNum, pageSize, userId).enqueue(new BaseCallback<BaseBean<SignPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<SignPageBean> data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "首次获取打卡列表：", data.toString());
                }
                if (data.getCode().equals("0") && data.getData() != null
                        && data.getData().getRecords() != null) {
                    // Clearing before adding means a refresh replaces the earlier pages instead of
                    // duplicating them.
                    signs.clear();
                    signs.addAll(data.getData().getRecords());
                    adapter.setItems(signs);
                    // After page 1 loads, the field becomes 2, which is the page loadMoreSigns
                    // asks for next.
                    MySignInActivity.this.pageNum++;
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });

    }

    private void loadMoreSigns(String districtId, int pageNum, int pageSize, String userId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getSignInList(districtId, pageNum, pageSize, userId).enqueue(new BaseCallback<BaseBean<SignPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<SignPageBean> data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "加载更多打卡列表：", data.toString());
                }
                if (data.getCode().equals("0") && data.getData() != null
                        && data.getData().getRecords() != null) {
                    // An empty page means there is nothing more to load. pageNum is not raised, so
                    // stopping at the bottom again repeats the same request and the same toast.
                    if (data.getData().getRecords().isEmpty()) {
                        ToastUtil.showToast("没有更多的数据了");
                        return;
                    }
                    signs.addAll(data.getData().getRecords());
                    adapter.addItems(data.getData().getRecords());
                    MySignInActivity.this.pageNum++;
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    private WeakHandler<MySignInActivity> handler = new WeakHandler<>(this);

    @Override
    public void onRefresh() {
        // Waits refreshDelayMs (500 ms), then reloads only if the spinner is still showing; the
        // spinner is stopped before the page-1 request starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                    pageNum = 1;
                    loadSignList(AppLike.merchantDistrictId,pageNum,pageSize,AppLike.loginBean.getId());
                }
            }
        }, refreshDelayMs);
    }

    //为了显示图片放大效果 需要重写图片被点击回调监听
    private MessagePicturesLayout.PictureClickListener imageClickListener = new MessagePicturesLayout.PictureClickListener() {
        @Override
        public void onPictureClick(ImageView i, SparseArray<ImageView> imageViewCache, List<Uri> p) {
            // Hands the tapped view, the row's image-view cache and its URI list to the viewer
            // created in initViews.
            imageWatcher.show(i, imageViewCache, p);
        }
    };
}
