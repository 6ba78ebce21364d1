/*
 * Lets a user choose a profile picture during onboarding, either by taking a photo with the camera
 * app or by picking one from the gallery. The image is shrunk with Luban, shown as a circle, and
 * uploaded when the user presses Next. Each button click clears both lists and launches the camera
 * or picker; onActivityResult hands the chosen path to compressImages, whose success callback
 * fills compressedFiles and refreshes the preview, and Next sends the first compressed file
 * through uploadAvatar. After a successful upload, and also on Skip, the user goes to
 * UserWantActivity when nickname, gender and address are all set, and to FirstUserDataActivity
 * otherwise.
 */
package com.torroren.ygzj.core.guide;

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

import retrofit2.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SetUserHeadActivity extends BaseActivity {

    /**
     * These view fields are filled in by SetUserHeadActivity_ViewBinding when ButterKnife.bind
     * runs, and they become null again after unbind.
     */
    SuperTextView setUserHeaderTitle;
    ImageView imgUserHeader;
    Button btTakePhoto;
    Button btPickImg;
    Button btNext;

    protected final String logTag = SetUserHeadActivity.class.getSimpleName();
    /**
     * Set in initView from AppLike.getLoginBean() and read only by the upload routing; the Skip
     * action reads the static AppLike.loginBean instead.
     */
    private UserBean loginBean;                     //用户登录返回实体
    /**
     * For the camera, the target path is added before the camera starts, so onActivityResult can
     * read it as the last entry; this list is also saved across recreation.
     */
    private ArrayList<String> selectedImagePaths=new ArrayList<>();  //选择或拍摄的图片路径集合（原图片路径）
    /**
     * Filled only by compression callbacks and not saved in the bundle, so after recreation it is
     * empty and Next does nothing until a new compression finishes.
     */
    private ArrayList<File> compressedFiles=new ArrayList<>();       //压缩后的文件集合
    /**
     * These values must stay equal to the literal cases 1 and 2 in onActivityResult, which
     * switches on the numbers rather than on these fields.
     */
    private int requestCodeTakePhoto = 1 ;
    private int requestCodePickImage = 2 ;
    /**
     * This flag is not put in the bundle, so a recreated activity asks for permissions again.
     */
    private boolean permissionsRequested;             //权限只在首次显示时申请

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path before any result can arrive, because onActivityResult
        // reads the last element of this list.
        if (savedInstanceState != null) {
            ArrayList<String> savedPaths = savedInstanceState.getStringArrayList("selectedImagePaths");
            if (savedPaths != null) {
                selectedImagePaths = savedPaths;
            }
        }
        setContentView(R.layout.activity_set_user_head);
        // Binding must follow setContentView, since the binder looks the views up in the layout
        // that was just set, and initView then uses setUserHeaderTitle.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("selectedImagePaths", selectedImagePaths);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        loginBean = AppLike.getLoginBean();

        //点击后退
        setUserHeaderTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        //点击跳过
        setUserHeaderTitle.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void onClickListener() {
                // finish() only marks this activity for closing, so the startActivity calls after
                // it still run. The profile counts as complete when the nickname is non-empty,
                // gender is non-zero and the address is non-empty; for example, a gender of 0
                // alone sends the user to FirstUserDataActivity.
                finish();
                if (AppLike.loginBean != null) {
                    if (AppLike.loginBean.getNickName()!=null && !TextUtils.isEmpty(AppLike.loginBean.getNickName())
                            && AppLike.loginBean.getGender()!=0 && AppLike.loginBean.getAddress()!=null
                            && !TextUtils.isEmpty(AppLike.loginBean.getAddress())) {
                        startActivity(new Intent(SetUserHeadActivity.this, UserWantActivity.class));
                    } else {
                        startActivity(new Intent(SetUserHeadActivity.this, FirstUserDataActivity.class));
                    }
                } else {
                    startActivity(new Intent(SetUserHeadActivity.this, FirstUserDataActivity.class));
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!permissionsRequested) {
            // The flag is set before requesting so that later resumes, such as the one after
            // returning from the camera or picker, do not ask again.
            permissionsRequested = true;
            requestPermissions();   //申请权限
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_take_photo:
                // Each attempt starts from empty lists, so Next uploads the image from this
                // attempt rather than one from an earlier attempt.
                selectedImagePaths.clear();
                compressedFiles.clear();
                // The photo is named after the current time as formatted by CommonUtil and placed
                // in FileUtil.JPG_DIR with a .jpg suffix; the camera app writes its output to this
                // path.
                String fileName = CommonUtil.formatCurrentTime("");
                String filePath = FileUtil.JPG_DIR + "/" + fileName + ".jpg";
                Intent intent;
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileUtil.getFileUri(this, new File(filePath));
                } else {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    uri = Uri.fromFile(new File(filePath));
                }
                // The path is recorded before the camera is launched so that the result handler
                // can take the last element as the photo path.
                selectedImagePaths.add(filePath);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                Log.e(logTag,"before take photo" + uri.toString());
                startActivityForResult(intent, requestCodeTakePhoto);
                break;
            case R.id.bt_pick_img:
                selectedImagePaths.clear();
                compressedFiles.clear();

                MultiImageSelector selector = MultiImageSelector.create();
                // With no camera tile in the picker, photos only come through the take-photo
                // button.
                selector.showCamera(false);
                selector.count(1);          //单选
                selector.multi();
                selector.start(SetUserHeadActivity.this, requestCodePickImage);
                break;
            case R.id.bt_next:
                // A repeated tap inside CommonUtil's double-click window is ignored, so one tap
                // sends one upload.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // If nothing has been compressed yet, Next does nothing.
                if (!compressedFiles.isEmpty())
                    uploadAvatar(compressedFiles.get(0));

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Literal 1 is requestCodeTakePhoto; on success only the newest path is compressed.
            case 1:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.clear();
                    list.add(selectedImagePaths.get(selectedImagePaths.size() - 1));         //获取图片路径列表

                    compressImages(list);

                } else {
                    // On cancel, this drops the path that was added before launch and resets the
                    // preview to the default head.
                    selectedImagePaths.remove(selectedImagePaths.size() - 1);           //删除最后一个元素
                    Glide.with(SetUserHeadActivity.this).load("")       //重置为初始图片
                            .placeholder(R.mipmap.defaulthead)
                            .bitmapTransform(new CropCircleTransformation(this))
                            .crossFade()
                            .into(imgUserHeader);
                }
                break;
            // Literal 2 is requestCodePickImage; the selector returns its picks under
            // EXTRA_RESULT, and count(1) allows at most one pick here.
            case 2:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.addAll(data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT));         //获取图片路径列表
                    Log.e(logTag,""+list.toString());

                    if (!list.isEmpty()) {
                        // The list was cleared on click, so afterwards it holds just the picked
                        // path.
                        selectedImagePaths.addAll(list);                    //添加图片到原始图片路径列表中

                        //压缩图片
                        compressImages(list);
                    }
                } else {
                    Glide.with(SetUserHeadActivity.this).load("")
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
    private void compressImages(final ArrayList<String> list) {
            // Compression is started from a new thread. Luban reports each output file through the
            // listener, and each success appends the file to compressedFiles and shows it, cropped
            // to a circle, in imgUserHeader.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // ignoreBy(100) is Luban's size threshold in kilobytes; images below it are
                    // passed through unchanged.
                    Luban.with(SetUserHeadActivity.this).load(list).ignoreBy(100).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // 压缩开始前调用，可以在方法内启动 loading UI
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            String path = file.getAbsolutePath();
                            // uploadAvatar reads index 0, so with one input per attempt this is
                            // the file that gets uploaded.
                            compressedFiles.add(file);

                            //加载图片
                            Glide.with(SetUserHeadActivity.this).load(path)
                                    .placeholder(R.mipmap.defaulthead)
                                    .bitmapTransform(new CropCircleTransformation(SetUserHeadActivity.this))
                                    .crossFade()
                                    .into(imgUserHeader);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            Log.e(logTag, "压缩图片出错");
                        }
                    }).launch();    //启动压缩
                }
            }).start();
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(File file) {
        // The form carries one part named "file" holding the compressed file under its own name
        // with the image/png media type.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (file != null) {
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), file);
            builder.addFormDataPart("file", file.getName(), imageBody);
        }
        builder.setType(MultipartBody.FORM);     //运用场景：①文件上传;②传表单，一起发送。 --- 有文件时，用form
        MultipartBody multipartBody = builder.build();
        // The request runs asynchronously, and its outcome comes back through the BaseCallback
        // hooks below.
        Call<BaseBean<UpLoadResult>> avatarCall = ApiFactory.createYsqAppApi().uploadHeadImage(multipartBody);
        avatarCall.enqueue(new BaseCallback<BaseBean<UpLoadResult>>() {
            @Override
            protected void onSuccess(BaseBean<UpLoadResult> upLoadResultBaseBean) {
                if (AppLike.DEBUG) Log.e(logTag +"", upLoadResultBaseBean.toString());
                // Only a reply with code "0" and non-null data counts as success; any other reply
                // leaves the user on this screen with no message.
                if (upLoadResultBaseBean.getCode().equals("0")) {
                    if (upLoadResultBaseBean.getData()!=null) {
                        ToastUtil.showToast("头像上传成功");

                        // This is the same completeness test as Skip, but it runs on the loginBean
                        // captured in initView.
                        if (loginBean != null && loginBean.getNickName()!=null && !TextUtils.isEmpty(loginBean.getNickName())
                                && loginBean.getGender()!=0 && loginBean.getAddress()!=null
                                && !TextUtils.isEmpty(loginBean.getAddress())) {
                            startActivity(new Intent(SetUserHeadActivity.this, UserWantActivity.class));
                        } else {
                            startActivity(new Intent(SetUserHeadActivity.this, FirstUserDataActivity.class));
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
     * 申请运行权限
     */
    private void requestPermissions() {
        // Asks for the camera, storage, phone and location permission groups under request code
        // 101. Results go to permissionListener, and when the system calls for a rationale,
        // AndPermission's own dialog is shown.
        AndPermission.with(this)
                .requestCode(101)
                .permission(
                        Permission.CAMERA,      //相机权限
                        Permission.STORAGE,     //读写SD卡权限
                        Permission.PHONE,       //手机参数权限
                        Permission.LOCATION)    //定位权限(包含网络定位、GPS定位)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int i, Rationale rationale) {
                        AndPermission.rationaleDialog(SetUserHeadActivity.this, rationale).show();
                    }
                })
                .start();
    }

    /**
     * This listener acts only on results tagged 107; for any other request code, both callbacks do
     * nothing.
     */
    private PermissionListener permissionListener=new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调
            if (requestCode == 107) {   //多个权限同时申请，结果在这里返回
                Log.e("请求多个权限  onSucceed", grantPermissions.toString());
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调
            if (requestCode == 107) {
                ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
            }
        }
    };

}
