/*
 * Shows a paged, pull-to-refresh list of sign-in posts fetched with getSignInPage, and lets a
 * logged-in user like, share, comment on and follow each post's author. The data source string
 * given to the constructor is stored in the arguments, read back in onCreateView, and sent with
 * every page request. All loaders share pageNum. getData, onRefresh and becoming visible reset it
 * to 1 and replace the list. Scrolling to the bottom requests pageNum and appends the result. A
 * successful response with records advances pageNum by one. The static imageWatcher is created in
 * initView and serves both picture taps and handleBackKey.
 */
package com.torroren.ygzj.core.circle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ListUtils;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.common.GlideImageLoader;
import com.torroren.ygzj.common.MessagePicturesLayout;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.ShareResultListener;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.common.adapter.ImageWatchAtapter;
import com.torroren.ygzj.common.adapter.PictrueHolder;
import com.torroren.ygzj.core.circle.entity.SignBean;
import com.torroren.ygzj.core.circle.entity.SignPageBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Registers itself as the SwipeRefreshLayout listener in initView, so a pull gesture ends up in
 * onRefresh.
 */
public class FrgCircleSignIn extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * swipeLayout and rvSignIn are filled by the view binding in onCreateView and set back to null
     * by unbinder.unbind() in onDestroyView.
     */
    SwipeRefreshLayout swipeLayout;
    RecyclerView rvSignIn;
    Unbinder unbinder;

    protected final String tag = FrgCircleSignIn.class.getSimpleName();
    /**
     * Delay in milliseconds before a pull-to-refresh actually reloads; see onRefresh.
     */
    private final int refreshDelayMillis = 500;
    private String dataSource = "";
    /**
     * Page the next request asks for. It starts at 1 and is advanced only inside a successful
     * response, so a failed or empty load leaves it unchanged and the next attempt asks for the
     * same page.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    /**
     * Used only to post the delayed refresh runnable in onRefresh.
     */
    private WeakHandler<FrgCircleSignIn> handler = new WeakHandler<>(this);
    private ImageWatchAtapter<SignBean, PictrueHolder> adapter;
    /**
     * List handed to the adapter: cleared and refilled on a first-page load, extended on append.
     */
    private List<SignBean> signList = new ArrayList<>();
    /**
     * 图片观察者
     */
    public static ImageWatcherHelper imageWatcher;

    /**
     * The form the system calls when it recreates the fragment; dataSource comes back from the
     * arguments in onCreateView.
     */
    public FrgCircleSignIn() {
        this("");
    }

    /**
     * The data source is sent unchanged with every getSignList request. It is kept in this field
     * and in the fragment arguments, which survive the fragment being recreated.
     */
    public FrgCircleSignIn(String dataSource) {
        this.dataSource = dataSource;
        Log.e(tag + "数据来源：", dataSource);
        Bundle args = new Bundle();
        args.putString("dataSource", dataSource);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Removing the saved child-fragment state before super.onCreate means no child fragments
        // are restored from it when the fragment is recreated.
        if (null != savedInstanceState) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the data source back from the arguments, which also restores it when the system
        // recreated the fragment through the no-argument constructor.
        dataSource = getArguments().getString("dataSource");
        View view = inflater.inflate(R.layout.frg_circle_signin, container, false);
        //会自动给所依附的布局赋值
        unbinder = ButterKnife.bind(this, view);
        // initView must run before getData, because the first response fills the adapter and list
        // that initView sets up.
        initView();
        getData();
        return view;
    }

    private void initView() {
        //设置刷新的颜色
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        //设置下拉刷新的监听
        swipeLayout.setOnRefreshListener(this);

        // bindItem runs for each row as it is shown and sets the avatar, pictures, texts,
        // counters, follow button and every click listener from that row's bean, so a recycled row
        // never keeps the previous post's listeners.
        adapter = new ImageWatchAtapter<SignBean, PictrueHolder>(R.layout.item_signin, signList) {
            @Override
            protected void bindItem(PictrueHolder holder, SignBean bean) {
                // headUrl is also captured by the avatar click listener below, so a null avatar
                // becomes an empty string rather than a null entry passed to Uri.parse.
                String headUrl = bean.getHeadImg() == null ? "" : bean.getHeadImg();
                Glide.with(getActivity())
                        .load(headUrl)
                        .placeholder(R.mipmap.defaulthead)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_sign_header));

                //图片字段形如 ["url1","url2"]：去掉首尾括号和引号后按逗号拆分
                if (bean.getImgs() != null) {
                    String imgs = bean.getImgs();
                    // When either bracket is present the first and last characters are dropped.
                    // For example, ["a","b"] becomes "a","b", then a,b once the quotes are
                    // removed, which splits into two addresses.
                    if (imgs.contains("[") || imgs.contains("]")) {
                        imgs = imgs.substring(1, imgs.length() - 1);
                    }
                    imgs = imgs.replace("\"", "");
                    String[] list;
                    // A non-empty string with no comma becomes a one-entry array, and an empty one
                    // no entry at all.
                    if(imgs.contains(",")){
                        list = imgs.split(",");
                    }else {
                        list = imgs.isEmpty() ? new String[0] : new String[]{imgs};
                    }
                    holder.setPictureCallback(R.id.l_pictures, pictureClickListener);
                    // The same parsed address list is passed as both picture arguments.
                    holder.setPictures(R.id.l_pictures, toUriList(Arrays.asList(list)), toUriList(Arrays.asList(list)));
                }

                //姓名
                holder.setTextChained(R.id.item_sign_name, bean.getNickName() != null && (!TextUtils.isEmpty(bean.getNickName())) ? bean.getNickName() : ListUtils.maskMobile(bean.getMobile()));
                //商圈地址/集团名称
                holder.setTextChained(R.id.item_sign_location, bean.getMerchantName());
                //内容
                ExpandableTextView expandTextView = holder.getView(R.id.item_sign_content);
                expandTextView.setContent(TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent());
                //时间
                holder.setTextChained(R.id.item_sign_date, (TextUtils.isEmpty(bean.getCreatedTime()) ? "" : bean.getCreatedTime()));

                //转发次数不为0：则显示
                holder.setTextChained(R.id.tv_zhuanfa, bean.getShareNum() > 0 ? "" + bean.getShareNum() : "转发");
                //评论次数
                holder.setTextChained(R.id.tv_pinglun, bean.getCommentNum() > 0 ? "" + bean.getCommentNum() : "评论");
                //点赞次数
                holder.setTextChained(R.id.tv_praise, bean.getLikeNum() > 0 ? "" + bean.getLikeNum() : "点赞");

                //是否关注
                ImageButton ibCareFans = holder.getView(R.id.to_care_fans);
                // A followed author gets a selected, disabled button so it cannot be followed
                // again. The else branch resets both flags because a recycled row would otherwise
                // keep the previous bean's state.
                if (bean.isAttention()) {
                    ibCareFans.setSelected(true);
                    ibCareFans.setEnabled(false);
                } else {
                    ibCareFans.setSelected(false);
                    ibCareFans.setEnabled(true);
                }

                /**
                 * 设置头像点击监听
                 */
                holder.setOnClickListenerChained(R.id.item_sign_header, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The avatar opens in the image watcher as a one-picture gallery, whose
                        // only view is the tapped header at key 0 and whose only address is
                        // headUrl.
                        List<String> list = new ArrayList<>();
                        list.add(headUrl);
                        SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();
                        imageViewSparseArray.put(0, (ImageView) v);
                        imageWatcher.show((ImageView) v, imageViewSparseArray, toUriList(list));
                    }

                });

                /**
                 * 点赞转发评论给监听
                 */
                holder.setOnClickListenerChained(R.id.tv_praise, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The like request is sent only when AppLike.isLogin returns true; the
                        // same check guards share, comment and follow.
                        if (AppLike.isLogin(getActivity())) {
                            praiseSign(AppLike.merchantDistrictId, bean, holder);
                        }
                    }
                });

                holder.setOnClickListenerChained(R.id.tv_zhuanfa, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //调用分享面板
                        if (AppLike.isLogin(getActivity())) {

                            // Opens a share board limited to QQ, WeChat, WeChat Moments and QZone.
                            // Picking one builds a web link card from this row's bean and shares
                            // it to that platform.
                            new ShareAction(getActivity())
                                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                                            SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                                    .setShareboardclickCallback(new ShareBoardlistener() {
                                        @Override
                                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                            //应用下载链接
                                            String appDownLoadUrl = "https://app.example/download";

                                            UMWeb web = new UMWeb(appDownLoadUrl);
                                            // The title is the content when it is not null.
                                            // Otherwise it is the display name followed by the
                                            // share suffix. The display name is the nickname, or
                                            // the masked mobile number when the nickname is null
                                            // or empty.
                                            web.setTitle(bean.getContent() != null ? bean.getContent() : (bean.getNickName() != null && (!TextUtils.isEmpty(bean.getNickName())) ? bean.getNickName() : ListUtils.maskMobile(bean.getMobile())) + "分享了一条打卡内容"); //标题
                                            if (bean.getImgs() != null) {
                                                String imgs = bean.getImgs();
                                                // This parsing matches the row binding, except that
                                                // an empty string here still yields a one-entry
                                                // array holding "". The thumbnail takes the first
                                                // entry; for a,b that is a.
                                                if (imgs.contains("[") || imgs.contains("]")) {
                                                    imgs = imgs.substring(1, imgs.length() - 1);
                                                }
                                                imgs = imgs.replace("\"", "");
                                                String[] list;
                                                if(imgs.contains(",")){
                                                    list = imgs.split(",");
                                                }else {
                                                    list = new String[]{imgs};
                                                }
                                                web.setThumb(new UMImage(getActivity(), Arrays.asList(list).get(0)));  //缩略图
                                            } else {
                                                // Without an image field, the app logo becomes the
                                                // thumbnail.
                                                web.setThumb(new UMImage(getActivity(), R.mipmap.icon_logo));  //缩略图
                                            }

                                            web.setDescription((bean.getNickName() != null && (!TextUtils.isEmpty(bean.getNickName())) ? bean.getNickName() : ListUtils.maskMobile(bean.getMobile())) + "分享了一条打卡内容"); //描述

                                            // This second ShareAction does the actual share to the
                                            // chosen platform and reports the result to
                                            // shareListener.
                                            new ShareAction(getActivity())
                                                    .withMedia(web)
                                                    .setPlatform(share_media)
                                                    .setCallback(shareListener)//回调监听器
                                                    .share();
                                        }
                                    }).open();
                        }

                    }
                });
                //评论
                holder.setOnClickListenerChained(R.id.tv_pinglun, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppLike.isLogin(getActivity())) {
                            // Opens the detail screen with the post id in the "Data" extra and
                            // slides it in from the bottom.
                            startActivity(new Intent(getActivity(), SignInDetailActivity.class).putExtra("Data", bean.getId()));
                            getActivity().overridePendingTransition(R.anim.push_bottom_to_top, 0);
                        }

                    }
                });
                //关注
                holder.setOnClickListenerChained(R.id.to_care_fans, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppLike.isLogin(getActivity())) {
                            // Following targets the post author's member id, not the post id.
                            careUser(AppLike.merchantDistrictId, bean.getMemberId(), holder);
                        }
                    }
                });
            }
        };

        // The adapter gets the same picture listener, so every picture tap goes to the shared
        // image watcher.
        adapter.setCallback(pictureClickListener);

        // Stored in a static field, so each time the view is created it replaces the watcher that
        // handleBackKey and the click listeners use.
        imageWatcher = ImageWatcherHelper.with(getActivity(), new GlideImageLoader())
                .setTranslucentStatus(0);
        rvSignIn.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        rvSignIn.setAdapter(adapter);
        rvSignIn.addItemDecoration(new SpaceItemDecoration(0, 1));

        rvSignIn.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops and the list cannot scroll further down (direction 1), the
                // next page is requested with the current pageNum. Each such stop at the bottom
                // sends a new request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!rvSignIn.canScrollVertically(1)) {
                        //上拉加载更多打卡列表
                        loadMoreSignList(AppLike.merchantDistrictId, pageNum, pageSize, dataSource);
                    }
                }
            }
        });
    }

    /**
     * Forwards a tapped picture, its sibling views and their addresses to the image watcher.
     */
    private MessagePicturesLayout.PictureClickListener pictureClickListener = new MessagePicturesLayout.PictureClickListener() {
        @Override
        public void onPictureClick(ImageView imageView, SparseArray<ImageView> imageViewSparseArray, List<Uri> uris) {
            imageWatcher.show(imageView, imageViewSparseArray, uris);
        }
    };

    /**
     * Parses each address with Uri.parse in input order; an empty input gives an empty list.
     */
    private List<Uri> toUriList(List<String> list) {
        List<Uri> uriList = new ArrayList<>();
        for (String url : list) {
            uriList.add(Uri.parse(url));
        }
        return uriList;
    }

    /**
     * 第三方分享监听器
     */
    private final UMShareListener shareListener = new ShareResultListener(getActivity()) {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Only the four platforms offered on the share board produce the success toast.
            if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE || platform == SHARE_MEDIA.QZONE) {
                ToastUtil.showToast(platform + " 分享成功啦");
                Log.e(tag, "分享成功啦");
            }
        }
    };

    /**
     * 点赞打卡
     *
     * @param merchantDistrictId 商圈Id
     * @param sign               被点赞的打卡
     * @param holder             该打卡所在的列表项
     */
    private void praiseSign(String merchantDistrictId, SignBean sign, BaseViewHolder holder) {
        LoadingDialog.show(getActivity());
        // Sends the like for this post; the response updates only the row views, not the bean.
        ApiFactory.createYsqAppApi().likeSign(merchantDistrictId, sign.getId()).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "打卡点赞：", data.toString());
                }
                if (data.getCode().equals("0")) {
                    // Shows the bean's count plus one and checks the view. For example, a likeNum
                    // of 4 shows 5. The bean itself still holds 4, so rebinding the row shows 4
                    // again.
                    holder.setText(R.id.tv_praise, "" + (sign.getLikeNum() + 1));
                    holder.setChecked(R.id.tv_praise, true);
                } else {
                    // Any code other than "0" is a refusal from the server, and its message is
                    // toasted.
                    ToastUtil.showToast(data.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // The shared error handling in super.handleError runs first, then the error
                // message is toasted; the other requests follow the same pattern.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * 关注打卡发布者
     */
    private void careUser(String merchantDistrictId, String memberId, BaseViewHolder holder) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().follow(merchantDistrictId, memberId).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "关注悦友", data.toString());
                }
                if (data.getCode().equals("0")) {
                    ToastUtil.showToast("关注成功！");
                    // Only the selected state is set here. The enabled state changes only in
                    // bindItem, from isAttention.
                    holder.getView(R.id.to_care_fans).setSelected(true);
                } else {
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
     * 获取打卡列表
     *
     * @param merchantDistrictId 商圈Id
     * @param pageNum            要加载的页码
     * @param pageSize           每页加载的条数
     * @param dataSource         打卡数据来源
     */
    private void loadSignList(String merchantDistrictId, int pageNum, int pageSize, String dataSource) {
        LoadingDialog.show(getActivity());
        // Requests a page and replaces the whole list with it; used for the first load, refresh
        // and becoming visible.
        ApiFactory.createYsqAppApi().getSignInPage(merchantDistrictId, pageNum, pageSize, dataSource).enqueue(new BaseCallback<BaseBean<SignPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<SignPageBean> data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "首次获取打卡列表：", data.toString());
                }
                if (data.getCode().equals("0")) {
                    // A missing data object or record list leaves both the shown list and pageNum
                    // unchanged.
                    if (data.getData() == null || data.getData().getRecords() == null) {
                        return;
                    }
                    // Clearing first means a reload shows only the returned page. After loading
                    // page 1, pageNum becomes 2, ready for the first scroll to the bottom.
                    signList.clear();
                    signList.addAll(data.getData().getRecords());
                    adapter.setItems(signList);
                    //下一次要加载的页
                    FrgCircleSignIn.this.pageNum++;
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
     * 上拉加载更多打卡列表
     *
     * @param merchantDistrictId 商圈Id
     * @param pageNum            要加载的页码
     * @param pageSize           每页加载的条数
     * @param dataSource         打卡数据来源
     */
    private void loadMoreSignList(String merchantDistrictId, int pageNum, int pageSize, String dataSource) {
        LoadingDialog.show(getActivity());
        // Requests pageNum and appends the result to the rows already shown.
        ApiFactory.createYsqAppApi().getSignInPage(merchantDistrictId, pageNum, pageSize, dataSource).enqueue(new BaseCallback<BaseBean<SignPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<SignPageBean> data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "加载更多打卡列表：", data.toString());
                }
                if (data.getCode().equals("0")) {
                    if (data.getData() == null || data.getData().getRecords() == null) {
                        return;
                    }
                    // An empty page means there is nothing more to load. A toast is shown and
                    // pageNum is not advanced, so the next stop at the bottom asks for the same
                    // page again.
                    if (data.getData().getRecords().isEmpty()) {
                        ToastUtil.showToast("没有更多的数据了");
                        return;
                    }
                    // The records go into signList and, through adapter.addItems, into the
                    // adapter.
                    signList.addAll(data.getData().getRecords());
                    adapter.addItems(data.getData().getRecords());
                    //下一次要加载的页
                    FrgCircleSignIn.this.pageNum++;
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
     * 切换Fragment
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The comparison is made before super updates the hint, so isNotCurrent is true only when
        // visibility actually changes.
        boolean isNotCurrent = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);

        FragmentCircle fragmentCircle = (FragmentCircle) getParentFragment();
        // Acts only once resumed and with a parent fragment. A parent of another type makes the
        // cast throw ClassCastException.
        if (isResumed() && isNotCurrent && fragmentCircle != null) {
            // Becoming visible calls showSignIn on the parent and reloads from page 1. Becoming
            // hidden only calls hideSignIn.
            if (getUserVisibleHint()) {
                fragmentCircle.showSignIn();
                //加载数据
                pageNum = 1;
                loadSignList(AppLike.merchantDistrictId, pageNum, pageSize, dataSource);
            } else {
                fragmentCircle.hideSignIn();
            }
        }
    }

    @Override
    public void getData() {
        // Resets to the first page so the load replaces the list; called from onCreateView.
        pageNum = 1;
        loadSignList(AppLike.merchantDistrictId, pageNum, pageSize, dataSource);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The reload waits refreshDelayMillis (500 ms). It runs only if the layout still exists
        // and is still refreshing. It stops the spinner first, then loads page 1.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeLayout != null && swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                    //加载数据
                    pageNum = 1;
                    loadSignList(AppLike.merchantDistrictId, pageNum, pageSize, dataSource);
                }
            }
        }, refreshDelayMillis);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, swipeLayout is null, so a delayed refresh that fires later does nothing.
        unbinder.unbind();
    }

    /**
     * Static, so it acts on whichever watcher the most recently created view stored. Only the back
     * key is passed on.
     */
    public static void handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            imageWatcher.handleBackPressed();
        }
    }
}
