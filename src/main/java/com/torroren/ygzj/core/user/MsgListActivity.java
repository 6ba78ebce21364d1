/*
 * Lists the user's conversations and a one-line preview of the latest system message. onCreate
 * binds the views and builds an adapter over the items list. Each onResume then sends two
 * independent requests: one for the first page of five system messages, and one for the user
 * message list. Their callbacks update the preview row and replace the list contents. Tapping the
 * preview row opens SysMsgListActivity, and tapping a conversation opens ChatActivity for its
 * sender.
 */
package com.torroren.ygzj.core.user;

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
import com.torroren.ygzj.core.user.entity.ItemUserMsgBean;
import com.torroren.ygzj.core.user.entity.SysMsgPageBean;
import com.torroren.ygzj.core.user.entity.UserMsgPageBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MsgListActivity extends BaseActivity {

    protected final String simpleName = MsgListActivity.class.getSimpleName();

    SuperTextView msgListTitle;
    TextView tvSysMsg;
    LinearLayout llSysMsg;
    RecyclerView rvMsg;

    /**
     * Backed by items: the adapter is built over that list, and loadUserMsg refills the same list
     * in place.
     */
    private BaseItemDraggableAdapter<ItemUserMsgBean, BaseViewHolder> adapter;
    private List<ItemUserMsgBean> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        ButterKnife.bind(this);
        initViews();
    }

    private void  initViews(){
        msgListTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                MsgListActivity.this.finish();
            }
        });
        llSysMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MsgListActivity.this,SysMsgListActivity.class));
            }
        });
        // Each row is inflated from item_msg and filled by bindItem through convert.
        adapter = new BaseItemDraggableAdapter<ItemUserMsgBean, BaseViewHolder>(R.layout.item_msg, items) {
            @Override
            protected void convert(BaseViewHolder helper, final ItemUserMsgBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, final ItemUserMsgBean item) {
                String img = TextUtils.isEmpty(item.getHeadImg()) ? "" : item.getHeadImg();
                // Clearing first cancels any request still pending for a recycled row, so an older
                // avatar cannot land on the new item.
                Glide.clear((ImageView) holder.getView(R.id.item_msg_cover));
                Glide.with(mContext)
                        .load(img)
                        .placeholder(R.mipmap.defaulthead)
                        .crossFade()
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .into((ImageView) holder.getView(R.id.item_msg_cover));
                // The badge shows only for a positive unread count; zero or a negative value hides
                // it, which also resets a recycled row that showed a badge before.
                if (item.getUnreadCount()>0){
                    holder.setVisible(R.id.item_msg_count,true);
                    holder.setText(R.id.item_msg_count, "" + item.getUnreadCount());
                } else {
                    holder.setVisible(R.id.item_msg_count,false);
                }
                holder.setText(R.id.item_msg_name, TextUtils.isEmpty(item.getNickName()) ? "" : item.getNickName());
                holder.setText(R.id.item_msg_time, TextUtils.isEmpty(item.getCreatedTime()) ? "" : item.getCreatedTime());
                String content = TextUtils.isEmpty(item.getMessage()) ? "" : item.getMessage();
                holder.setText(R.id.item_msg_content, content);
                holder.setOnClickListener(R.id.ll_item_msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ChatActivity receives the sender id under "Data" and the nickname under
                        // "Name"; item is captured per row, so each tap uses that row's own entry.
                        startActivity(new Intent(MsgListActivity.this, ChatActivity.class).putExtra("Data", item.getFromId()).putExtra("Name", item.getNickName()));
                    }
                });
            }
        };
        rvMsg.setLayoutManager(new OKLinearLayoutManager(this));
        rvMsg.setAdapter(adapter);
        rvMsg.addItemDecoration(new SpaceItemDecoration(0,5));
        // Inflated without a parent, so the layout params are set by hand to fill the list; the
        // adapter shows this view when it has no items.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_msg_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests page 1 with a page size of 5, though only the first record is ever read.
        loadSysMsg(1,5);
        loadUserMsg();
    }

    //获取系统消息
    private void loadSysMsg(int currentPage, int pageSize){
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getSysMsgs(currentPage,pageSize)
                .enqueue(new BaseCallback<BaseBean<SysMsgPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<SysMsgPageBean> bean) {
                        if (AppLike.DEBUG){
                            Log.e(simpleName + "获取系统消息：", bean.toString());
                        }
                        // A code other than "0" leaves the preview row at whatever visibility it
                        // had before.
                        if (bean.getCode().equals("0")){
                            if (bean.getData()!=null && bean.getData().getRecords()!=null && !bean.getData().getRecords().isEmpty()){
                                llSysMsg.setVisibility(View.VISIBLE);
                                // Types "3" and "4" get fixed texts; any other type shows the
                                // record's own content.
                                if (bean.getData().getRecords().get(0).getSystemType().equals("3")){
                                    tvSysMsg.setText("恭喜您收到一个五星好评");
                                } else if (bean.getData().getRecords().get(0).getSystemType().equals("4")){
                                    tvSysMsg.setText("恭喜您收获了一个小粉丝的关注");
                                } else {
                                    tvSysMsg.setText(bean.getData().getRecords().get(0).getContent());
                                }
                            } else {
                                // An empty or missing record list hides the whole preview row.
                                llSysMsg.setVisibility(View.GONE);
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

    //获取用户消息
    private void loadUserMsg(){
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getUserMsgList()
                .enqueue(new BaseCallback<BaseBean<UserMsgPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserMsgPageBean> bean) {
                        if (AppLike.DEBUG){
                            Log.e(simpleName + "获取用户消息：", bean.toString());
                        }
                        if (bean.getCode().equals("0")) {
                            if (bean.getData() != null && bean.getData().getContents()!=null) {
                                // The list is cleared and refilled rather than replaced, because
                                // the adapter holds this same list; a null contents list skips
                                // this step and keeps the old rows.
                                items.clear();
                                items.addAll(bean.getData().getContents());
                                adapter.setNewData(items);
                                // An empty result marks loading as ended; otherwise the current
                                // load-more round is marked complete.
                                if (bean.getData().getContents().isEmpty()) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                        } else {
                            // Unlike loadSysMsg, a non-success code here is reported to the user
                            // with the server's message.
                            ToastUtil.showToast(bean.getMsg());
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
