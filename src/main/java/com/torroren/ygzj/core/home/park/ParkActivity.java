/*
 * Shows the user's bound cars for the current district in three fixed card slots, each with
 * parking status, fee details, a pay button and a free-exit countdown, plus one advert and a popup
 * menu for scanning parking coupons. Each onResume starts three requests keyed by
 * AppLike.merchantDistrictId: the car list, the adverts and the free-time settings. Their
 * callbacks fill carList, adver, freeStayTime and freePayTime. Tapping a slot's "show more" sets
 * selectedCarIndex and requests that plate's fee; the fee callback uses selectedCarIndex to pick
 * the slot to fill, stores the entrance time that the pay buttons read, and may start a per-slot
 * CountdownTask that re-posts itself every second. The scan menu item opens the scanner with
 * request code 105, and onActivityResult turns a parkCoupon result into a coupon redemption
 * request.
 */
package com.torroren.ygzj.core.home.park;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.library.widget.EasySwipeMenuLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.client.android.CaptureActivity2;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.home.creditmall.CreditsMallActivity;
import com.torroren.ygzj.core.home.entity.AdverData;
import com.torroren.ygzj.core.home.exchange.ExchangeActivity;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsDetailActivity;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsListActivity;
import com.torroren.ygzj.core.home.hicard.HiCardDetailActivity;
import com.torroren.ygzj.core.home.hicard.HiCardListActivity;
import com.torroren.ygzj.core.home.hishop.HiShopListActivity;
import com.torroren.ygzj.core.home.limit.LimitAreaActivity;
import com.torroren.ygzj.core.home.limit.LimitGoodsDetailActivity;
import com.torroren.ygzj.core.home.park.entity.CarBean;
import com.torroren.ygzj.core.home.park.entity.ParkPayFeeBean;
import com.torroren.ygzj.core.home.seckill.SeckillAreaActivitySecond;
import com.torroren.ygzj.core.home.seckill.SeckillGoodsActivity;
import com.torroren.ygzj.core.service.WebViewActivity;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
    停车首页
 */
