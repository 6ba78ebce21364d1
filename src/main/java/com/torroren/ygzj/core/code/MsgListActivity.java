/*
 * Shows the message centre: a one-line preview of the latest system message above a list of
 * per-sender user messages. onCreate binds the views and builds the adapter once, and every
 * onResume fires two independent requests, loadSysMsg and loadUserMsg, so the screen is refreshed
 * each time the user returns from a chat or from the system message list. Each callback writes
 * straight into the bound views or into msgList, the list the adapter was created over. Tapping
 * the system row opens SysMsgListActivity, and tapping a user row opens ChatActivity for that
 * sender.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseItemDraggableAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.friend.ChatActivity;
import com.torroren.ygzj.core.home.entity.ItemSysMsgBean;
import com.torroren.ygzj.core.user.entity.ItemUserMsgBean;
import com.torroren.ygzj.core.user.entity.SysMsgPageBean;
import com.torroren.ygzj.core.user.entity.UserMsgPageBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 消息中心
 */
public class MsgListActivity extends BaseActivity {

    /**
     * Prefix for the debug log lines written by both loaders, and only when AppLike.DEBUG is set.
     */
    protected final String tag = MsgListActivity.class.getSimpleName();

    /**
     * Left package-private so that MsgListActivity_ViewBinding, in the same package, can assign
     * them during ButterKnife.bind.
     */
    SuperTextView msgListTitle;
    TextView tvSysMsg;
    LinearLayout llSysMsg;
    RecyclerView rvMsg;

    /*
     * rv_msg
     * */
    private BaseItemDraggableAdapter<ItemUserMsgBean, BaseViewHolder> msgAdapter;
    /**
     * Backing list handed to the adapter at construction; loadUserMsg clears and refills this same
     * instance rather than replacing it.
     */
    private List<ItemUserMsgBean> msgList = new ArrayList<>();

    /*
     * 生命周期
     * */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        // Must follow setContentView so the bound ids exist in the inflated layout, and must
        // precede initViews, which dereferences every bound field.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {

