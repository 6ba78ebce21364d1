/*
 * Shows the signed-in user's profile header, a grid of menu shortcuts and one promotional banner,
 * and routes taps on them to other screens. On every onResume it reloads the stored login bean
 * from AppLike. If that bean has a non-empty id it fetches user info and fills the header;
 * otherwise it shows the login prompt. In both cases it then fetches the menu keys and adverts for
 * AppLike.merchantDistrictId. Menu keys arrive as strings into menuList, and the adapter maps each
 * one to an icon and, on click, to a screen. The first advert is kept in adver, and the banner
 * click handler reads it to pick a destination.
 */
package com.torroren.ygzj.core.code;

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
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.YoungDialog;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 个人中心
 */
public class FragmentUser extends BaseFragment {
    /**
     * Used as a prefix in debug logs and passed as the "From" extra when the banner opens
     * HiShopListActivity.
     */
    protected final String TAG = FragmentUser.class.getSimpleName();

    /**
     * These view fields are bound by ButterKnife in onCreateView and cleared by unbinder.unbind in
     * onDestroyView. A network callback that finishes after that finds them null, which is why the
     * user-info and advert callbacks check for null before touching them.
     */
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
     * Shown only after user info loads successfully; tvToLogin is always toggled to the opposite
     * visibility.
     */
    @BindView(R.id.rl_is_logined)
    RelativeLayout rlIsLogined;
    @BindView(R.id.tv_to_login)
    TextView tvToLogin;
    /**
     * Four-column grid that shows one cell per menu key in menuList.
     */
    @BindView(R.id.rv_user_menus)
    RecyclerView rvUserMenus;
    /**
     * Banner image for the first advert; tapping it opens the destination given by adver's type.
     */
    @BindView(R.id.user_dahan_hot)
    ImageView userDahanHot;

    /**
     * Built in initMenu; binds each menu key string to an item_home_menu cell.
     */
    private BaseQuickAdapter<String, BaseViewHolder> menuAdapter;
    /**
     * The same list instance is given to the adapter and to setNewData, and loadMenus clears and
     * refills it in place. It is empty until the first menu response arrives.
     */
    private List<String> menuList = new ArrayList<>();
    private List<AdverData> adverList = new ArrayList<>();
    /**
     * Stays null until an advert response with at least one item arrives, so banner taps do
     * nothing before then.
     */
    private AdverData adver;

