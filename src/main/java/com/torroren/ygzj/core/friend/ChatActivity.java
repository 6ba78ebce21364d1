/*
 * Shows a one-to-one chat with the friend whose record id and name arrive as intent extras, and
 * sends text messages to that friend. onCreate binds the views and builds a two-type adapter.
 * Every onResume fetches the first page of records from the server, replaces the list and scrolls
 * to the last message. The send button posts the trimmed input, and on a success code it appends a
 * locally built outgoing item instead of reloading, then clears the input and hides the keyboard.
 * The button stays disabled from a send until either request callback enables it again.
 */
package com.torroren.ygzj.core.friend;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.friend.adapter.MultiItemAdapter;
import com.torroren.ygzj.core.friend.entity.ChatRecordPageBean;
import com.torroren.ygzj.core.friend.entity.MultiChatItem;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.KeyboardUtils;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * @Describe 聊天界面
 */
public class ChatActivity extends BaseActivity {

    /**
     * Used as the prefix of the debug log tags in both request callbacks.
     */
    protected final String TAG = ChatActivity.class.getSimpleName();
    /**
     * These four view fields are filled by ChatActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and they are nulled again on unbind.
     */
    SuperTextView chatTitle;
    RecyclerView rvChat;
    EditText chatInput;
    Button chatSendMsg;

    /**
     * Built in initViews around chatRecords; convert delegates each row to bindItem.
     */
    private MultiItemAdapter<MultiChatItem> chatAdapter;

