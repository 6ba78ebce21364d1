/*
 * Shows one friend's profile, keyed by the friend id that arrives as the "Data" extra. That id
 * builds two tabs, sign-ins and fans, and each onResume fetches the nickname, avatar, fan count
 * and follow state from the app API. The follow icon posts a follow request and, on success, is
 * selected and disabled. The send-message button opens ChatActivity. friendId and friendInfo are
 * the shared state: with an empty id nothing is loaded or followed, and chat starts only after a
 * successful load has filled friendInfo.
 */
package com.torroren.ygzj.core.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.adapter.IndexPagerAdapter;
import com.torroren.ygzj.core.circle.FrgCircleSignIn;
import com.torroren.ygzj.core.friend.entity.FriendInfoBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/***
 * 悦友信息
 */
public class FriendInfoActivity extends BaseActivity  {
    /**
     * Prefix for the debug log tags written in the two request callbacks.
     */
    protected final String tag = FriendInfoActivity.class.getSimpleName();
    @BindView(R.id.friend_title)
    SuperTextView friendTitle;
    @BindView(R.id.friend_info_head)
    ImageView friendInfoHead;
    @BindView(R.id.fans_no)
    TextView fansNo;
    @BindView(R.id.fans_care)
    ImageView fansCare;
    @BindView(R.id.friend_sendMessage)
    Button friendSendMessage;
    @BindView(R.id.friend_tab_switch)
    XTabLayout friendTabSwitch;
    @BindView(R.id.friend_pager)
    ViewPager friendPager;
    /**
     * Titles and fragments are added in matching order, so the first title goes with the first
     * fragment and the second with the second.
     */
    private List<String> titles;
    private List<Fragment> fragments;
    private IndexPagerAdapter pagerAdapter;
    /**
     * Starts empty and stays empty if the extra is absent; the emptiness checks in onViewClicked
     * and onResume rely on that.
     */
    private String friendId = "";
    /**
     * Stays null until loadFriendInfo gets a success response that carries data; the chat branch
     * of onViewClicked tests it.
     */
    private FriendInfoBean friendInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_info);
        // Binding must follow setContentView so the views exist, and must precede initView, which
        // uses them.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        // getString with a default gives "" when the key is missing, so friendId is not null here;
        // both tab fragments get this same id.
        friendId = getIntent().getExtras().getString("Data","");
        friendTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("打卡");
        titles.add("粉丝");
        fragments.add(new FrgCircleSignIn(friendId));
        fragments.add(new FrgFriendFans(friendId));
        pagerAdapter = new IndexPagerAdapter(getSupportFragmentManager(), titles, fragments);
        friendPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs are built from the pager's two pages and their
        // titles.
        friendTabSwitch.setupWithViewPager(friendPager);
    }

    /**
     * Both views reach this method through the debouncing listeners installed when the activity is
     * bound.
     */
    @OnClick({R.id.fans_care, R.id.friend_sendMessage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fans_care:
                // With no friend id there is nothing to follow, so no request is sent.
                if (!TextUtils.isEmpty(friendId)) {
                    followFriend(AppLike.merchantDistrictId,friendId);
                }
                break;
            case R.id.friend_sendMessage://发起聊天
                // Drops a tap that follows the previous one too quickly, so two chat screens are
                // not opened.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // friendInfo is only set once the profile request succeeds, so a tap before that,
                // or while logged out, does nothing.
                if (AppLike.isLogin(this) && friendInfo != null) {
                    Intent chat = new Intent(this, ChatActivity.class);
                    chat.putExtra("Data",friendId);
                    // The name extra is left out when the nickname is null; the id is always
                    // passed.
                    if(friendInfo.getNickName() != null) {
                        chat.putExtra("Name",friendInfo.getNickName());
                    }
                    startActivity(chat);
                }
                break;
        }
    }


    /**
     * 加关注
     */
    private void followFriend(String districtId, String memberId) {
        LoadingDialog.show(FriendInfoActivity.this);
        ApiFactory.createAppApi().follow(districtId, memberId).
                enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean data) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "关注悦友", data.toString());
                        }
                        // Only the code "0" counts as success here; any other code shows the
                        // server's message instead.
                        if (data.getCode().equals("0")) {
                            ToastUtil.showToast("关注成功！");
                            // Selected and disabled together, so the icon shows the followed state
                            // and cannot send a second follow request.
                            fansCare.setSelected(true);
                            fansCare.setEnabled(false);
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
     * 获取悦友信息
     */
    @Override
    protected void onResume() {
        // Runs on first display and on every return to the screen, so the fan count and follow
        // state are fetched again each time; skipped when friendId is empty.
        super.onResume();
        if (!TextUtils.isEmpty(friendId)) {
            loadFriendInfo(friendId, AppLike.merchantDistrictId);
        }
    }

    /**
     * 获取悦友信息
     */
    private void loadFriendInfo(String friendId, String districtId) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi().getFriendInfo(friendId, districtId).
                enqueue(new BaseCallback<BaseBean<FriendInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<FriendInfoBean> data) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "获取悦友信息：", data.toString());
                        }
                        if (data.getCode().equals("0")) {
                            if ( data.getData() != null ) {
                                friendInfo = data.getData();
                                // A null or empty nickname becomes an empty title rather than text
                                // such as "null".
                                friendTitle.setCenterString(TextUtils.isEmpty(friendInfo.getNickName()) ? "" : friendInfo.getNickName());
                                // An empty avatar URL is passed as "" with the default head as
                                // placeholder; the application context ties the load to the app
                                // rather than this activity.
                                Glide.with(getApplicationContext()).load( TextUtils.isEmpty(friendInfo.getHeadImg()) ? "" : friendInfo.getHeadImg())
                                        .placeholder(R.mipmap.defaulthead)
                                        .bitmapTransform(new CropCircleTransformation(getApplicationContext()))
                                        .crossFade().into(friendInfoHead);
                                // Concatenating with "" turns the count into text before it is
                                // shown.
                                fansNo.setText("" + friendInfo.getFansNum());
                                // This branch only switches the followed state on; a false
                                // isFollow leaves the icon as it already is.
                                if (friendInfo.isFollow()) {
                                    fansCare.setSelected(true);
                                    fansCare.setEnabled(false);
                                }
                            }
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
}
