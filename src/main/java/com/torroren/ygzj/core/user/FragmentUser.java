/*
 * Shows the user-center screen: a profile header, a server-driven grid of menu shortcuts and one
 * promotional image, each of which opens another screen when tapped. On every onResume it reads
 * the stored login bean, then either fetches the profile or shows the logged-out header, and in
 * both cases reloads the menu keys and adverts for AppLike.merchantDistrictId. The three requests
 * run asynchronously and write into shared fields: menuItems backs the grid adapter, and topAdvert
 * decides where the image tap goes. Views are bound in onCreateView and unbound in onDestroyView,
 * so callbacks that arrive later check the views for null before touching them. Logout runs from a
 * dialog and clears the stored session before opening the login screen.
 */
package com.torroren.ygzj.core.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.YoungDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 个人中心主页面
 */
public class FragmentUser extends BaseFragment {

    /**
     * Used both as a prefix in debug log tags and as the "From" extra sent to the shop list
     * screen, so renaming the class changes what that screen receives.
     */
    protected final String tag = FragmentUser.class.getSimpleName();

    /**
     * Header block shown only after a profile load succeeds; onResume hides it and shows tvToLogin
     * when no user id is stored.
     */
    @BindView(R.id.rl_is_logined)
    RelativeLayout rlIsLogined;
    @BindView(R.id.user_head)
    ImageView userHead;
    @BindView(R.id.user_member)
    TextView userMember;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.user_center_phone)
    TextView userCenterPhone;
    @BindView(R.id.tv_credits_flag)
    TextView tvCreditsFlag;
    /**
     * Promotional image filled from the first advert; where its tap leads depends on that advert's
     * type in OnClicked.
     */
    @BindView(R.id.user_dahan_hot)
    ImageView userDahanHot;
    /**
     * Four-column grid whose cells are menu keys from the server, laid out by initMenuList.
     */
    @BindView(R.id.rv_user_menus)
    RecyclerView rvUserMenus;
    @BindView(R.id.tv_to_login)
    TextView tvToLogin;

    /**
     * Built once per view in initMenuList and given menuItems as its data, so the refills in
     * loadMenus go through that list.
     */
    private BaseQuickAdapter<String, BaseViewHolder> menuAdapter;
    /**
     * Shared between the adapter and loadMenus, which clears and refills it in place rather than
     * replacing the object.
     */
    private List<String> menuItems = new ArrayList<>();

    /**
     * First entry of the last non-empty advert response; it stays null until one arrives, and
     * while it is null the image tap does nothing.
     */
    private AdverData topAdvert;
    private List<AdverData> adverts = new ArrayList<>();
    /**
     * Set in onCreateView and released in onDestroyView; unbinding nulls the bound view fields.
     */
    Unbinder unbinder;

    /**
     * Inflates the layout, binds the annotated views and sets up the menu grid; the grid starts
     * empty and fills only when loadMenus succeeds after onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        unbinder = ButterKnife.bind(this, view);
        initMenuList();
        return view;
    }

    /**
     * Creates the adapter, which picks each cell's icon, label and tap action by comparing the
     * cell's key string with the keys of the Menu constants, then attaches the adapter to a
     * four-column grid.
     */
    private void initMenuList() {
        menuAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_home_menu, menuItems) {


            @Override
            protected void convert(BaseViewHolder helper, String item) {
                bindMenu(helper, item);

            }

            // Each branch sets one icon and blanks the label, and the loop below then fills the
            // label in. A key that matches no constant falls through every branch and the loop, so
            // neither icon nor label is set for it here.
            protected void bindMenu(BaseViewHolder holder, final String key) {

                if (TextUtils.equals(Menu.我的钱包.getKey(), key)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.wallet);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");

                } else if (TextUtils.equals(Menu.购物车.getKey(), key)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_shopcar);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");

                } else if (TextUtils.equals(Menu.我的订单.getKey(), key)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.order);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");

                } else if (TextUtils.equals(Menu.我的停车.getKey(), key)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_park);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.交易记录.getKey(), key)) {
                    holder.setImageResource(R.id.img_menu_icon, R.drawable.trading_record);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.我的助力.getKey(), key)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_help);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.我的拼团.getKey(), key)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_group);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.消息.getKey(), key)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_msg);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.打卡.getKey(), key)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_sign);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.修改资料.getKey(), key)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_modify);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.粉丝关注.getKey(), key)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_fans_care);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.隐私设置.getKey(), key)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_setting);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.收藏.getKey(), key)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_favorite);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.安全中心.getKey(), key)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.safe_center);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.退出登录.getKey(), key)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.logout);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.我的地址.getKey(), key)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.mime_address);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                }
                // 图标上本带文字；占位图没有，名称取自 Menu 常量的中文名
                for (Menu menu : Menu.values()) {
                    // The loop does not break, so the last matching constant in declaration order
                    // is the one whose name ends up in the label.
                    if (TextUtils.equals(menu.getKey(), key)) {
                        holder.setText(R.id.tv_menu_name, menu.name());
                    }
                }

                // The listener captures this cell's key, so when a recycled holder is rebound, the
                // new key's action replaces the old one.
                holder.setOnClickListener(R.id.item_home_menu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Most entries open their screen only when AppLike.isLogin returns true;
                        // the shopping cart and security center entries open without that check.
                        if (TextUtils.equals(Menu.我的钱包.getKey(), key)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), MyWalletActivity.class));


                        } else if (TextUtils.equals(Menu.购物车.getKey(), key)) {
                            startActivity(new Intent(getActivity(), ShoppingCarActivity.class));

                        } else if (TextUtils.equals(Menu.我的订单.getKey(), key)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), MyOrderActivity.class));

                        } else if (TextUtils.equals(Menu.我的停车.getKey(), key)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), MyParkTicketActivity.class));

                        } else if (TextUtils.equals(Menu.交易记录.getKey(), key)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), TradingListActivity.class));
                        } else if (TextUtils.equals(Menu.我的助力.getKey(), key)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), MyCuttingActivity.class));
                        } else if (TextUtils.equals(Menu.我的拼团.getKey(), key)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), MyGroupActivity.class));
                        } else if (TextUtils.equals(Menu.消息.getKey(), key)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), MsgListActivity.class));
                        } else if (TextUtils.equals(Menu.打卡.getKey(), key)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), MySignInActivity.class));
                        } else if (TextUtils.equals(Menu.修改资料.getKey(), key)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), UserDataActivity.class));
                        } else if (TextUtils.equals(Menu.粉丝关注.getKey(), key)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), CareFansActivity.class));
                        } else if (TextUtils.equals(Menu.隐私设置.getKey(), key)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), UserSettingActivity.class));
                        } else if (TextUtils.equals(Menu.收藏.getKey(), key)) {
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), MyFavoriteActivity.class));
                        } else if (TextUtils.equals(Menu.安全中心.getKey(), key)) {
                            startActivity(new Intent(getActivity(), SecurityActivity.class));
                        } else if (TextUtils.equals(Menu.退出登录.getKey(), key)) {
                            // Logout is offered only while logged in, and it goes through a dialog
                            // instead of clearing the session directly.
                            if (AppLike.isLogin(getActivity()))
                                showLogoutDialog();
                        } else if (TextUtils.equals(Menu.我的地址.getKey(), key)) {
                            if (AppLike.isLogin(getActivity())) {
                                startActivity(new Intent(getActivity(), DeliveryAddressActivity.class));
                            }
                        }
                    }
                });
            }
        };

        // Four cells per row; for example, 10 keys fill rows of 4, 4 and 2.
        rvUserMenus.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        menuAdapter.onAttachedToRecyclerView(rvUserMenus);
        // The decoration is added each time initMenuList runs, which is once per onCreateView.
        rvUserMenus.addItemDecoration(new SpaceItemDecoration(15, 20));
        rvUserMenus.setAdapter(menuAdapter);
    }

    /**
     * Runs on every return to this screen, so the profile, menus and adverts are fetched again
     * each time instead of being kept between visits.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the bean from storage, so a login or logout done on another screen shows up
        // here.
        AppLike.loginBean = AppLike.getLoginBean();
        // A missing bean or one with a null or empty id counts as logged out; the same test
        // decides what the empty UserBean written at logout leads to.
        if (null != AppLike.loginBean && !TextUtils.isEmpty(AppLike.loginBean.getId())) {
            loadUserInfo(AppLike.merchantDistrictId, AppLike.loginBean.getId());
        } else {
            // Logged-out state: default avatar, login prompt visible, header hidden, level
            // cleared, and a points hint shown in place of a balance.
            userHead.setImageResource(R.mipmap.defaulthead);
            tvToLogin.setVisibility(View.VISIBLE);
            rlIsLogined.setVisibility(View.GONE);
            userMember.setText("");
            tvCreditsFlag.setText("登录后即可查看积分");
        }
        // Menus and adverts do not depend on login, so they load in both branches.
        getData();
    }

    /**
     * Overrides the base fragment's loader; both requests are keyed only by the district id.
     */
    @Override
    public void getData() {
        loadMenus(AppLike.merchantDistrictId);
        loadAdverts(AppLike.merchantDistrictId);
    }

    /**
     * 获取个人中心个人信息
     */
    private void loadUserInfo(String districtId, String userId) {
        // LoadingDialog.show is called at the start of each of the three loaders, so a single
        // onResume with a logged-in user calls it three times.
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getUserInfo(districtId, userId).enqueue(new BaseCallback<BaseBean<UserBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserBean> response) {
                if (AppLike.DEBUG)
                    Log.e("获取个人中心信息：", response.toString());
                // Success needs code "0" and a non-null body; any other code is ignored here, and
                // the header stays as it was.
                if (response.getCode().equals("0") && response.getData() != null) {
                    // The fresh bean is stored and persisted before the view check, so the stored
                    // profile updates even when the view is already gone.
                    AppLike.loginBean = response.getData();
                    AppLike.setLoginBean(AppLike.loginBean);
                    // Guards against the response arriving after onDestroyView, when unbinding has
                    // nulled the views, or after the fragment has left its activity, which
                    // Glide.with needs.
                    if (userHead == null || getActivity() == null) return;

                    rlIsLogined.setVisibility(View.VISIBLE);
                    tvToLogin.setVisibility(View.GONE);

                    // A null head image becomes an empty string, so Glide gets a string model
                    // either way, with the placeholder shown while the image loads.
                    String headUrl = AppLike.loginBean.getHeadImg() == null ? "" : AppLike.loginBean.getHeadImg();
                    Glide.with(getActivity())
                            .load(headUrl)
                            .placeholder(R.mipmap.defaulthead)
                            .bitmapTransform(new CropCircleTransformation(getActivity()))
                            .crossFade()
                            .into(userHead);
                    // An empty level name leaves the previous text in place; only the logged-out
                    // branch clears it.
                    if (null != AppLike.loginBean.getLevelName() && !TextUtils.isEmpty(AppLike.loginBean.getLevelName()))
                        userMember.setText(AppLike.loginBean.getLevelName());
                    userNickname.setText(AppLike.loginBean.getNickName() != null ? AppLike.loginBean.getNickName() : "");
                    if (AppLike.loginBean.getMobile() != null)
                        userCenterPhone.setText(ListUtils.formatMobile(AppLike.loginBean.getMobile()));
                    // Example: 120 points give "120，去兑换好礼"; null points leave only the suffix,
                    // because an empty string takes their place.
                    tvCreditsFlag.setText("" + (AppLike.loginBean.getMemPoints() != null ? AppLike.loginBean.getMemPoints() : "") + "，去兑换好礼");

                }

            }

            @Override
            protected void handleError(ApiError error) {
                // The default handling runs first and then the error message is shown as a toast;
                // all three loaders follow this pattern.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * 获取个人中心菜单
     */
    private void loadMenus(String districtId) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getUserMenus(districtId).enqueue(new BaseCallback<BaseBean<List<String>>>() {
            @Override
            protected void onSuccess(BaseBean<List<String>> response) {
                if (AppLike.DEBUG)
                    Log.e(tag + "人中心菜单列表：", response.toString());
                // On a failed code or null data the old menus stay on screen, while an empty list
                // clears the grid.
                if (response.getCode().equals("0") && response.getData() != null) {
                    // Clearing and refilling keeps the same list object the adapter was built
                    // with, and setNewData then hands it back and refreshes the grid.
                    menuItems.clear();
                    menuItems.addAll(response.getData());
                    menuAdapter.setNewData(menuItems);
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
     * 获取个人中心品宣展示
     */
    private void loadAdverts(String districtId) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getUserAdverts(districtId).enqueue(new BaseCallback<BaseBean<List<AdverData>>>() {
            @Override
            protected void onSuccess(BaseBean<List<AdverData>> response) {

                if (AppLike.DEBUG)
                    Log.e(tag + "个人中心品宣展示：", response.toString());
                // Unlike the menus, an empty advert list is ignored, so the previous topAdvert and
                // image stay.
                if (response.getCode().equals("0") && response.getData() != null && !response.getData().isEmpty()) {
                    adverts.clear();
                    adverts.addAll(response.getData());
                    // Only the first advert is shown and used as the tap target; the rest are kept
                    // in adverts but not read in this class.
                    topAdvert = adverts.get(0);

                    String url = topAdvert.getImg() != null ? topAdvert.getImg() : "";
                    // topAdvert is updated before this check, so the tap target stays current even
                    // when the image cannot be loaded.
                    if (userDahanHot != null && getActivity() != null) {
                        Glide.with(getActivity())
                                .load(url)
                                .placeholder(R.drawable.place_holder)
                                .crossFade()
                                .into(userDahanHot);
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

    /**
     * One handler for five views, dispatched by view id; the credits and level screens open
     * without a login check.
     */
    @OnClick({R.id.img_get_credits, R.id.user_member, R.id.img_to_credit_mall, R.id.tv_to_login, R.id.user_dahan_hot})
    public void OnClicked(View v) {
        switch (v.getId()) {
            case R.id.img_get_credits: //签到获取积分
                startActivity(new Intent(getActivity(), SignCreditsActivity.class));
                break;
            case R.id.img_to_credit_mall: //积分兑换商城
                startActivity(new Intent(getActivity(), CreditsMallActivity.class));
                break;
            case R.id.tv_to_login:  //去登录
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.user_member:  //等级详情页面
                startActivity(new Intent(getActivity(), UserRightActivity.class));
                break;
            case R.id.user_dahan_hot:
                // The image tap does nothing until an advert has loaded. After that, the advert's
                // type picks the destination, and a type not listed below, such as 2, does
                // nothing.
                if (null != topAdvert)
                    switch (topAdvert.getType()) {
                        case 9:
                            startActivity(new Intent(getActivity(), HiShopListActivity.class)
                                    .putExtra("From", tag));
                            break;
                        case 8:
                            startActivity(new Intent(getActivity(), ParkActivity.class));
                            break;
                        case 7:
                            // Type 7 is the only advert target that needs login.
                            if (AppLike.isLogin(getActivity()))
                                startActivity(new Intent(getActivity(), HiCardListActivity.class));
                            break;
                        case 6:
                            startActivity(new Intent(getActivity(), GoodGoodsListActivity.class));
                            break;
                        case 5:
                            // Types 5, 3, 1 and 4 pass the advert's spuId under "Data" to a detail
                            // screen, type 0 passes its url to the web view, and type 9 passes
                            // this fragment's tag under "From".
                            startActivity(new Intent(getActivity(), HiCardDetailActivity.class)
                                    .putExtra("Data", topAdvert.getSpuId()));
                            break;
                        case 3:
                            startActivity(new Intent(getActivity(), SeckillGoodsActivity.class)
                                    .putExtra("Data", topAdvert.getSpuId()));
                            break;
                        case 1:
                            startActivity(new Intent(getActivity(), GoodGoodsDetailActivity.class)
                                    .putExtra("Data", topAdvert.getSpuId()));
                            break;
                        case 13:
                            startActivity(new Intent(getActivity(), SeckillAreaActivitySecond.class));
                            break;
                        case 14:
                            startActivity(new Intent(getActivity(), LimitAreaActivity.class));
                            break;
                        case 4:
                            startActivity(new Intent(getActivity(), LimitGoodsDetailActivity.class)
                                    .putExtra("Data", topAdvert.getSpuId()));
                            break;
                        case 10:
                            startActivity(new Intent(getActivity(), CreditsMallActivity.class));
                            break;
                        case 0:
                            startActivity(new Intent(getActivity(), WebViewActivity.class)
                                        .putExtra("url", topAdvert.getUrl())
                            );
                            break;
                    }
                break;
        }
    }

    /**
     * 退出登录确认对话框
     */
    private void showLogoutDialog() {
        // A new two-button dialog is built on each logout tap.
        final YoungDialog dialog = new YoungDialog(getActivity());
        dialog.setTitle("");
        dialog.setContent("您确定是否退出悦商圈？");
        dialog.setButtons(YoungDialog.TYPE_DOUBLE, "退出", "取消");
        dialog.show();
        // The cancel listener is the one that ends the session, while the confirm listener only
        // closes the dialog. The steps run in order: the stored bean is replaced, the version name
        // is saved and APP_TOKEN is blanked, all before the login screen opens.
        dialog.setCancelListener(new YoungDialog.CancelListener() {
            @Override
            public void onCancel() {
                // Writes an empty UserBean in place of the profile, so on return onResume's id
                // test decides the header from it.
                AppLike.setLoginBean(new UserBean());
                // Writes the current app version name under VERSION_NAME as part of the same
                // logout.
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
        // After unbinding, the bound view fields are null, which is what the null checks in
        // loadUserInfo and loadAdverts test for.
        super.onDestroyView();
        unbinder.unbind();
    }
}
