/*
 * Lets the user set an avatar by taking a photo or picking one gallery image. The image is
 * compressed off the main thread, shown circle-cropped, and uploaded as a multipart form when the
 * next button is tapped. selectedImagePaths carries the chosen source paths between the click
 * handlers and onActivityResult and is saved across recreation, while compressedFiles collects the
 * compression output for the upload. After a successful upload, or when the title's right text is
 * tapped, the user goes to FirstUserDataActivity if nickname, gender or address is missing, and
 * otherwise to UserWantActivity. Camera, storage, phone and location permissions are requested on
 * the first resume.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.FileUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.guide.FirstUserDataActivity;
import com.torroren.ygzj.core.guide.entity.UpLoadResult;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 设置用户头像
 */
public class SetUserHeadActivity extends BaseActivity {
    protected final String TAG = SetUserHeadActivity.class.getSimpleName();

    SuperTextView setUserHeaderTitle;
    ImageView imgUserHeader;
    Button btTakePhoto;
    Button btPickImg;
    Button btNext;

    /**
     * Source image paths for the current selection. A new take or pick clears it. The camera path
     * is appended before the camera starts, so onActivityResult can read it back as the last
     * entry. It is written to the saved state because the activity may be recreated while the
     * camera or picker is on top.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();

    /**
     * Files produced by compression, filled from the compression callback. Only index 0 is
     * uploaded, so with one source image it holds the single avatar to send.
     */
    private ArrayList<File> compressedFiles = new ArrayList<>();

    /**
     * These values must match the literal case labels 1 and 2 in onActivityResult.
     */
    private int requestCodeCamera = 1, requestCodePick = 2;
    /** Set on the first resume, so the permissions are asked for once. */
    private boolean permissionsRequested;

