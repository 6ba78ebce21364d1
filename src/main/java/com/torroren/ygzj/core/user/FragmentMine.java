/*
 * Drives the personal-center page: on every resume it reloads the stored login record, then asks
 * the server for the user's profile, the list of menu keys and the list of adverts, and binds each
 * reply into the bound views. The menu is a list of key strings from the server, and one adapter
 * maps each key both to an icon and to the activity its row opens, most of them behind a login
 * check. The first advert in the reply becomes the current one, and a tap on the advert image is
 * routed by that advert's type code. The logged-in user lives in the static AppLike.loginBean,
 * which this page both reads and overwrites. Logout replaces that record with an empty UserBean
 * and blanks the stored token before opening the login page.
 */
package com.torroren.ygzj.core.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ListUtils;
import com.torroren.ygzj.util.SpUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.gethome.DeliveryAddressActivity;
import com.torroren.ygzj.core.guide.LoginActivity;
import com.torroren.ygzj.core.home.creditmall.CreditsMallActivity;
import com.torroren.ygzj.core.home.entity.AdverData;
import com.torroren.ygzj.core.home.entity.Menu;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsDetailActivity;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsListActivity;
import com.torroren.ygzj.core.home.hicard.HiCardDetailActivity;
import com.torroren.ygzj.core.home.hicard.HiCardListActivity;
import com.torroren.ygzj.core.home.hishop.HiShopListActivity;
import com.torroren.ygzj.core.home.limit.LimitAreaActivity;
import com.torroren.ygzj.core.home.limit.LimitGoodsDetailActivity;
import com.torroren.ygzj.core.home.park.ParkActivity;
import com.torroren.ygzj.core.home.seckill.SeckillAreaActivitySecond;
import com.torroren.ygzj.core.home.seckill.SeckillGoodsActivity;
import com.torroren.ygzj.core.home.shoppingcar.ShoppingCarActivity;
import com.torroren.ygzj.core.service.WebViewActivity;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.core.user.fanscare.CareFansActivity;
import com.torroren.ygzj.core.user.order.MyOrderActivity;
import com.torroren.ygzj.core.user.parkticket.MyParkTicketActivity;
import com.torroren.ygzj.core.user.safecenter.SecurityActivity;
import com.torroren.ygzj.core.user.wallet.MyWalletActivity;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.YoungDialog;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 功能介绍：个人中心页面
 */

public class FragmentMine extends BaseFragment {
    /**
     * Holds the simple class name. It prefixes debug logs and is also sent as the "From" extra
     * when the advert opens the shop list.
     */
    protected final String logTag = FragmentMine.class.getSimpleName();
    Unbinder unbinder;

