/*
 * Shows the user's system messages as a paged list. onResume resets pageIndex to 1 and loadSysMsgs
 * replaces msgList with the first page. The adapter's load-more callback, delayed through handler,
 * calls loadMoreSysMsgs to append the following pages. Both loaders share pageIndex, advancing it
 * by one for each accepted page, and stop paging when a page comes back shorter than pageSize.
 * bindItem draws each row from its systemType: three kinds show plain content text, and two kinds
 * (likes and follows) show a row of member avatars instead.
 */
package com.torroren.ygzj.core.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.torroren.ygzj.core.home.entity.ItemSysMsgBean;
import com.torroren.ygzj.core.user.entity.SysMsgPageBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SysMsgListActivity  extends BaseActivity{
    /**
     * Prefix for the debug log lines written by both loaders.
     */
    protected final String tag = SysMsgListActivity.class.getSimpleName();
    /**
     * Next page to request, counting from 1; onResume resets it and each loader increments it
     * after an accepted page, so after the first page it is 2.
     */
    private int pageIndex = 1;
    /**
     * Sent to the server as the page length and also used as the end test: a page with fewer than
     * 15 records means there are no more pages.
     */
    private int pageSize = 15;
    /**
     * Wait before a load-more request actually runs once the adapter asks for one.
     */
    private final int loadMoreDelayMillis = 200;
    private WeakHandler<SysMsgListActivity> handler = new WeakHandler<>(this);
    /**
     * Backing list handed to the adapter at construction; loadSysMsgs clears and refills it, and
     * addData in loadMoreSysMsgs appends to it through the adapter.
     */
    private List<ItemSysMsgBean> msgList = new ArrayList<>();

    /**
     * Assigned by ButterKnife.bind in onCreate, so both fields stay null until then.
     */
    SuperTextView sysMsgListTitle;
    RecyclerView rvSysMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_msg_list);
        // Must run before initViews, which dereferences sysMsgListTitle and rvSysMsg.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Created in initViews and used by both loaders to replace or append data and to report
     * load-more state.
     */
    private BaseQuickAdapter<ItemSysMsgBean, BaseViewHolder> sysMsgAdapter;
    private void initViews() {
        sysMsgListTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                // The title's left text acts as the back button.
                finish();
            }
        });
        // Each row inflates item_sys_msg and is filled by bindItem from the matching
        // ItemSysMsgBean in msgList.
        sysMsgAdapter = new BaseQuickAdapter<ItemSysMsgBean, BaseViewHolder>(R.layout.item_sys_msg,msgList) {
            @Override
            protected void convert(BaseViewHolder helper, ItemSysMsgBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, ItemSysMsgBean item) {
                // systemType "0" to "4" maps to index 0 to 4; any other string leaves -1, which
                // matches no case below, so no field of the row is set. A null systemType throws
                // NullPointerException, since switching on a null String does.
                int index = -1;
                String systemType = item.getSystemType();
                switch (systemType){
                    case "0":
                        index = 0;
                        break;
                    case "1":
                        index = 1;
                        break;
                    case "2":
                        index = 2;
                        break;
                    case "3":
                        index = 3;
                        break;
                    case "4":
                        index = 4;
                        break;
                    default:
                        break;
                }
                switch (index){
                    case 0://退款消息
                        // Kinds 0 to 2 differ only in icon and label: each shows the content text
                        // and hides the ll_care_zan avatar block.
                        holder.setImageResource(R.id.img_msg_typ_icon,R.mipmap.msg_tuikuan);
                        holder.setVisible(R.id.tv_sys_msg_content,true);
                        holder.setVisible(R.id.ll_care_zan,false);
                        holder.setText(R.id.tv_sys_msg_type,"退款消息");
                        holder.setText(R.id.tv_sys_msg_content,item.getContent());
                        holder.setText(R.id.tv_sys_msg_time,item.getCreatedTime());
                        break;
                    case 1://即将过期提醒
                        holder.setImageResource(R.id.img_msg_typ_icon,R.mipmap.msg_daoqi);
                        holder.setVisible(R.id.tv_sys_msg_content,true);
                        holder.setVisible(R.id.ll_care_zan,false);
                        holder.setText(R.id.tv_sys_msg_type,"即将过期提醒");
                        holder.setText(R.id.tv_sys_msg_content,item.getContent());
                        holder.setText(R.id.tv_sys_msg_time,item.getCreatedTime());
                        break;
                    case 2://悦卡发放提醒
                        holder.setImageResource(R.id.img_msg_typ_icon,R.mipmap.msg_yueka);
                        holder.setVisible(R.id.tv_sys_msg_content,true);
                        holder.setVisible(R.id.ll_care_zan,false);
                        holder.setText(R.id.tv_sys_msg_type,"悦卡发放提醒");
                        holder.setText(R.id.tv_sys_msg_content,item.getContent());
                        holder.setText(R.id.tv_sys_msg_time,item.getCreatedTime());
                        break;
                    case 3://点赞
                        holder.setImageResource(R.id.img_msg_typ_icon,R.mipmap.msg_dianzan);
                        // Likes hide the content text and show the avatar block with names and a
                        // count instead.
                        holder.setVisible(R.id.tv_sys_msg_content,false);
                        holder.setVisible(R.id.ll_care_zan,true);
                        holder.setText(R.id.tv_sys_msg_type,"点赞");
                        holder.setText(R.id.tv_sys_msg_time,item.getCreatedTime());
                        LinearLayout zanHeadLayout = holder.getView(R.id.ll_zan_user_head);
                        // Each extra avatar is a square bottom_margin pixels wide with a negative
                        // left margin of side_margin, so the avatars overlap; one params object is
                        // shared by every view added in this bind.
                        LinearLayout.LayoutParams zanHeadParems = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.bottom_margin), getResources().getDimensionPixelOffset(R.dimen.bottom_margin));
                        zanHeadParems.setMargins(-(getResources().getDimensionPixelOffset(R.dimen.side_margin)),0,0,0);
                        // A recycled holder still carries the avatars added for an earlier item,
                        // so they are removed before new ones are added.
                        removeAddedHeads(zanHeadLayout);
                        if (item.getMembers()!=null&&!item.getMembers().isEmpty()){
                            // The first member's avatar goes into the layout's own
                            // img_user_header_icon, cropped to a circle, with defaulthead shown
                            // while it loads.
                            Glide.with(mContext).load(item.getMembers().get(0).getHeadImg()).placeholder(R.mipmap.defaulthead).bitmapTransform(new CropCircleTransformation(mContext)).into((ImageView) holder.getView(R.id.img_user_header_icon));
                            // The name shown is the last member's, while the count covers all
                            // members; for example, 5 members give the text 等5人赞了你的打卡.
                            holder.setText(R.id.tv_users_names,item.getMembers().get(item.getMembers().size()-1).getNickName());
                            holder.setText(R.id.tv_users_todo,"等"+item.getMembers().size()+"人赞了你的打卡");
                            // At most three avatars are added after the first: with 2 members the
                            // loop adds index 1 only, and with 6 members it adds indices 1 to 3,
                            // for 4 heads in total.
                            if (item.getMembers().size()<4){
                                for (int i = 1; i < item.getMembers().size(); i++) {
                                    ImageView iv = new ImageView(SysMsgListActivity.this);
                                    iv.setLayoutParams(zanHeadParems);
                                    Glide.with(mContext).load(item.getMembers().get(i).getHeadImg()).placeholder(R.mipmap.defaulthead).bitmapTransform(new CropCircleTransformation(mContext)).into(iv);
                                    zanHeadLayout.addView(iv);
                                }
                            }else {
                                for (int i = 1; i < 4; i++) {
                                    ImageView iv = new ImageView(SysMsgListActivity.this);
                                    iv.setLayoutParams(zanHeadParems);
                                    Glide.with(mContext).load(item.getMembers().get(i).getHeadImg()).placeholder(R.mipmap.defaulthead).bitmapTransform(new CropCircleTransformation(mContext)).into(iv);
                                    zanHeadLayout.addView(iv);
                                }
                            }
                        }
                        break;
                    case 4://关注
                        // Follows are drawn the same way as likes, differing only in icon, label
                        // and the count sentence.
                        holder.setImageResource(R.id.img_msg_typ_icon,R.mipmap.msg_care);
                        holder.setVisible(R.id.tv_sys_msg_content,false);
                        holder.setVisible(R.id.ll_care_zan,true);
                        holder.setText(R.id.tv_sys_msg_type,"关注");
                        holder.setText(R.id.tv_sys_msg_time,item.getCreatedTime());
                        LinearLayout memberHeadLayout = holder.getView(R.id.ll_zan_user_head);
                        LinearLayout.LayoutParams headParems = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.bottom_margin), getResources().getDimensionPixelOffset(R.dimen.bottom_margin));
                        headParems.setMargins(-(getResources().getDimensionPixelOffset(R.dimen.side_margin)),0,0,0);
                        removeAddedHeads(memberHeadLayout);
                        if (item.getMembers()!=null&&!item.getMembers().isEmpty()){
                            Glide.with(mContext).load(item.getMembers().get(0).getHeadImg()).placeholder(R.mipmap.defaulthead).bitmapTransform(new CropCircleTransformation(mContext)).into((ImageView) holder.getView(R.id.img_user_header_icon));
                            holder.setText(R.id.tv_users_names,item.getMembers().get(item.getMembers().size()-1).getNickName());
                            holder.setText(R.id.tv_users_todo,"等"+item.getMembers().size()+"人关注了你");
                            if (item.getMembers().size()<4){
                                for (int i = 1; i < item.getMembers().size(); i++) {
                                    ImageView iv = new ImageView(SysMsgListActivity.this);
                                    iv.setLayoutParams(headParems);
                                    Glide.with(mContext).load(item.getMembers().get(i).getHeadImg()).placeholder(R.mipmap.defaulthead).bitmapTransform(new CropCircleTransformation(mContext)).into(iv);
                                    memberHeadLayout.addView(iv);
                                }
                            }else {
                                for (int i = 1; i < 4; i++) {
                                    ImageView iv = new ImageView(SysMsgListActivity.this);
                                    iv.setLayoutParams(headParems);
                                    Glide.with(mContext).load(item.getMembers().get(i).getHeadImg()).placeholder(R.mipmap.defaulthead).bitmapTransform(new CropCircleTransformation(mContext)).into(iv);
                                    memberHeadLayout.addView(iv);
                                }
                            }
                        }
                        break;
                }
            }
        };
        rvSysMsg.setLayoutManager(new OKLinearLayoutManager(this));
        rvSysMsg.setAdapter(sysMsgAdapter);
        rvSysMsg.addItemDecoration(new SpaceItemDecoration(0,getResources().getDimensionPixelSize(R.dimen.inner_side_margin)));
        // Shown full size in place of the rows whenever the adapter holds no items.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_msg_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        sysMsgAdapter.setEmptyView(emptyView);
        sysMsgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The runnable reads pageIndex when it runs, 200 ms later, not when the adapter
                // fired the request.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreSysMsgs(pageIndex,pageSize);
                    }
                },loadMoreDelayMillis);
            }
        });
    }

    // Avatars added in bindItem have no id; views from the layout keep theirs.
    private void removeAddedHeads(LinearLayout layout) {
        // Walks from the last child down, so removing a child does not shift the indexes still to
        // be visited.
        for (int c = layout.getChildCount() - 1; c >= 0; c--) {
            if (layout.getChildAt(c).getId() == View.NO_ID) {
                layout.removeViewAt(c);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from the first page and replaces the whole list.
        pageIndex = 1;
        loadSysMsgs(pageIndex,pageSize);
    }

    private void loadSysMsgs(int pageIndex,int pageSize){
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getSysMsgs(pageIndex,pageSize).enqueue(new BaseCallback<BaseBean<SysMsgPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<SysMsgPageBean> bean) {
                if (AppLike.DEBUG){
                    Log.e(tag + "系统消息列表：",bean.toString());
                }
                // Code "0" marks success; data and records must both be non-null before the list
                // changes.
                if (bean.getCode().equals("0")){
                    if (bean.getData()!=null&&bean.getData().getRecords()!=null){
                        // The adapter holds msgList itself, so the list is refilled in place and
                        // then passed back to setNewData to refresh the rows.
                        msgList.clear();
                        msgList.addAll(bean.getData().getRecords());
                        sysMsgAdapter.setNewData(msgList);
                        // The parameter pageIndex shadows the field, so the field is advanced
                        // through the qualified name.
                        SysMsgListActivity.this.pageIndex++;
                        // A short page, for example 9 of 15, tells the adapter to stop asking for
                        // more; a full page of 15 lets it ask again.
                        if (bean.getData().getRecords().size()<pageSize){
                            sysMsgAdapter.loadMoreEnd();
                        }else{
                            sysMsgAdapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // Shows the error's message after the base callback has handled the error.
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * Fetches the page at the given index and appends it; unlike loadSysMsgs, a non-zero code or a
     * failed call marks the load-more footer as failed.
     */
    private void loadMoreSysMsgs(int pageIndex,int pageSize){
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getSysMsgs(pageIndex,pageSize).enqueue(new BaseCallback<BaseBean<SysMsgPageBean>>() {
            @Override
            protected void onSuccess(BaseBean<SysMsgPageBean> bean) {
                if (AppLike.DEBUG){
                    Log.e(tag + "更多系统消息：",bean.toString());
                }
                if (bean.getCode().equals("0")){
                    if (bean.getData()!=null&&bean.getData().getRecords()!=null){
                        // the adapter shares msgList, so only the new page is appended
                        sysMsgAdapter.addData(bean.getData().getRecords());
                        // Advanced only when a page was appended, so a failed request asks for the
                        // same page again next time.
                        SysMsgListActivity.this.pageIndex++;
                        if (bean.getData().getRecords().size()<pageSize){
                            sysMsgAdapter.loadMoreEnd();
                        }else{
                            sysMsgAdapter.loadMoreComplete();
                        }
                    }
                }else {
                    sysMsgAdapter.loadMoreFail();
                    // Shows the server's own message for the rejected request.
                    ToastUtil.showToast(bean.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                sysMsgAdapter.loadMoreFail();
                ToastUtil.showToast(error.getMessage());
            }
        });
    }
}