        // The title's left text acts as the back button and simply closes this screen.
        msgListTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        // llSysMsg is the whole system-message preview row; it only becomes tappable once
        // loadSysMsg has made it visible.
        llSysMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MsgListActivity.this, SysMsgListActivity.class);
                startActivity(intent);
            }
        });

        // The adapter keeps a reference to msgList, so the list's contents decide which rows
        // exist; convert runs once per visible row and delegates to bindItem.
        msgAdapter = new BaseItemDraggableAdapter<ItemUserMsgBean, BaseViewHolder>(R.layout.item_msg, msgList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ItemUserMsgBean msgBean) {
                bindItem(baseViewHolder, msgBean);
            }

            // Rows are recycled, so every view in the row is set on each call, including the
            // hidden state of the badge; otherwise a reused row would keep the previous sender's
            // values.
            protected void bindItem(BaseViewHolder helper, final ItemUserMsgBean bean) {
                // A null avatar URL is turned into an empty string so Glide always gets a non-null
                // model and falls back to the default head placeholder.
                String headUrl = TextUtils.isEmpty(bean.getHeadImg()) ? "" : bean.getHeadImg();
                // Cancels any load still pending on this recycled ImageView, so a slow image for
                // an earlier row cannot land in this one after it has been rebound.
                Glide.clear((ImageView) helper.getView(R.id.item_msg_cover));
                Glide.with(mContext)
                        .load(headUrl)
                        .placeholder(R.mipmap.defaulthead)
                        .crossFade()
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .into((ImageView) helper.getView(R.id.item_msg_cover));
                // The unread badge appears only for a positive count, e.g. 3 shows "3"; 0 or a
                // negative value hides it explicitly.
                if (bean.getUnreadCount() > 0) {
                    helper.setVisible(R.id.item_msg_count, true);
                    helper.setText(R.id.item_msg_count, "" + bean.getUnreadCount());
                } else {
                    helper.setVisible(R.id.item_msg_count, false);
                }
                helper.setText(R.id.item_msg_name, TextUtils.isEmpty(bean.getNickName()) ? "" : bean.getNickName());
                helper.setText(R.id.item_msg_time, TextUtils.isEmpty(bean.getCreatedTime()) ? "" : bean.getCreatedTime());
                String msgStr = TextUtils.isEmpty(bean.getMessage()) ? "" : bean.getMessage();
                helper.setText(R.id.item_msg_content, msgStr);
                // bean is final so each row's listener keeps the message it was bound with, not
                // whichever bean the row shows later.
                helper.setOnClickListener(R.id.ll_item_msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ChatActivity receives the sender id under "Data" and the display name
                        // under "Name".
                        Intent intent = new Intent(MsgListActivity.this, ChatActivity.class).putExtra("Data", bean.getFromId()).putExtra("Name", bean.getNickName());
                        startActivity(intent);
                    }
                });
            }
        };
        rvMsg.setLayoutManager(new OKLinearLayoutManager(this));
        rvMsg.setAdapter(msgAdapter);
        rvMsg.addItemDecoration(new SpaceItemDecoration(0, 5));
        // The view is inflated without a parent, which drops its root layout parameters, so
        // MATCH_PARENT is set by hand before it is given to the adapter.
        View rvEmptyView = getLayoutInflater().inflate(R.layout.rv_msg_empty, null);
        rvEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Shown by the adapter whenever msgList has no items, e.g. before the first response or
        // when the server returns no contents.
        msgAdapter.setEmptyView(rvEmptyView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for page 1 with 5 records, but only the first record is ever shown in the preview
        // row.
        loadSysMsg(1, 5);
        loadUserMsg();
    }

    /**
     * 获取系统消息
     */
    private void loadSysMsg(int pageNo, int pageSize) {
        // Each loader shows the loading dialog for its own request, so two requests are in flight
        // on every resume.
        LoadingDialog.show(this);
        ApiFactory.createSgyApi().getSysMsgList(pageNo, pageSize).enqueue(
                new BaseCallback<BaseBean<SysMsgPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<SysMsgPageBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "获取系统消息：", response.toString());
                        }
                        // Any code other than "0" is ignored here, leaving the preview row as it
                        // was; the user list loader toasts instead.
                        if (response.getCode().equals("0")) {
                            // A null data object, a null record list or an empty one all hide the
                            // preview row.
                            if (response.getData() == null || response.getData().getRecords() == null || response.getData().getRecords().isEmpty()) {
                                //暂无系统消息
                                llSysMsg.setVisibility(View.GONE);
                            } else {
                                //有系统消息
                                llSysMsg.setVisibility(View.VISIBLE);
                                // Each record is cast to ItemSysMsgBean, and the type of record 0
                                // picks the text: type "3" shows a fixed five-star praise message,
                                // "4" a fixed new-follower message, and any other type shows the
                                // record's own content.
                                if (((ItemSysMsgBean) response.getData().getRecords().get(0)).getSystemType().equals("3")) {
                                    tvSysMsg.setText("恭喜您收到一个五星好赞");
                                } else if (((ItemSysMsgBean) response.getData().getRecords().get(0)).getSystemType().equals("4")) {
                                    tvSysMsg.setText("恭喜您收获了一个小粉丝的关注");
                                } else {
                                    tvSysMsg.setText(((ItemSysMsgBean) response.getData().getRecords().get(0)).getContent());
                                }
                            }
                        }
                    }

                    // Runs BaseCallback's own error handling first, then toasts the error message.
                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 获取用户消息
     */
    private void loadUserMsg() {
        // Fetches the whole user message list in one call, without paging arguments.
        LoadingDialog.show(this);
        ApiFactory.createSgyApi().getUserMsgList().enqueue(
                new BaseCallback<BaseBean<UserMsgPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserMsgPageBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "获取用户消息：", response.toString());
                        }
                        if (response.getCode().equals("0")) {
                            // If data or contents is null, msgList and the displayed rows are left
                            // unchanged.
                            if (response.getData() != null && response.getData().getContents() != null) {
                                // Clearing and refilling the same list keeps the adapter's
                                // reference valid; setNewData then makes it redraw from that list.
                                msgList.clear();
                                msgList.addAll(response.getData().getContents());
                                msgAdapter.setNewData(msgList);
                                // An empty result marks loading as ended, and a non-empty one
                                // marks the current load as complete.
                                if (response.getData().getContents().isEmpty()) {
                                    msgAdapter.loadMoreEnd();
                                } else {
                                    msgAdapter.loadMoreComplete();
                                }
                            }
                        } else {
                            // Server-side failures with a non-"0" code surface the response
                            // message to the user.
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
