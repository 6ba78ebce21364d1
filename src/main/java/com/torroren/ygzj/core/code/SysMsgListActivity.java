/*
 * Shows a paged list of system messages fetched with getSysMsgPage, one row per ItemSysMsgBean,
 * with the icon, title and fields chosen by the message's systemType. onResume reloads page 1 into
 * msgList, which is also the adapter's data list. The adapter's load-more callback waits briefly,
 * then requests the page held in pageNum and appends it. pageNum is the shared cursor: it is reset
 * to 1 on resume and advanced after each page that arrives with code "0" and records, so load-more
 * follows a first page that succeeded. A page shorter than pageSize tells the adapter there are no
 * more pages, and like and follow rows also show overlapping avatars of the members involved,
 * rebuilt on every bind.
 */
package com.torroren.ygzj.core.code;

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

public class SysMsgListActivity extends BaseActivity {

    /**
     * Prefix for the log lines written when AppLike.DEBUG is set.
     */
    protected final String tag = SysMsgListActivity.class.getSimpleName();

    /**
     * Set by ButterKnife.bind in onCreate through SysMsgListActivity_ViewBinding; package-private
     * so that class can assign it, and null until then.
     */
    RecyclerView rvSysMsg;
    SuperTextView sysMsgListTitle;

    private BaseQuickAdapter<ItemSysMsgBean, BaseViewHolder> adapter;
    /**
     * Next page number to request; starts at 1, is reset by onResume, and is incremented only
     * after a page arrives with code "0" and a non-null record list.
     */
    private int pageNum = 1;
    /**
     * Records asked for per request, and also the threshold for ending load-more: a page with
     * fewer than 15 records is taken as the last one.
     */
    private int pageSize = 15;
    /**
     * Milliseconds the load-more request waits after the adapter asks for it.
     */
    private final int loadMoreDelay = 200;
    private WeakHandler<SysMsgListActivity> handler = new WeakHandler<>(this);

