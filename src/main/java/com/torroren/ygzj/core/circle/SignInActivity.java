/*
 * Builds a shop check-in from a text of up to 200 characters and up to six photos. Photos come
 * from the camera or the gallery and are compressed on a background thread into lists that feed
 * the photo grid. Grid and counter refreshes are posted through a handler. Submitting needs a
 * chosen shop and at least one compressed photo. It uploads the compressed files, and once the
 * callback count equals the file count, it sends the joined paths, the text and the shop to the
 * sign-in API. On API 23 and above, camera and storage permissions are checked on each resume.
 */
package com.torroren.ygzj.core.circle;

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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.allen.library.SuperTextView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.FileUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.ImagePagerActivity;
import com.torroren.ygzj.common.YoungGridView;
import com.torroren.ygzj.common.OssUploader;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.circle.photo.AddImageListener;
import com.torroren.ygzj.core.circle.photo.DeleteImageListener;
import com.torroren.ygzj.core.circle.photo.UploadImageAdapter;
import com.torroren.ygzj.core.circle.photo.ImageClickListener;
import com.torroren.ygzj.core.home.hishop.HiShopListActivity;
import com.torroren.ygzj.core.home.hishop.entity.ItemHiShopBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 商圈打卡
 */
public class SignInActivity extends BaseActivity {
    /**
     * Also sent as the "From" extra when the shop list is opened.
     */
    protected final String TAG = SignInActivity.class.getSimpleName();
    TextView tvCancel;
    TextView tvSignIn;
    EditText signContent;
    TextView countSignContent;
    YoungGridView signPhoto;
    TextView countSignPhoto;
    SuperTextView toSignShop;

    /**
     * Enforced by contentWatcher and shown in the counter as length/200.
     */
    private final int maxContentLength = 200;
    //打卡内容输入限制
    private TextWatcher contentWatcher = new TextWatcher() {
        // Selection captured at the start of afterTextChanged. The trim loop deletes backwards
        // from this position and moves it back one step each time.
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("TextChanged", "---->beforeTextChanged : start = " + start
                    + " count = " + count + " after = " + after);
        }

        // Trims any overflow by deleting the character just before the cursor until the text fits.
        // For example, pasting 5 characters at the end of 198 gives 203 with the cursor at 203.
        // Three deletions (202–203, 201–202, 200–201) leave 200 characters with the cursor at 200.
        @Override
        public void afterTextChanged(Editable editable) {
            editStart = signContent.getSelectionStart();
            editEnd = signContent.getSelectionEnd();
            // The listener is removed before setText and added back at the end, because setText
            // would otherwise call afterTextChanged again from inside itself.
            signContent.removeTextChangedListener(contentWatcher);
            if (!TextUtils.isEmpty(signContent.getText())) {
                while (editable.toString().length() > maxContentLength) {
                    editable.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                    Log.e("afterTextChanged", "editStart = " + editStart + " editEnd = " + editEnd);
                }
            }
            // Writes the trimmed text back and puts the cursor at the adjusted position.
            signContent.setText(editable);
            signContent.setSelection(editStart);
            // The counter reads, for example, "37/200".
            countSignContent.setText(String.format("%s/%s", editable.length(), maxContentLength));
            signContent.addTextChangedListener(contentWatcher);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    private UploadImageAdapter photoAdapter;
    /**
     * A camera shot's path is added here before the camera opens, so the result handler can find
     * it as the last entry.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();//原图路径
    /**
     * Shared with the grid adapter. It also drives the "n/6" counter, the image viewer and the
     * gallery selection limit.
     */
    private ArrayList<String> compressedPaths = new ArrayList<>();//压缩后图片路径
    /**
     * These files are what submission uploads, and an empty list blocks submission.
     */
    private ArrayList<File> compressedFiles = new ArrayList<>();//压缩后图片文件
    private OssUploader uploader = OssUploader.getInstance();

    /**
     * Posts grid and counter refreshes after a 200 ms delay.
     */
    private WeakHandler<SignInActivity> handler = new WeakHandler<>(this);
    /**
     * Counts upload callbacks for the current submission. It is reset to 0 once it reaches the
     * number of compressed files.
     */
    private int uploadedCount = 0;
    /**
     * Null until the shop list returns a choice. Submission refuses to run while it is null.
     */
    private ItemHiShopBean shop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Must run before setupPhotoGrid, which uses the bound views.
        ButterKnife.bind(this);
        setupPhotoGrid();
    }

