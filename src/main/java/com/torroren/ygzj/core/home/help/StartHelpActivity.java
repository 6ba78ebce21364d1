/*
 * Shows one help campaign: the id from the launching intent is used on every resume to fetch
 * details, which are rendered as product, prices, owner avatar, progress, member list and a
 * countdown. A successful detail load chains a second request for the horizontal free-goods list.
 * The single action button branches on the loaded status: create an order and open payment,
 * restart the help and reload with the returned id, or open a share board. ButterKnife must inject
 * the views before initViews runs, which fixes the order of calls in onCreate.
 */
package com.torroren.ygzj.core.home.help;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import com.torroren.ygzj.common.ShareResultListener;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.GoodPayActivity;
import com.torroren.ygzj.core.home.help.entity.HelpFreeGoods;
import com.torroren.ygzj.core.home.help.entity.HelpInfo;
import com.torroren.ygzj.core.home.help.entity.HelpOrder;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SaleProgressView;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class StartHelpActivity extends BaseActivity {

  protected final String logTag = StartHelpActivity.class.getSimpleName();

  /**
   * These view fields are package-private because the generated binding assigns them directly;
   * they are null before bind and after unbind.
   */
  ImageView startHelpCover;
  TextView startHelpGoodsName;
  TextView startHelpGoodsDiscount;
  TextView startHelpGoodsOriginalPrice;
  ImageView startHelpOwner;
  TextView startHelpH;
  TextView startHelpM;
  TextView startHelpS;
  SaleProgressView helpProgress;
  RecyclerView rvHelpRecord;
  RecyclerView rvHelpFree;
  TextView tvHelpState;
  TextView tvHelping;
  LinearLayout llHelping;
  TextView tvHelpStart;

  // 助力详情id
  private String helpId = "";
  // 助力详情
  private HelpInfo helpInfo;

  // 助力成员
  private BaseQuickAdapter<HelpInfo.HelpMemberJoininListBean, BaseViewHolder> helpMemberAdapter;
  /**
   * Backing list handed to helpMemberAdapter; showHelpInfo refills it in place rather than
   * swapping the reference.
   */
  private List<HelpInfo.HelpMemberJoininListBean> helpMembers = new ArrayList<>();

  // 助力免费领
  private BaseQuickAdapter<HelpFreeGoods, BaseViewHolder> freeGoodsAdapter;
  private List<HelpFreeGoods> freeGoods = new ArrayList<>();

  /**
   * Non-null only while a countdown is scheduled; onPause and the task's own end clear it, and
   * loadHelpInfo reuses an existing one instead of creating another.
   */
  private CountdownTask countdownTask;
  /**
   * The same handler instance is used for posting and for removeCallbacks, so ticks can only be
   * cancelled through it.
   */
  private WeakHandler<StartHelpActivity> handler = new WeakHandler<>(this);
  // 参与免费领页码
  private int pageIndex = 1;
  // 参与免费领每页条数
  private int pageSize = 15;

  /**
   * Receives the outcome of shares started from the share board.
   */
  private UMShareListener shareListener = new ShareResultListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_start_help);
    // Must follow setContentView so the views exist, and precede initViews, which dereferences
    // rvHelpRecord and rvHelpFree.
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {
    // getExtras() is dereferenced directly, so the activity needs at least one extra; a missing
    // Data key leaves the id empty and nothing loads.
    helpId = getIntent().getExtras().getString("Data", "");

    helpMemberAdapter = new BaseQuickAdapter<HelpInfo.HelpMemberJoininListBean, BaseViewHolder>(R.layout.item_help_member, helpMembers) {
      @Override
      protected void convert(BaseViewHolder helper, HelpInfo.HelpMemberJoininListBean item) {
        convertMember(helper, item);
      }

      protected void convertMember(BaseViewHolder helper, final HelpInfo.HelpMemberJoininListBean item) {
        String headImg = "";
        if (item.getMemberHeadImg() != null) {
          headImg = item.getMemberHeadImg();
        }
        Glide.with(mContext)
          .load(headImg)
          .placeholder(R.mipmap.defaulthead)
          .bitmapTransform(new CropCircleTransformation(mContext))
          .crossFade()
          .into((ImageView) helper.getView(R.id.img_helper_head));

        // Builds labels such as 助力25% from a helpValue of 25, or 助力0% when it is null.
        String help = "助力";
        if (item.getHelpValue() != null) {
          help += item.getHelpValue();
        } else {
          help += "0";
        }
        help += "%";
        helper.setText(R.id.tv_helper_value, help);
      }
    };
    rvHelpRecord.setLayoutManager(new OKLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    rvHelpRecord.setHasFixedSize(true);
    // Change animations are turned off just below, so rebinding items after setNewData skips the
    // default change cross-fade.
    rvHelpRecord.setAdapter(helpMemberAdapter);
    ((SimpleItemAnimator) rvHelpRecord.getItemAnimator()).setSupportsChangeAnimations(false);
    rvHelpRecord.addItemDecoration(new SpaceItemDecoration(15, LinearLayoutManager.HORIZONTAL));

    final int screenWidth = getResources().getDisplayMetrics().widthPixels;
    // Cover width is 55% of the screen: on a 1080-pixel-wide screen, 1080 * 1.1 / 2.0 = 594
    // pixels.
    final int imageWidth = (int) (screenWidth * 1.1 / 2.0);

    freeGoodsAdapter = new BaseQuickAdapter<HelpFreeGoods, BaseViewHolder>(R.layout.item_good_goods, freeGoods) {
      @Override
      protected void convert(BaseViewHolder helper, HelpFreeGoods item) {
        convertGoods(helper, item);
      }

      protected void convertGoods(BaseViewHolder helper, final HelpFreeGoods item) {
        // Items without a sku get no image, text or click listener from this method.
        if (item.getSku() != null) {
          HelpFreeGoods.SkuBean skuBean = item.getSku();

          String imgUrl = "";
          if (skuBean.getMainImages() != null) {
            imgUrl = skuBean.getMainImages();
          }
          // Width is fixed to imageWidth; Integer.MIN_VALUE is the value of Glide's
          // Target.SIZE_ORIGINAL, leaving the height unconstrained.
          Glide.with(mContext)
            .load(imgUrl)
            .placeholder(R.drawable.place_holder)
            .override(imageWidth, Integer.MIN_VALUE)
            .crossFade()
            .into((ImageView) helper.getView(R.id.limit_goods_cover));
          helper.setText(R.id.limit_goods_title, TextUtils.isEmpty(skuBean.getTitle()) ? "" : skuBean.getTitle());
          helper.setText(R.id.limit_goods_original_price, TextUtils.isEmpty(skuBean.getOriginalPrice()) ? "" : "¥" + skuBean.getOriginalPrice());
          helper.setPaintFlags(R.id.limit_goods_original_price);
          helper.setText(R.id.limit_goods_discount, TextUtils.isEmpty(skuBean.getDiscountPrice()) ? "" : "¥" + skuBean.getDiscountPrice());

          helper.setOnClickListener(R.id.item_good_goods, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The goods screen receives the free-goods item id, not the sku's.
              startActivity(new Intent(StartHelpActivity.this, HelpGoodsActivity.class)
                .putExtra("Data", item.getId()));
            }
          });
        }
      }
    };
    rvHelpFree.setLayoutManager(new OKLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    rvHelpFree.setHasFixedSize(true);
    rvHelpFree.setAdapter(freeGoodsAdapter);
    ((SimpleItemAnimator) rvHelpFree.getItemAnimator()).setSupportsChangeAnimations(false);
    rvHelpFree.addItemDecoration(new SpaceItemDecoration(25, LinearLayoutManager.HORIZONTAL));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the screen, so details, the free-goods list and the countdown are
    // refetched each time.
    if (!TextUtils.isEmpty(helpId)) {
      loadHelpInfo(helpId);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Cancels the pending tick and drops the task so the next resume builds a fresh one from the
    // server's remaining time.
    if (handler != null && countdownTask != null) {
      handler.removeCallbacks(countdownTask);
      countdownTask = null;
    }
  }

  // 获取助力详情
  private void loadHelpInfo(final String helpId) {
    LoadingDialog.show(this);
    ApiFactory.createApi().getHelpInfo(helpId).enqueue(new BaseCallback<BaseBean<HelpInfo>>() {
      @Override
      protected void onSuccess(BaseBean<HelpInfo> info) {
        if (AppLike.DEBUG) {
          Log.e(logTag + "助力详情：", info.toString());
        }
        // getCode() must be non-null; codes other than 0 are ignored here without a toast.
        if (info.getCode().equals("0")) {
          if (info.getData() != null) {
            helpInfo = info.getData();
            // Chained off the detail load because it needs helpInfo's id; each call replaces the
            // free-goods list.
            loadFreeGoods(AppLike.merchantDistrictId, helpInfo.getId(), pageIndex, pageSize);
            showHelpInfo(helpInfo);
            if (helpInfo.getCountdownTime() != null) {
              // countdownTime is treated as milliseconds; a non-numeric string throws
              // NumberFormatException.
              long remainingMillis = Long.parseLong(helpInfo.getCountdownTime());
              // An existing task keeps its own remaining time rather than taking the new value.
              if (countdownTask == null) {
                countdownTask = new CountdownTask(remainingMillis);
              }
              handler.post(countdownTask);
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
   * Each run shows the remaining time as HH:MM:SS, subtracts one second and reposts itself one
   * second later until the value is zero or below.
   */
  private class CountdownTask implements Runnable {
    long remainingMillis;

    public CountdownTask(long remainingMillis) {
      this.remainingMillis = remainingMillis;
    }

    @Override
    public void run() {
      if (remainingMillis > 0) {
        // For 3,725,000 ms: hour = 1, minute = (3,725,000 - 3,600,000) / 60,000 = 2, second =
        // (125,000 - 120,000) / 1000 = 5, shown as 01:02:05.
        long hour = remainingMillis / (1000 * 60 * 60);
        long minute = (remainingMillis - hour * (1000 * 60 * 60)) / (1000 * 60);
        long second = (remainingMillis - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
        // Decremented after the split, so the labels show the pre-decrement time; a start of 500
        // ms shows 00:00:00 once and stops on the next run.
        remainingMillis -= 1000;
        startHelpH.setText(String.format("%02d", hour));
        startHelpM.setText(String.format("%02d", minute));
        startHelpS.setText(String.format("%02d", second));
      } else {
        // No postDelayed follows this branch, so the chain ends and the labels keep their last
        // values.
        if (handler != null && countdownTask != null) {
          handler.removeCallbacks(countdownTask);
          countdownTask = null;
        }
        // 倒计时结束，不再继续调度
        return;
      }
      // Reposting this same instance is what lets removeCallbacks(countdownTask) in onPause cancel
      // it.
      handler.postDelayed(this, 1000);
    }
  }

  // 显示助力详情
  private void showHelpInfo(HelpInfo helpInfo) {
    String imageUrl = "";
    if (helpInfo.getSkuImage() != null) {
      imageUrl = helpInfo.getSkuImage();
    }
    Glide.with(this)
      .load(imageUrl)
      .placeholder(R.drawable.place_holder)
      .crossFade()
      .into(startHelpCover);

    startHelpGoodsName.setText(helpInfo.getSkuTitle() == null ? "" : helpInfo.getSkuTitle());
    // Prices render as ¥ followed by the raw string, or ¥0 when null; no number formatting is
    // applied.
    String discount = "¥";
    if (helpInfo.getHelpDiscount() != null) {
      discount += helpInfo.getHelpDiscount();
    } else {
      discount += "0";
    }
    startHelpGoodsDiscount.setText(discount);
    startHelpGoodsOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    String original = "¥";
    if (helpInfo.getHelpPrice() != null) {
      original += helpInfo.getHelpPrice();
    } else {
      original += "0";
    }
    startHelpGoodsOriginalPrice.setText(original);

    String headImg = "";
    // The owner avatar comes from the logged-in user in AppLike.loginBean, not from helpInfo, so
    // loginBean must be set before this screen opens.
    if (AppLike.loginBean.getHeadImg() != null) {
      headImg = AppLike.loginBean.getHeadImg();
    }
    Glide.with(this)
      .load(headImg)
      .placeholder(R.mipmap.defaulthead)
      .bitmapTransform(new CropCircleTransformation(this))
      .crossFade()
      .into(startHelpOwner);

    if (helpInfo.getDetailHelpPercent() != null) {
      // Passes 100.0 with the parsed percent; a non-numeric value throws NumberFormatException.
      helpProgress.setProgress(100.0, Double.parseDouble(helpInfo.getDetailHelpPercent()));
    }

    if (helpInfo.getHelpMemberJoininList() != null) {
      // Refilled in place so the adapter keeps the same list reference.
      helpMembers.clear();
      helpMembers.addAll(helpInfo.getHelpMemberJoininList());
      helpMemberAdapter.setNewData(helpMembers);
    }

    // Status is consulted only when helpStatus is 1: 1 shows success with a buy button, 2 shows
    // failure with a restart button, other values leave the views unchanged; a null status throws,
    // as switching on a null String does.
    if (TextUtils.equals(helpInfo.getHelpStatus(), "1")) {
      switch (helpInfo.getStatus()) {
        case "1":
          // 助力成功
          llHelping.setVisibility(View.GONE);
          tvHelpState.setVisibility(View.VISIBLE);
          tvHelpState.setText("助力成功");
          tvHelpStart.setText("去购买");
          tvHelping.setVisibility(View.GONE);
          break;
        case "2":
          // 助力失败
          llHelping.setVisibility(View.GONE);
          tvHelpState.setVisibility(View.VISIBLE);
          tvHelpState.setText("助力失败");
          tvHelpStart.setText("重新发起");
          tvHelping.setVisibility(View.GONE);
          break;
      }
    }
  }

  // 获取助力免费领列表
  private void loadFreeGoods(String districtsId, String helpInfoId, int pageIndex, int pageSize) {
    // A successful non-null response replaces the whole list rather than appending a page.
    LoadingDialog.show(this);
    ApiFactory.createApi().getHelpFreeGoods(districtsId, helpInfoId, pageIndex, pageSize).enqueue(new BaseCallback<BaseBean<List<HelpFreeGoods>>>() {
      @Override
      protected void onSuccess(BaseBean<List<HelpFreeGoods>> info) {
        if (AppLike.DEBUG) {
          Log.e(logTag + "助力免费领列表：", info.toString());
        }
        if (info.getCode().equals("0")) {
          if (info.getData() != null) {
            freeGoods.clear();
            freeGoods.addAll(info.getData());
            freeGoodsAdapter.setNewData(freeGoods);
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
   * Called by the generated binding for the back, rule and action views, whose clicks already pass
   * through DebouncingOnClickListener.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.start_help_back:
        finish();
        break;
      case R.id.start_help_rule:
        if (helpInfo != null && helpInfo.getHelpRule() != null) {
          startActivity(new Intent(StartHelpActivity.this, HelpRuleActivity.class)
            .putExtra("Data", helpInfo.getHelpRule()));
        }
        break;
      case R.id.ll_to_invited_help:
        // An extra guard: when CommonUtil.isFastDoubleClick returns true the tap is ignored.
        if (!CommonUtil.isFastDoubleClick()) {
          // Nothing happens until details have loaded and helpStatus is 1; then status 1 creates
          // an order, 2 restarts, and any other value opens the share board.
          if (helpInfo != null && TextUtils.equals(helpInfo.getHelpStatus(), "1")) {
            switch (helpInfo.getStatus()) {
              case "1":
                // 助力成功
                createHelpOrder(AppLike.merchantDistrictId, helpInfo.getHelpMemberRefId(), helpInfo.getId());
                break;
              case "2":
                // 助力失败
                restartHelp(helpInfo.getHelpMemberRefId());
                break;
              default:
                // Offers four platforms; choosing one builds a web card and shares it to that
                // platform, with shareListener reporting the result.
                new ShareAction(this)
                  .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                  .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                      UMWeb web = new UMWeb("https://www.baidu.com/");
                      web.setTitle("测试一下链接");//标题
                      web.setThumb(new UMImage(StartHelpActivity.this, R.mipmap.icon_logo));  //缩略图
                      web.setDescription("具体内容上网查");//描述
                      new ShareAction(StartHelpActivity.this)
                        .withMedia(web)
                        .setPlatform(share_media)
                        .setCallback(shareListener).share();
                    }
                  }).open();
                break;
            }
          }
        }
        break;
    }
  }

  // 助力失败后点击重新发起
  private void restartHelp(String helpMemberRefId) {
    LoadingDialog.show(this);
    ApiFactory.createApi().startHelp(helpMemberRefId).enqueue(new BaseCallback<BaseBean>() {
      @Override
      protected void onSuccess(BaseBean info) {
        if (AppLike.DEBUG) {
          Log.e(logTag + "重新发起助力：", info.toString());
        }
        if (info.getCode().equals("0")) {
          if (info.getData() != null) {
            try {
              Gson gson = new GsonBuilder().create();
              String string = gson.toJson(info.getData());
              JSONObject jsonObject = new JSONObject(string);
              // The untyped data is round-tripped through Gson into JSON text so its id can be
              // read; a missing id empties helpId and the following onResume loads nothing.
              helpId = jsonObject.has("id") ? jsonObject.getString("id") : "";
              // Calling onResume directly reloads details, free goods and countdown for the new
              // id.
              onResume();
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        } else {
          // Non-zero codes show the server's message.
          ToastUtil.showToast(info.getMsg());
        }
      }

      @Override
      protected void handleError(ApiError error) {
        super.handleError(error);
        ToastUtil.showToast(error.getMessage());
      }
    });
  }

  // 助力成功后点击去购买（创建订单）
  private void createHelpOrder(String districtsId, String helpMemberRefId, String helpInfoId) {
    LoadingDialog.show(this);
    ApiFactory.createApi().createHelpOrder(districtsId, helpMemberRefId, helpInfoId).enqueue(new BaseCallback<BaseBean<HelpOrder>>() {
      @Override
      protected void onSuccess(BaseBean<HelpOrder> info) {
        if (AppLike.DEBUG) {
          Log.e(logTag + "助力商品下单：", info.toString());
        }
        if (info.getCode().equals("0")) {
          if (info.getData() != null) {
            HelpOrder order = info.getData();
            // The payment screen receives the new order's id under the Data key, the same key this
            // screen reads.
            startActivity(new Intent(StartHelpActivity.this, GoodPayActivity.class)
              .putExtra("Data", order.getId()));
          }
        } else {
          ToastUtil.showToast(info.getMsg());
        }
      }

      @Override
      protected void handleError(ApiError error) {
        super.handleError(error);
        ToastUtil.showToast(error.getMessage());
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards results to UMShareAPI so platforms that answer through an activity result can
    // report to shareListener.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

}
