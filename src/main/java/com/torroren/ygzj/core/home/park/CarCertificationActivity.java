/*
 * Lets the user certify a vehicle in one of two ways: from a driving-licence image, which is
 * compressed, previewed, uploaded to OSS and sent to the server, or by switching to the
 * manual-entry screen. Tapping the demo image opens a camera/album sheet. The camera path is
 * stored in imagePaths before launch so onActivityResult can find it again, and both result
 * branches feed compressImages, which keeps the latest output in compressedFile. The upload button
 * reads that shared field and uploads it. When OssUploader calls back with the file URL, the URL
 * is submitted with the merchant district id, and a success code returns to ParkActivity.
 */
package com.torroren.ygzj.core.home.park;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.FileUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OssUploader;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.nereo.multi_image_selector.MultiImageSelector;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 车辆认证的入口页面，选择识别行驶证认证和手工录入认证
 */

public class CarCertificationActivity extends BaseActivity {
    protected final String TAG = CarCertificationActivity.class.getSimpleName();
    /**
     * These views are assigned by the view binding inside ButterKnife.bind in onCreate, so they
     * are null before that call.
     */
    SuperTextView carCertificationTitle;
    ImageView imgCarDemo;
    /**
     * Holds every picked or to-be-captured image path, in order; the camera branch relies on the
     * last entry being the file it just asked the camera to write.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Shared uploader instance; its callback is replaced on each upload click.
     */
    private OssUploader ossUploader = OssUploader.getInstance();
    /**
     * Holds the latest Luban output and is overwritten by each successful compression, so
     * uploadImage always sends the most recently compressed image.
     */
    private File compressedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_certification);
        // Binding must come before initTitleBar because it fills carCertificationTitle.
        ButterKnife.bind(this);
        initTitleBar();
    }

    private void initTitleBar() {
        carCertificationTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }

    /**
     * Called by the binding for the demo image and both buttons; licence upload also requires
     * CommonUtil.isFastDoubleClick to be false, so a quick second tap does not start a second
     * upload.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_up_driving_license:
                if (!CommonUtil.isFastDoubleClick()) {
                    uploadImage(AppLike.merchantDistrictId);
                }
                break;
            case R.id.bt_up_driving_manual:
                startActivity(new Intent(this, ManualCertCarActivity.class));
                break;
            case R.id.img_car_demo:
                showPhotoPicker();
                break;
        }
    }

    /**
     * A two-item sheet: position 0 launches the camera with request code 103, and position 1 opens
     * the single-image album selector with 104; onActivityResult matches both codes.
     */
    private void showPhotoPicker() {
        String[] items = new String[]{"拍照", "从相册选择图片"};
        final ActionSheetDialog dialog = new ActionSheetDialog(
                CarCertificationActivity.this, items, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // Example: the yyyyMMddHHmmss pattern gives a 14-digit name, so the photo
                        // is written to FileUtil.JPG_DIR/<14 digits>.jpg.
                        String name = CommonUtil.formatCurrentTime("yyyyMMddHHmmss");
                        String camera_file = FileUtil.JPG_DIR + "/" + name + ".jpg";
                        Intent intent;
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
                            uri = FileUtil.getFileUri(CarCertificationActivity.this, new File(camera_file));
                        } else {
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            uri = Uri.fromFile(new File(camera_file));
                        }
                        // 把文件地址保存在全局变量里，返回时会用到
                        imagePaths.add(camera_file);
                        // EXTRA_OUTPUT makes the camera write the full image to this Uri instead
                        // of returning a thumbnail in the result Intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        Log.e(TAG, "before take photo" + uri.toString());
                        startActivityForResult(intent, 103);
                        break;
                    case 1:
                        MultiImageSelector selector = MultiImageSelector.create();
                        selector.showCamera(false);
                        // Limits the album selection to one image.
                        selector.count(1);
                        selector.multi();
                        selector.start(CarCertificationActivity.this, 104);
                        break;
                }
                // The sheet is dismissed after either choice.
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 104:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> newpath = new ArrayList<>();
                    // select_result carries the chosen paths, which is at most one here because of
                    // count(1).
                    newpath.addAll(data.getStringArrayListExtra("select_result"));
                    if (!newpath.isEmpty()) {
                        imagePaths.addAll(newpath);
                        compressImages(newpath);
                    }
                }
                break;
            case 103:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> newpath = new ArrayList<>();
                    newpath.clear();
                    // The camera result carries no path, so the path is taken from the entry that
                    // showPhotoPicker added just before launching.
                    newpath.add(imagePaths.get(imagePaths.size() - 1));
                    compressImages(newpath);
                }
                break;
        }
    }

    /**
     * Compression runs on a new thread. Luban reports each output through the listener, and
     * onSuccess stores it in compressedFile and shows it in imgCarDemo with 30-pixel rounded
     * corners and a cross-fade.
     */
    private void compressImages(final ArrayList<String> newPaths) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Luban.with(CarCertificationActivity.this)
                        .load(newPaths)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                                LoadingDialog.show(CarCertificationActivity.this);
                            }

                            @Override
                            public void onSuccess(File file) {
                                String path = file.getAbsolutePath();
                                // Saved for uploadImage, so the preview and the upload use the
                                // same file.
                                compressedFile = file;
                                Glide.with(CarCertificationActivity.this).load(path)
                                        .bitmapTransform(new RoundedCornersTransformation(
                                                CarCertificationActivity.this, 30, 0,
                                                RoundedCornersTransformation.CornerType.ALL))
                                        .crossFade()
                                        .into(imgCarDemo);
                                LoadingDialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                LoadingDialog.dismiss();
                                Log.e(TAG, "压缩图片出错");
                            }
                        }).launch();
            }
        }).start();
    }

    /**
     * Shows the loading dialog, starts the OSS upload of compressedFile if one exists, and
     * registers a callback that passes the uploaded file URL and the district id on to
     * submitCarLicense.
     */
    private void uploadImage(final String pDistrictId) {
        LoadingDialog.show(this);
        if (compressedFile != null) {
            ossUploader.upload(compressedFile);
        }
        // The callback is replaced on every call, so the district id from the latest click is the
        // one submitted when the upload reports back.
        ossUploader.setCallback((result, fileUrl) -> submitCarLicense(pDistrictId, result, fileUrl));
    }

    /**
     * Asks the server to read the plate from the licence image at fileUrl; a response code of "0"
     * means success, and any other code shows the server's message as a toast.
     */
    private void submitCarLicense(String districtId, PutObjectResult result, String fileUrl) {
        ApiFactory.createYsqAppApi().certifyCarByLicense(districtId, fileUrl)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean pData) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "行驶证图片识别车牌信息：", pData.toString());
                        }
                        if (pData.getCode().equals("0")) {
                            // On success, opens ParkActivity and finishes this screen so Back does
                            // not return here.
                            Intent intent = new Intent(CarCertificationActivity.this, ParkActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.showToast(pData.getMsg());
                        }
                    }

                    @Override
                    protected void handleError(ApiError pError) {
                        // Base error handling runs first, then the error message is shown as a
                        // toast.
                        super.handleError(pError);
                        ToastUtil.showToast(pError.getMessage());
                    }
                });
    }
}