    private void setupPhotoGrid() {
        signContent.addTextChangedListener(contentWatcher);
        // The adapter reads the same compressedPaths list, so later additions and removals appear
        // after notifyDataSetChanged.
        photoAdapter = new UploadImageAdapter(this, compressedPaths);
        signPhoto.setAdapter(photoAdapter);
        photoAdapter.setAddListener(new AddImageListener() {
            @Override
            public void onAddClick(String url, int pos) {
                showPhotoSourceDialog();
            }
        });
        photoAdapter.setImageClickListener(new ImageClickListener() {
            @Override
            public void onImageClick(String url, int pos) {
                Intent intent = new Intent(SignInActivity.this, ImagePagerActivity.class);
                // The pager receives the full compressed list plus the index of the tapped image.
                intent.putExtra("IMAGE_URLS", compressedPaths);
                intent.putExtra("IMAGE_INDEX", pos);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        photoAdapter.setDeleteListener(new DeleteImageListener() {
            @Override
            public void onDeleteClick(String url, int pos) {
                // Removes the same index from all three lists, which relies on them holding the
                // photos in the same order.
                photoPaths.remove(pos);
                compressedPaths.remove(pos);
                compressedFiles.remove(pos);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        photoAdapter.notifyDataSetChanged();
                        countSignPhoto.setText(compressedPaths.size() + "/6");
                    }
                }, 200);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runtime permissions exist only from API 23. Checking on every resume asks again if a
        // permission was revoked meanwhile.
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermissions();
        }
    }


    private void showPhotoSourceDialog() {
        // Position 0 opens the camera and position 1 opens the gallery picker.
        final String[] stringItems = {"拍照", "从相册选择图片"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // The photo file is named from the current time to the second and placed
                        // under FileUtil.JPG_DIR.
                        String mFileName = CommonUtil.formatCurrentTime("yyyyMMddHHmmss");
                        String mFilePath = FileUtil.JPG_DIR + "/" + mFileName + ".jpg";
                        Uri uri;
                        Intent intent;
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            uri = FileUtil.getFileUri(SignInActivity.this, new File(mFilePath));
                        } else {
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            uri = Uri.fromFile(new File(mFilePath));
                        }
                        // The path is stored before launch: code 103 compresses this last entry on
                        // success or removes it on cancel.
                        photoPaths.add(mFilePath);//提前保存路径
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        Log.e(TAG, "before take photo" + uri.toString());
                        startActivityForResult(intent, 103);
                        break;
                    case 1:
                        MultiImageSelector selector = MultiImageSelector.create();
                        selector.showCamera(false);
                        // Keeps the total at six. With 4 photos already present, at most 2 more
                        // can be selected.
                        selector.count(6 - compressedPaths.size());
                        selector.multi();
                        selector.start(SignInActivity.this, 104);
                        break;
                }
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 100 is the shop list, 103 the camera and 104 the gallery.
        switch (requestCode) {
            case 100:
                // A shop is accepted only when the list returns result code 101 with a non-null
                // "Data" extra. Its merchant name is then shown on the shop row.
                if (resultCode == 101) {
                    if (data.getExtras().getSerializable("Data") != null) {
                        shop = (ItemHiShopBean) data.getExtras().getSerializable("Data");
                        toSignShop.setLeftString(shop.getMerchantName());
                    }
                }

                break;
            case 103://拍照后压缩路径
                if (resultCode == RESULT_OK) {
                    ArrayList<String> list = new ArrayList<>();
                    list.clear();
                    // Only the newest camera path, added just before launch, is compressed.
                    list.add(photoPaths.get(photoPaths.size() - 1));
                    compressPhotos(list);
                } else {//拍照取消
                    // Removes the path that was stored before the camera opened.
                    photoPaths.remove(photoPaths.size() - 1);
                }
                break;
            case 104:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> list = new ArrayList<>();//需要压缩的多张图片
                    // The selector returns the chosen original paths under "select_result". They
                    // are appended to photoPaths and then compressed.
                    list.addAll(data.getStringArrayListExtra("select_result"));
                    Log.e(TAG, "一组图片： " + list.toString());
                    if (!list.isEmpty()) {
                        photoPaths.addAll(list);//多选结果保存原图路径
                        compressPhotos(list);
                    }
                }
                break;
        }
    }