    /**
     * Reset to 1 in onResume before the load, and advanced by one after each successful load.
     */
    private int pageNo = 1;
    /**
     * Page size sent with the record request; a reply shorter than this marks the list as fully
     * loaded.
     */
    private int pageSize = 15;
    /**
     * Friend record id from the "Data" extra; while it is empty the send button does nothing.
     */
    private String dataId = "";   //数据id
    private String friendName = "";     //朋友姓名
    /**
     * List the adapter is constructed with; each successful load clears it and refills it with the
     * fetched records.
     */
    private List<MultiChatItem> chatRecords = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_acitivity);
        // Binding must come before initViews, because initViews dereferences every bound view
        // field.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        // The launching intent must carry an extras bundle; a missing key only yields an empty
        // string.
        dataId = getIntent().getExtras().getString("Data", "");
        friendName = getIntent().getExtras().getString("Name", "");
        chatTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        // A null or empty name leaves the title blank.
        chatTitle.setCenterString(!TextUtils.isEmpty(friendName) ? friendName : "");

        chatAdapter = new MultiItemAdapter<MultiChatItem>(chatRecords) {
            protected void convert(final BaseViewHolder holder, MultiChatItem item) {
                bindItem(holder, item);
            }

            @Override
            protected void initItemTypes() {
                // Type 1 is an outgoing message and type 2 an incoming one; sendMessage sets type
                // 1 on the items it appends.
                addItemType(1, R.layout.multiple_send);     //发送聊天
                addItemType(2, R.layout.multiple_from);     //接收聊天
            }

            protected void bindItem(BaseViewHolder holder, MultiChatItem item) {
                String url_user = "";

                // Both branches fill the same kind of fields in their own layout. Only the avatar
                // source differs: outgoing rows show the logged-in user's head image, and incoming
                // rows show the item's fromImg.
                switch (holder.getItemViewType()) {
                    case 1:
                        holder.setText(R.id.send_content, item.getContent());
                        // Visibility is set on both paths, so a recycled holder never keeps a
                        // timestamp from an earlier row; a null createdTime hides the timestamp.
                        if (null != item.getCreatedTime()) {
                            holder.setVisible(R.id.timestamp, true);
                            holder.setText(R.id.timestamp, item.getCreatedTime());
                        } else {
                            holder.setVisible(R.id.timestamp, false);
                        }
                        // A null head image is passed to Glide as an empty string. The avatar is
                        // cropped to a circle, with the default head as placeholder.
                        url_user = AppLike.loginBean.getHeadImg() != null ? AppLike.loginBean.getHeadImg() : "";
                        Glide.with(mContext).load(url_user)
                                .placeholder(R.mipmap.defaulthead)
                                .bitmapTransform(new CropCircleTransformation(mContext))
                                .crossFade()
                                .into((ImageView) holder.getView(R.id.send_head));
                        break;
                    case 2:
                        holder.setText(R.id.from_content, item.getContent());
                        if (null != item.getCreatedTime()) {
                            holder.setVisible(R.id.timestamp, true);
                            holder.setText(R.id.timestamp, item.getCreatedTime());
                        } else {
                            holder.setVisible(R.id.timestamp, false);
                        }
                        url_user = item.getFromImg() != null ? item.getFromImg() : "";
                        Glide.with(mContext).load(url_user)
                                .placeholder(R.mipmap.defaulthead)
                                .bitmapTransform(new CropCircleTransformation(mContext))
                                .crossFade()
                                .into((ImageView) holder.getView(R.id.from_head));
                        break;
                }

            }
        };
        rvChat.setLayoutManager(new OKLinearLayoutManager(this));
        // Tells the RecyclerView that changes to its items do not change its own size.
        rvChat.setHasFixedSize(true);
        rvChat.setAdapter(chatAdapter);
        ((SimpleItemAnimator) rvChat.getItemAnimator()).setSupportsChangeAnimations(false); // 屏蔽局部刷新时的渐变动画
        rvChat.addItemDecoration(new SpaceItemDecoration(0, 10));

        //发送消息按钮
        chatSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty. It is wrapped in a
                // StringBuilder so that sendMessage can clear it after a successful send.
                StringBuilder content = new StringBuilder(chatInput.getText().toString().trim());
                // A fast repeated click, empty text or an empty friend id returns here, without
                // sending and without disabling the button.
                if (CommonUtil.isFastDoubleClick() || TextUtils.isEmpty(content) || TextUtils.isEmpty(dataId))
                    return;
                sendMessage(dataId, content);
                // Disabled right after the request is queued; both callbacks in sendMessage enable
                // it again, which blocks a second send while one is pending.
                chatSendMsg.setEnabled(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts again from page 1, so coming back to the screen reloads the whole
        // conversation.
        pageNo = 1;
        loadChatRecords(dataId, pageNo, pageSize);
    }

    /**
     * 加载聊天记录
     */
    private void loadChatRecords(String dataId, int currentPage, int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getChatRecords(dataId, currentPage, pageSize)
                .enqueue(new BaseCallback<BaseBean<ChatRecordPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<ChatRecordPageBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "获取聊天记录：", response.toString());
                        }
                        // Only a code of "0" with non-null data and records changes the list; any
                        // other reply leaves the shown messages as they are.
                        if (response.getCode().equals("0") && null != response.getData() && null != response.getData().getRecords()) {
                            chatRecords.clear();
                            chatRecords.addAll(response.getData().getRecords());
                            // setNewData gets the response's own record list, while chatRecords
                            // receives a copy of the same entries.
                            chatAdapter.setNewData(response.getData().getRecords());
                            pageNo++;
                            // With pageSize 15, a reply of 9 records calls loadMoreEnd; a reply of
                            // exactly 15 calls loadMoreComplete, so more may follow.
                            if (response.getData().getRecords().size() < pageSize) {
                                chatAdapter.loadMoreEnd();
                            } else {
                                chatAdapter.loadMoreComplete();
                            }
                            //滑动到最后一条数据
                            rvChat.scrollToPosition(chatAdapter.getData().size() - 1);
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        // The base error handling runs first, then the error message is shown as a
                        // toast.
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 发送文字消息
     */
    private void sendMessage(final String dataId, final StringBuilder content) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().sendChatMessage(dataId, content.toString())
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean response) {
                        // Enabled again first, whatever the reply code, so a rejected message can
                        // be sent again.
                        chatSendMsg.setEnabled(true);
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "发送消息：", response.toString());
                        }
                        // On success the message is shown without a reload. The item is built from
                        // the logged-in user's data, gets type 1 so it uses the send layout, and
                        // gets a local time formatted as "yyyy-MM-dd HH:mm:ss".
                        if (response.getCode().equals("0")) {
                            //追加消息item
                            MultiChatItem item = new MultiChatItem();
                            item.setFromImg(AppLike.loginBean.getHeadImg());
                            item.setFromUser(AppLike.loginBean.getId());
                            item.setCreatedTime(CommonUtil.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
                            item.setContent(content.toString());
                            item.setItemType(1);
                            chatAdapter.addData(item);
                            // The builder is emptied only after its text has been copied into the
                            // item; the input box is cleared on the next line.
                            content.setLength(0);
                            chatInput.setText("");
                            //隐藏软键盘
                            chatInput.clearFocus();
                            KeyboardUtils.hideSoftInput(chatInput);
                            // Scrolls to the item that was just appended at the end of the list.
                            rvChat.scrollToPosition(chatAdapter.getData().size()-1);
                        }else {
                            // On a non-zero code the server message is shown and the input text is
                            // kept, so the user can resend it.
                            ToastUtil.showToast(response.getMsg());
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        // Enables the button again after a transport or API error, so the user can
                        // try again.
                        chatSendMsg.setEnabled(true);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }
}
