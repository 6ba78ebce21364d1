/*
 * Checkout screen for a package order: it reads the order id string and a SetsDetailBean from the
 * launching intent, shows the cover, title, prices and contained items, and lets the user pick
 * WeChat or Alipay. Submitting (onViewClicked, wired by the view binding) checks the choice and
 * the agreement box, then asks the API for prepay data for the order. For WeChat the returned
 * linkStr JSON becomes a PayReq sent through AppLike.api, and the outcome arrives later as an
 * EventBus String event. For Alipay, PayTask runs on a new thread and its result map is posted to
 * payHandler on the main thread. Either success opens SetsGoodsPaySucceedActivity with the order
 * data and item list.
 */
package com.torroren.ygzj.core.home.setsgoods;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.entity.WXPay;
import com.torroren.ygzj.common.entity.ZFBPay;
import com.torroren.ygzj.core.guide.AgreementActivity;
import com.torroren.ygzj.core.home.entity.PrePayBean;
import com.torroren.ygzj.core.home.setsgoods.entity.SetsDetailBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.NestRadioGroup;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetsGoodsPayActivity extends BaseActivity {

  /**
   * Used as a log prefix and sent as the "source" extra when the agreement screen is opened.
   */
  protected final String tag = SetsGoodsPayActivity.class.getSimpleName();

  /**
   * These view fields are package-private so the binding class can assign them in its constructor
   * and null them in unbind.
   */
  SuperTextView setsGoodsPayTitle;
  ImageView setsDetailCover;
  TextView tvOrderSetsName;
  TextView tvOrderSetsPrice;
  RecyclerView rvSetsGoodsInfoList;
  SuperTextView setsTotal;
  NestRadioGroup groupPay;
  CheckBox chSetsGoodsAgreement;
  TextView tvPayTotal;

  /**
   * 套餐信息列表适配器
   */
  private BaseQuickAdapter<SetsDetailBean.SetsGoods, BaseViewHolder> setsGoodsAdapter;

  /**
   * Copy of the package items, refilled in bindSetsDetail and passed as the "setsGoodsList" extra
   * to the success screen.
   */
  private ArrayList<SetsDetailBean.SetsGoods> setsGoodsList = new ArrayList<>();
  /**
   * Order id taken from the "Data" extra; it is the argument of both prepay requests and is
   * forwarded to the success screen.
   */
  private String orderData = "";
  private SetsDetailBean setsDetail;
  //支付方式（0：请选择，1：微信支付，2:支付宝支付）
  private int payType = 0;
  /**
   * Being a final int set to a constant, this field can serve as a case label in submitOrder's
   * switch.
   */
  private final int wxPayType = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sets_goods_pay);
    // Binding must happen before initViews, which uses the bound view fields right away.
    ButterKnife.bind(this);
    // Registration must happen before a WeChat payment starts, because its result comes back only
    // as an event to this activity.
    EventBus.getDefault().register(this);
    initViews();
  }

  private void initViews() {
    // Assumes the activity was started with extras; if getExtras() returned null this line would
    // throw.
    orderData = getIntent().getExtras().getString("Data", "");
    setsDetail = (SetsDetailBean) getIntent().getExtras().getSerializable("SetsBean");
    setsGoodsPayTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
      @Override
      public void onClickListener() {
        finish();
      }
    });
    // Each change to checked opens the agreement screen, while unchecking does nothing; the box
    // itself stays checked and later satisfies the check in onViewClicked.
    chSetsGoodsAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          startActivity(new Intent(SetsGoodsPayActivity.this, AgreementActivity.class).putExtra("source", tag));
        }
      }
    });
    groupPay.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeCallback() {
      @Override
      public void onCheckedChanged(NestRadioGroup nestedRadioGroup, int id) {
        // Ids other than the two buttons leave payType unchanged.
        switch (id) {
          case R.id.rb_WX://选择的是微信支付
            payType = wxPayType;
            break;
          case R.id.rb_ZFB://选择的是支付宝支付
            payType = 2;
            break;
        }
      }
    });

    setsGoodsAdapter = new BaseQuickAdapter<SetsDetailBean.SetsGoods, BaseViewHolder>(R.layout.item_sets_goods_info, setsGoodsList) {
      @Override
      protected void convert(BaseViewHolder helper, SetsDetailBean.SetsGoods item) {
        convertGoods(helper, item);
      }

      // Null fields fall back to text, so skuNum 3 shows "x3", a null skuNum shows "x0" and a null
      // title shows an empty name.
      protected void convertGoods(BaseViewHolder helper, SetsDetailBean.SetsGoods item) {
        SetsDetailBean.SetsGoods.PackageSkuBean packageSku = item.getPackageSku();
        helper.setText(R.id.item_sets_goods_name, packageSku.getTitle() != null ? packageSku.getTitle() : "");
        helper.setText(R.id.item_sets_goods_no, "x" + (item.getSkuNum() != null ? item.getSkuNum() : "0"));
      }
    };
    rvSetsGoodsInfoList.setLayoutManager(new OKLinearLayoutManager(this));
    rvSetsGoodsInfoList.setHasFixedSize(true);
    rvSetsGoodsInfoList.setNestedScrollingEnabled(false);
    rvSetsGoodsInfoList.setAdapter(setsGoodsAdapter);
    ((SimpleItemAnimator) rvSetsGoodsInfoList.getItemAnimator()).setSupportsChangeAnimations(false);
    rvSetsGoodsInfoList.addItemDecoration(new SpaceItemDecoration(0, 20));
  }

  /**
   * 加载订单信息
   */
  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the screen, for example after the agreement screen, so the views are
    // refilled from the same bean; a null bean leaves them empty.
    if (setsDetail != null) {
      bindSetsDetail(setsDetail);
    }
  }

  /**
   * Each null value falls back to a default, so a null price shows "¥0" in both the total row and
   * the amount due, and a null image loads "" so only the placeholder appears.
   */
  private void bindSetsDetail(SetsDetailBean bean) {
    //商品图片
    Glide.with(this)
      .load(bean.getMainImg() == null ? "" : bean.getMainImg())
      .placeholder(R.drawable.place_holder)
      .bitmapTransform(new RoundedCornersTransformation(this, 15, 0, RoundedCornersTransformation.CornerType.ALL))
      .crossFade()
      .into(setsDetailCover);
    //商品标题
    tvOrderSetsName.setText(bean.getTitle() != null ? bean.getTitle() : "");
    //商品原价
    tvOrderSetsPrice.setText("¥" + (bean.getMarketPrice() != null ? bean.getMarketPrice() : "0"));
    //商品售价
    setsTotal.setRightString("¥" + (bean.getPrice() != null ? bean.getPrice() : "0"));
    //支付总价
    tvPayTotal.setText("实付款：¥" + (bean.getPrice() != null ? bean.getPrice() : "0"));
    // setNewData gets the bean's own list, so the adapter and setsGoodsList hold separate lists
    // with the same items; a null package list leaves both as they were.
    if (bean.getPackageList() != null) {
      setsGoodsList.clear();
      setsGoodsList.addAll(bean.getPackageList());
      setsGoodsAdapter.setNewData(bean.getPackageList());
    }
  }

  /**
   * Checks run in order: the payment method, then the agreement box, then the fast-click guard.
   * For example, with payType 0 the method toast shows and the agreement is not checked at all.
   */
  public void onViewClicked() {
    if (payType == 0) {
      ToastUtil.showToast("请选择支付方式");
      return;
    }
    if (!chSetsGoodsAgreement.isChecked()) {
      ToastUtil.showToast("请阅读并同意不退换等协议");
      return;
    }
    if (CommonUtil.isFastDoubleClick()) {//防止快速点击
      return;
    } else {
      submitOrder();
    }
  }

  private void submitOrder() {
    // The permission request does not block payment: submission continues whatever the user
    // grants, and the request is only made on Android M and above.
    if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
      || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        requestPermissions();
      }
    }
    // Case 0 and default cannot be reached from onViewClicked, which already returns when payType
    // is 0.
    switch (payType) {
      case wxPayType://微信支付
        requestWxPrePay(orderData);
        break;
      case 2://支付宝支付
        requestAliPrePay(orderData);
        break;
      case 0://不支付
      default:
        ToastUtil.showToast("请选择支付方式");
        break;
    }
  }

  /**
   * 微信预付订单
   */
  private void requestWxPrePay(String id) {
    LoadingDialog.show(this);
    ApiFactory.createYsqAppApi().getWxPrePayInfo(id).enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
      @Override
      protected void onSuccess(BaseBean<PrePayBean> data) {
        if (AppLike.DEBUG) {
          Log.e(tag + "微信预付订单信息：", data.toString());
        }
        // Only code "0" with a non-null linkStr starts payment; any other success response ends
        // here without a message.
        if (data.getCode().equals("0") && data.getData() != null && data.getData().getLinkStr() != null) {
          //拉取微信支付
          String link = data.getData().getLinkStr();
          Gson mGson = new GsonBuilder().create();//由json字符串生成对象
          // linkStr is parsed as a JSON object whose fields fill the PayReq below.
          WXPay wxBean = mGson.fromJson(link, WXPay.class);
          {
            PayReq request = new PayReq();
            request.appId = wxBean.getAppid();
            request.partnerId = wxBean.getPartnerid();
            request.prepayId = wxBean.getPrepayid();
            request.packageValue = wxBean.getPackageX();
            request.nonceStr = wxBean.getNoncestr();
            request.timeStamp = wxBean.getTimestamp();
            request.sign = wxBean.getSign();
            // The payment result does not come back here; it arrives through the Event subscriber
            // as a String.
            AppLike.api.sendReq(request);
          }
        }
      }

      @Override
      protected void handleError(ApiError error) {
        // Runs the base error handling first, then shows the error message as a toast.
        super.handleError(error);
        ToastUtil.showToast(error.getMessage());
      }
    });
  }

  // -------------------------------------------------支付宝支付--------------------------------------------------
  private Handler payHandler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          // msg.obj is the result map that payV2 returned on the payment thread.
          ZFBPay payResult = new ZFBPay((Map<String, String>) msg.obj);
          String result = payResult.getResult(); // 同步调用的结果
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            // Same success path as the WeChat event: the order data and item list go to the
            // success screen.
            Intent intent = new Intent(SetsGoodsPayActivity.this, SetsGoodsPaySucceedActivity.class);
            intent.putExtra("Data", orderData);
            intent.putExtra("setsGoodsList", setsGoodsList);
            startActivity(intent);
          } else {
            if (TextUtils.equals(resultStatus, "6001")) {//取消交易
              ToastUtil.showToast("支付取消");
            } else {
              ToastUtil.showToast("支付失败");
            }
          }
          break;
        default:
          break;
      }
    }

    ;
  };

  /**
   * 支付宝预付订单
   */
  private void requestAliPrePay(String id) {
    LoadingDialog.show(this);
    ApiFactory.createYsqAppApi().getAliPrePayInfo(id).enqueue(new BaseCallback<BaseBean<PrePayBean>>() {
      @Override
      protected void onSuccess(BaseBean<PrePayBean> data) {
        if (AppLike.DEBUG) {
          Log.e(tag + "支付宝预付订单信息：", data.toString());
        }
        if (data.getCode().equals("0") && data.getData() != null && data.getData().getLinkStr() != null) {
          //拉起支付宝支付
          final String orderInfo = data.getData().getLinkStr();
          // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its
          // result back through payHandler.
          Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
              PayTask alipay = new PayTask(SetsGoodsPayActivity.this);
              Map<String, String> result = alipay.payV2(orderInfo, true);
              // The what value 1 matches the only case handleMessage acts on.
              Message msg = payHandler.obtainMessage(1, result);
              payHandler.sendMessage(msg);
            }
          };
          Thread payThread = new Thread(payRunnable);
          payThread.start();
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
   * 6.0以上检测动态权限
   */
  private void requestPermissions() {
    // Request code 108 is what permissionListener checks for, so only results of this request
    // reach its branches.
    if (!AndPermission.hasPermission(this, Permission.CAMERA) || !AndPermission.hasPermission(this, Permission.STORAGE)) {
      AndPermission.with(this)
        .requestCode(108)
        .permission(Permission.PHONE, Permission.STORAGE)
        .callback(permissionListener)
        .rationale(new RationaleListener() {
          @Override
          public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            // When the library reports that a rationale is needed, its own dialog is shown with
            // that rationale.
            AndPermission.rationaleDialog(SetsGoodsPayActivity.this, rationale).show();
          }
        }).start();
    }
  }

  // 权限申请回调
  private PermissionListener permissionListener = new PermissionListener() {
    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
      // 权限申请成功回调。
      if (requestCode == 108) {
        Log.e("请求多个权限  onSucceed", grantPermissions.toString());
      }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
      // 权限申请失败回调。
      if (requestCode == 108) {
        ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
      }
    }
  };

  /**
   * 支付发起通知
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(String result) {
    Log.e(tag + "微信支付回调结果：", "结果码" + result);
    if (TextUtils.equals(result, "WX_PAY_SUCCEED")) {//微信支付成功
      Intent intent = new Intent(SetsGoodsPayActivity.this, SetsGoodsPaySucceedActivity.class);
      intent.putExtra("Data", orderData);
      intent.putExtra("setsGoodsList", setsGoodsList);
      startActivity(intent);
    }
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The check keeps unregister limited to the case where onCreate's registration is still
    // active.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }


}