public class ParkActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife in onCreate. The card views come in three parallel sets suffixed
     * 1 to 3, one per slot, and slot N always shows carList element N-1 in both updateCarViews and
     * the click handlers.
     */
    @BindView(R.id.ll_park_noCar)
    LinearLayout llParkNoCar;
    /**
     * Shown instead of llParkNoCar when the car list is non-empty; loadCarList always switches the
     * two together.
     */
    @BindView(R.id.ll_parkCar)
    LinearLayout llParkCar;
    @BindView(R.id.ll_car1)
    LinearLayout llCar1;
    /**
     * Swipe layout that wraps slot 1. loadCarList switches the visibility of this wrapper, not of
     * llCar1, according to the car count.
     */
    @BindView(R.id.es_car1)
    EasySwipeMenuLayout esCar1;
    @BindView(R.id.tv_carNO1)
    TextView tvCarNO1;
    @BindView(R.id.tv_carState1)
    TextView tvCarState1;
    /**
     * Tapping this starts the fee request for slot 1. The tap hides it, and updateCarViews shows
     * it again whenever it redraws the slot.
     */
    @BindView(R.id.tv_showMore1)
    TextView tvShowMore1;
    /**
     * Remaining fee text, filled by loadParkFee and only made visible once the slot's "show more"
     * is tapped.
     */
    @BindView(R.id.tv_carShouldPay1)
    TextView tvCarShouldPay1;
    @BindView(R.id.ll_car1_park_info)
    LinearLayout llCar1ParkInfo;
    @BindView(R.id.tv_carParkTime1)
    TextView tvCarParkTime1;
    @BindView(R.id.tv_carParkPosition1)
    TextView tvCarParkPosition1;
    /**
     * Pay button. loadParkFee hides it for status 0 or while the free-exit countdown runs, and
     * CountdownTask shows it again when the count reaches zero.
     */
    @BindView(R.id.bt_carPay1)
    Button btCarPay1;
    /**
     * Countdown label. It also hosts the posted CountdownTask, so pending ticks for slot 1 are
     * posted and removed through this view.
     */
    @BindView(R.id.tv_countdown1)
    TextView tvCountdown1;
    @BindView(R.id.ll_car2)
    LinearLayout llCar2;
    @BindView(R.id.es_car2)
    EasySwipeMenuLayout esCar2;
    @BindView(R.id.tv_carNO2)
    TextView tvCarNO2;
    @BindView(R.id.tv_carState2)
    TextView tvCarState2;
    @BindView(R.id.tv_showMore2)
    TextView tvShowMore2;
    @BindView(R.id.tv_carShouldPay2)
    TextView tvCarShouldPay2;
    @BindView(R.id.ll_car2_park_info)
    LinearLayout llCar2ParkInfo;
    @BindView(R.id.tv_carParkTime2)
    TextView tvCarParkTime2;
    @BindView(R.id.tv_carParkPosition2)
    TextView tvCarParkPosition2;
    @BindView(R.id.bt_carPay2)
    Button btCarPay2;
    @BindView(R.id.tv_countdown2)
    TextView tvCountdown2;
    @BindView(R.id.ll_car3)
    LinearLayout llCar3;
    @BindView(R.id.es_car3)
    EasySwipeMenuLayout esCar3;
    @BindView(R.id.tv_carNO3)
    TextView tvCarNO3;
    @BindView(R.id.tv_carState3)
    TextView tvCarState3;
    @BindView(R.id.tv_showMore3)
    TextView tvShowMore3;
    @BindView(R.id.tv_carShouldPay3)
    TextView tvCarShouldPay3;
    @BindView(R.id.ll_car3_park_info)
    LinearLayout llCar3ParkInfo;
    @BindView(R.id.tv_carParkTime3)
    TextView tvCarParkTime3;
    @BindView(R.id.tv_carParkPosition3)
    TextView tvCarParkPosition3;
    @BindView(R.id.bt_carPay3)
    Button btCarPay3;
    @BindView(R.id.tv_countdown3)
    TextView tvCountdown3;
    @BindView(R.id.tv_moreParkRecord)
    TextView tvMoreParkRecord;
    @BindView(R.id.bt_viewParkRecord)
    Button btViewParkRecord;
    @BindView(R.id.img_addCar)
    ImageView imgAddCar;
    @BindView(R.id.img_Adv)
    ImageView imgAdv;
    /**
     * Add-car prompt, hidden only when more than two cars are bound.
     */
    @BindView(R.id.ll_notEnoughCarAdd)
    LinearLayout llNotEnoughCarAdd;
    @BindView(R.id.bt_addCar)
    Button btAddCar;
    /**
     * Anchor view for the popup menu built in showParkMenu.
     */
    @BindView(R.id.park_menu)
    ImageView parkMenu;

    /**
     * Used as a log prefix and passed to HiShopListActivity as the "From" extra. The inner
     * CountdownTask declares its own tag field, which shadows this one inside that class.
     */
    protected final String tag = ParkActivity.class.getSimpleName();
    /**
     * Replaced wholesale by each successful loadCarList. Click handlers index into it by slot, so
     * it must hold at least N entries before slot N's controls are tapped.
     */
    private List<CarBean> carList = new ArrayList<>();
    /**
     * The asynchronous loadParkFee callback reads this field when the response arrives; it is not
     * passed to the request. Its value at that moment decides which slot the response fills.
     */
    private int selectedCarIndex = 1;     //记录点击更多时需要获取信息的车辆编号，默认为1号车
    /**
     * Holds the last advert response; only its first element is shown and handled on click.
     */
    private List<AdverData> adverList = new ArrayList<>();
    /**
     * Stays null until an advert response succeeds, and while it is null taps on img_Adv do
     * nothing.
     */
    private AdverData adver;

    /**
     * Filled by loadFreeTime. The pay-button handlers compare it with the seconds elapsed since
     * entrance; while it is still 0, any positive stay exceeds it.
     */
    private long freeStayTime = 0;  //免费停车时间，单位：秒
    /**
     * Filled by loadFreeTime. loadParkFee starts a countdown only when fewer seconds than this
     * have passed since the last payment.
     */
    private long freePayTime = 0; //缴费后免费出场时间，单位：秒

    /**
     * Parsed with pattern yyyy-MM-dd HH:mm:ss by the slot's pay-button handler. It stays empty
     * until a fee response for that slot carries an entrance time.
     */
    private String entranceTime1 = "";  //1号车入场时间
    private String entranceTime2 = "";
    private String entranceTime3 = "";

    /**
     * Recorded from the fee response only when the slot's car has status 2; the countdown itself
     * is computed from the response value.
     */
    private String lastPayTime1 = "";   //1号车最后缴费时间
    private String lastPayTime2 = "";
    private String lastPayTime3 = "";

    /**
     * Non-null while a countdown is pending for slot 1. CountdownTask clears it when the count
     * reaches zero, and loadParkFee clears it when the free window has passed.
     */
    private CountdownTask countdownTask1;   //1号车缴费后免费出场倒计时任务
    private CountdownTask countdownTask2;
    private CountdownTask countdownTask3;

    /**
     * A fresh PopupMenu is built on every menu tap and stored here.
     */
    private PopupMenu popupMenu;    //更多 菜单弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park);
        // Binding must follow setContentView so the annotated ids resolve. No data is loaded here;
        // onResume loads it, so the screen reloads every time it returns to the foreground.
        ButterKnife.bind(this);
    }

    //菜单弹窗压暗背景
    private void dimWindow() {
        // Lowers the whole activity window's alpha to 0.5 and adds FLAG_DIM_BEHIND while the popup
        // menu is open. restoreWindow later resets only the alpha.
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
    }

    //菜单弹窗消失后，恢复背景
    private void restoreWindow() {
        // Called from the menu's dismiss listener, so the dim applied before showing the menu is
        // undone however the popup closes.
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1f;
        window.setAttributes(layoutParams);
    }

    //显示停车菜单
    private void showParkMenu() {
        //设置菜单
        popupMenu = new PopupMenu(this, parkMenu);
        // Fills the popup from the park_menu resource; the click listener below depends on its
        // mn_scan_parket and mn_small_parket ids.
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.park_menu, popupMenu.getMenu());

        //反射设置图标
        try {
            // PopupMenu offers no public switch for item icons, so this reads its private mPopup
            // field and forces icons on. If the field is absent or the cast fails, the exception
            // is swallowed and the menu simply shows without icons.
            Field field = popupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper mHelper = (MenuPopupHelper) field.get(popupMenu);
            mHelper.setForceShowIcon(true);
        } catch (Exception e) {
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true marks the click as handled. Only the scan branch with missing
                // permissions returns true; the other paths fall through to false.
                switch (item.getItemId()) {
                    // Camera and external storage read permission must both be granted before the
                    // scanner opens. If either is missing, the request runs on API 23 and above,
                    // and the scanner does not open by itself after a grant, so the user picks the
                    // item again.
                    case R.id.mn_scan_parket:
                        // 首先验证拍照权限和读写权限
                        if (ActivityCompat.checkSelfPermission(ParkActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                || ActivityCompat.checkSelfPermission(ParkActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            //任一权限未授予，则请求权限
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestCameraPermission();
                            }
                            return true;
                        } else {
                            //打开扫码页面
                            Intent openCameraIntent = new Intent(ParkActivity.this, CaptureActivity2.class);
                            // Request code 105 is matched in onActivityResult to read the scanned
                            // text.
                            startActivityForResult(openCameraIntent, 105);
                        }
                        break;
                    case R.id.mn_small_parket:
                        // Opens the exchange screen with no extras.
                        startActivity(new Intent(ParkActivity.this, ExchangeActivity.class));
                        break;
                }
                return false;
            }
        });

        // Pairs with the dimWindow call that onViewClicked makes just before showParkMenu.
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                restoreWindow();
            }
        });

        // Shows the popup anchored to parkMenu; the dim is already in place from the caller.
        popupMenu.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The three requests start together and may complete in any order, each showing the
        // loading dialog. Because loadFreeTime can finish after the car list, freeStayTime and
        // freePayTime may still hold 0 or older values when a slot is first tapped.
        loadCarList(AppLike.merchantDistrictId);
        loadAdverts(AppLike.merchantDistrictId);
        loadFreeTime(AppLike.merchantDistrictId);
    }

    //获取管理车辆列表
    private void loadCarList(String districtId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getMyCarList(districtId).enqueue(new BaseCallback<BaseBean<List<CarBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<CarBean>> result) {
                if (AppLike.DEBUG)
                    Log.e(tag + "停车首页：", result.toString());
                // Only a code of "0" with non-null data changes the screen. Any other code leaves
                // the previous card views and carList as they were.
                if (result.getCode().equals("0") && result.getData() != null) {
                    carList = result.getData();
                    //判断是否绑定车辆，若无则显示无车页面，若有则显示列表
                    if (carList.isEmpty()) {
                        llParkNoCar.setVisibility(View.VISIBLE);
                        llParkCar.setVisibility(View.GONE);
                    } else {
                        llParkCar.setVisibility(View.VISIBLE);
                        llParkNoCar.setVisibility(View.GONE);
                        // Set visible here by default, then hidden below only when more than two
                        // cars exist.
                        llNotEnoughCarAdd.setVisibility(View.VISIBLE);
                        //显示滑动停车栏
                        esCar1.setVisibility(View.VISIBLE);
                        // Worked cases: 1 car shows slot 1 only with the add prompt; 2 cars show
                        // slots 1 and 2 with the add prompt; 3 or more show all three slots and
                        // hide the prompt.
                        if (carList.size() == 2) {
                            esCar2.setVisibility(View.VISIBLE);
                            esCar3.setVisibility(View.GONE);
                            llNotEnoughCarAdd.setVisibility(View.VISIBLE);
                        } else if (carList.size() > 2) {
                            esCar2.setVisibility(View.VISIBLE);
                            esCar3.setVisibility(View.VISIBLE);
                            llNotEnoughCarAdd.setVisibility(View.GONE);
                        } else {
                            esCar2.setVisibility(View.GONE);
                            esCar3.setVisibility(View.GONE);
                        }
                        //显示车辆信息
                        updateCarViews(carList);
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // Every request in this class handles errors the same way: the base class handling
                // runs first, then the error message is shown as a toast.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    //展示车辆列表信息
    private void updateCarViews(List<CarBean> carList) {
        // Fills the slots according to list size, and each branch resets every slot it fills to
        // collapsed form: fee details and amount hidden, "show more" visible. Any slot that was
        // expanded is therefore folded back after a reload. Status strings 0, 1 and 2 choose the
        // label and one colour used for both the card background and the pay button text. Any
        // other status keeps whatever text and colour the slot already had, and list sizes other
        // than 1 to 3 change nothing.
        if (carList.size() == 1) {
            //车牌号
            CarBean carBean1 = carList.get(0);
            // A null plate number shows as empty text.
            tvCarNO1.setText(carBean1.getPlateNumber() != null ? carBean1.getPlateNumber() : "");
            //停车状态
            llCar1ParkInfo.setVisibility(View.GONE);
            tvShowMore1.setVisibility(View.VISIBLE);
            tvCarShouldPay1.setVisibility(View.GONE);
            if (TextUtils.equals("0", carBean1.getStatus())) {
                //0 未入场 显示文字
                tvCarState1.setText("未入场");
                llCar1.setBackgroundColor(getResources().getColor(R.color.font_color_six));
                btCarPay1.setTextColor(getResources().getColor(R.color.font_color_six));
            } else if (TextUtils.equals("1", carBean1.getStatus())) {
                //1 已入场
                tvCarState1.setText("已入场");//停车状态
                llCar1.setBackgroundColor(getResources().getColor(R.color.font_color_eight));
                btCarPay1.setTextColor(getResources().getColor(R.color.font_color_eight));
            } else if (TextUtils.equals("2", carBean1.getStatus())) {
                //2 未出场，可支付或免费出场
                tvCarState1.setText("未出场");  //停车状态
                llCar1.setBackgroundColor(getResources().getColor(R.color.font_color_nine));
                btCarPay1.setTextColor(getResources().getColor(R.color.font_color_nine));
            }
        } else if (carList.size() == 2) {
            //车牌号
            CarBean carBean1 = carList.get(0);
            // Same per-slot steps as the one-car branch, repeated for slots 1 and 2.
            tvCarNO1.setText(carBean1.getPlateNumber() != null ? carBean1.getPlateNumber() : "");
            //停车状态
            llCar1ParkInfo.setVisibility(View.GONE);
            tvShowMore1.setVisibility(View.VISIBLE);
            tvCarShouldPay1.setVisibility(View.GONE);
            if (TextUtils.equals("0", carBean1.getStatus())) {
                //0 未入场 显示文字
                tvCarState1.setText("未入场");
                llCar1.setBackgroundColor(getResources().getColor(R.color.font_color_six));
                btCarPay1.setTextColor(getResources().getColor(R.color.font_color_six));
            } else if (TextUtils.equals("1", carBean1.getStatus())) {
                //1 已入场
                tvCarState1.setText("已入场");//停车状态
                llCar1.setBackgroundColor(getResources().getColor(R.color.font_color_eight));
                btCarPay1.setTextColor(getResources().getColor(R.color.font_color_eight));
            } else if (TextUtils.equals("2", carBean1.getStatus())) {
                //2 未出场，可支付或免费出场
                tvCarState1.setText("未出场");  //停车状态
                llCar1.setBackgroundColor(getResources().getColor(R.color.font_color_nine));
                btCarPay1.setTextColor(getResources().getColor(R.color.font_color_nine));
            }
            //车牌号
            CarBean carBean2 = carList.get(1);
            tvCarNO2.setText(carBean2.getPlateNumber() != null ? carBean2.getPlateNumber() : "");
            //停车状态
            llCar2ParkInfo.setVisibility(View.GONE);
            tvShowMore2.setVisibility(View.VISIBLE);
            tvCarShouldPay2.setVisibility(View.GONE);
            if (TextUtils.equals("0", carBean2.getStatus())) {
                //0 未入场 显示文字
                tvCarState2.setText("未入场");
                llCar2.setBackgroundColor(getResources().getColor(R.color.font_color_six));
                btCarPay2.setTextColor(getResources().getColor(R.color.font_color_six));
            } else if (TextUtils.equals("1", carBean2.getStatus())) {
                //1 已入场
                tvCarState2.setText("已入场");//停车状态
                llCar2.setBackgroundColor(getResources().getColor(R.color.font_color_eight));
                btCarPay2.setTextColor(getResources().getColor(R.color.font_color_eight));
            } else if (TextUtils.equals("2", carBean2.getStatus())) {
                //2 未出场，可支付或免费出场
                tvCarState2.setText("未出场");  //停车状态
                llCar2.setBackgroundColor(getResources().getColor(R.color.font_color_nine));
                btCarPay2.setTextColor(getResources().getColor(R.color.font_color_nine));
            }
        } else if (carList.size() == 3) {
            //车牌号
            CarBean carBean1 = carList.get(0);
            // Same per-slot steps again, applied to all three slots.
            tvCarNO1.setText(carBean1.getPlateNumber() != null ? carBean1.getPlateNumber() : "");
            //停车状态
            llCar1ParkInfo.setVisibility(View.GONE);
            tvShowMore1.setVisibility(View.VISIBLE);
            tvCarShouldPay1.setVisibility(View.GONE);
            if (TextUtils.equals("0", carBean1.getStatus())) {
                //0 未入场 显示文字
                tvCarState1.setText("未入场");
                llCar1.setBackgroundColor(getResources().getColor(R.color.font_color_six));
                btCarPay1.setTextColor(getResources().getColor(R.color.font_color_six));
            } else if (TextUtils.equals("1", carBean1.getStatus())) {
                //1 已入场
                tvCarState1.setText("已入场");//停车状态
                llCar1.setBackgroundColor(getResources().getColor(R.color.font_color_eight));
                btCarPay1.setTextColor(getResources().getColor(R.color.font_color_eight));
            } else if (TextUtils.equals("2", carBean1.getStatus())) {
                //2 未出场，可支付或免费出场
                tvCarState1.setText("未出场");  //停车状态
                llCar1.setBackgroundColor(getResources().getColor(R.color.font_color_nine));
                btCarPay1.setTextColor(getResources().getColor(R.color.font_color_nine));
            }
            //车牌号
            CarBean carBean2 = carList.get(1);
            tvCarNO2.setText(carBean2.getPlateNumber() != null ? carBean2.getPlateNumber() : "");
            //停车状态
            llCar2ParkInfo.setVisibility(View.GONE);
            tvShowMore2.setVisibility(View.VISIBLE);
            tvCarShouldPay2.setVisibility(View.GONE);
            if (TextUtils.equals("0", carBean2.getStatus())) {
                //0 未入场 显示文字
                tvCarState2.setText("未入场");
                llCar2.setBackgroundColor(getResources().getColor(R.color.font_color_six));
                btCarPay2.setTextColor(getResources().getColor(R.color.font_color_six));
            } else if (TextUtils.equals("1", carBean2.getStatus())) {
                //1 已入场
                tvCarState2.setText("已入场");//停车状态
                llCar2.setBackgroundColor(getResources().getColor(R.color.font_color_eight));
                btCarPay2.setTextColor(getResources().getColor(R.color.font_color_eight));
            } else if (TextUtils.equals("2", carBean2.getStatus())) {
                //2 未出场，可支付或免费出场
                tvCarState2.setText("未出场");  //停车状态
                llCar2.setBackgroundColor(getResources().getColor(R.color.font_color_nine));
                btCarPay2.setTextColor(getResources().getColor(R.color.font_color_nine));
            }
            //车牌号
            CarBean carBean3 = carList.get(2);
            tvCarNO3.setText(carBean3.getPlateNumber() != null ? carBean3.getPlateNumber() : "");
            //停车状态
            llCar3ParkInfo.setVisibility(View.GONE);
            tvShowMore3.setVisibility(View.VISIBLE);
            tvCarShouldPay3.setVisibility(View.GONE);
            if (TextUtils.equals("0", carBean3.getStatus())) {
                //0 未入场 显示文字
                tvCarState3.setText("未入场");
                llCar3.setBackgroundColor(getResources().getColor(R.color.font_color_six));
                btCarPay3.setTextColor(getResources().getColor(R.color.font_color_six));
            } else if (TextUtils.equals("1", carBean3.getStatus())) {
                //1 已入场
                tvCarState3.setText("已入场");//停车状态
                llCar3.setBackgroundColor(getResources().getColor(R.color.font_color_eight));
                btCarPay3.setTextColor(getResources().getColor(R.color.font_color_eight));
            } else if (TextUtils.equals("2", carBean3.getStatus())) {
                //2 未出场，可支付或免费出场
                tvCarState3.setText("未出场");  //停车状态
                llCar3.setBackgroundColor(getResources().getColor(R.color.font_color_nine));
                btCarPay3.setTextColor(getResources().getColor(R.color.font_color_nine));
            }
        }
    }

    /**
     * One handler covers every bound control and dispatches on the view id. Ids such as
     * tv_moreCarHelp and car1_delete are bound only here, not as fields.
     */
    @OnClick({R.id.img_addCar, R.id.bt_addCar, R.id.tv_moreCarHelp,
            R.id.tv_to_use_help, R.id.bt_carPay1, R.id.bt_carPay2, R.id.bt_carPay3,
            R.id.tv_moreParkRecord, R.id.bt_viewParkRecord, R.id.img_Adv,
            R.id.tv_showMore1, R.id.tv_showMore2, R.id.tv_showMore3,
            R.id.car1_delete, R.id.car2_delete, R.id.car3_delete,
            R.id.park_menu, R.id.park_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.park_back:
                finish();
                break;
            case R.id.park_menu:
                // The dim has to come before the menu opens, because only the popup's dismiss
                // listener undoes it.
                dimWindow();    //压暗背景
                showParkMenu(); //显示菜单
                break;
            case R.id.img_addCar:   //添加车辆
            case R.id.bt_addCar:
                // Both add-car controls open the same binding screen; when the user returns,
                // onResume reloads the list.
                startActivity(new Intent(this, BindCarActivity.class));
                break;
            case R.id.tv_moreCarHelp:   //更多帮助
            case R.id.tv_to_use_help:   //使用帮助
                startActivity(new Intent(this, UseHelpActivity.class));
                break;
            case R.id.tv_showMore1: //查看1号车停车信息
                // Starts the fee request, then sets selectedCarIndex in the same click, before any
                // response can arrive, so the callback writes into slot 1. The details panel and
                // amount appear at once and show whatever text they already held until the
                // response fills them.
                loadParkFee(AppLike.merchantDistrictId, carList.get(0).getPlateNumber());
                llCar1ParkInfo.setVisibility(View.VISIBLE);
                tvShowMore1.setVisibility(View.GONE);
                tvCarShouldPay1.setVisibility(View.VISIBLE);
                selectedCarIndex = 1;
                break;
            case R.id.tv_showMore2: //查看2号车停车信息
                // Same as slot 1 but for carList element 1, writing into slot 2.
                loadParkFee(AppLike.merchantDistrictId, carList.get(1).getPlateNumber());
                llCar2ParkInfo.setVisibility(View.VISIBLE);
                tvShowMore2.setVisibility(View.GONE);
                tvCarShouldPay2.setVisibility(View.VISIBLE);
                selectedCarIndex = 2;
                break;
            case R.id.tv_showMore3: //查看3号车停车信息
                // Same as slot 1 but for carList element 2, writing into slot 3.
                loadParkFee(AppLike.merchantDistrictId, carList.get(2).getPlateNumber());
                llCar3ParkInfo.setVisibility(View.VISIBLE);
                tvShowMore3.setVisibility(View.GONE);
                tvCarShouldPay3.setVisibility(View.VISIBLE);
                selectedCarIndex = 3;
                break;
            case R.id.bt_carPay1:   //为1号车准备缴费
                // Seconds parked = (now minus entrance time in ms) / 1000, using the entrance time
                // stored by the last fee response for slot 1. Example: entered 10:00:00 and tapped
                // at 10:20:30 gives 1230 s; with freeStayTime 1800 the toast is shown, and with
                // 900 the payment screen opens with the plate as "Data".
                long stayedTime1 = (System.currentTimeMillis() - CommonUtil.parseTimeToMillis(entranceTime1, "yyyy-MM-dd HH:mm:ss")) / 1000;
                // The comparison is strict, so a stay exactly equal to the free time still counts
                // as free.
                if (stayedTime1 > freeStayTime)
                    startActivity(new Intent(this, ParkPayActivity.class).putExtra("Data", carList.get(0).getPlateNumber()));
                else
                    ToastUtil.showToast("您的停车时长尚未超过免费时间，无需支付");
                break;
            case R.id.bt_carPay2:   //为2号车准备缴费
                // Same rule for slot 2, using entranceTime2 and carList element 1.
                long stayedTime2 = (System.currentTimeMillis() - CommonUtil.parseTimeToMillis(entranceTime2, "yyyy-MM-dd HH:mm:ss")) / 1000;
                if (stayedTime2 > freeStayTime)
                    startActivity(new Intent(this, ParkPayActivity.class).putExtra("Data", carList.get(1).getPlateNumber()));
                else
                    ToastUtil.showToast("您的停车时长尚未超过免费时间，无需支付");
                break;
            case R.id.bt_carPay3:   //为3号车准备缴费
                // Same rule for slot 3, using entranceTime3 and carList element 2.
                long stayedTime3 = (System.currentTimeMillis() - CommonUtil.parseTimeToMillis(entranceTime3, "yyyy-MM-dd HH:mm:ss")) / 1000;
                if (stayedTime3 > freeStayTime)
                    startActivity(new Intent(this, ParkPayActivity.class).putExtra("Data", carList.get(2).getPlateNumber()));
                else
                    ToastUtil.showToast("您的停车时长尚未超过免费时间，无需支付");
                break;
            case R.id.tv_moreParkRecord:    //更多停车记录
            case R.id.bt_viewParkRecord:    //查看停车记录
                // Both record controls open the same record list screen.
                startActivity(new Intent(this, ParkRecordActivity.class));
                break;
            case R.id.car1_delete:  //1号车辆解绑
                // Unbinds by plate number; on success the callback reloads the whole screen.
                unbindCar(AppLike.merchantDistrictId, carList.get(0).getPlateNumber());
                break;
            case R.id.car2_delete:  //2号车辆解绑
                unbindCar(AppLike.merchantDistrictId, carList.get(1).getPlateNumber());
                break;
            case R.id.car3_delete:  //3号车辆解绑
                unbindCar(AppLike.merchantDistrictId, carList.get(2).getPlateNumber());
                break;
            case R.id.img_Adv:  //点击广告
                // Only the first loaded advert is acted on. Types without a case here do nothing,
                // and type 7 opens its list only when AppLike.isLogin returns true.
                if (adver != null) {
                    switch (adver.getType()) {
                        case 0: //外链
                            // Passes the advert link as the "url" extra; the product-detail cases
                            // below pass the advert's spu id as "Data".
                            startActivity(new Intent(this, WebViewActivity.class).putExtra("url", adver.getUrl()));
                            break;
                        case 1: //商品
                            startActivity(new Intent(this, GoodGoodsDetailActivity.class).putExtra("Data", adver.getSpuId()));
                            break;
                        case 3: //秒杀商品
                            startActivity(new Intent(this, SeckillGoodsActivity.class).putExtra("Data", adver.getSpuId()));
                            break;
                        case 4: //限时抢购商品
                            startActivity(new Intent(this, LimitGoodsDetailActivity.class).putExtra("Data", adver.getSpuId()));
                            break;
                        case 5: //嗨卡商品
                            startActivity(new Intent(this, HiCardDetailActivity.class).putExtra("Data", adver.getSpuId()));
                            break;
                        case 6: //好货列表
                            startActivity(new Intent(this, GoodGoodsListActivity.class));
                            break;
                        case 7: //嗨卡列表
                            if (AppLike.isLogin(this)) {
                                startActivity(new Intent(this, HiCardListActivity.class));
                            }
                            break;
                        case 8: //停车
                            startActivity(new Intent(this, ParkActivity.class));
                            break;
                        case 9: //嗨店
                            // Passes this class's simple name as the "From" extra.
                            startActivity(new Intent(this, HiShopListActivity.class).putExtra("From", tag));
                            break;
                        case 10:    //积分商城
                            startActivity(new Intent(this, CreditsMallActivity.class));
                            break;
                        case 13:    //秒杀
                            startActivity(new Intent(this, SeckillAreaActivitySecond.class));
                            break;
                        case 14:    //限时抢购
                            startActivity(new Intent(this, LimitAreaActivity.class));
                            break;
                    }
                }
                break;
        }
    }

    //倒计时任务，倒计时结束后停止
    private class CountdownTask implements Runnable {
        /**
         * Each instance uses only one of these three counters, chosen by the tag given to the
         * constructor; the other two stay 0. Each run shows the remaining time and then counts
         * down one second.
         */
        long remainingSeconds1 = 0; //剩余倒计时
        long remainingSeconds2 = 0;
        long remainingSeconds3 = 0;
        String tag = "";

        /**
         * A tag other than th1, th2 or th3 leaves every counter at 0 and makes run do nothing.
         */
        public CountdownTask(long remainingSeconds, String tag) {
            this.tag = tag;
            if (tag.equals("th1")) {
                this.remainingSeconds1 = remainingSeconds;
            } else if (tag.equals("th2")) {
                this.remainingSeconds2 = remainingSeconds;
            } else if (tag.equals("th3")) {
                this.remainingSeconds3 = remainingSeconds;
            }
        }

        @Override
        public void run() {
            // Posted through a view, so it runs on the main thread. Each tick renders the time,
            // decrements and re-posts itself after 1000 ms, so a start value of N reaches the else
            // branch on tick N+1.
            if (tag.equals("th1")) {
                if (remainingSeconds1 > 0) {
                    long min = remainingSeconds1 / 60;
                    // Example: 125 remaining seconds gives min 2 and 125 - 120 = 5, shown as 2分5秒.
                    String countdown = min + "分" + (remainingSeconds1 - (60 * min)) + "秒";
                    tvCountdown1.setText("倒计出场：" + countdown);
                    remainingSeconds1--;
                    tvCountdown1.postDelayed(this, 1000);
                } else {
                    // At zero the pay button returns, the label hides, and the field is cleared so
                    // the next fee response builds a fresh task.
                    btCarPay1.setVisibility(View.VISIBLE);
                    tvCountdown1.setVisibility(View.GONE);
                    if (null != countdownTask1) {
                        tvCountdown1.removeCallbacks(countdownTask1);
                        countdownTask1 = null;
                    }
                }
            } else if (tag.equals("th2")) {
                // Same tick logic for slot 2 on tvCountdown2.
                if (remainingSeconds2 > 0) {
                    long min = remainingSeconds2 / 60;
                    String countdown = min + "分" + (remainingSeconds2 - (60 * min)) + "秒";
                    tvCountdown2.setText("倒计出场：" + countdown);
                    remainingSeconds2--;
                    tvCountdown2.postDelayed(this, 1000);
                } else {
                    btCarPay2.setVisibility(View.VISIBLE);
                    tvCountdown2.setVisibility(View.GONE);
                    if (null != countdownTask2) {
                        tvCountdown2.removeCallbacks(countdownTask2);
                        countdownTask2 = null;
                    }
                }
            } else if (tag.equals("th3")) {
                // Same tick logic for slot 3 on tvCountdown3.
                if (remainingSeconds3 > 0) {
                    long min = remainingSeconds3 / 60;
                    String countdown = min + "分" + (remainingSeconds3 - (60 * min)) + "秒";
                    tvCountdown3.setText("倒计出场：" + countdown);
                    remainingSeconds3--;
                    tvCountdown3.postDelayed(this, 1000);
                } else {
                    btCarPay3.setVisibility(View.VISIBLE);
                    tvCountdown3.setVisibility(View.GONE);
                    if (null != countdownTask3) {
                        tvCountdown3.removeCallbacks(countdownTask3);
                        countdownTask3 = null;
                    }
                }
            }
        }
    }

    //查询停车缴费
    private void loadParkFee(String districtId, String plateNo) {
        // Fetches stay time, parking name, remaining fee, entrance time and last payment time for
        // one plate. The target slot comes from selectedCarIndex when the response arrives, and
        // that slot's car status from carList decides how the pay button and countdown appear.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getParkPayFee(districtId, plateNo).enqueue(new BaseCallback<BaseBean<ParkPayFeeBean>>() {
            @Override
            protected void onSuccess(BaseBean<ParkPayFeeBean> result) {
                if (AppLike.DEBUG)
                    Log.e(tag + "车牌停车信息：", result.toString());
                // Only code "0" with non-null data updates a slot; otherwise the panel keeps its
                // previous text.
                if (result.getCode().equals("0") && result.getData() != null) {
                    ParkPayFeeBean data = result.getData();
                    if (selectedCarIndex == 1) {
                        //更新1号车数据
                        if (data.getStayedTime() != null && data.getStayedTime() > 0) {
                            // Example: a stay of 7384 s gives hour 2 and (7384 - 7200) / 60 = 3,
                            // shown as 2时3分; leftover seconds are dropped. A null or zero stay
                            // leaves the previous text.
                            long hour = data.getStayedTime() / 3600;  //小时
                            long min = (data.getStayedTime() - 3600 * hour) / 60;   //分钟
                            String stayed = hour + "时" + min + "分";
                            tvCarParkTime1.setText("已停：" + stayed);
                        }
                        tvCarParkPosition1.setText("地点：" + (data.getParkingName() != null ? data.getParkingName() : ""));
                        // A null remaining fee is shown as 0.
                        tvCarShouldPay1.setText("剩余应缴：¥" + (data.getRemainingParkFee() != null ? data.getRemainingParkFee() : "0"));
                        // Only a non-null entrance time replaces the stored one, so a response
                        // without it leaves the earlier value for the pay button.
                        if (data.getEntranceTime() != null)
                            entranceTime1 = data.getEntranceTime();
                        // The status comes from the car list loaded in loadCarList, not from this
                        // fee response.
                        if (TextUtils.equals("0", carList.get(0).getStatus())) {
                            //0 未入场 隐藏缴费按钮
                            btCarPay1.setVisibility(View.GONE);
                        } else if (TextUtils.equals("1", carList.get(0).getStatus())) {
                            //1 已入场
                            btCarPay1.setVisibility(View.VISIBLE);
                        } else if (TextUtils.equals("2", carList.get(0).getStatus())) {
                            //2 未出场，可支付或免费出场
                            if (data.getLastPayTime() != null)
                                lastPayTime1 = data.getLastPayTime();
                            //查看是否还在缴费后免费出场时间内，若是则显示倒计时，否则显示缴费按钮
                            long paytTime = (System.currentTimeMillis() - CommonUtil.parseTimeToMillis(data.getLastPayTime(), "yyyy-MM-dd HH:mm:ss")) / 1000;
                            // Seconds since the last payment are compared with freePayTime.
                            // Example: paid at 10:00:00, now 10:03:20 gives 200 s; with
                            // freePayTime 900 a countdown starts from 700, and with 120 the pay
                            // button shows instead.
                            if (paytTime < freePayTime) {
                                //在免费时间内，则显示1号车免费出场倒计时
                                btCarPay1.setVisibility(View.GONE);
                                tvCountdown1.setVisibility(View.VISIBLE);
                                long remainingTime = freePayTime - paytTime;
                                // An existing task is reused, not rebuilt, and keeps its own
                                // counter. Removing and then re-posting leaves at most one pending
                                // tick for this slot.
                                if (countdownTask1 == null) {
                                    countdownTask1 = new CountdownTask(remainingTime, "th1");
                                }
                                tvCountdown1.removeCallbacks(countdownTask1);
                                tvCountdown1.post(countdownTask1);
                            } else {
                                //等待缴费，缴费显示按钮
                                btCarPay1.setVisibility(View.VISIBLE);
                                tvCountdown1.setVisibility(View.GONE);
                                // Cancels any pending tick before the field is cleared.
                                tvCountdown1.removeCallbacks(countdownTask1);
                                countdownTask1 = null;
                            }
                        }
                    } else if (selectedCarIndex == 2) {
                        //更新2号车数据
                        if (data.getStayedTime() != null && data.getStayedTime() > 0) {
                            // Same stay-time formatting and field updates for slot 2, reading
                            // carList element 1 for its status.
                            long hour = data.getStayedTime() / 3600;  //小时
                            long min = (data.getStayedTime() - 3600 * hour) / 60;   //分钟
                            String stayed = hour + "时" + min + "分";
                            tvCarParkTime2.setText("已停：" + stayed);
                        }
                        tvCarParkPosition2.setText("地点：" + (data.getParkingName() != null ? data.getParkingName() : ""));
                        tvCarShouldPay2.setText("剩余应缴：¥" + (data.getRemainingParkFee() != null ? data.getRemainingParkFee() : "0"));
                        if (data.getEntranceTime() != null)
                            entranceTime2 = data.getEntranceTime();
                        if (TextUtils.equals("0", carList.get(1).getStatus())) {
                            //0 未入场 隐藏缴费按钮
                            btCarPay2.setVisibility(View.GONE);
                        } else if (TextUtils.equals("1", carList.get(1).getStatus())) {
                            //1 已入场
                            btCarPay2.setVisibility(View.VISIBLE);
                        } else if (TextUtils.equals("2", carList.get(1).getStatus())) {
                            //2 未出场，可支付或免费出场
                            if (data.getLastPayTime() != null)
                                lastPayTime2 = data.getLastPayTime();
                            //查看是否还在缴费后免费出场时间内，若是则显示倒计时，否则显示缴费按钮
                            long paytTime = (System.currentTimeMillis() - CommonUtil.parseTimeToMillis(data.getLastPayTime(), "yyyy-MM-dd HH:mm:ss")) / 1000;
                            // Same free-exit check for slot 2, using countdownTask2 and
                            // tvCountdown2.
                            if (paytTime < freePayTime) {
                                //在免费时间内，则显示2号车免费出场倒计时
                                btCarPay2.setVisibility(View.GONE);
                                tvCountdown2.setVisibility(View.VISIBLE);
                                long remainingTime = freePayTime - paytTime;
                                if (countdownTask2 == null) {
                                    countdownTask2 = new CountdownTask(remainingTime, "th2");
                                }
                                tvCountdown2.removeCallbacks(countdownTask2);
                                tvCountdown2.post(countdownTask2);
                            } else {
                                btCarPay2.setVisibility(View.VISIBLE);
                                tvCountdown2.setVisibility(View.GONE);
                                tvCountdown2.removeCallbacks(countdownTask2);
                                countdownTask2 = null;
                            }
                        }
                    } else if (selectedCarIndex == 3) {
                        //更新3号车数据
                        if (data.getStayedTime() != null && data.getStayedTime() > 0) {
                            // Same stay-time formatting and field updates for slot 3, reading
                            // carList element 2 for its status.
                            long hour = data.getStayedTime() / 3600;  //小时
                            long min = (data.getStayedTime() - 3600 * hour) / 60;   //分钟
                            String stayed = hour + "时" + min + "分";
                            tvCarParkTime3.setText("已停：" + stayed);
                        }
                        tvCarParkPosition3.setText("地点：" + (data.getParkingName() != null ? data.getParkingName() : ""));
                        tvCarShouldPay3.setText("剩余应缴：¥" + (data.getRemainingParkFee() != null ? data.getRemainingParkFee() : "0"));
                        if (data.getEntranceTime() != null)
                            entranceTime3 = data.getEntranceTime();
                        if (TextUtils.equals("0", carList.get(2).getStatus())) {
                            //0 未入场 隐藏缴费按钮
                            btCarPay3.setVisibility(View.GONE);
                        } else if (TextUtils.equals("1", carList.get(2).getStatus())) {
                            //1 已入场
                            btCarPay3.setVisibility(View.VISIBLE);
                        } else if (TextUtils.equals("2", carList.get(2).getStatus())) {
                            //2 未出场，可支付或免费出场
                            if (data.getLastPayTime() != null)
                                lastPayTime3 = data.getLastPayTime();
                            //查看是否还在缴费后免费出场时间内，若是则显示倒计时，否则显示缴费按钮
                            long paytTime = (System.currentTimeMillis() - CommonUtil.parseTimeToMillis(data.getLastPayTime(), "yyyy-MM-dd HH:mm:ss")) / 1000;
                            // Same free-exit check for slot 3, using countdownTask3 and
                            // tvCountdown3.
                            if (paytTime < freePayTime) {
                                //在免费时间内，则显示3号车免费出场倒计时
                                btCarPay3.setVisibility(View.GONE);
                                tvCountdown3.setVisibility(View.VISIBLE);
                                long remainingTime = freePayTime - paytTime;
                                if (countdownTask3 == null) {
                                    countdownTask3 = new CountdownTask(remainingTime, "th3");
                                }
                                tvCountdown3.removeCallbacks(countdownTask3);
                                tvCountdown3.post(countdownTask3);
                            } else {
                                btCarPay3.setVisibility(View.VISIBLE);
                                tvCountdown3.setVisibility(View.GONE);
                                tvCountdown3.removeCallbacks(countdownTask3);
                                countdownTask3 = null;
                            }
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

    //获取停车场出场免费时间
    private void loadFreeTime(String districtId) {
        // Reads beginFreeTime and afterPayFreeTime, both in seconds, from untyped response data.
        // The data is turned back into JSON with Gson and parsed with org.json so each field can
        // be looked up by name.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getParkFreeTime(districtId).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean result) {
                if (AppLike.DEBUG)
                    Log.e(tag + "获取停车场出场免费时间：", result.toString());
                if (result.getCode().equals("0")) {
                    // Code 0 with null data shows the server message; non-zero codes are ignored
                    // here.
                    if (result.getData() != null) {
                        try {
                            Gson gson = new GsonBuilder().create();
                            JSONObject json = new JSONObject(gson.toJson(result.getData()));
                            String beginFreeTime = "";
                            if (json.has("beginFreeTime")) {
                                beginFreeTime = json.getString("beginFreeTime");
                            }
                            String afterPayFreeTime = "";
                            if (json.has("afterPayFreeTime")) {
                                afterPayFreeTime = json.getString("afterPayFreeTime");
                            }
                            // If either value is not a valid number, the NumberFormatException is
                            // caught and logged. A failure on the first leaves both fields
                            // unchanged, and a failure on the second updates only freeStayTime.
                            freeStayTime = Long.valueOf(beginFreeTime);  //单位：秒
                            freePayTime = Long.valueOf(afterPayFreeTime);    //单位：秒
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showToast(result.getMsg());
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

    //解绑车牌
    private void unbindCar(String districtId, String plateNo) {
        LoadingDialog.show(this);
        // On code 0 the callback calls onResume directly to reload the car list, adverts and free
        // times; other codes show nothing.
        ApiFactory.createYsqAppApi().unbindCar(districtId, plateNo).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean result) {
                if (AppLike.DEBUG)
                    Log.e(tag + "解绑车牌：", result.toString());
                if (result.getCode().equals("0")) {
                    onResume();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    // 停车广告展示
    private void loadAdverts(String districtId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getUserAdverts(districtId).enqueue(new BaseCallback<BaseBean<List<AdverData>>>() {
            @Override
            protected void onSuccess(BaseBean<List<AdverData>> result) {
                if (AppLike.DEBUG)
                    Log.e(tag + "个人中心品宣展示：", result.toString());
                // Requires code 0 and a non-empty list; any other result keeps the previous advert
                // and image.
                if (result.getCode().equals("0") && result.getData() != null && !result.getData().isEmpty()) {
                    //显示一张广告图
                    adverList.clear();
                    adverList.addAll(result.getData());
                    // Only the first advert is shown, and it becomes the target for taps on
                    // img_Adv.
                    adver = adverList.get(0);
                    String url = adver.getImg() != null ? adver.getImg() : "";
                    // A null image URL becomes an empty string; the placeholder drawable shows
                    // while Glide loads.
                    Glide.with(ParkActivity.this).load(url).placeholder(R.drawable.place_holder).crossFade().into(imgAdv);
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    /****
     *
     * 扫码领券
     */
    //请求权限监听。
    private PermissionListener permissionListener = new PermissionListener() {
        // Both callbacks act only on request code 102, the code used in requestCameraPermission. A
        // successful grant only logs the list and does not open the scanner.
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
            if (requestCode == 102) {
                Log.e("请求多个权限  onSucceed", grantedPermissions.toString());
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 102) {
                // Shown when either permission is refused; the scan item keeps requesting
                // permission on later taps.
                ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
            }
        }
    };

    /**
     * Requests camera and storage together under code 102 if either is missing. When a rationale
     * is due, the library's rationale dialog is shown before the system prompt.
     */
    private void requestCameraPermission() {
        if (!AndPermission.hasPermission(this, Permission.CAMERA)
                || !AndPermission.hasPermission(this, Permission.STORAGE)) {
            // 申请权限。
            AndPermission.with(this)
                    .requestCode(102)
                    .permission(Permission.CAMERA, Permission.STORAGE)
                    .callback(permissionListener)
                    // 用户拒绝过一次后，再次申请时先向用户说明原因
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(ParkActivity.this, rationale).show();
                        }
                    })
                    .start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the 105 code from the scan menu item and also requires RESULT_OK and a non-null
        // intent.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK && data != null) {       //扫码成功
            // The scanner returns its text in the "CaptureIsbn" extra.
            String scanResult = data.getStringExtra("CaptureIsbn");
            Log.e(tag, "扫码领券结果：" + scanResult);
            // Only results containing parkCoupon& count as parking coupons, and the code is
            // everything after the last &. Example: a result ending in parkCoupon&ABC123 yields
            // ABC123.
            if (scanResult.contains("parkCoupon&")) {  //停车券
                // 截取编码
                String code = scanResult.substring(scanResult.lastIndexOf("&") + 1);
                redeemParkCoupon(code, 2);  //请求扫码领券接口
            }
        }
    }

    //领取停车券
    private void redeemParkCoupon(String code, int type) {
        // Sends the scanned code with the type value given by the caller to the coupon receive
        // endpoint.
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().scanReceiveCoupon(code, type).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean result) {
                if (AppLike.DEBUG)
                    Log.e(tag + "扫码领券：", result.toString());
                // On code 0 the screen closes after the success toast; other codes show the server
                // message and keep the screen open.
                if (result.getCode().equals("0")) {
                    ToastUtil.showToast("扫码领券成功，请到我的停车券查看");
                    finish();
                } else {
                    ToastUtil.showToast(result.getMsg());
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
