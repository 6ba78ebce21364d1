/*
 * Turns a shopping receipt into an exchange request. On every resume the page loads the coupon
 * threshold and tips for AppLike.merchantDistrictId. Typing in the merchant field runs a delayed
 * search that fills a dropdown, and picking an entry sets merchantId. A camera or gallery image is
 * compressed with Luban and uploaded, which yields ticketPicUrl. The exchange button submits only
 * when the amount, the uploaded receipt URL and the merchant id are all present, and it sends them
 * with the coupon choice from the radio group.
 */
package com.torroren.ygzj.core.home.exchange;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.FileUtil;
import com.torroren.ygzj.util.KeyboardUtils;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.adapter.SpinnerAdapter;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.common.SortPopupWindow;
import com.torroren.ygzj.core.guide.entity.UpLoadResult;
import com.torroren.ygzj.core.home.exchange.entity.ExchangePageBean;
import com.torroren.ygzj.core.home.exchange.entity.MerchantBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.YoungDialog;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements SpinnerAdapter.OnItemSelectedListener so the merchant popup can report taps back
 * through onItemSelected.
 */
public class ExchangeActivity extends BaseActivity implements SpinnerAdapter.OnItemSelectedListener {
    protected final String tag = ExchangeActivity.class.getSimpleName();
    /**
     * The view fields are package-private so ExchangeActivity_ViewBinding can assign them. They
     * are null until ButterKnife.bind runs in onCreate and again after unbind.
     */
    SuperTextView exchangeTitle;
    ImageView imgUpload;
    AutoCompleteTextView autoTvMerchant;
    EditText edtParkCoast;
    RadioGroup radGroup;
    LinearLayout llExchangeSelect;
    TextView tvExchangeTips;
    TextView tvUploadRecord;
    TextView tvExchange;

    /**
     * 图片地址集合
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * 商家列表数据适配器
     */
    private SpinnerAdapter merchantAdapter;
    /**
     * 商家列表
     */
    private List<MerchantBean> merchants = new ArrayList<>();
    /**
     * 商家列表弹窗
     */
    private SortPopupWindow merchantPopup;
    /**
     * 延时查询商家数据
     */
    private WeakHandler<ExchangeActivity> handler = new WeakHandler<>(ExchangeActivity.this);
    /**
     * 查询商家数据任务
     */
    private Runnable merchantSearchTask = new Runnable() {
        // Runs on the handler 500 ms after the last edit. Blank input is skipped; otherwise it
        // hides the keyboard so the dropdown is not covered, then queries merchants by the trimmed
        // text.
        @Override
        public void run() {
            if (!TextUtils.isEmpty(autoTvMerchant.getText().toString().trim())) {
                KeyboardUtils.hideKeyboard(autoTvMerchant);
                loadMerchants(AppLike.merchantDistrictId, autoTvMerchant.getText().toString().trim());
            }
        }
    };
    /**
     * Set by the focus listener. onItemSelected clears focus, which sets this to true, so setting
     * the chosen merchant name does not start another search.
     */
    private boolean merchantSearchPaused = false;//输入框失去焦点后不再自动搜索商家

    /**
     * Threshold from the page data; an entered amount below it hides the coupon row. It stays 0.0
     * until the page loads or when the server omits it.
     */
    private double couponMoney = 0.0;//购物券金额
    /**
     * Sent as isApplyConpon and selects the success text. Only the radio listener changes it, so
     * it stays false until a button is checked.
     */
    private boolean applyCoupon = false;//是否申请购物券
    /**
     * Empty means no merchant has been chosen, and the submit check rejects it.
     */
    private String merchantId = "";//商家id
    /**
     * Empty until an upload succeeds; the submit check rejects an empty value.
     */
    private String ticketPicUrl = "";//上传小票的url