    /**
     * Login profile fetched once in initTitleBar. The upload callback reads it to choose the next
     * screen and treats null as an incomplete profile.
     */
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the paths saved by onSaveInstanceState, so a camera result that arrives after
        // the activity was recreated still finds the captured file's path as the last entry.
        if (savedInstanceState != null) {
            ArrayList<String> savedPaths = savedInstanceState.getStringArrayList("selectedImagePaths");
            if (savedPaths != null) {
                selectedImagePaths = savedPaths;
            }
        }
        setContentView(R.layout.activity_set_user_head);
        // Binding must follow setContentView, since it looks up views in the inflated layout. It
        // must also precede initTitleBar, which uses the title view.
        ButterKnife.bind(this);
        initTitleBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("selectedImagePaths", selectedImagePaths);
    }

    private void initTitleBar() {
        userBean = AppLike.getLoginBean();
        setUserHeaderTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        setUserHeaderTitle.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void onClickListener() {
                // Finishes first so this screen leaves the back stack, then routes by profile
                // completeness. A null login bean, an empty nickname, a zero gender or an empty
                // address means the user has not filled in profile data yet.
                finish();
                if (AppLike.loginBean != null) {
                    if (AppLike.loginBean.getNickName() == null
                            || TextUtils.isEmpty(AppLike.loginBean.getNickName())
                            || AppLike.loginBean.getGender() == 0
                            || AppLike.loginBean.getAddress() == null
                            || TextUtils.isEmpty(AppLike.loginBean.getAddress())) {
                        // 保存为空，说明用户未设置任何资料
                        startActivity(new Intent(SetUserHeadActivity.this,
                                FirstUserDataActivity.class));
                    } else
                        // 保存不为空，说明用户已经设置过用户信息，
                        startActivity(new Intent(SetUserHeadActivity.this,
                                UserWantActivity.class));
                } else {
                    startActivity(new Intent(SetUserHeadActivity.this,
                            FirstUserDataActivity.class));
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume only, so coming back from the permission screen, the camera or
        // the picker does not ask again.
        if (!permissionsRequested) {
            permissionsRequested = true;
            requestPermissions();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_take_photo:
                selectedImagePaths.clear();
                compressedFiles.clear();
                // The file name is the current time in yyyyMMddHHmmss form, so captures taken in
                // different seconds get different files under FileUtil.JPG_DIR.
                String imgName = CommonUtil.formatCurrentTime("yyyyMMddHHmmss");
                String imgPath = FileUtil.JPG_DIR + "/" + imgName + ".jpg";
                Intent intent;
                Uri imgUri;
                // From API 24 a plain file Uri may not be handed to another app. So the URI comes
                // from FileUtil.getFileUri, and the camera is granted read access to it. Older
                // versions pass the file Uri directly.
                if (Build.VERSION.SDK_INT >= 24) {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    imgUri = FileUtil.getFileUri(this, new File(imgPath));
                } else {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    imgUri = Uri.fromFile(new File(imgPath));
                }
                // Recorded before launching so the result handler knows where the camera wrote the
                // image. EXTRA_OUTPUT tells the camera app to save the full image at imgUri.
                selectedImagePaths.add(imgPath);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                Log.e(TAG, "before take photo" + imgUri.toString());
                startActivityForResult(intent, requestCodeCamera);
                break;
            case R.id.bt_pick_img:
                selectedImagePaths.clear();
                compressedFiles.clear();
                MultiImageSelector selector = MultiImageSelector.create();
                selector.showCamera(false);
                // count(1) limits the picker to one image, and showCamera(false) leaves capture to
                // the take-photo button.
                selector.count(1);
                selector.multi();
                selector.start(this, requestCodePick);
                break;
            case R.id.bt_next:
                // Repeated fast taps are ignored. Nothing is uploaded until compression has
                // produced at least one file, so tapping next too early does nothing.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                if (!compressedFiles.isEmpty()) {
                    uploadAvatar(compressedFiles.get(0));
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:// 拍照
                if (resultCode == RESULT_OK) {
                    ArrayList<String> imgPaths = new ArrayList<>();
                    imgPaths.clear();
                    // Only the newest path is compressed; it is the one appended in onViewClicked
                    // just before the camera started.
                    imgPaths.add(selectedImagePaths.get(selectedImagePaths.size() - 1));
                    compressImages(imgPaths);
                } else {
                    // A cancelled or failed capture drops the path recorded for it and redraws the
                    // avatar with the default head placeholder.
                    selectedImagePaths.remove(selectedImagePaths.size() - 1);
                    Glide.with(this)
                            .load("")
                            .placeholder(R.mipmap.defaulthead)
                            .bitmapTransform(new CropCircleTransformation(this))
                            .crossFade()
                            .into(imgUserHeader);
                }
                break;
            case 2:// 相册
                if (resultCode == RESULT_OK) {
                    ArrayList<String> imgPaths = new ArrayList<>();
                    // The picker returns its selection under "select_result". With count(1) this
                    // is a single path, which is also added to selectedImagePaths.
                    imgPaths.addAll(data.getStringArrayListExtra("select_result"));
                    Log.e(TAG, "一组图片： " + imgPaths.toString());
                    if (!imgPaths.isEmpty()) {
                        selectedImagePaths.addAll(imgPaths);
                        compressImages(imgPaths);
                    }
                } else {
                    Glide.with(this)
                            .load("")
                            .placeholder(R.mipmap.defaulthead)
                            .bitmapTransform(new CropCircleTransformation(this))
                            .crossFade()
                            .into(imgUserHeader);
                }
                break;
        }
    }

    /**
     * 压缩图片
     */
    private void compressImages(ArrayList<String> imgPaths) {
        // Compression starts from a new thread rather than the main thread. Each file Luban
        // produces is appended to compressedFiles and shown circle-cropped in imgUserHeader. A
        // failure is only logged, which leaves compressedFiles empty, so the next button does
        // nothing.
        final ArrayList<String> mImgPaths = imgPaths;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Luban.with(SetUserHeadActivity.this)
                        .load(mImgPaths)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                String path = file.getAbsolutePath();
                                compressedFiles.add(file);
                                Glide.with(SetUserHeadActivity.this)
                                        .load(path)
                                        .placeholder(R.mipmap.defaulthead)
                                        .bitmapTransform(new CropCircleTransformation(SetUserHeadActivity.this))
                                        .crossFade()
                                        .into(imgUserHeader);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "压缩图片出错");
                            }
                        }).launch();
            }
        }).start();
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(final File file) {
        // The image goes in a single form part named "file", under the file's own name and typed
        // image/png for any file.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody requestBody;
        if (file != null) {
            // MediaType.parse() 里面是上传的文件类型。
            requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // 参数分别为， 请求key ，文件名称 ， RequestBody
            builder.addFormDataPart("file", file.getName(), requestBody);

        }
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        ApiFactory.createYsqAppApi()
                .uploadFile(multipartBody)
                .enqueue(new BaseCallback<BaseBean<UpLoadResult>>() {
                    @Override
                    protected void onSuccess(BaseBean<UpLoadResult> bean) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "上传头像：", bean.toString());
                        }
                        // Only code "0" with non-null data counts as success, and any other code
                        // is ignored without a message. Transport or API errors reach handleError
                        // instead and are shown as a toast.
                        if (bean.getCode().equals("0")) {
                            if (bean.getData() == null) {
                                return;
                            }
                            ToastUtil.showToast("头像上传成功");
                            // Same completeness rule as the title's right button, but read from
                            // userBean and without finishing, so this screen stays below the next
                            // one.
                            if (userBean == null
                                    || userBean.getNickName() == null
                                    || TextUtils.isEmpty(userBean.getNickName())
                                    || userBean.getGender() == 0
                                    || userBean.getAddress() == null
                                    || TextUtils.isEmpty(userBean.getAddress())) {
                                // 如果用户没有设置过资料
                                startActivity(new Intent(SetUserHeadActivity.this,
                                        FirstUserDataActivity.class));
                            } else {
                                startActivity(new Intent(SetUserHeadActivity.this,
                                        UserWantActivity.class));
                            }


                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        // Shows the error's message after the base callback's own handling has
                        // run.
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }


    /**
     * 请求权限
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            switch (requestCode) {
                case 107:
                    Log.e("请求多个权限  onSucceed", grantedPermissions.toString());
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 107:

                    ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
                    break;
            }
        }
    };

    private void requestPermissions() {
        // Asks for the camera, storage, phone and location groups in one request and reports the
        // outcome to permissionListener. When the library says a rationale is needed, its
        // rationale dialog is shown.
        AndPermission.with(this)
                .requestCode(101)
                .permission(
                        Permission.CAMERA,
                        Permission.STORAGE,
                        Permission.PHONE,
                        Permission.LOCATION)
                .callback(permissionListener)
                // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，
                // 所以如果 disable 后，应该给予提醒用户然后手动开启权限
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(SetUserHeadActivity.this, rationale).show();
                    }
                })
                .start();
    }
}
