/*
 * Shows one check-in post whose id comes from the "Data" extra, and fetches its detail on every
 * resume. The detail fills the header views, the picture grid and three counters, and refills
 * three shared lists. A single RecyclerView shows one list at a time: onViewClicked swaps the
 * adapter it holds and the underline view that is visible, and the comment input bar appears only
 * on the comment tab. Posting a comment or following the author goes through ApiFactory with a
 * BaseCallback, and on code "0" the screen is updated locally instead of reloaded. Back goes to an
 * open image viewer before it leaves the screen.
 */
package com.torroren.ygzj.core.circle;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.KeyboardUtils;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.GlideImageLoader;
import com.torroren.ygzj.common.MessagePicturesLayout;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.StatusBarUtils;
import com.torroren.ygzj.core.circle.entity.CommentBean;
import com.torroren.ygzj.core.circle.entity.SignDetailBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Description: 打卡详情界面
 */
public class SignInDetailActivity extends BaseActivity {

    @BindView(R.id.notice_title)
    SuperTextView noticeTitle;
    @BindView(R.id.item_sign_header)
    ImageView itemSignHeader;
    @BindView(R.id.item_sign_name)
    TextView itemSignName;
    @BindView(R.id.item_sign_date)
    TextView itemSignDate;
    @BindView(R.id.to_care_fans)
    ImageButton toCareFans;
    @BindView(R.id.item_sign_content)
    ExpandableTextView itemSignContent;
    @BindView(R.id.l_pictures)
    MessagePicturesLayout lPictures;
    @BindView(R.id.item_sign_location)
    TextView itemSignLocation;
    @BindView(R.id.ll_sign_about_info)
    LinearLayout llSignAboutInfo;
    @BindView(R.id.tv_zhuanfa_count)
    TextView tvZhuanfaCount;
    @BindView(R.id.v_zhuangfa)
    View vZhuangfa;
    @BindView(R.id.tv_pinglun_count)
    TextView tvPinglunCount;
    @BindView(R.id.v_pinglun)
    View vPinglun;
    @BindView(R.id.tv_zan_count)
    TextView tvZanCount;
    @BindView(R.id.v_zan)
    View vZan;
    @BindView(R.id.rv_sign_list)
    RecyclerView rvSignList;
    @BindView(R.id.edt_discuss_input)
    EditText edtDiscussInput;
    @BindView(R.id.ll_discuss)
    LinearLayout llDiscuss;
    @BindView(R.id.img_issue)
    ImageView imgIssue;
    /**
     * Prefix for the debug Log.e lines written in the three request callbacks below.
     */
    protected final String tag = SignInDetailActivity.class.getSimpleName();
    /**
     * Empty until initView reads the extra. onResume loads only when it is non-empty, and
     * publishComment sends it as weblogId.
     */
    private String signId = "";
    /**
     * These three lists are handed to the adapters by reference, so loadSignDetail clears and
     * refills them in place rather than creating new list objects.
     */
    private List<CommentBean> forwardList = new ArrayList<>();
    private List<CommentBean> commentList = new ArrayList<>();
    private List<CommentBean> likeList = new ArrayList<>();

    /**
     * Null until bindSignDetail sees a non-null image string. onBackPressed picks its exit path
     * from this, and the click listener below calls it; that listener is installed only in the
     * same block that creates the helper.
     */
    private ImageWatcherHelper imageWatcherHelper;

    // 图片的点击事件监听
    private MessagePicturesLayout.PictureClickListener pictureClickListener = new MessagePicturesLayout.PictureClickListener() {
        @Override
        public void onPictureClick(ImageView imageView, SparseArray<ImageView> imageArray, List<Uri> dataList) {
            imageWatcherHelper.show(imageView, imageArray, dataList);
        }
    };

    private BaseQuickAdapter<CommentBean,BaseViewHolder> commentAdapter;
    private BaseQuickAdapter<CommentBean,BaseViewHolder> praiseAdapter;
    /**
     * Never set to true in this class, so the image viewer is always given the status bar height
     * as its translucent-status offset.
     */
    private boolean useStatusBarHeight = false;
    private BaseQuickAdapter<CommentBean,BaseViewHolder> forwardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind(this) fills the @BindView fields and attaches the click listeners. It
        // must follow setContentView and precede initView, which uses those views.
        setContentView(R.layout.activity_sign_in_detail);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Last detail returned by the server. It is null until the first successful load, and the
     * follow click does nothing while it is null.
     */
    private SignDetailBean signDetail;

