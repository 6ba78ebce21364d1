/*
 * Lets the logged-in user edit the profile held in AppLike.loginBean (nickname, address, gender,
 * age group and avatar) and send it to the server. onCreate binds the views and builds the
 * age-group grid. The first onResume copies the stored profile into the fields, and onViewClicked
 * routes taps to the avatar sheet, the gender picker or the save. A new avatar goes from camera or
 * gallery through onActivityResult, Luban compression on a worker thread and a multipart upload;
 * the returned URL is kept in headImgUrl so saveProfile sends it instead of the stored one. After
 * a successful save, the server's user record replaces loginBean and the screen closes.
 */
package com.torroren.ygzj.core.code;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.FileUtil;
import com.torroren.ygzj.util.ListUtils;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.guide.entity.UpLoadResult;
import com.torroren.ygzj.core.user.entity.AgeRange;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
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

    /**
     * Request codes that let onActivityResult tell a camera result from a gallery-picker result.
     */
    private static final int REQUEST_CAMERA = 103;
    private static final int REQUEST_IMAGE = 104;

    SuperTextView userDataTitle;
    ImageView userDataHead;
    EditText userNickname;
    TextView userPhone;
    TextView userSex;
    EditText userAddress;
    TextView tvMale;
    TextView tvFemale;
    LinearLayout llSexValue;
    RecyclerView rvAgeSort;
    protected final String logTag = UserDataActivity.class.getSimpleName();
    /**
     * Every image path taken or picked on this screen. The last entry is the camera target file
     * that onActivityResult reads back, which is why the list is saved across recreation.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Absolute paths of compressed files, appended from the Luban success callback.
     */
    private ArrayList<String> compressedPaths = new ArrayList<>();
    /**
     * One shared filter array, applied to both the nickname and the address fields in initView.
     */
    private InputFilter[] inputFilters = {ListUtils.INPUT_FILTER};
    /**
     * Whether the gender choice row llSexValue is open; taps on userSex flip it.
     */
    private boolean sexPickerShown = false;
    private List<String> ageGroups = new ArrayList<>();
    private GridLayoutManager layoutManager;
    /**
     * Sent as "gender" by saveProfile; the first onResume sets it from the stored profile, and
     * picker taps change it.
     */
    private int gender = 0;//性别：0 保密  1 男  2 女
    private BaseQuickAdapter<String, BaseViewHolder> ageAdapter;
    /**
     * Position in ageGroups of the checked age chip, or -1 while none is checked; saveProfile
     * leaves out "ageGroup" at -1.
     */
    private int selectedAgeIndex = -1;
    /**
     * URL from the last successful avatar upload; while it stays empty, saveProfile resends the
     * stored avatar.
     */
    private String headImgUrl = "";
    private boolean profileLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, for example while the camera app was in front, restores the pending
        // camera path before the views are built, so the REQUEST_CAMERA result can still find it.
        if (savedInstanceState != null) {
            ArrayList<String> savedPaths = savedInstanceState.getStringArrayList("photoPaths");
            if (savedPaths != null) {
                photoPaths = savedPaths;
            }
        }
        setContentView(R.layout.activity_user_data);
        // Fills the view fields through UserDataActivity_ViewBinding and wires their taps to
        // onViewClicked; it must follow setContentView so the views exist.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("photoPaths", photoPaths);
    }

    private void initView() {

        // Labels are added in AgeRange declaration order, so a label's index in ageGroups is both
        // its grid position and the value kept in selectedAgeIndex.
        for (AgeRange ageRange : AgeRange.values()) {
            ageGroups.add(ageRange.getAge());
        }

        userDataTitle.setLeftTvClickListener(() -> {
            UserDataActivity.this.finish();
        });

        userAddress.setFilters(inputFilters);
        userNickname.setFilters(inputFilters);

        // Four age chips per row.
        layoutManager = new GridLayoutManager(this, 4);
        rvAgeSort.setLayoutManager(layoutManager);
        ageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_grid_ages, ageGroups) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                bindAge(helper, item);
            }

            // Shows one age label and, if it equals the stored profile's age group, checks it and
            // records its index. The click handler keeps a single chip checked. A tap on the
            // checked chip does nothing, and with no selection the tapped chip is simply checked.
            // Otherwise the old chip's holder is unchecked and the new one is checked. Example:
            // stored group at index 2, tap on index 5: chip 2 is unchecked, selectedAgeIndex
            // becomes 5 and chip 5 is checked.
            protected void bindAge(final BaseViewHolder helper, final String age) {

                helper.setText(R.id.item_ages, age);

                if (AppLike.loginBean != null && TextUtils.equals(AppLike.loginBean.getAgeGroup(), age)) {
                    helper.setChecked(R.id.item_ages, true);
                    selectedAgeIndex = ageGroups.indexOf(age);
                }

                helper.setOnClickListener(R.id.item_ages, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // indexOf gives the position of the first label equal to this one.
                        int position = ageGroups.indexOf(age);
                        if (selectedAgeIndex == position) {
                            return;
                        }

                        if (selectedAgeIndex == -1) {
                            selectedAgeIndex = position;
                            // Finds the holder of the chip laid out at that position through the
                            // layout manager, then flips its checked state directly without
                            // rebinding.
                            BaseViewHolder viewHolder = (BaseViewHolder) rvAgeSort.getChildViewHolder(layoutManager.findViewByPosition(position));
                            viewHolder.setChecked(R.id.item_ages, true);
                        } else {
                            BaseViewHolder viewHolder = (BaseViewHolder) rvAgeSort.getChildViewHolder(layoutManager.findViewByPosition(selectedAgeIndex));
                            viewHolder.setChecked(R.id.item_ages, false);
                            selectedAgeIndex = position;
                            viewHolder = (BaseViewHolder) rvAgeSort.getChildViewHolder(layoutManager.findViewByPosition(selectedAgeIndex));
                            viewHolder.setChecked(R.id.item_ages, true);
                        }
                    }
                });
            }

        };

        ageAdapter.onAttachedToRecyclerView(rvAgeSort);
        // Adds spacing between grid chips, with the values given to SpaceItemDecoration.
        rvAgeSort.addItemDecoration(new SpaceItemDecoration(15, 20));
        rvAgeSort.setAdapter(ageAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fills the fields on the first resume only, so returning from another screen keeps
        // unsaved edits.
        if (profileLoaded) {
            return;
        }
        profileLoaded = true;
        // A null avatar is passed to Glide as an empty string; the default head placeholder is
        // shown while loading, cropped to a circle.
        String avatar = AppLike.loginBean.getHeadImg() == null ? "" : AppLike.loginBean.getHeadImg();
        Glide.with(this).load(avatar)
                .placeholder(R.mipmap.defaulthead)
                .bitmapTransform(new CropCircleTransformation(this))
                .crossFade()
                .into(userDataHead);

        userNickname.setText(AppLike.loginBean.getNickName() == null ? "" : AppLike.loginBean.getNickName());

        userPhone.setText(AppLike.loginBean.getMobile() == null ? "" : AppLike.loginBean.getMobile());

        userAddress.setText(AppLike.loginBean.getAddress() != null ? AppLike.loginBean.getAddress() : "");

        // Maps the stored code to its label and to gender. A code other than 0, 1 or 2 leaves both
        // as they were: the laid-out label and gender 0.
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

    /**
     * Single click entry for every view bound in UserDataActivity_ViewBinding. The avatar image
     * and its row both open the photo sheet. A gender tap opens or closes the picker row, and
     * choosing male or female closes the row and sets both the label and the code. A save tap is
     * dropped when CommonUtil reports a quick repeat.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_data_head:
            case R.id.ll_user_head:
                showAvatarDialog();
                break;
            case R.id.user_sex:
                if (sexPickerShown) {
                    llSexValue.setVisibility(View.GONE);
                    sexPickerShown = false;
                    userSex.setSelected(false);
                } else {
                    llSexValue.setVisibility(View.VISIBLE);
                    sexPickerShown = true;
                    userSex.setSelected(true);

                    // Highlights the option that matches the current label; with the label 保密,
                    // neither option's selected state is changed.
                    if (userSex.getText().toString().trim().equals("男")) {
                        tvMale.setSelected(true);
                        tvFemale.setSelected(false);
                    } else if (userSex.getText().toString().trim().equals("女")) {
                        tvFemale.setSelected(true);
                        tvMale.setSelected(false);
                    }
                }
                break;
            case R.id.tv_male:
                llSexValue.setVisibility(View.GONE);
                sexPickerShown = false;
                userSex.setSelected(false);
                userSex.setText("男");
                gender = 1;
                break;
            case R.id.tv_female:
                llSexValue.setVisibility(View.GONE);
                sexPickerShown = false;
                userSex.setSelected(false);
                userSex.setText("女");
                gender = 2;
                break;
            case R.id.user_data_save:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                saveProfile();
                break;
        }
    }

    /**
     * 保存个人资料
     */
    private void saveProfile() {
        // Builds the full update map. The id and mobile come from the stored profile, the nickname
        // and address from the trimmed fields, and the gender from the field.
        Map<String, Object> property = new HashMap<>();
        property.put("id", AppLike.loginBean.getId());
        property.put("mobile", AppLike.loginBean.getMobile() != null ? AppLike.loginBean.getMobile() : "");
        property.put("nickName", userNickname.getText().toString().trim());

        // Sends the freshly uploaded avatar URL once an upload has finished, otherwise the stored
        // avatar.
        if (TextUtils.isEmpty(headImgUrl)) {
            property.put("headImg", AppLike.loginBean.getHeadImg());
        } else {
            property.put("headImg", headImgUrl);
        }

        property.put("gender", gender);

        // The age group is left out when no chip is checked, so the request has no "ageGroup" key.
        if (selectedAgeIndex != -1) {
            property.put("ageGroup", ageGroups.get(selectedAgeIndex));
        }

        property.put("address", userAddress.getText().toString().trim());

        ApiFactory.createYsqAppApi()
                .updateUserInfo(property)
                .enqueue(new BaseCallback<BaseBean<UserBean>>() {

                    @Override
                    protected void onSuccess(BaseBean<UserBean> baseBean) {
                        if (AppLike.DEBUG)
                            Log.e(logTag + "保存个人资料：", baseBean.toString());

                        // Code "0" means success. The returned user replaces the in-memory profile
                        // and is passed to AppLike.setLoginBean, a toast confirms, and the screen
                        // closes. Any other code shows the server message and keeps the screen
                        // open for another try.
                        if (baseBean.getCode().equals("0")) {
                            AppLike.loginBean = baseBean.getData();
                            if (AppLike.loginBean.getHeadImg() != null) {
                                Glide.with(UserDataActivity.this).load(AppLike.loginBean.getHeadImg())
                                        .placeholder(R.mipmap.defaulthead)
                                        .bitmapTransform(new CropCircleTransformation(UserDataActivity.this))
                                        .crossFade()
                                        .into(userDataHead);
                            }
                            AppLike.setLoginBean(AppLike.loginBean);
                            ToastUtil.showToast("保存成功！");
                            UserDataActivity.this.finish();
                        } else {
                            ToastUtil.showToast(baseBean.getMsg());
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
     * Opens an action sheet with two choices. Position 0 starts the camera, writing to a JPEG
     * named from the current time in yyyyMMddHHmmss form under FileUtil.JPG_DIR. Position 1 opens
     * MultiImageSelector for a single image with no camera tile. Each choice reports back to
     * onActivityResult under its own request code.
     */
    private void showAvatarDialog() {
        final String[] stringItems = {"拍照", "从相册选择图片"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                String photoTime;
                String photoName;
                String photoPath;
                switch (position) {
                    case 0:
                        photoTime = CommonUtil.formatCurrentTime("yyyyMMddHHmmss");
                        photoName = photoTime + ".jpg";
                        photoPath = FileUtil.JPG_DIR + "/" + photoName;

                        Uri imageUri;
                        //拍照
                        Intent openCameraIntent;
                        if (android.os.Build.VERSION.SDK_INT >= 24) {
                            openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            imageUri = FileUtil.getFileUri(UserDataActivity.this, new File(photoPath));
                        } else {
                            openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            imageUri = Uri.fromFile(new File(photoPath));
                        }
                        // The path is recorded before launch so onActivityResult can take it as
                        // the last entry, even after the activity has been recreated.
                        photoPaths.add(photoPath);
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        Log.e(logTag, "before take photo" + imageUri.toString());
                        startActivityForResult(openCameraIntent, REQUEST_CAMERA);
                        break;
                    case 1:
                        MultiImageSelector selector = MultiImageSelector.create();
                        selector.showCamera(false); // 是否显示摄像头
                        selector.count(1); // 最大选择图片数量
                        selector.multi();
                        selector.start(UserDataActivity.this, REQUEST_IMAGE);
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
            // Camera: on success only the last recorded path is compressed; on cancel that path is
            // removed from the list again.
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) { // 是否保存图片
                    ArrayList<String> path = new ArrayList<>();
                    path.clear();
                    path.add(photoPaths.get(photoPaths.size() - 1));
                    compressImages(path);
                } else {
                    photoPaths.remove(photoPaths.size() - 1);
                }
                break;
            case REQUEST_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    List<String> selectPaths = new ArrayList<>();
                    // The picker returns the chosen paths under "select_result". Each one is
                    // recorded, and the whole batch is compressed.
                    selectPaths.addAll(data.getStringArrayListExtra("select_result"));
                    Log.e(logTag, "一组图片： " + selectPaths.toString());

                    if (!selectPaths.isEmpty()) {
                        photoPaths.addAll(selectPaths);
                        compressImages((ArrayList<String>) selectPaths);
                    }
                }
                break;
        }
    }

    /**
     * Runs Luban on a new thread. Files of 100 KB or less are passed through as they are
     * (ignoreBy). Each resulting file is recorded and handed straight to uploadAvatar; a
     * compression error is only logged.
     */
    private void compressImages(final ArrayList<String> paths) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Luban.with(UserDataActivity.this)
                        .load(paths)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                String filePath = file.getAbsolutePath();
                                compressedPaths.add(filePath);
                                uploadAvatar(file);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(logTag, "压缩图片出错");
                            }
                        }).launch();
            }
        }).start();
    }

    /**
     * 上传图片
     */
    private void uploadAvatar(File file) {
        // Builds a multipart form with the file part (added only when a file is given) and fixed
        // fields: source "4", the current time in milliseconds, the creator id and the district
        // id.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // 给 multipart 请求添加文件
        if (file != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            builder.addFormDataPart("file", file.getName(), fileBody);
        }
        builder.addFormDataPart("source", "4");
        builder.addFormDataPart("timestamp", String.valueOf(System.currentTimeMillis()));
        builder.addFormDataPart("createBy", AppLike.loginBean.getId());
        builder.addFormDataPart("merchantDistrictId", AppLike.merchantDistrictId);
        builder.setType(MultipartBody.FORM);

        MultipartBody requestBody = builder.build();

        ApiFactory.createYsqAppApi()
                .uploadImage(requestBody)
                .enqueue(new BaseCallback<BaseBean<UpLoadResult>>() {

                    @Override
                    protected void onSuccess(BaseBean<UpLoadResult> baseBean) {
                        if (AppLike.DEBUG) Log.e(logTag + "上传头像：", baseBean.toString());

                        // On code "0" with a URL, the URL is kept for saveProfile and shown in the
                        // avatar view. The profile itself changes only when the user later saves;
                        // any other code changes nothing.
                        if (baseBean.getCode().equals("0")) {

                            if (baseBean.getData() != null && baseBean.getData().getUrl() != null) {
                                headImgUrl = baseBean.getData().getUrl();
                                Glide.with(UserDataActivity.this).load(baseBean.getData().getUrl())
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
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }
}
