/*
 * Lets the signed-in user edit a profile: nickname, address, gender, age group and avatar.
 * onCreate binds the views and builds a four-column grid of age chips, and the first onResume
 * copies values from AppLike.loginBean into the fields. Clicks arrive through onViewClicked. The
 * avatar opens a camera-or-gallery sheet; the picked image is compressed on a background thread
 * and uploaded, and the returned URL is kept in headImgUrl. Save sends the form with that URL, the
 * gender code and the chosen age range, then stores the returned user as the new loginBean and
 * closes the screen.
 */
package com.torroren.ygzj.core.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.guide.entity.UpLoadResult;
import com.torroren.ygzj.core.user.entity.AgeRange;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.FileUtil;
import com.torroren.ygzj.util.ListUtils;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserDataActivity extends BaseActivity {

    //个人资料
    SuperTextView userDataTitle;
    /**
     * These view fields are filled by the binding class during ButterKnife.bind and stay null
     * until then, so setupViews must run after it.
     */
    ImageView userDataHead;
    EditText userNickname;
    TextView userPhone;
    TextView userSex;
    EditText userAddress;
    TextView tvMale;
    TextView tvFemale;
    LinearLayout llSexValue;
    RecyclerView rvAgeSort;

    protected final String tag = UserDataActivity.class.getSimpleName();
    /**
     * Holds camera target paths and gallery picks in order. The last entry is the file a pending
     * camera request will write, which is why the list is saved in onSaveInstanceState and
     * restored in onCreate.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    /**
     * Collects the absolute path of each file Luban produces during compression.
     */
    private ArrayList<String> compressedPaths = new ArrayList<>();
    /**
     * One filter array, shared by the address field and the nickname field in setupViews.
     */
    private InputFilter[] inputFilters = new InputFilter[]{ListUtils.inputFilter};
    private GridLayoutManager layoutManager;
    /**
     * True while the male/female panel llSexValue is visible. Taps on userSex toggle it, and
     * picking an option resets it.
     */
    private boolean sexListShown = false;
    private List<String> ageRanges = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> ageAdapter;
    private int gender = 0;//用户性别，0：保密，1：男，2：女
    /**
     * Position in ageRanges of the checked age chip, or -1 while none is checked; saveProfile
     * sends ageGroup only when it is not -1.
     */
    private int selectedAgeIndex = -1;
    /**
     * Stays empty until an avatar upload returns a URL; while it is empty, saveProfile falls back
     * to loginBean's headImg.
     */
    private String headImgUrl = "";//头像地址
    private boolean profileLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the path list before the views are set up, so a camera result delivered to a
        // recreated activity can still find its target file at the end of the list.
        if (savedInstanceState != null) {
            ArrayList<String> savedPaths = savedInstanceState.getStringArrayList("selectedImagePaths");
            if (savedPaths != null) {
                selectedImagePaths = savedPaths;
            }
        }
        setContentView(R.layout.activity_user_data);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("selectedImagePaths", selectedImagePaths);
    }

    private void setupViews() {
        // Labels are added in AgeRange declaration order, so a chip's adapter position equals its
        // index in ageRanges.
        for (AgeRange e : AgeRange.values()) {
            ageRanges.add(e.getAge());
        }
        userDataTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        userAddress.setFilters(inputFilters);
        userNickname.setFilters(inputFilters);

        layoutManager = new GridLayoutManager(this, 4);
        rvAgeSort.setLayoutManager(layoutManager);
        ageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_grid_ages, ageRanges) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String s) {
                bindAgeItem(baseViewHolder, s);
            }

            protected void bindAgeItem(BaseViewHolder baseViewHolder, final String s) {
                baseViewHolder.setText(R.id.item_ages, s);
                // While binding, the chip whose label equals the user's stored age group is
                // checked, and its index is recorded as the current selection.
                if (AppLike.loginBean != null && TextUtils.equals(AppLike.loginBean.getAgeGroup(), s)) {
                    baseViewHolder.setChecked(R.id.item_ages, true);
                    selectedAgeIndex = ageRanges.indexOf(s);
                }
                baseViewHolder.setOnClickListener(R.id.item_ages, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is found by label through indexOf, which returns the first
                        // matching entry.
                        int newIndex = ageRanges.indexOf(s);

                        // Tapping the chip that is already checked does nothing, so a selection
                        // cannot be cleared by tapping it again.
                        if (selectedAgeIndex == newIndex) {
                            return;
                        }
                        // With no chip selected yet, only the new one is checked; otherwise the
                        // old chip's holder is unchecked first. Example: with selectedAgeIndex 2,
                        // a tap on position 5 unchecks the view at 2, sets the index to 5 and
                        // checks the view at 5. Both views are looked up through the layout
                        // manager by position.
                        if (selectedAgeIndex == -1) {
                            selectedAgeIndex = newIndex;
                            ((BaseViewHolder) rvAgeSort.getChildViewHolder(layoutManager.findViewByPosition(newIndex)))
                                    .setChecked(R.id.item_ages, true);
                        } else {
                            ((BaseViewHolder) rvAgeSort.getChildViewHolder(layoutManager.findViewByPosition(selectedAgeIndex)))
                                    .setChecked(R.id.item_ages, false);

                            selectedAgeIndex = newIndex;
                            ((BaseViewHolder) rvAgeSort.getChildViewHolder(layoutManager.findViewByPosition(newIndex)))
                                    .setChecked(R.id.item_ages, true);
                        }
                    }
                });
            }
        };

        ageAdapter.onAttachedToRecyclerView(rvAgeSort);
        rvAgeSort.addItemDecoration(new SpaceItemDecoration(15, 20));
        rvAgeSort.setAdapter(ageAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fills the fields from loginBean on the first resume only, so returning from another
        // screen keeps unsaved edits.
        if (profileLoaded) {
            return;
        }
        profileLoaded = true;
        // Null profile values are turned into empty strings before they reach Glide or the text
        // fields.
        String imgUrl = AppLike.loginBean.getHeadImg() == null ? "" : AppLike.loginBean.getHeadImg();
        // Shows the stored avatar cropped to a circle, with the default head image as placeholder.
        Glide.with(this).load(imgUrl)
                .placeholder(R.mipmap.defaulthead)
                .bitmapTransform(new CropCircleTransformation(this))
                .crossFade()
                .into(userDataHead);

        userNickname.setText(AppLike.loginBean.getNickName() == null ? "" : AppLike.loginBean.getNickName());
        userPhone.setText(AppLike.loginBean.getMobile() == null ? "" : AppLike.loginBean.getMobile());
        userAddress.setText(AppLike.loginBean.getAddress() != null ? AppLike.loginBean.getAddress() : "");

        // Maps the gender code to its label and to the gender field. A null or unknown code leaves
        // the label untouched and gender at its current value, which is 0 at first.
        if (AppLike.loginBean.getGender() != null) {
            if (AppLike.loginBean.getGender() == 1) {
                userSex.setText("男");
                gender = 1;
            } else if (AppLike.loginBean.getGender() == 2) {
                userSex.setText("女");
                gender = 2;
            } else if (AppLike.loginBean.getGender() == 0) {
                userSex.setText("保密");
                gender = 0;
            }
        }
    }

    public void onViewClicked(View view) {
        // One click handler serves every view wired in the binding class; the view id decides the
        // action.
        switch (view.getId()) {
            // The avatar row and the avatar image both open the photo sheet.
            case R.id.ll_user_head://更换头像
            case R.id.user_data_head:
                showPhotoPicker();
                break;
            // Toggles the male/female panel. When opening it, the option matching the current
            // label is highlighted; with the 保密 label, neither option's state is changed.
            case R.id.user_sex:
                if (sexListShown) {
                    llSexValue.setVisibility(View.GONE);
                    sexListShown = false;
                    userSex.setSelected(false);
                } else {
                    llSexValue.setVisibility(View.VISIBLE);
                    sexListShown = true;
                    userSex.setSelected(true);
                    if (userSex.getText().toString().trim().equals("男")) {
                        tvMale.setSelected(true);
                        tvFemale.setSelected(false);
                    } else if (userSex.getText().toString().trim().equals("女")) {
                        tvFemale.setSelected(true);
                        tvMale.setSelected(false);
                    }
                }
                break;
            // Picking an option closes the panel, clears the label's selected state and sets both
            // the label and the gender code (1 or 2). The 保密 code 0 cannot be chosen here.
            case R.id.tv_male:
                llSexValue.setVisibility(View.GONE);
                sexListShown = false;
                userSex.setSelected(false);
                userSex.setText("男");
                gender = 1;
                break;
            case R.id.tv_female:
                llSexValue.setVisibility(View.GONE);
                sexListShown = false;
                userSex.setSelected(false);
                userSex.setText("女");
                gender = 2;
                break;
            case R.id.user_data_save:
                if (!CommonUtil.isFastDoubleClick()) {
                    saveProfile();
                }
                break;
        }
    }

    /**
     * 调用系统照相机头像选择
     */
    private void showPhotoPicker() {
        String[] stringItems = {"拍照", "从相册选择图片"};
        final ActionSheetDialog dialog = new ActionSheetDialog(UserDataActivity.this, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // The camera writes a new JPEG under FileUtil.JPG_DIR, named with the
                        // current time in yyyyMMddHHmmss form, so two shots in the same second get
                        // the same name.
                        String photoDate = CommonUtil.formatCurrentTime("yyyyMMddHHmmss");
                        String photoPath = FileUtil.JPG_DIR + "/" + photoDate + ".jpg";
                        Intent openCameraIntent;
                        Uri photoUri;
                        // From API 24 the output location is a URI from FileUtil.getFileUri with
                        // read permission granted, because plain file URIs may not be shared with
                        // another app on those versions. Below 24, Uri.fromFile is used.
                        if (Build.VERSION.SDK_INT >= 24) {
                            openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            photoUri = FileUtil.getFileUri(UserDataActivity.this, new File(photoPath));
                        } else {
                            openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            photoUri = Uri.fromFile(new File(photoPath));
                        }
                        // The path is recorded before launching, so onActivityResult for request
                        // 103 can take it as the last list entry.
                        selectedImagePaths.add(photoPath);
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        Log.e(tag, "before take photo" + photoUri.toString());
                        startActivityForResult(openCameraIntent, 103);
                        break;
                    case 1:// 设置多选
                        // Opens the gallery picker without a camera tile, limited to one image;
                        // the result comes back under request 104.
                        MultiImageSelector selector = MultiImageSelector.create();
                        selector.showCamera(false); // 是否显示相机
                        selector.count(1); // 最大可以选择图片数量
                        selector.multi();
                        selector.start(UserDataActivity.this, 104);
                        break;
                }
                // The sheet is dismissed after starting either picker.
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 103 and 104 match the camera and gallery launches in showPhotoPicker.
        switch (requestCode) {
            case 103:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> originPath = new ArrayList<>();
                    originPath.clear();
                    // Only the newest path is sent for compression: the one recorded just before
                    // the camera was started.
                    originPath.add(selectedImagePaths.get(selectedImagePaths.size() - 1));
                    compressAndUpload(originPath);
                } else {
                    // A cancelled or failed capture removes that path again, so the list keeps
                    // only photos the camera reported as taken.
                    selectedImagePaths.remove(selectedImagePaths.size() - 1);
                }
                break;
            case 104:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> tempPaths = new ArrayList<>();
                    // The selector returns its picks under select_result; each pick is appended to
                    // selectedImagePaths, and all of them are compressed together.
                    tempPaths.addAll(data.getStringArrayListExtra("select_result"));
                    Log.e(tag, "一组图片： " + tempPaths.toString());
                    if (!tempPaths.isEmpty()) {
                        selectedImagePaths.addAll(tempPaths);
                        compressAndUpload(tempPaths);
                    }
                }
                break;
        }
    }

    private void compressAndUpload(final ArrayList<String> paths) {
        // Compression is started on a new thread instead of the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Luban compresses each path in turn and leaves files under its ignoreBy(100)
                // threshold as they are. Each onSuccess receives one resulting file.
                Luban.with(UserDataActivity.this)
                        .load(paths)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                String compressedPath = file.getAbsolutePath();
                                compressedPaths.add(compressedPath);
                                // Every compressed file triggers its own upload; with a single
                                // picked image, that is one request.
                                uploadAvatar(file);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A compression error is only logged, so no upload happens and the
                                // avatar stays unchanged.
                                Log.e(tag, "压缩图片出错");
                            }
                        }).launch();
            }
        }).start();
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(File imgFile) {
        // Builds a multipart form with these parts: the image under file (left out when imgFile is
        // null), source 4, the current time in milliseconds, the user id as createBy, and the
        // district id.
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        if (imgFile != null) {
            RequestBody imgBody = RequestBody.create(MediaType.parse("image/png"), imgFile);
            multipartBody.addFormDataPart("file", imgFile.getName(), imgBody);
        }
        multipartBody.addFormDataPart("source", 4 + "");
        multipartBody.addFormDataPart("timestamp", String.valueOf(System.currentTimeMillis()));
        multipartBody.addFormDataPart("createBy", AppLike.loginBean.getId());
        multipartBody.addFormDataPart("merchantDistrictId", AppLike.merchantDistrictId);

        multipartBody.setType(MultipartBody.FORM);
        MultipartBody paramsMultipart = multipartBody.build();

        ApiFactory.createYsqAppApi().uploadImage(paramsMultipart)
                .enqueue(new BaseCallback<BaseBean<UpLoadResult>>() {
                    @Override
                    protected void onSuccess(BaseBean<UpLoadResult> response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "上传头像：", response.toString());
                        }
                        // On code "0" with a URL, the URL is kept in headImgUrl for saveProfile
                        // and shown at once as the circular avatar. Any other code, or a missing
                        // URL, changes nothing.
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null && response.getData().getUrl() != null) {
                                headImgUrl = response.getData().getUrl();
                                Glide.with(UserDataActivity.this)
                                        .load(response.getData().getUrl())
                                        .placeholder(R.mipmap.defaulthead)
                                        .bitmapTransform(new CropCircleTransformation(UserDataActivity.this))
                                        .crossFade()
                                        .into(userDataHead);
                            }
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        // Request errors show their message as a toast, and headImgUrl keeps its
                        // previous value.
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 编辑当前用户资料
     */
    private void saveProfile() {
        // Collects the form from the current field values; id and mobile come from loginBean, not
        // from editable fields.
        Map<String, Object> params = new HashMap<>();
        params.put("id", AppLike.loginBean.getId());
        params.put("mobile", AppLike.loginBean.getMobile() != null ? AppLike.loginBean.getMobile() : "");
        params.put("nickName", userNickname.getText().toString().trim());
        // Without a new upload, the stored avatar URL is sent again, so saving without a new photo
        // keeps the stored one.
        if (TextUtils.isEmpty(headImgUrl)) {
            params.put("headImg", AppLike.loginBean.getHeadImg());
        } else {
            params.put("headImg", headImgUrl);
        }
        // Gender is the code set by the panel or by onResume: 0, 1 or 2.
        params.put("gender", gender);
        // The age group is left out entirely when no chip is selected, rather than sent empty.
        if (selectedAgeIndex != -1) {
            params.put("ageGroup", ageRanges.get(selectedAgeIndex));
        }
        params.put("address", userAddress.getText().toString().trim());

        ApiFactory.createYsqAppApi().updateUserInfo(params)
                .enqueue(new BaseCallback<BaseBean<UserBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "保存个人资料：", response.toString());
                        }
                        // On code "0", the response replaces AppLike.loginBean, is persisted
                        // through setLoginBean, and the screen closes. Otherwise the server
                        // message is shown, and the screen stays open with the user's edits.
                        if (response.getCode().equals("0")) {
                            AppLike.loginBean = response.getData();
                            if (AppLike.loginBean.getHeadImg() != null) {
                                Glide.with(UserDataActivity.this)
                                        .load(AppLike.loginBean.getHeadImg())
                                        .placeholder(R.mipmap.defaulthead)
                                        .bitmapTransform(new CropCircleTransformation(UserDataActivity.this))
                                        .crossFade()
                                        .into(userDataHead);
                            }
                            AppLike.setLoginBean(AppLike.loginBean);
                            ToastUtil.showToast("保存成功！");
                            finish();
                        } else {
                            ToastUtil.showToast(response.getMsg());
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