    private void initView() {
        // getExtras() is dereferenced directly, so the starting Intent must carry extras. A
        // missing "Data" key gives an empty id, which onResume then skips.
        signId = getIntent().getExtras().getString("Data", "");
        noticeTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                // Leaving through the title's left text plays this exit animation pair, whatever
                // state the image viewer is in.
                finish();
                overridePendingTransition(R.anim.trans_in_top, R.anim.push_top_to_bottom);
            }
        });

        // The related-info block starts hidden and nothing in this class shows it again.
        llSignAboutInfo.setVisibility(View.GONE);
        // Comment rows show avatar, name, time and expandable text. This is the adapter attached
        // first in initView.
        commentAdapter = new BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_discuss, commentList) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, CommentBean commentBean) {
                bindCommentItem(baseViewHolder,commentBean);
            }

            private void bindCommentItem(BaseViewHolder helper, CommentBean item) {
                // Glide loads the avatar through a circle crop and shows the default head as a
                // placeholder, so an empty URL still draws a head.
                String headIcon = item == null ? "" : item.getHeadImage();
                Glide.with(mContext).load(headIcon)
                        .placeholder(R.mipmap.defaulthead)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.item_sign_header));
                helper.setText(R.id.item_sign_name, item.getNickName() == null ? "" : item.getNickName());
                helper.setText(R.id.item_sign_date, item.getCreateTime() == null ? "" : item.getCreateTime());
                ExpandableTextView etv = helper.getView(R.id.item_sign_content);
                etv.setContent(!TextUtils.isEmpty(item.getContent()) ? item.getContent() : "");
            }
        };
        commentAdapter.onAttachedToRecyclerView(rvSignList);

        // Like rows reuse the praise layout and append a fixed phrase to the nickname, so a null
        // nickname still shows the phrase alone. They have no content text.
        praiseAdapter = new BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_praise, likeList) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, CommentBean commentBean) {
                bindPraiseItem(baseViewHolder, commentBean);
            }

            private void bindPraiseItem(BaseViewHolder helper, CommentBean item) {
                String headIcon = item == null ? "" : item.getHeadImage();
                Glide.with(mContext).load(headIcon)
                        .placeholder(R.mipmap.defaulthead)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.item_sign_header));
                helper.setText(R.id.item_sign_name, (item.getNickName() == null ? "" : item.getNickName()) + "以迅雷不及掩耳之势给了一个赞");
                helper.setText(R.id.item_sign_date, item.getCreateTime() != null ? item.getCreateTime() : "");
            }

        };
        praiseAdapter.onAttachedToRecyclerView(rvSignList);

        // Forward rows reuse the praise layout with their own fixed phrase. The forward tab passes
        // forwardList in through setNewData before showing this adapter.
        forwardAdapter = new BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_praise, likeList) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, CommentBean commentBean) {
                bindForwardItem(baseViewHolder,commentBean);
            }

            private void bindForwardItem(BaseViewHolder helper, CommentBean item) {
                String headIcon = item == null ? "" : item.getHeadImage();
                Glide.with(mContext).load(headIcon)
                        .placeholder(R.mipmap.defaulthead)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .crossFade()
                        .into((ImageView) helper.getView(R.id.item_sign_header));
                helper.setText(R.id.item_sign_name, (item.getNickName() == null ? "" : item.getNickName()) + "毫不犹豫地转发了该条圈子打卡");
                helper.setText(R.id.item_sign_date, item.getCreateTime() != null ? item.getCreateTime() : "");
            }
        };
        forwardAdapter.onAttachedToRecyclerView(rvSignList);

        // The layout manager and the 1-unit spacing are set once; a later tab switch only replaces
        // the adapter.
        rvSignList.setLayoutManager(new OKLinearLayoutManager(this));
        rvSignList.addItemDecoration(new SpaceItemDecoration(0, 1));
        rvSignList.setAdapter(commentAdapter);
    }

    /**
     * Called from the click listeners that the binding class attaches. Each tab case shows its own
     * underline, hides the other two, hands its list to its adapter with setNewData and swaps the
     * RecyclerView adapter. The last tab tapped therefore decides which adapter loadSignDetail
     * notifies.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.to_care_fans://关注发布人
                // Following needs a login and a loaded detail, because the member id comes from
                // signDetail.
                if (AppLike.isLogin(this) && signDetail != null) {
                    attentUser(AppLike.merchantDistrictId, signDetail.getMemberId());
                }
                break;
            case R.id.ll_zhuangfa:// 转发
                vZhuangfa.setVisibility(View.VISIBLE);
                vPinglun.setVisibility(View.GONE);
                vZan.setVisibility(View.GONE);

                // The comment input bar is visible only on the comment tab.
                llDiscuss.setVisibility(View.GONE);
                forwardAdapter.setNewData(forwardList);
                rvSignList.setAdapter(forwardAdapter);
                break;
            case R.id.ll_pinglun:// 评论...
                vPinglun.setVisibility(View.VISIBLE);
                llDiscuss.setVisibility(View.VISIBLE);
                vZhuangfa.setVisibility(View.GONE);
                vZan.setVisibility(View.GONE);
                commentAdapter.setNewData(commentList);
                rvSignList.setAdapter(commentAdapter);
                break;
            case R.id.ll_zan://点赞
                vZan.setVisibility(View.VISIBLE);
                vPinglun.setVisibility(View.GONE);
                vZhuangfa.setVisibility(View.GONE);
                llDiscuss.setVisibility(View.GONE);
                // The like tab passes likeList, the same list praiseAdapter was built with.
                praiseAdapter.setNewData(likeList);
                rvSignList.setAdapter(praiseAdapter);
                break;
            case R.id.img_issue:// 发布评论...
                if (AppLike.isLogin(this)) {
                    // On a rapid repeat this returns early, in addition to the debouncing on the
                    // binding's listeners.
                    if (CommonUtil.isFastDoubleClick()) return;
                    // Text that is only whitespace is not sent, and the trimmed text is what gets
                    // posted.
                    if (!TextUtils.isEmpty(edtDiscussInput.getText().toString().trim())) {
                        publishComment(AppLike.merchantDistrictId, AppLike.loginBean.getId(), signId, edtDiscussInput.getText().toString().trim());
                        // The send button stays disabled until the success or error callback
                        // re-enables it, which blocks a second post while one is in flight.
                        imgIssue.setEnabled(false);
                    }
                }
                break;
        }
    }

    /**
     * Posts four fields as a map. On code "0" it appends a CommentBean built locally from the
     * logged-in user's avatar and name and the current time, instead of reloading from the server.
     */
    private void publishComment(String busdId, String memberId, String weblogId, String content) {
        LoadingDialog.show(this);

        Map<String, Object> map = new HashMap<>();
        map.put("busdId", busdId);
        map.put("memberId", memberId);
        map.put("weblogId", weblogId);
        map.put("content", content);
        ApiFactory.createAppApi().addComment(map)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean data) {
                        // The button is re-enabled before the code is checked, so a rejected post
                        // can be sent again.
                        imgIssue.setEnabled(true);
                        if (AppLike.DEBUG) {
                            Log.e(tag + "发布评论：", data.toString());
                        }
                        if (data.getCode().equals("0")) {
                            CommentBean commentBean = new CommentBean();
                            commentBean.setHeadImage(AppLike.loginBean.getHeadImg());
                            commentBean.setNickName(AppLike.loginBean.getNickName());
                            commentBean.setMemberId(memberId);
                            commentBean.setContent(content);
                            // The timestamp comes from the device clock, in the same yyyy-MM-dd
                            // HH:mm:ss form the rows display.
                            commentBean.setCreateTime(CommonUtil.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
                            // Appended locally only, so the comment counter text stays unchanged
                            // until the next load.
                            commentAdapter.addData(commentBean);

                            edtDiscussInput.setText("");
                            edtDiscussInput.clearFocus();
                            KeyboardUtils.hideSoftInput(edtDiscussInput);

                            // Scrolls to the new last row, whose index is size minus one: with 5
                            // items the position is 4.
                            rvSignList.scrollToPosition(commentAdapter.getData().size() - 1);
                        } else {
                            ToastUtil.showToast(data.getMsg());
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        imgIssue.setEnabled(true);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Follows the post's author. On code "0" the button is selected and disabled so it cannot be
     * pressed again, the same state bindSignDetail sets when isLiked is true.
     */
    private void attentUser(String busdId, String memberId) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi().follow(busdId, memberId)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean data) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "关注悦友", data.toString());
                        }
                        if (data.getCode().equals("0")) {
                            ToastUtil.showToast("关注成功！");
                            toCareFans.setSelected(true);
                            toCareFans.setEnabled(false);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refetches each time the screen returns to the
        // foreground, which refreshes the lists and counters.
        if (!TextUtils.isEmpty(signId)) {
            loadSignDetail(signId);
        }
    }

    private void loadSignDetail(String id) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi().getSignDetail(id)
                .enqueue(new BaseCallback<BaseBean<SignDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<SignDetailBean> data) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "获取打卡详情", data.toString());
                        }
                        // Only a "0" code with non-null data changes anything. Any other code is
                        // ignored without a message.
                        if (data.getCode().equals("0") && data.getData() != null) {
                            signDetail = data.getData();
                            bindSignDetail(data.getData());
                            // A list is replaced only when the server sends it; a null list keeps
                            // the previous contents. The adapter on screen is notified once the
                            // lists are refilled, and a tab click passes the refreshed list
                            // through setNewData.
                            if (data.getData().getCommentList() != null) {
                                commentList.clear();
                                commentList.addAll(data.getData().getCommentList());
                            }
                            if (data.getData().getForwardList() != null) {
                                forwardList.clear();
                                forwardList.addAll(data.getData().getForwardList());
                            }
                            if (data.getData().getLikeList() != null) {
                                likeList.clear();
                                likeList.addAll(data.getData().getLikeList());
                            }
                            rvSignList.getAdapter().notifyDataSetChanged();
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
     * Fills the header, pictures and counters from one detail object. isLiked can only turn the
     * follow button off; a later false value does not turn it back on.
     */
    private void bindSignDetail(SignDetailBean dataBean) {
        String headIcon = dataBean == null ? "" : dataBean.getHeadImg();
        Glide.with(this).load(headIcon)
                .placeholder(R.mipmap.defaulthead)
                .bitmapTransform(new CropCircleTransformation(this))
                .crossFade()
                .into(itemSignHeader);

        if (dataBean.isLiked()) {// 判断是否已经关注悦友
            toCareFans.setSelected(true);
            toCareFans.setEnabled(false);
        }

        // Example: ["a.jpg","b.jpg"] loses its first and last characters, giving "a.jpg","b.jpg".
        // Dropping the quotes gives a.jpg,b.jpg, which splits into two URLs. Non-empty input with
        // no comma becomes a single URL, and empty input gives no URL.
        if (dataBean.getImgs() != null) {
            String ims = dataBean.getImgs();
            // The brackets are taken to wrap the whole string: if either one appears, exactly one
            // character is cut from each end.
            if (ims.contains("[") || ims.contains("]")) {
                ims = ims.substring(1, ims.length() - 1);
            }
            String imgs = ims.replace("\"", "");
            String[] dataUrl;
            if (imgs.contains(",")) {
                dataUrl = imgs.split(",");
            } else {
                dataUrl = imgs.isEmpty() ? new String[0] : new String[]{imgs};
            }
            lPictures.setCallback(pictureClickListener);
            // The same URL list is parsed twice, giving one list for each argument of setPictures.
            lPictures.setPictures(parseUris(Arrays.asList(dataUrl)), parseUris(Arrays.asList(dataUrl)));

            // A new helper is built on every load that has an image string, replacing the previous
            // one.
            imageWatcherHelper = ImageWatcherHelper.with(this, new GlideImageLoader())
                    .setTranslucentStatus(!useStatusBarHeight ? StatusBarUtils.getStatusBarHeight(this) : 0);
        }

        itemSignName.setText(dataBean.getNickName() == null || TextUtils.isEmpty(dataBean.getNickName()) ? "" : dataBean.getNickName());
        itemSignLocation.setText(dataBean.getMerchantName() == null ? "" : dataBean.getMerchantName());
        itemSignContent.setContent(TextUtils.isEmpty(dataBean.getContent()) ? "" : dataBean.getContent());
        itemSignDate.setText(!TextUtils.isEmpty(dataBean.getCreatedTime()) ? dataBean.getCreatedTime() : "");

        // A counter shows the bare label at zero or below. For example, shareNum 3 gives 转发3 and 0
        // gives 转发.
        tvZhuanfaCount.setText(dataBean.getShareNum() > 0 ? "转发" + dataBean.getShareNum() : "转发");
        tvPinglunCount.setText(dataBean.getCommentNum() > 0 ? "评论" + dataBean.getCommentNum() : "评论");
        tvZanCount.setText(dataBean.getLikeNum() > 0 ? "赞" + dataBean.getLikeNum() : "赞");
    }

    /**
     * Uri.parse does not validate its input, so each piece, including any spaces left around a
     * comma, becomes a Uri as it is.
     */
    private List<Uri> parseUris(List<String> dataUrl) {
        List<Uri> dataList = new ArrayList<>();
        for (String url : dataUrl) {
            dataList.add(Uri.parse(url));
        }
        return dataList;
    }

    @Override
    public void onBackPressed() {
        // With no helper (no image string loaded yet), back finishes the screen with only an exit
        // animation. With a helper, the viewer gets the press first, and the default back handling
        // runs only if the viewer declines it.
        if (imageWatcherHelper != null) {
            // 图片查看器打开时只关闭查看器
            if (imageWatcherHelper.handleBackPressed()) {
                return;
            }
            super.onBackPressed();
        } else {
            finish();
            overridePendingTransition(0, R.anim.push_top_to_bottom);
        }
    }
}