    /**
     * The view fields below are filled only by ButterKnife.bind. They are null before onCreateView
     * and again after onDestroyView.
     */
    @BindView(R.id.user_head)
    ImageView userHead;
    @BindView(R.id.user_dahan_hot)
    ImageView userDahanHot;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.user_member)
    TextView userMember;
    @BindView(R.id.user_center_phone)
    TextView userCenterPhone;
    @BindView(R.id.tv_credits_flag)
    TextView tvCreditsFlag;
    @BindView(R.id.rv_user_menus)
    RecyclerView rvUserMenus;
    @BindView(R.id.rl_isLogined)
    RelativeLayout rlIsLogined;
    @BindView(R.id.tv_to_login)
    TextView tvToLogin;
    /**
     * Built once per view in setupMenu. Its rows are driven purely by the key strings in
     * menuItems.
     */
    private BaseQuickAdapter<String, BaseViewHolder> menuAdapter;
    /**
     * Backing list handed to menuAdapter when it is built. loadMenus clears and refills this same
     * object instead of replacing it, so the adapter and the field always refer to one list.
     */
    private List<String> menuItems = new ArrayList<>();
    /**
     * First entry of the latest non-empty advert reply. It stays null until such a reply arrives,
     * and while it is null a tap on the advert image is ignored.
     */
    private AdverData currentAdver;
    /**
     * Holds the whole advert reply, but only index 0 is ever read.
     */
    private List<AdverData> adverList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding has to happen before setupMenu, because setupMenu uses rvUserMenus.
        unbinder = ButterKnife.bind(this, rootView);
        setupMenu();
        return rootView;
    }

    private void setupMenu() {

        // Each row is bound from its key string alone, and the key's text is only compared, never
        // shown. A key that matches no branch leaves the recycled row's previous icon and label
        // unchanged, and its click listener does nothing.
        menuAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_mime_menu_list, menuItems) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                bindMenuItem(helper, item);
            }

            // Walks the known Menu keys with TextUtils.equals, which also accepts a null key
            // without throwing. The same chain is repeated in the click listener below, so a new
            // key must be added in both places.
            protected void bindMenuItem(final BaseViewHolder helper, final String menuKey) {
                if (TextUtils.equals(Menu.我的钱包.getKey(), menuKey)) {
                    helper.setImageResource(R.id.img_menu_icon, R.mipmap.wallet);
                    helper.setVisible(R.id.tv_menu_name,true);
                    helper.setText(R.id.tv_menu_name,"");
                } else if (TextUtils.equals(Menu.购物车.getKey(), menuKey)) {
                    helper.setImageResource(R.id.img_menu_icon, R.mipmap.user_shopcar);
                    helper.setVisible(R.id.tv_menu_name,true);
                    helper.setText(R.id.tv_menu_name,"");
                } else if (TextUtils.equals(Menu.我的订单.getKey(), menuKey)) {
                    helper.setImageResource(R.id.img_menu_icon,R.drawable.gr_wddd);
                    helper.setVisible(R.id.tv_menu_name,true);
                    helper.setText(R.id.tv_menu_name,"");
                } else if (TextUtils.equals(Menu.我的停车.getKey(), menuKey)) {
                    helper.setImageResource(R.id.img_menu_icon, R.mipmap.user_park);
                    helper.setVisible(R.id.tv_menu_name,true);
                    helper.setText(R.id.tv_menu_name,"");
                } else if (TextUtils.equals(Menu.交易记录.getKey(), menuKey)) {
                    helper.setImageResource(R.id.img_menu_icon, R.drawable.gr_jyjl);
                    helper.setVisible(R.id.tv_menu_name,true);
                    helper.setText(R.id.tv_menu_name,"");
                } else if (TextUtils.equals(Menu.我的助力.getKey(), menuKey)) {
                    helper.setImageResource(R.id.img_menu_icon, R.drawable.gr_wwkj);
                    helper.setVisible(R.id.tv_menu_name,true);
                    helper.setText(R.id.tv_menu_name,"");
                } else if (TextUtils.equals(Menu.我的拼团.getKey(), menuKey)) {
                    helper.setImageResource(R.id.img_menu_icon, R.drawable.gr_wdpt);
                    helper.setVisible(R.id.tv_menu_name,true);
                    helper.setText(R.id.tv_menu_name,"");
                } else if (TextUtils.equals(Menu.消息.getKey(), menuKey)) {

                    helper.setImageResource(R.id.img_menu_icon, R.mipmap.user_msg);
                    helper.setVisible(R.id.tv_menu_name,true);
                    helper.setText(R.id.tv_menu_name,"");
                } else if (TextUtils.equals(Menu.打卡.getKey(), menuKey)) {
                    helper.setImageResource(R.id.img_menu_icon, R.mipmap.user_sign);
                    helper.setVisible(R.id.tv_menu_name,true);
                    helper.setText(R.id.tv_menu_name,"");
                } else if (TextUtils.equals(Menu.修改资料.getKey(), menuKey)) {
                    helper.setImageResource(R.id.img_menu_icon, R.drawable.gr_sz);
                    helper.setVisible(R.id.tv_menu_name,true);
                    // Only the 修改资料 row gets visible label text. Every other known key shows the
                    // label view with an empty string, so its icon alone identifies the row.
                    helper.setText(R.id.tv_menu_name,"个人信息设置");
                } else if (TextUtils.equals(Menu.粉丝关注.getKey(), menuKey)) {
                    helper.setImageResource(R.id.img_menu_icon, R.mipmap.user_fans_care);
                    helper.setVisible(R.id.tv_menu_name,true);
                    helper.setText(R.id.tv_menu_name,"");
                }
                else if (TextUtils.equals(Menu.隐私设置.getKey(), menuKey)) {
                    helper.setImageResource(R.id.img_menu_icon, R.mipmap.user_setting);
                    helper.setVisible(R.id.tv_menu_name,true);
                    helper.setText(R.id.tv_menu_name,"");
                }
                else if (TextUtils.equals(Menu.收藏.getKey(), menuKey)) {
                    helper.setImageResource(R.id.img_menu_icon, R.mipmap.user_favorite);
                    helper.setVisible(R.id.tv_menu_name,true);
                    helper.setText(R.id.tv_menu_name,"");
                }
                else if (TextUtils.equals(Menu.安全中心.getKey(), menuKey)) {
                    helper.setImageResource(R.id.img_menu_icon, R.mipmap.safe_center);
                    helper.setVisible(R.id.tv_menu_name,true);
                    helper.setText(R.id.tv_menu_name,"");
                }
                else if (TextUtils.equals(Menu.退出登录.getKey(), menuKey)) {
                    helper.setImageResource(R.id.img_menu_icon, R.drawable.gr_tcdl);
                    helper.setVisible(R.id.tv_menu_name,true);
                    helper.setText(R.id.tv_menu_name,"");
                } else if(TextUtils.equals(Menu.我的地址.getKey(), menuKey)){
                    helper.setImageResource(R.id.img_menu_icon, R.mipmap.mime_address);
                    helper.setVisible(R.id.tv_menu_name,true);
                    helper.setText(R.id.tv_menu_name,"");
                }

                // The listener is set again on every bind, so a recycled row always carries the
                // action of the key it currently shows. The menuKey it captures is the final
                // parameter of this call.
                helper.setOnClickListener(R.id.item_mime_menu, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every target except 购物车 and 安全中心 opens only when AppLike.isLogin returns
                        // true. Those two open without any check.
                        if (TextUtils.equals(Menu.我的钱包.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                        } else if (TextUtils.equals(Menu.购物车.getKey(), menuKey)) {
                            startActivity(new Intent(getActivity(), ShoppingCarActivity.class));
                        } else if (TextUtils.equals(Menu.我的订单.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                        } else if (TextUtils.equals(Menu.我的停车.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), MyParkTicketActivity.class));
                        } else if (TextUtils.equals(Menu.交易记录.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), TradingListActivity.class));
                        } else if (TextUtils.equals(Menu.我的助力.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), MyCuttingActivity.class));
                        } else if (TextUtils.equals(Menu.我的拼团.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), MyGroupActivity.class));
                        } else if (TextUtils.equals(Menu.消息.getKey(), menuKey)) {
                            if(AppLike.isLogin(getActivity()))
                            startActivity(new Intent(getActivity(), MsgListActivity.class));
                        } else if (TextUtils.equals(Menu.打卡.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), MySignInActivity.class));
                        } else if (TextUtils.equals(Menu.修改资料.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), UserDataActivity.class));
                        } else if (TextUtils.equals(Menu.粉丝关注.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), CareFansActivity.class));
                        } else if (TextUtils.equals(Menu.隐私设置.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), UserSettingActivity.class));
                        } else if (TextUtils.equals(Menu.收藏.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), MyFavoriteActivity.class));
                        }else if (TextUtils.equals(Menu.安全中心.getKey(), menuKey)) {
                            startActivity(new Intent(getActivity(), SecurityActivity.class));
                        }
                        else if (TextUtils.equals(Menu.退出登录.getKey(), menuKey)) {
                            // The logout prompt appears only for a logged-in user. Otherwise the
                            // tap is left entirely to AppLike.isLogin.
                            if (AppLike.isLogin(getActivity()))
                                showLogoutDialog();
                        }else if (TextUtils.equals(Menu.我的地址.getKey(),menuKey)){
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(),DeliveryAddressActivity.class));
                        }
                    }
                });
            }


        };
        // The layout manager is set before the adapter, so the list has a layout as soon as its
        // rows arrive.
        rvUserMenus.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        menuAdapter.onAttachedToRecyclerView(rvUserMenus);
        rvUserMenus.setAdapter(menuAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The static copy is refreshed from storage on every resume. This way a login, logout or
        // profile change made on another page shows up when the user returns here.
        AppLike.loginBean = AppLike.getLoginBean();

        // Logged in means a stored record whose id is not empty. In any other case the page shows
        // the guest state: default head, login prompt visible, profile block hidden, level cleared
        // and a hint in place of the points.
        if (AppLike.loginBean != null && !TextUtils.isEmpty(AppLike.loginBean.getId())) {
            loadUserInfo(AppLike.merchantDistrictId, AppLike.loginBean.getId());
        } else {
            userHead.setImageResource(R.mipmap.defaulthead);
            tvToLogin.setVisibility(View.VISIBLE);
            rlIsLogined.setVisibility(View.GONE);
            userMember.setText("");
            tvCreditsFlag.setText("登录后即可查看积分");
        }
        // Menus and adverts are requested whether or not the user is logged in.
        getData();
    }

    @Override
    public void getData() {
        loadMenus(AppLike.merchantDistrictId);
        loadAdverts(AppLike.merchantDistrictId);
    }

    /**
     * On success the returned record is stored before the view check. Because of that order, a
     * fresh profile is kept even if the page's view was destroyed while the request was in flight.
     */
    private void loadUserInfo(String merchantDistrictId, final String userId) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getUserInfo(merchantDistrictId, userId).enqueue(new BaseCallback<BaseBean<UserBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserBean> data) {
                if (AppLike.DEBUG)
                    Log.e("获取个人中心信息：", data.toString());
                // A code of "0" together with non-null data counts as success. Any other reply
                // leaves both the stored record and the page unchanged.
                if (!data.getCode().equals("0") || data.getData() == null)
                    return;
                AppLike.loginBean = data.getData();
                AppLike.setLoginBean(AppLike.loginBean);
                // userHead is null once the view is unbound, and getActivity() is null once the
                // fragment is detached. In either case Glide and the setText calls must not run.
                if (userHead == null || getActivity() == null) return;

                rlIsLogined.setVisibility(View.VISIBLE);
                tvToLogin.setVisibility(View.GONE);

                // A null head URL becomes an empty string before loading. The default-head
                // placeholder is shown while the image loads.
                String imgUrl = (AppLike.loginBean.getHeadImg() == null) ? "" : AppLike.loginBean.getHeadImg();

                Glide.with(getActivity()).load(imgUrl).placeholder(R.mipmap.defaulthead)
                        .bitmapTransform(new CropCircleTransformation(getActivity())).crossFade().into(userHead);
                // The level name is written only when it is non-empty. Otherwise the member view
                // keeps whatever it showed before, which is "" if the guest branch ran earlier.
                if (AppLike.loginBean.getLevelName() !=null && !TextUtils.isEmpty(AppLike.loginBean.getLevelName())){
                    userMember.setText(AppLike.loginBean.getLevelName());
                }

                userNickname.setText((AppLike.loginBean.getNickName() == null) ? "" : AppLike.loginBean.getNickName());
                // The phone number is shown only after ListUtils.maskMobile masks it. When the
                // mobile is null the view keeps its previous text.
                if (AppLike.loginBean.getMobile() !=null){
                    userCenterPhone.setText(ListUtils.maskMobile(AppLike.loginBean.getMobile()));
                }

                // The leading "" turns the expression into string concatenation. For example,
                // memPoints 120 gives "120，去兑换好礼", while null points give just "，去兑换好礼".
                tvCreditsFlag.setText("" + (AppLike.loginBean.getMemPoints() != null ? AppLike.loginBean.getMemPoints() : "") + "，去兑换好礼");
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });

    }


    /**
     * The server returns an ordered list of menu keys, and the rows appear on screen in that same
     * order.
     */
    private void loadMenus(String districtId) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getUserMenus(districtId).enqueue(new BaseCallback<BaseBean<List<String>>>() {
            @Override
            protected void onSuccess(BaseBean<List<String>> data) {
                if (AppLike.DEBUG)
                    Log.e(logTag + "人中心菜单列表：", data.toString());
                // A failed or empty-data reply returns before the list is cleared, so the menu
                // shown last time stays on screen.
                if (!data.getCode().equals("0") || data.getData() == null)
                    return;


                // Clearing and refilling in place keeps the list the adapter already holds.
                // setNewData then redraws the rows from it.
                menuItems.clear();
                menuItems.addAll(data.getData());
                menuAdapter.setNewData(menuItems);
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }



    /**
     * ButterKnife sends all five ids to this single handler. user_center_phone has no case in the
     * switch, so tapping it does nothing.
     */
    @OnClick({R.id.img_to_credit_mall, R.id.user_center_phone, R.id.user_member, R.id.user_dahan_hot, R.id.tv_to_login})
    public void OnClicked(View view) {
        switch (view.getId()) {
            case R.id.img_to_credit_mall:
                // The credits mall opens without a login check, both from this button and from
                // advert type 10.
                startActivity(new Intent(getActivity(), CreditsMallActivity.class));
                break;
            case R.id.tv_to_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.user_member:
                // Tapping the member level opens the sign-in credits page, with no login check.
                startActivity(new Intent(getActivity(), SignCreditsActivity.class));
                break;
            case R.id.user_dahan_hot:
                // No advert has loaded yet, so the tap is ignored.
                if (currentAdver == null) return;
                // The advert's type code picks the target. Besides the codes in the note below, 1
                // opens goods detail with the spu id, 6 opens the goods list, 7 opens the Hi card
                // list after a login check, 13 opens the seckill area and 14 opens the limit area.
                // Any other code does nothing.
                switch (currentAdver.getType()) {
                    //0跳转h5；3跳转秒杀；4跳转到限时；5跳转到Hi卡；8跳转到停车；9跳转到Hi店；10积分商城
                    case 0:
                        // The advert's url is passed to the web view under the "url" extra.
                        startActivity(new Intent(getActivity(), WebViewActivity.class)
                                .putExtra("url", currentAdver.getUrl()));
                        break;
                    case 1:
                        // Detail pages receive the advert's spu id under the "Data" extra.
                        startActivity(new Intent(getActivity(), GoodGoodsDetailActivity.class)
                                .putExtra("Data", currentAdver.getSpuId()));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), SeckillGoodsActivity.class).putExtra("Data", currentAdver.getSpuId()));
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), LimitGoodsDetailActivity.class).putExtra("Data", currentAdver.getSpuId()));
                        break;
                    case 5:
                        startActivity(new Intent(getActivity(), HiCardDetailActivity.class).putExtra("Data", currentAdver.getSpuId()));
                        break;
                    case 6:
                        startActivity(new Intent(getActivity(), GoodGoodsListActivity.class));
                        break;
                    case 7:
                        if (AppLike.isLogin(getActivity()))
                            startActivity(new Intent(getActivity(), HiCardListActivity.class));
                        break;
                    case 8:
                        startActivity(new Intent(getActivity(), ParkActivity.class));
                        break;
                    case 9:
                        startActivity(new Intent(getActivity(), HiShopListActivity.class).putExtra("From", logTag));
                        break;
                    case 10:
                        startActivity(new Intent(getActivity(), CreditsMallActivity.class));
                        break;
                    case 13:
                        startActivity(new Intent(getActivity(), SeckillAreaActivitySecond.class));
                        break;
                    case 14:
                        startActivity(new Intent(getActivity(), LimitAreaActivity.class));
                        break;
                }
                break;
        }
    }

    /**
     * Only the first advert of the reply is shown. Later entries are stored in adverList but never
     * displayed.
     */
    private void loadAdverts(String districtId) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getUserAdverts(districtId).enqueue(new BaseCallback<BaseBean<List<AdverData>>>() {
            @Override
            protected void onSuccess(BaseBean<List<AdverData>> data) {
                if (AppLike.DEBUG)
                    Log.e(logTag + "个人中心品宣展示：", data.toString());
                // An empty list is treated like a failure, so the previous advert and image stay
                // in place.
                if (!data.getCode().equals("0") || data.getData() == null || data.getData().isEmpty())
                    return;

                adverList.clear();
                adverList.addAll(data.getData());
                // currentAdver is updated before the view check, so taps route to the new advert
                // even if its image could not be loaded.
                currentAdver  = adverList.get(0);

                String imgUrl = (currentAdver.getImg() == null) ? "" : currentAdver.getImg();
                // The same guard as in loadUserInfo, because this reply may arrive after the view
                // has been unbound or the fragment detached.
                if (userDahanHot != null && getActivity() != null) {
                    Glide.with(getActivity()).load(imgUrl).placeholder(R.drawable.place_holder).crossFade().into(userDahanHot);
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
     * Builds and shows a two-button dialog. The cancel listener carries out the logout, while the
     * confirm listener only closes the dialog.
     */
    private void showLogoutDialog() {
        final YoungDialog dialog = new YoungDialog(getActivity());
        dialog.setTitle("");
        dialog.setContent("您确定是否退出悦商圈？");
        dialog.setButtons(YoungDialog.TYPE_DOUBLE, "", "");
        dialog.show();
        dialog.setCancelListener(new YoungDialog.CancelListener() {
            @Override
            public void onCancel() {
                // The stored user is overwritten with an empty UserBean and the version name is
                // stored again. APP_TOKEN is then blanked, the dialog closed and the login page
                // opened.
                AppLike.setLoginBean(new UserBean());
                SpUtil.putUserDataString(getActivity(), "VERSION_NAME", CommonUtil.getAppVersionName());
                SpUtil.putUserDataString(getActivity(), "APP_TOKEN", "");
                dialog.dismiss();

                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });

        dialog.setConfirmListener(new YoungDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });

    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind() runs after super and nulls the bound view fields. The network callbacks rely on
        // those nulls to skip view updates that arrive late.
        unbinder.unbind();
    }
}