    /**
     * Released in onDestroyView; it must come from the bind call on the current root view.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user, container, false);
        // Binding must happen before initMenu, because initMenu uses rvUserMenus.
        unbinder = ButterKnife.bind(this, root);
        initMenu();
        return root;
    }

    /**
     * 菜单
     */
    private void initMenu() {
        // The adapter starts with the empty menuList and shows cells only after loadMenus fills
        // it.
        menuAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_home_menu, menuList) {
            @Override
            protected void convert(final BaseViewHolder holder, String menuKey) {
                convertMenu(holder, menuKey);
            }

            // Compares menuKey with each Menu constant's key in turn, and the first match sets the
            // icon. A key that matches no constant sets no icon or text here. TextUtils.equals
            // also accepts a null key without throwing.
            protected void convertMenu(final BaseViewHolder holder, final String menuKey) {
                if (TextUtils.equals(Menu.我的钱包.getKey(), menuKey)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.wallet);
                    // Every branch makes the name view visible and sets the same text; only the
                    // icon resource differs between branches.
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.购物车.getKey(), menuKey)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_shopcar);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.我的订单.getKey(), menuKey)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.order);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.我的停车.getKey(), menuKey)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_park);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.交易记录.getKey(), menuKey)) {
                    holder.setImageResource(R.id.img_menu_icon, R.drawable.trading_record);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.我的助力.getKey(), menuKey)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_help);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.我的拼团.getKey(), menuKey)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_group);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.消息.getKey(), menuKey)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_msg);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.打卡.getKey(), menuKey)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_sign);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.修改资料.getKey(), menuKey)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_modify);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.粉丝关注.getKey(), menuKey)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_fans_care);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.隐私设置.getKey(), menuKey)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_setting);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.收藏.getKey(), menuKey)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.user_favorite);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.安全中心.getKey(), menuKey)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.safe_center);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                } else if (TextUtils.equals(Menu.退出登录.getKey(), menuKey)) {
                    holder.setImageResource(R.id.img_menu_icon, R.mipmap.logout);
                    holder.setVisible(R.id.tv_menu_name, true);
                    holder.setText(R.id.tv_menu_name, "");
                }

                // A new listener is attached on every bind and replaces the one on a recycled
                // cell. It captures this cell's menuKey, so a tap always acts on the key that was
                // rendered last.
                holder.setOnClickListener(R.id.item_home_menu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(Menu.我的钱包.getKey(), menuKey)) {
                            // Most destinations open only when AppLike.isLogin returns true for
                            // the activity; otherwise the tap starts nothing from here.
                            if (AppLike.isLogin(getActivity())) {
                                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                            }
                        } else if (TextUtils.equals(Menu.购物车.getKey(), menuKey)) {
                            // The cart opens without the login check, as does the security center
                            // below.
                            startActivity(new Intent(getActivity(), ShoppingCarActivity.class));//购物车
                        } else if (TextUtils.equals(Menu.我的订单.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity())) {
                                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                            }
                        } else if (TextUtils.equals(Menu.我的停车.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity())) {
                                startActivity(new Intent(getActivity(), MyParkTicketActivity.class));
                            }
                        } else if (TextUtils.equals(Menu.交易记录.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity())) {
                                startActivity(new Intent(getActivity(), TradingListActivity.class));
                            }
                        } else if (TextUtils.equals(Menu.我的助力.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity())) {
                                startActivity(new Intent(getActivity(), MyCuttingActivity.class));
                            }
                        } else if (TextUtils.equals(Menu.我的拼团.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity())) {
                                startActivity(new Intent(getActivity(), MyGroupActivity.class));
                            }
                        } else if (TextUtils.equals(Menu.消息.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity())) {
                                startActivity(new Intent(getActivity(), MsgListActivity.class));
                            }
                        } else if (TextUtils.equals(Menu.打卡.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity())) {
                                startActivity(new Intent(getActivity(), MySignInActivity.class));
                            }
                        } else if (TextUtils.equals(Menu.修改资料.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity())) {
                                startActivity(new Intent(getActivity(), UserDataActivity.class));
                            }
                        } else if (TextUtils.equals(Menu.粉丝关注.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity())) {
                                startActivity(new Intent(getActivity(), CareFansActivity.class));
                            }
                        } else if (TextUtils.equals(Menu.隐私设置.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity())) {
                                startActivity(new Intent(getActivity(), UserSettingActivity.class));
                            }
                        } else if (TextUtils.equals(Menu.收藏.getKey(), menuKey)) {
                            if (AppLike.isLogin(getActivity())) {
                                startActivity(new Intent(getActivity(), MyFavoriteActivity.class));
                            }
                        } else if (TextUtils.equals(Menu.安全中心.getKey(), menuKey)) {
                            startActivity(new Intent(getActivity(), SecurityActivity.class));
                        } else if (TextUtils.equals(Menu.退出登录.getKey(), menuKey)) {
                            // The logout confirmation is shown only to a logged-in user.
                            if (AppLike.isLogin(getActivity())) {
                                showLogoutDialog();
                            }
                        }
                    }
                });
            }
        };
        // Four cells per row; for example, 9 menu keys lay out as rows of 4, 4 and 1.
        rvUserMenus.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        menuAdapter.onAttachedToRecyclerView(rvUserMenus);
        rvUserMenus.addItemDecoration(new SpaceItemDecoration(15, 20));
        rvUserMenus.setAdapter(menuAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bean is re-read from storage on every resume, so a login or logout done on another
        // screen shows up when this fragment returns.
        AppLike.loginBean = AppLike.getLoginBean();
        // The user counts as logged in only if the stored bean is non-null and its id is
        // non-empty; anything else takes the logged-out branch.
        if (AppLike.loginBean != null && !TextUtils.isEmpty(AppLike.loginBean.getId())) {
            loadUserInfo(AppLike.merchantDistrictId, AppLike.loginBean.getId());
        }else {
            // Resets the header to the logged-out look. The nickname and phone text keep whatever
            // they last held.
            userHead.setImageResource(R.mipmap.defaulthead);
            tvToLogin.setVisibility(View.VISIBLE);
            rlIsLogined.setVisibility(View.GONE);
            userMember.setText("");
            tvCreditsFlag.setText("登录后即可查看积分");
        }
        // Runs in both branches, so menus and the banner load whether or not the user is logged
        // in.
        getData();
    }

    /**
     * Each call sends two independent requests, menus and adverts, and each shows the loading
     * dialog.
     */
    @Override
    public void getData(){
        loadMenus(AppLike.merchantDistrictId);

        // 广告
        loadAdverts(AppLike.merchantDistrictId);
    }

    /**
     * 请求个人的信息
     */
    private void loadUserInfo(String merchantDistrictId, String id) {
        LoadingDialog.show(getActivity());
        // The request is asynchronous: the callback runs later, possibly after the view has been
        // destroyed.
        ApiFactory.createAppApi().getUserInfo(merchantDistrictId, id).enqueue(new BaseCallback<BaseBean<UserBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserBean> response) {
                if (AppLike.DEBUG) Log.e("获取个人中心信息：", response.toString());
                // Only code "0" is handled; any other code leaves the screen and the stored bean
                // unchanged without any message.
                if (response.getCode().equals("0")) {
                    if (response.getData() != null) {
                        // The fresh bean is stored before the view check, so stored data updates
                        // even when the fragment's view is gone.
                        AppLike.loginBean = response.getData();
                        AppLike.setLoginBean(AppLike.loginBean);
                        // Stops here if the view was unbound or the fragment is detached, since
                        // everything below needs both.
                        if (userHead == null || getActivity() == null) return;
                        rlIsLogined.setVisibility(View.VISIBLE);
                        tvToLogin.setVisibility(View.GONE);

                        // A null head image becomes an empty URL, so the placeholder default head
                        // is what appears.
                        String url = "";
                        if (AppLike.loginBean.getHeadImg() != null) {
                            url = AppLike.loginBean.getHeadImg();
                        }
                        // Loads the head image cropped to a circle, with a cross-fade and the
                        // default head shown while loading.
                        Glide.with(getActivity())
                                .load(url)
                                .placeholder(R.mipmap.defaulthead)
                                .bitmapTransform(new CropCircleTransformation(getActivity()))
                                .crossFade()
                                .into(userHead);

                        // The level name is overwritten only when it is non-empty; otherwise the
                        // label keeps its previous text, which may be the blank set by the
                        // logged-out branch.
                        if (AppLike.loginBean.getLevelName() != null && !TextUtils.isEmpty(AppLike.loginBean.getLevelName())) {
                            userMember.setText(AppLike.loginBean.getLevelName());
                        }

                        userNickname.setText(AppLike.loginBean.getNickName() != null ? AppLike.loginBean.getNickName() : "");

                        if (AppLike.loginBean.getMobile() != null) {
                            // The raw mobile number passes through ListUtils.formatPhone before
                            // display; a null number leaves the previous text.
                            userCenterPhone.setText(ListUtils.formatPhone(AppLike.loginBean.getMobile()));
                        }
                        // For example, 120 member points gives "120，去兑换好礼", while null points
                        // gives just "，去兑换好礼".
                        tvCreditsFlag.setText("" + (AppLike.loginBean.getMemPoints() != null ? AppLike.loginBean.getMemPoints() : "") + "，去兑换好礼");
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // The base error handling runs first, and then the error message is shown as a
                // toast.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * 加载我的菜单
     */
    private void loadMenus(String districtId) {
        LoadingDialog.show(getActivity());
        ApiFactory.createAppApi().getUserMenus(districtId).enqueue(new BaseCallback<BaseBean<List<String>>>() {
            @Override
            protected void onSuccess(BaseBean<List<String>> response) {
                // The response is logged only when AppLike.DEBUG is set.
                if (AppLike.DEBUG) Log.e(TAG + "人中心菜单列表：", response.toString());
                if (response.getCode().equals("0")) {
                    if (response.getData() != null) {
                        // Clearing before adding replaces the menu rather than appending to it, so
                        // repeated resumes do not duplicate cells.
                        menuList.clear();
                        menuList.addAll(response.getData());
                        // The adapter receives the same list object it already holds, so this call
                        // serves only to refresh the grid.
                        menuAdapter.setNewData(menuList);
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // On failure, the previous menu cells stay on screen.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * 加载广告页面
     */
    private void loadAdverts(String districtId) {
        LoadingDialog.show(getActivity());
        ApiFactory.createAppApi().getUserAdverts(districtId).enqueue(new BaseCallback<BaseBean<List<AdverData>>>() {
            @Override
            protected void onSuccess(BaseBean<List<AdverData>> response) {
                if (AppLike.DEBUG) Log.e(TAG + "个人中心品宣展示：", response.toString());
                if (response.getCode().equals("0")) {
                    // A null or empty advert list keeps the previous adver and banner image.
                    if (response.getData() != null && !response.getData().isEmpty()) {
                        adverList.clear();
                        adverList.addAll(response.getData());
                        // Only the first advert is displayed and used for clicks; the rest are
                        // kept in adverList.
                        adver = adverList.get(0);
                        // A null image URL becomes an empty URL, so the placeholder drawable is
                        // shown.
                        String imgUrl = "";
                        if (adver.getImg() != null) {
                            imgUrl = adver.getImg();
                        }

                        // adver is already updated above, so banner clicks use the new advert even
                        // if this image load is skipped.
                        if (userDahanHot != null && getActivity() != null) {
                            Glide.with(getActivity())
                                    .load(imgUrl)
                                    .placeholder(R.drawable.place_holder)
                                    .crossFade()
                                    .into(userDahanHot);
                        }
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
     * ButterKnife wires these five view ids to this one handler, and the switch below dispatches
     * on the clicked id.
     */
    @OnClick({R.id.img_get_credits, R.id.img_to_credit_mall, R.id.tv_to_login, R.id.user_dahan_hot, R.id.user_member})
    public void OnClicked(View view) {
        switch (view.getId()) {
            case R.id.img_get_credits:
                //获取积分
                startActivity(new Intent(getActivity(), SignCreditsActivity.class));
                break;
            case R.id.img_to_credit_mall:
                //积分商城
                startActivity(new Intent(getActivity(), CreditsMallActivity.class));
                break;
            case R.id.tv_to_login:
                //去登录
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.user_dahan_hot:
                // 按广告类型跳转
                if (adver != null) {
                    // Types 1, 3, 4 and 5 pass the advert's spuId under "Data", and type 0 passes
                    // its url under "url". The other listed types open list or area screens with
                    // no item id. For example, type 4 with spuId 88 opens LimitGoodsDetailActivity
                    // with Data=88. Any type not listed here, such as 2 or 11, reaches default and
                    // opens nothing.
                    switch (adver.getType()) {
                        case 0:
                            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", adver.getUrl()));
                            break;
                        case 1:
                            startActivity(new Intent(getActivity(), GoodGoodsDetailActivity.class).putExtra("Data", adver.getSpuId()));//商品详情
                            break;
                        case 3:
                            startActivity(new Intent(getActivity(), SeckillGoodsActivity.class).putExtra("Data", adver.getSpuId()));//秒杀
                            break;
                        case 4:
                            startActivity(new Intent(getActivity(), LimitGoodsDetailActivity.class).putExtra("Data", adver.getSpuId()));//限时购
                            break;
                        case 5:
                            //好卡详情
                            startActivity(new Intent(getActivity(), HiCardDetailActivity.class).putExtra("Data", adver.getSpuId()));
                            break;
                        case 6:
                            //超好货
                            startActivity(new Intent(getActivity(), GoodGoodsListActivity.class));
                            break;
                        case 7:
                            //好卡列表，需登录
                            if (AppLike.isLogin(getActivity())) {
                                startActivity(new Intent(getActivity(), HiCardListActivity.class));
                            }
                            break;
                        case 8:
                            //停车
                            startActivity(new Intent(getActivity(), ParkActivity.class));
                            break;
                        case 9:
                            //值为启动者
                            startActivity(new Intent(getActivity(), HiShopListActivity.class).putExtra("From", TAG));
                            break;
                        case 10:
                            //积分商城
                            startActivity(new Intent(getActivity(), CreditsMallActivity.class));
                            break;
                        case 13:
                            startActivity(new Intent(getActivity(), SeckillAreaActivitySecond.class));
                            break;
                        case 14:
                            //限时购
                            startActivity(new Intent(getActivity(), LimitAreaActivity.class));
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.user_member:
                //用户会员等级说明页面
                startActivity(new Intent(getActivity(), UserRightActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录
     */
    private void showLogoutDialog() {
        // Built fresh on each call; both listeners below capture this instance so they can dismiss
        // it.
        final YoungDialog dialog = new YoungDialog(getActivity());
        dialog.setTitle("");
        dialog.setContent("您确定是否退出示例商城？");
        dialog.setButtons(YoungDialog.TYPE_DOUBLE, "", "");
        dialog.show();
        // The cancel callback performs the logout, and the confirm callback only closes the
        // dialog.
        dialog.setCancelListener(new YoungDialog.CancelListener() {
            @Override
            public void onCancel() {
                // Logout stores a new UserBean as the login bean, records the current app version
                // name, clears the stored token, and then opens the login screen. This fragment is
                // not finished here; its header refreshes on the next onResume.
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
                // Closes the dialog and leaves the login state untouched.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are cleared, so pending network callbacks must not use
        // them without checking.
        unbinder.unbind();
    }
}