    /**
     * Runs Luban on a new thread. Each successful file is appended to compressedPaths and
     * compressedFiles in callback order, and a refresh is then posted. A compression error only
     * logs, so that photo is not added to the compressed lists.
     */
    private void compressPhotos(final ArrayList<String> paths) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Luban.with(SignInActivity.this)
                        .load(paths)
                        .ignoreBy(100)//忽略小于100kb的压缩
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                String filePath = file.getAbsolutePath();
                                compressedPaths.add(filePath);//压缩后图片路径
                                compressedFiles.add(file);
                                Log.e(TAG, "压缩后大小" + FileUtil.formatFileSize(file.length())
                                        + "\r\n压缩后路径" + filePath);
                                // Grid and counter updates go through the handler instead of
                                // running directly in the compress callback.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        photoAdapter.notifyDataSetChanged();
                                        countSignPhoto.setText(compressedPaths.size() + "/6");
                                    }
                                }, 200);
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
     * Receives clicks on the cancel, sign-in and shop-row views through the generated binding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sign_in://打卡
                // Checks run in order: a shop must be chosen, then at least one compressed photo
                // must exist. Each failure shows a toast and stops.
                if (null == shop) {
                    ToastUtil.showToast("请选择打卡位置");
                    break;
                }
                if (compressedFiles.isEmpty()) {
                    ToastUtil.showToast("请配张美图");
                    break;

                }
                // The button stays disabled until the sign-in request succeeds or fails. Both API
                // callbacks enable it again.
                tvSignIn.setEnabled(false);//禁用点击
                // A click that CommonUtil counts as a fast double click returns here without
                // starting an upload.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // Leading and trailing whitespace is removed from the text before it is sent.
                uploadPhotosAndSubmit(signContent.getText().toString().trim());

                break;
            case R.id.to_sign_shop:
                // Opens the shop list with request code 100. The selection comes back through
                // onActivityResult.
                startActivityForResult(new Intent(this, HiShopListActivity.class).putExtra("From", TAG), 100);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog and starts an upload for each non-null compressed file. It then
     * installs one callback, with a StringBuilder shared by the whole batch, that passes every
     * completion to onPhotoUploaded.
     */
    private void uploadPhotosAndSubmit(final String content) {
        LoadingDialog.show(SignInActivity.this);
        for (File file : compressedFiles) {
            if (file != null)
                uploader.upload(file);
        }
        final StringBuilder sb = new StringBuilder();

        uploader.setCallback((result, filePath) -> onPhotoUploaded(sb, content, result, filePath));
    }

    /**
     * Collects the path the uploader reports for each finished file. For 3 files reported as a, b
     * and c, the builder holds "a,b,c,". The third call matches compressedFiles.size(), so "a,b,c"
     * is sent as imgs.
     */
    private void onPhotoUploaded(StringBuilder sb, String content, PutObjectResult result, String filePath) {
        sb.append(filePath).append(",");
        uploadedCount++;
        // The request is sent only when the count exactly equals the file count. Earlier
        // completions just append.
        if (uploadedCount > 0 && uploadedCount == compressedFiles.size()) {
            String url = sb.toString();
            // Drops the trailing comma left by the last append.
            url = url.substring(0, url.length() - 1);
            // Counter and builder are cleared so a later submission starts from zero.
            uploadedCount = 0;
            sb.setLength(0);

            Map<String, Object> map = new HashMap<>();
            map.put("busdId", AppLike.merchantDistrictId);
            map.put("content", content);
            map.put("imgs", url);
            // Falls back to an empty string when no shop is set.
            map.put("merchantId", shop == null ? "" : shop.getId());
            map.put("merchantName", shop == null ? "" : shop.getMerchantName());
            ApiFactory.createYsqAppApi().signIn(map)
                    .enqueue(new BaseCallback<BaseBean>() {
                        @Override
                        protected void onSuccess(BaseBean ret) {
                            tvSignIn.setEnabled(true);
                            if (AppLike.DEBUG) {
                                Log.e(TAG + "打卡文本发布：", ret.toString());
                            }
                            // A code of "0" means success, and the screen closes. Any other code
                            // shows the server's message and keeps the screen open for another
                            // try.
                            if (ret.getCode().equals("0")) {
                                ToastUtil.showToast("打卡成功！");
                                SignInActivity.this.finish();
                            } else {
                                ToastUtil.showToast(ret.getMsg());
                            }
                        }

                        @Override
                        protected void handleError(ApiError ret) {
                            super.handleError(ret);
                            // Enables the button again after an error so the user can retry.
                            tvSignIn.setEnabled(true);
                            ToastUtil.showToast(ret.getMessage());
                        }
                    });
        }
    }


    /**
     * If either the camera or the storage permission is missing, both are requested together with
     * request code 102.
     */
    private void checkPermissions() {
        if (!AndPermission.hasPermission(this, Permission.CAMERA) ||
                !AndPermission.hasPermission(this, Permission.STORAGE)) {
            AndPermission.with(this)
                    .requestCode(102)
                    .permission(Permission.CAMERA, Permission.STORAGE)
                    .callback(permissionListener)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            // Shows the library's rationale dialog when the system asks for an
                            // explanation before requesting again.
                            AndPermission.rationaleDialog(SignInActivity.this, rationale).show();
                        }
                    })
                    .start();
        }
    }

    /**
     * 回调监听。
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Only request code 102 is handled. Success just logs the granted list.
            if (requestCode == 102) {
                Log.e("请求多个权限  onSucceed", grantedPermissions.toString());
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // A denial shows a toast, and the activity keeps running.
            if (requestCode == 102) {
                ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
            }
        }
    };


}
