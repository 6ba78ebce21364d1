/*
 * Shows the current user's own sign-in posts as a paged list, with pull-to-refresh,
 * scroll-to-bottom loading, image preview and per-row deletion. Both loaders call the same
 * getSignInPage endpoint and share the pageIndex field as the number of the next page to request.
 * A first-page load replaces signList, and a next-page load appends to it. A successful load
 * advances pageIndex by one, except a next page that comes back empty. onResume and onRefresh both
 * reset pageIndex to 1 before reloading, so returning to the screen starts from the top again.
 * signList is the list the adapter was built with, and deletion edits it in place before notifying
 * the adapter.
 */
package com.torroren.ygzj.core.user;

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
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.MessagePicturesLayout;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.GlideImageLoader;
import com.torroren.ygzj.common.adapter.ImageWatchAtapter;
import com.torroren.ygzj.common.adapter.PictrueHolder;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.circle.SignInActivity;
import com.torroren.ygzj.core.circle.entity.SignBean;
import com.torroren.ygzj.core.circle.entity.SignPageBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MySignInActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected final String logTag = MySignInActivity.class.getSimpleName();

    /**
     * Holds the number of the next page to request, not of the last one loaded: after page 1
     * arrives it holds 2.
     */
    private int pageIndex = 1; //页码
    private int pageSize = 10; //每页条数

    /**
     * Milliseconds that onRefresh waits before checking the spinner and reloading.
     */
    private final int refreshDelay = 500; //刷新延迟时间

    private ImageWatcherHelper imageWatcher;
    /**
     * Rows come from signList. The same pictureListener is given both to this adapter and to each
     * row's picture layout.
     */
    private ImageWatchAtapter<SignBean, PictrueHolder> signAdapter;
    private List<SignBean> signList = new ArrayList<>();

    private WeakHandler<MySignInActivity> handler = new WeakHandler<>(this);

    SuperTextView mySignTitle;
    RecyclerView rvSignIn;
    SwipeRefreshLayout swipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sign_in);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Must run after ButterKnife.bind, because every view field used here is still null before
     * binding.
     */
    private void initViews(){
        mySignTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        mySignTitle.setRightImageViewClickListener(new SuperTextView.OnRightImageViewClickListener() {
            @Override
            public void onClickListener(ImageView imageView) {
                // Opens SignInActivity to post a new sign-in. Coming back triggers onResume, which
                // reloads page 1 so the new post appears.
                startActivity(new Intent(MySignInActivity.this, SignInActivity.class));
            }
        });

        swipeLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        swipeLayout.setOnRefreshListener(this);

        //创建打卡列表适配器
        signAdapter = new ImageWatchAtapter<SignBean, PictrueHolder>(R.layout.item_signin, signList) {
            @Override
            protected void bindItem(PictrueHolder holder, SignBean item) {
                String headImgUrl = item.getHeadImg() == null ? "" : item.getHeadImg();
                Glide.with(context).load(headImgUrl).placeholder(R.mipmap.defaulthead)
                        .bitmapTransform(new CropCircleTransformation(context)).crossFade()
                        .into((ImageView) holder.getView(R.id.item_sign_header));
                String[] imgArr = null;
                if(item.getImgs() != null) {
                    String imgsStr = item.getImgs();
                    // imgs is parsed as a bracketed, quoted, comma-separated list. For
                    // ["a.jpg","b.jpg"] the outer brackets are cut, the quotes are removed, and
                    // the rest is split at commas into a.jpg and b.jpg. A plain a.jpg, with no
                    // bracket or comma, becomes a one-element array. The cut drops the first and
                    // last character whenever either bracket appears anywhere in the string.
                    String justImgStr = imgsStr.contains("[") || imgsStr.contains("]") ? imgsStr.substring(1, imgsStr.length() - 1) : imgsStr;
                    justImgStr = justImgStr.replace("\"", "");
                    if (justImgStr.contains(",")) {
                        imgArr = justImgStr.split(",");
                    } else {
                        imgArr = new String[]{justImgStr};
                    }
                    holder.setPictureCallback(R.id.l_pictures, pictureListener);
                    holder.setPictures(R.id.l_pictures,toUriList(Arrays.asList(imgArr)), toUriList(Arrays.asList(imgArr)));
                }
                //昵称为空时显示手机号
                if (item.getNickName() != null) {
                    holder.setTextChained(R.id.item_sign_name, TextUtils.isEmpty(item.getNickName()) ? item.getMobile() : item.getNickName());
                } else {
                    // A null nickname shows an empty name even when a mobile number exists. Only
                    // an empty, non-null nickname falls back to the mobile number.
                    holder.setTextChained(R.id.item_sign_name, "");
                }
                holder.setTextChained(R.id.item_sign_location, item.getMerchantName());
                ((ExpandableTextView) holder.getView(R.id.item_sign_content)).setContent(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
                holder.setTextChained(R.id.item_sign_date, !TextUtils.isEmpty(item.getCreatedTime()) ? item.getCreatedTime() : "");
                // On these rows of the user's own posts, the follow button and the about-info
                // block are hidden and the delete button is shown instead.
                holder.setVisible(R.id.to_care_fans, false);
                holder.setVisible(R.id.item_sign_to_delete, true);
                holder.setVisible(R.id.ll_sign_about_info, false);
                //点击删除打卡
                holder.setOnClickListenerChained(R.id.item_sign_to_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, not at bind time, so it
                        // reflects rows removed since binding. deleteSign still finds the row by
                        // its id.
                        deleteSign(item.getId(), holder.getAdapterPosition());
                    }
                });
            }
        };
        // Gives the adapter the same picture listener the rows use, so image taps handled by the
        // adapter also go to imageWatcher.
        signAdapter.setCallback(pictureListener);

        // Assigned before setAdapter, so it is already set by the time any row is on screen and
        // can be tapped.
        imageWatcher = ImageWatcherHelper.with(this, new GlideImageLoader());//图片浏览

        rvSignIn.setLayoutManager(new OKLinearLayoutManager(MySignInActivity.this));
        rvSignIn.setAdapter(signAdapter);
        rvSignIn.addItemDecoration(new SpaceItemDecoration(0, 1));

        rvSignIn.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only an idle list that cannot scroll further down loads more. A list shorter
                // than the screen also matches, so any finished scroll gesture on it requests the
                // next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!rvSignIn.canScrollVertically(1)) {
                        loadNextPage(AppLike.merchantDistrictId, pageIndex, pageSize, AppLike.loginBean.getId());
                    }
                }
            }
        });
    }

    /**
     * A field initializer, so the listener already exists when initViews hands it to the adapter
     * and the rows. It forwards the tapped view, its sibling image views and their uris to the
     * image viewer.
     */
    private MessagePicturesLayout.PictureClickListener pictureListener = new MessagePicturesLayout.PictureClickListener() {
        @Override
        public void onPictureClick(ImageView root, SparseArray<ImageView> imageViews, List<Uri> uris) {
            imageWatcher.show(root, imageViews, uris);
        }
    };

    /**
     * Parses each url string into a Uri, keeping the order. An empty input list gives an empty
     * result.
     */
    private List<Uri> toUriList(List<String> photos) {
        List<Uri> items = new ArrayList<>();
        for (String url : photos) {
            items.add(Uri.parse(url));
        }
        return items;
    }

    /**
     * The row is removed only when the server answers with code "0". The row is looked up again by
     * its id in signList when the reply arrives.
     */
    private void deleteSign(final String signId, final int position){
        ApiFactory.createYsqAppApi().deleteSignIn(signId).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if(AppLike.DEBUG) {
                    Log.e(logTag + "删除打卡：", response.toString());
                }
                if(response.getCode().equals("0")){
                    int current = -1;
                    for (int i = 0; i < signList.size(); i++) {
                        if (TextUtils.equals(signList.get(i).getId(), signId)) {
                            current = i;
                            break;
                        }
                    }
                    if (current >= 0) {
                        signList.remove(current);
                    }
                    // The toast shows on every code-0 reply, even when the row was already gone
                    // from signList. The adapter is notified only when a row was actually removed.
                    ToastUtil.showToast("删除成功！");
                    if (current >= 0) {
                        signAdapter.notifyItemRemoved(current);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return to the screen, dropping any later pages loaded
        // before.
        pageIndex = 1;
        loadFirstPage(AppLike.merchantDistrictId, pageIndex, pageSize, AppLike.loginBean.getId());
    }

    //首次加载获取打卡列表
    private void loadFirstPage(String merchantDistrictId, final int pageIndex, int pageSize, String memberId){
        LoadingDialog.show(MySignInActivity.this);
        ApiFactory.createYsqAppApi().getSignInPage(merchantDistrictId, pageIndex, pageSize, memberId).enqueue(new BaseCallback<BaseBean<SignPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<SignPageBean> response) {
                if(AppLike.DEBUG) {
                    Log.e(logTag + "首次获取打卡列表：", response.toString());
                }
                if(response.getCode().equals("0")) {
                    // A code-0 reply with no data or no records leaves both the list and pageIndex
                    // untouched.
                    if(response.getData() == null || response.getData().getRecords() == null){
                        return;
                    }
                    // Clearing and then adding keeps the same list object the adapter was built
                    // with, instead of swapping in a new one.
                    signList.clear();
                    signList.addAll(response.getData().getRecords());
                    signAdapter.setItems(signList);
                    // The parameter pageIndex shadows the field, so the field is reached through
                    // MySignInActivity.this. After page 1 loads it becomes 2.
                    MySignInActivity.this.pageIndex++;
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    //加载更多获取打卡列表
    private void loadNextPage(String merchantDistrictId, final int pageIndex, int pageSize, String memberId){
        LoadingDialog.show(MySignInActivity.this);
        ApiFactory.createYsqAppApi().getSignInPage(merchantDistrictId, pageIndex, pageSize, memberId).enqueue(new BaseCallback<BaseBean<SignPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<SignPageBean> response) {
                if(AppLike.DEBUG) {
                    Log.e(logTag + "加载更多打卡列表：", response.toString());
                }
                if(response.getCode().equals("0")) {
                    if(response.getData() == null || response.getData().getRecords() == null){
                        return;
                    }
                    // An empty page means there is no more data. A toast is shown and pageIndex
                    // stays the same, so the next scroll to the bottom asks for the same page
                    // again.
                    if(response.getData().getRecords().isEmpty()){
                        ToastUtil.showToast("没有更多的数据了");
                        return;
                    }
                    // The new records are appended after the rows already shown. pageIndex then
                    // moves on, so the next bottom scroll fetches the following page.
                    signList.addAll(response.getData().getRecords());
                    signAdapter.addItems(response.getData().getRecords());
                    MySignInActivity.this.pageIndex++;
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
    public void onRefresh() {
        // The delay keeps the spinner visible for half a second before the reload starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the spinner was already stopped during the delay, the reload is skipped.
                // Otherwise the spinner is stopped and page 1 is reloaded.
                if(swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                    pageIndex = 1;
                    loadFirstPage(AppLike.merchantDistrictId, pageIndex, pageSize, AppLike.loginBean.getId());
                }
            }
        }, refreshDelay);
    }
}