    /**
     * Single list instance shared with the adapter: both loaders change it in place and rely on
     * the adapter reading this same object.
     */
    private List<ItemSysMsgBean> msgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_msg_list);
        // setContentView must come first, because bind looks up rvSysMsg and sysMsgListTitle in
        // that layout, and initView needs both to be set.
        ButterKnife.bind(this);

        // Only builds the list and its listeners; the first data load happens in onResume, which
        // runs after onCreate.
        initView();

    }

    private void initView() {
        // The title's left text acts as the back button and closes the screen.
        sysMsgListTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        // The adapter renders msgList with item_sys_msg rows; convert runs for every row shown,
        // including reused ones, so bindItem must reset whatever an earlier message set on the
        // row.
        adapter = new BaseQuickAdapter<ItemSysMsgBean, BaseViewHolder>(R.layout.item_sys_msg, msgList) {
            @Override
            protected void convert(BaseViewHolder helper, ItemSysMsgBean item) {
                bindItem(helper, item);
            }

            /*
             * 0为退款，1到期提醒，2悦卡发放，3点赞，4关注
             * */
            protected void bindItem(BaseViewHolder helper, ItemSysMsgBean item) {
                // Maps the string type to an int; any value other than "0" to "4" leaves it at -1,
                // which the second switch ignores.
                int tpye = -1;
                String systemType = item.getSystemType();
                switch (systemType) {
                    case "0":
                        tpye = 0;
                        break;
                    case "1":
                        tpye = 1;
                        break;
                    case "2":
                        tpye = 2;
                        break;
                    case "3":
                        tpye = 3;
                        break;
                    case "4":
                        tpye = 4;
                        break;
                    default:

                }
                // Types 0 to 2 show the text content and hide the avatar block, while types 3 and
                // 4 do the reverse; visibility is set in each case because rows are reused.
                switch (tpye) {
                    case 0:
                        helper.setImageResource(R.id.img_msg_typ_icon, R.mipmap.msg_tuikuan);
                        helper.setVisible(R.id.tv_sys_msg_content,true);
                        helper.setVisible(R.id.ll_care_zan,false);
                        helper.setText(R.id.tv_sys_msg_type, "退款消息");
                        helper.setText(R.id.tv_sys_msg_content, item.getContent());
                        helper.setText(R.id.tv_sys_msg_time, item.getCreatedTime());
                        break;
                    case 1:
                        helper.setImageResource(R.id.img_msg_typ_icon, R.mipmap.msg_daoqi);
                        helper.setVisible(R.id.tv_sys_msg_content,true);
                        helper.setVisible(R.id.ll_care_zan, false);
                        helper.setText(R.id.tv_sys_msg_type, "即将过期提醒");
                        helper.setText(R.id.tv_sys_msg_content, item.getContent());
                        helper.setText(R.id.tv_sys_msg_time, item.getCreatedTime());
                        break;
                    case 2:
                        helper.setImageResource(R.id.img_msg_typ_icon, R.mipmap.msg_yueka);
                        helper.setVisible(R.id.tv_sys_msg_content,true);
                        helper.setVisible(R.id.ll_care_zan, false);
                        helper.setText(R.id.tv_sys_msg_type, "悦卡发放提醒");
                        helper.setText(R.id.tv_sys_msg_content, item.getContent());
                        helper.setText(R.id.tv_sys_msg_time, item.getCreatedTime());
                        break;
                    case 3:
                        helper.setImageResource(R.id.img_msg_typ_icon, R.mipmap.msg_dianzan);
                        helper.setVisible(R.id.tv_sys_msg_content,false);
                        helper.setVisible(R.id.ll_care_zan, true);
                        helper.setText(R.id.tv_sys_msg_type, "点赞");
                        helper.setText(R.id.tv_sys_msg_time, item.getCreatedTime());
                        // Container for the extra avatar views; any avatars an earlier bind added
                        // to this reused row are removed before new ones go in.
                        LinearLayout linearLayout = helper.getView(R.id.ll_zan_user_head);
                        removeExtraHeads(linearLayout);

                        // Each added avatar is a square sized by the bottom_margin dimension, with
                        // a negative left margin of side_margin so it overlaps the one before it;
                        // every avatar in the row shares this one params object.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.bottom_margin), getResources().getDimensionPixelOffset(R.dimen.bottom_margin));
                        params.setMargins(-getResources().getDimensionPixelOffset(R.dimen.side_margin), 0, 0, 0);

                        // With no members, no avatar, name or count text is set for the row.
                        if (item.getMembers() != null && !item.getMembers().isEmpty()) {
                            // The first member's avatar goes into the fixed header image, cropped
                            // to a circle, with defaulthead shown until it loads.
                            Glide.with(mContext)
                                    .load(item.getMembers().get(0).getHeadImg())
                                    .placeholder(R.mipmap.defaulthead)
                                    .bitmapTransform(new CropCircleTransformation(mContext))
                                    .into((ImageView) helper.getView(R.id.img_user_header_icon));
                            // The name shown is the last member's nickname, while the count covers
                            // all members; 6 members give "等6人赞了你的打卡".
                            helper.setText(R.id.tv_users_names, item.getMembers().get(item.getMembers().size() - 1).getNickName());
                            helper.setText(R.id.tv_users_todo, "等" + item.getMembers().size() + "人赞了你的打卡");
                            // Adds up to three avatars after the header one, for members 1 to 3: 2
                            // members add one view, and 6 members add three, leaving members 4 and
                            // 5 unshown.
                            if (item.getMembers().size() < 4) {
                                for (int i = 1; i < item.getMembers().size(); i++) {
                                    ImageView imageView = new ImageView(SysMsgListActivity.this);
                                    imageView.setLayoutParams(params);
                                    // This keyed tag marks the view as added here, so
                                    // removeExtraHeads can find it and remove it on the next bind.
                                    imageView.setTag(R.id.ll_zan_user_head, Boolean.TRUE);
                                    Glide.with(mContext)
                                            .load(item.getMembers().get(i).getHeadImg())
                                            .placeholder(R.mipmap.defaulthead)
                                            .bitmapTransform(new CropCircleTransformation(mContext))
                                            .into(imageView);
                                    linearLayout.addView(imageView);
                                }
                            } else {
                                // With four or more members the indexes are fixed at 1 to 3.
                                for (int i = 1; i < 4; i++) {
                                    ImageView imageView = new ImageView(SysMsgListActivity.this);
                                    imageView.setLayoutParams(params);
                                    imageView.setTag(R.id.ll_zan_user_head, Boolean.TRUE);
                                    Glide.with(mContext)
                                            .load(item.getMembers().get(i).getHeadImg())
                                            .placeholder(R.mipmap.defaulthead)
                                            .bitmapTransform(new CropCircleTransformation(mContext))
                                            .into(imageView);
                                    linearLayout.addView(imageView);
                                }

                            }
                        }

                        break;
                    case 4:
                        // Same layout and steps as the like case, with the follow icon and
                        // wording; the comments there apply.
                        helper.setImageResource(R.id.img_msg_typ_icon, R.mipmap.msg_care);
                        helper.setText(R.id.tv_sys_msg_type, "关注");
                        helper.setVisible(R.id.tv_sys_msg_content,false);
                        helper.setVisible(R.id.ll_care_zan, true);
                        helper.setText(R.id.tv_sys_msg_time, item.getCreatedTime());
                        LinearLayout linearLayout2 = helper.getView(R.id.ll_zan_user_head);
                        removeExtraHeads(linearLayout2);

                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.bottom_margin), getResources().getDimensionPixelOffset(R.dimen.bottom_margin));
                        params2.setMargins(-getResources().getDimensionPixelOffset(R.dimen.side_margin), 0, 0, 0);

                        if (item.getMembers() != null && !item.getMembers().isEmpty()) {
                            Glide.with(mContext)
                                    .load(item.getMembers().get(0).getHeadImg())
                                    .placeholder(R.mipmap.defaulthead)
                                    .bitmapTransform(new CropCircleTransformation(mContext))
                                    .into((ImageView) helper.getView(R.id.img_user_header_icon));
                            helper.setText(R.id.tv_users_names, item.getMembers().get(item.getMembers().size() - 1).getNickName());
                            // With 3 members this gives "等3人关注了你" and adds two avatars, for
                            // members 1 and 2.
                            helper.setText(R.id.tv_users_todo, "等" + item.getMembers().size() + "人关注了你");
                            if (item.getMembers().size() < 4) {
                                for (int i = 1; i < item.getMembers().size(); i++) {
                                    ImageView imageView = new ImageView(SysMsgListActivity.this);
                                    imageView.setLayoutParams(params2);
                                    imageView.setTag(R.id.ll_zan_user_head, Boolean.TRUE);
                                    Glide.with(mContext)
                                            .load(item.getMembers().get(i).getHeadImg())
                                            .placeholder(R.mipmap.defaulthead)
                                            .bitmapTransform(new CropCircleTransformation(mContext))
                                            .into(imageView);
                                    linearLayout2.addView(imageView);
                                }
                            } else {
                                for (int i = 1; i < 4; i++) {
                                    ImageView imageView = new ImageView(SysMsgListActivity.this);
                                    imageView.setLayoutParams(params2);
                                    imageView.setTag(R.id.ll_zan_user_head, Boolean.TRUE);
                                    Glide.with(mContext)
                                            .load(item.getMembers().get(i).getHeadImg())
                                            .placeholder(R.mipmap.defaulthead)
                                            .bitmapTransform(new CropCircleTransformation(mContext))
                                            .into(imageView);
                                    linearLayout2.addView(imageView);
                                }

                            }
                        }
                        break;
                    // Types outside 0 to 4 bind nothing.
                    default:

                        break;

                }
            }
        };

        rvSysMsg.setLayoutManager(new OKLinearLayoutManager(this));
        rvSysMsg.setAdapter(adapter);
        // Spacing between rows comes from the inner_side_margin dimension.
        rvSysMsg.addItemDecoration(new SpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.inner_side_margin)));

        // Inflated without a parent, so the view gets no layout params of its own; they are set to
        // fill the list, so the empty message covers the whole area when msgList is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_msg_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);

        // The adapter calls this when the list is scrolled to its end. The request is posted after
        // loadMoreDelay and reads pageNum only when it runs, so it uses the value the last
        // successful page left there.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMorePage(pageNum, pageSize);
                    }
                }, loadMoreDelay);
            }
        });

    }

    /**
     * Removes only the children tagged under ll_zan_user_head, which are the avatars bindItem
     * adds. It walks from the last index down so a removal doesn't shift indexes still to be
     * checked; with children [A, x, y], where x and y are tagged, it removes index 2 and then
     * index 1, and keeps A.
     */
    private void removeExtraHeads(LinearLayout layout) {
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            if (layout.getChildAt(i).getTag(R.id.ll_zan_user_head) != null) {
                layout.removeViewAt(i);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here makes each return to the screen reload from the first page, replacing
        // whatever was paged in before.
        pageNum = 1;
        loadFirstPage(pageNum, pageSize);
    }

    /**
     * The parameters hide the fields of the same name, so the pageSize compared below is this
     * argument.
     */
    private void loadFirstPage(int pageNum, int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getSysMsgPage(pageNum, pageSize)
                .enqueue(new BaseCallback<BaseBean<SysMsgPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<SysMsgPageBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "系统消息列表：", response.toString());
                        }
                        // Only code "0" with a non-null record list changes the list; any other
                        // response leaves it as it was.
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null && response.getData().getRecords() != null) {
                                // Clears and refills the same list rather than switching to the
                                // response list, so msgList and the adapter keep sharing one
                                // instance.
                                msgList.clear();
                                msgList.addAll(response.getData().getRecords());
                                adapter.setNewData(msgList);
                                // The qualifier targets the field, because a bare pageNum++ would
                                // change only the parameter; after the first page the field is 2,
                                // which is the page the next load-more requests.
                                SysMsgListActivity.this.pageNum++;
                                // 如果获取到的数量小于每页个数，则说明没有更多item，及时通知
                                if (response.getData().getRecords().size() < pageSize) {
                                    // For example, 15 records with pageSize 15 keep load-more
                                    // open, while 9 records end it.
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                        }

                    }

                    @Override
                    protected void handleError(ApiError error) {
                        // The base handling runs first, then the error message is shown as a
                        // toast.
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Called only from the delayed load-more runnable, with the current pageNum field.
     */
    private void loadMorePage(int pageNum, int pageSize) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getSysMsgPage(pageNum, pageSize)
                .enqueue(new BaseCallback<BaseBean<SysMsgPageBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<SysMsgPageBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "更多系统消息：", response.toString());
                        }
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null && response.getData().getRecords() != null) {
                                // The new records are added to msgList, which is the adapter's
                                // data, and the adapter is notified.
                                msgList.addAll(response.getData().getRecords());
                                adapter.notifyDataSetChanged();
                                // Advances the field past the page just appended; a response that
                                // fails leaves it unchanged, so the next load-more asks for the
                                // same page again.
                                SysMsgListActivity.this.pageNum++;
                                // 如果获取到的数量小于每页个数，则说明没有更多item，及时通知
                                if (response.getData().getRecords().size() < pageSize) {
                                    // For example, page 3 returning 4 records, fewer than 15,
                                    // marks the end of paging.
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                        } else {
                            // A code other than "0" marks this load-more attempt as failed in the
                            // adapter and shows the server's error text.
                            adapter.loadMoreFail();
                            ToastUtil.showToast(response.getErrorMsg());
                        }

                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        // Shows the same error toast as the first-page load.
                        ToastUtil.showToast(error.getMessage());
                    }
                });

    }
}