    /**
     * Binding must happen before setupViews, which dereferences the bound views right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        exchangeTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                //返回
                ExchangeActivity.this.finish();
            }
        });

        autoTvMerchant.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit cancels the pending search and schedules a new one 500 ms later, so typing
            // "abc" quickly sends one query, for "abc".
            @Override
            public void afterTextChanged(Editable s) {
                //查询商家列表信息（延时、继续）
                if (merchantSearchTask != null) {
                    handler.removeCallbacks(merchantSearchTask);
                }

                if (!merchantSearchPaused) {
                    handler.postDelayed(merchantSearchTask, 500);
                }
            }
        });

        //edt 第一位不能为 . 第一位为0，第二位不为'.' 时 保留一位整数
        edtParkCoast.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Keeps the amount in money format by rewriting the field. More than two decimals are
            // cut, "12.345" becoming "12.34"; a lone "." becomes "0."; and a leading 0 followed by
            // anything other than "." collapses to "0", so "05" becomes "0". Each setText
            // re-enters this watcher with the corrected text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Digits after the point = length - 1 - index of ".". For "1.234" that is 5 -
                    // 1 - 1 = 3 > 2, so the text is cut at index + 3, giving "1.23".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        edtParkCoast.setText(s);
                        edtParkCoast.setSelection(s.length());
                    }
                }
                // substring(0) is the whole string, so this matches only when the trimmed text is
                // exactly "." and puts the cursor after "0.".
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edtParkCoast.setText(s);
                    edtParkCoast.setSelection(2);
                }

                // Returns after collapsing to "0", since the corrected text has already been set.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edtParkCoast.setText(s.subSequence(0, 1));
                        edtParkCoast.setSelection(1);
                        return;
                    }
                }
            }

            // Compares the amount with couponMoney. With a threshold of 50.0, typing 30 hides the
            // coupon row and 50 or more shows it. Empty text leaves the visibility unchanged.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (Double.parseDouble(s.toString()) < couponMoney) {
                        llExchangeSelect.setVisibility(View.GONE);
                    } else {
                        llExchangeSelect.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Merchant searches are scheduled only while the merchant field has focus.
        autoTvMerchant.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    merchantSearchPaused = false;
                } else {
                    merchantSearchPaused = true;
                }
            }
        });

        // Any checked id other than rad_exchange_park_yes counts as declining the coupon.
        radGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rad_exchange_park_yes) {
                    applyCoupon = true;
                } else {
                    applyCoupon = false;
                }
            }
        });

        //商家数据列表
        merchantAdapter = new SpinnerAdapter<MerchantBean>(this);
        // The popup lists merchants from merchantAdapter and reports taps to this activity's
        // onItemSelected.
        merchantPopup = new SortPopupWindow(this);
        merchantPopup.setAdapter(merchantAdapter);
        merchantPopup.setItemListener(this);
    }

    /**
     * Reloads the page data each time the activity returns, for example from the upload record
     * screen, so the threshold and tips are refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadExchangePage(AppLike.merchantDistrictId);
    }

    /**
     * 积分兑换页面数据
     */
    private void loadExchangePage(String townId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getExchangePage(townId).enqueue(new BaseCallback<BaseBean<ExchangePageBean>>() {
            @Override
            protected void onSuccess(BaseBean<ExchangePageBean> data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "积分兑券条件：", data.toString());
                }
                // Only code "0" with data is handled; other codes change nothing. A missing
                // couponMoney counts as 0.0, which hides the coupon row.
                if (data.getCode().equals("0") && data.getData() != null) {
                    couponMoney = data.getData().getCouponMoney() != null ? Double.parseDouble(data.getData().getCouponMoney()) : 0.0;

                    // The row shows when the threshold is positive; the amount watcher then
                    // toggles it as the user types.
                    if (couponMoney > 0.0) {
                        llExchangeSelect.setVisibility(View.VISIBLE);
                    } else {
                        llExchangeSelect.setVisibility(View.GONE);
                    }
                    tvExchangeTips.setText(data.getData().getRemark() != null ? data.getData().getRemark() : "");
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
     * 获取商家列表
     */
    private void loadMerchants(String townId, String name) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getMerchants(townId, name).enqueue(new BaseCallback<BaseBean<List<MerchantBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<MerchantBean>> data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "积分兑换商家列表：", data.toString());
                }
                // A failed or empty result keeps the previous list and opens no dropdown.
                if (data.getCode().equals("0") && data.getData() != null && !data.getData().isEmpty()) {
                    // merchants is refilled in place because onItemSelected indexes into this same
                    // list with the positions the popup reports.
                    merchants.clear();
                    merchants.addAll(data.getData());

                    merchantPopup.setData(merchants, 0);
                    showMerchantDropdown(autoTvMerchant);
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
     * Sizes the popup to the input's width and anchors it just below the field.
     */
    private void showMerchantDropdown(AutoCompleteTextView autoTvMerchant) {
        merchantPopup.setWidth(autoTvMerchant.getWidth());
        merchantPopup.showAsDropDown(autoTvMerchant);
    }

    /**
     * Out-of-range positions are ignored. Clearing focus first pauses searching so the setText
     * below does not send a new query. A null id is stored as empty, which the submit check then
     * rejects.
     */
    @Override
    public void onItemSelected(int position) {
        if (position >= 0 && position < merchants.size()) {

            autoTvMerchant.clearFocus();

            autoTvMerchant.setText(merchants.get(position).getMerchantName());
            merchantId = merchants.get(position).getId() == null ? "" : merchants.get(position).getId();
        }
    }

    /**
     * Receives clicks from the binding's listeners on the upload image, the upload record text and
     * the exchange button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_upload:
                showImagePicker();
                break;
            case R.id.tv_upload_record:
                startActivity(new Intent(ExchangeActivity.this, UploadRecordActivity.class));
                break;
            // Checks run in order: amount, then receipt URL, then merchant. The first missing one
            // shows a toast and stops the submit.
            case R.id.tv_exchange:
                //申请停车币+购物券
                if (TextUtils.isEmpty(edtParkCoast.getText().toString().trim())) {
                    ToastUtil.showToast("请输入消费金额");
                    return;
                }
                if (TextUtils.isEmpty(ticketPicUrl)) {
                    ToastUtil.showToast("请上传小票");
                    return;
                }
                if (TextUtils.isEmpty(merchantId)) {
                    ToastUtil.showToast("请选择有效商户");
                    return;
                }
                // A rapid second tap is filtered out by CommonUtil so the request is not sent
                // twice.
                if (!CommonUtil.isFastDoubleClick()) {
                    submitExchange(AppLike.merchantDistrictId, edtParkCoast.getText().toString().trim(), applyCoupon, merchantId, ticketPicUrl);
                }
                break;
        }
    }

    /**
     * 上传小票图片
     */
    private void showImagePicker() {
        // Position 0 opens the camera and 1 the gallery picker; the dialog closes after either
        // choice.
        String[] names = new String[]{"拍照", "从相册选择图片"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, names, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        //拍照
                        String time = CommonUtil.formatCurrentTime("yyyyMMddHHmmss");
                        // The photo file is named from the current time in yyyyMMddHHmmss form
                        // under FileUtil.JPG_DIR.
                        String filePath = FileUtil.JPG_DIR + "/" + time + ".jpg";
                        Intent intent = null; // 启动系统相机
                        Uri uri = null;
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            uri = FileUtil.getFileUri(ExchangeActivity.this, new File(filePath));
                        } else {
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            uri = Uri.fromFile(new File(filePath));
                        }

                        // The path is recorded before launching because the camera result carries
                        // no path; the handling for code 103 takes the last entry.
                        imagePaths.add(filePath);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 指定图片输出地址
                        Log.e(tag, "before take photo" + uri.toString());
                        startActivityForResult(intent, 103);
                        break;
                    case 1:
                        //选择图片
                        MultiImageSelector selector = MultiImageSelector.create();
                        // Configures a single-image picker with no camera tile; its result comes
                        // back under request code 104.
                        selector.showCamera(false);
                        selector.count(1);
                        selector.multi();
                        selector.start(ExchangeActivity.this, 104);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 103:
                //相机拍照
                if (resultCode == RESULT_OK) {
                    // Only the newest photo is compressed and uploaded. A cancelled capture
                    // removes the path added before launch, so imagePaths holds only photos that
                    // were taken.
                    ArrayList<String> paths = new ArrayList<>();
                    paths.clear();
                    paths.add(imagePaths.get(imagePaths.size() - 1));
                    compressAndUpload(paths);
                } else {
                    imagePaths.remove(imagePaths.size() - 1);
                }
                break;
            case 104:
                //选择图片
                //获取返回的图片列表
                if (resultCode == RESULT_OK) {
                    ArrayList<String> paths = new ArrayList<>();
                    // The picker returns the chosen file paths under "select_result".
                    paths.addAll(data.getStringArrayListExtra("select_result"));
                    if (!paths.isEmpty()) {
                        imagePaths.addAll(paths);
                        compressAndUpload(paths);
                    }
                }
                break;
        }
    }

    /**
     * 压缩图片，上传图片
     */
    private void compressAndUpload(final ArrayList<String> paths) {
        // Compression runs on a new thread, and each compressed file is passed to uploadTicket
        // from the listener. Luban leaves files under 100 KB uncompressed because of
        // ignoreBy(100).
        new Thread(new Runnable() {
            @Override
            public void run() {
                Luban.with(ExchangeActivity.this)
                        .load(paths)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                uploadTicket(file);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a compression failure the error is only logged; nothing is
                                // uploaded and ticketPicUrl keeps its old value.
                                Log.e(tag, "压缩图片出错");
                            }
                        }).launch();
            }
        }).start();
    }

    /**
     * 上传图片
     */
    private void uploadTicket(File file) {
        LoadingDialog.show(this);

        // Builds a multipart form whose single part, named "file", carries the image with the
        // file's own name.
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
        if (file != null) {
            RequestBody fileBody = RequestBody.create(okhttp3.MediaType.parse("image/png"), file);
            builder.addFormDataPart("file", file.getName(), fileBody);
        }
        builder.setType(okhttp3.MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();

        ApiFactory.createYsqAppApi().uploadImage(multipartBody).enqueue(new BaseCallback<BaseBean<UpLoadResult>>() {
            @Override
            protected void onSuccess(BaseBean<UpLoadResult> data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "上传小票：", data.toString());
                }
                // The returned URL enables submission through ticketPicUrl and is shown in the
                // upload image, replacing any earlier receipt.
                if (data.getCode().equals("0") && data.getData() != null) {
                    ticketPicUrl = data.getData().getUrl();
                    Glide.with(ExchangeActivity.this).load(data.getData().getUrl()).crossFade().into(imgUpload);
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
     * 积分兑换
     */
    private void submitExchange(String buildingId, String price, boolean applyCoupon, String merchantId, String ticketPicUrl) {
        LoadingDialog.show(this);
        // The keys are the server's field names, with isApplyConpon spelled as shown. The district
        // id goes as busdId and the cost as the trimmed amount text.
        Map<String, Object> map = new HashMap<>();
        map.put("busdId", buildingId);
        map.put("cost", price);
        map.put("isApplyConpon", applyCoupon);
        map.put("merchantId", merchantId);
        map.put("ticketPic", ticketPicUrl);

        ApiFactory.createYsqAppApi().exchangePoints(map).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "积分兑换：", data.toString());
                }
                // Code "0" shows a one-button dialog whose text depends on applyCoupon, and
                // confirming leaves for MainActivity. Any other code shows the server's message as
                // a toast.
                if (data.getCode().equals("0")) {
                    YoungDialog dialog = new YoungDialog(ExchangeActivity.this);
                    dialog.setTitle("");
                    dialog.setCloseHidden(true);
                    if (applyCoupon) {
                        //兑换 停车币+购物券
                        dialog.setContent("已提交至商场服务台小姐姐审核，大约需要3-5分钟审核时间，如审核通过，停车券会直接发放至您账户，请注意审核结果。");
                    } else {
                        //兑换停车币
                        dialog.setContent("已提交成功，请注意审核结果。");
                    }

                    dialog.setButtons(YoungDialog.TYPE_SINGLE, "", "我知道了");
                    dialog.show();

                    dialog.setConfirmListener(new YoungDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            navigateToMain();
                        }
                    });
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
     * Opens MainActivity and finishes this screen so Back does not return to the submitted form.
     */
    private void navigateToMain() {
        Intent intent = new Intent(ExchangeActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }
}
