/*
 * Shows the member-level explanation for the district held in AppLike.merchantDistrictId. Each
 * time the screen resumes, it fetches the level data and fills a title, a body text and a rounded
 * image. An error reply only shows a toast and leaves the views as they were.
 */
package com.torroren.ygzj.core.code;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.user.entity.UserLevelBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 会员等级说明
 */
public class MoreUserRightActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; each stays null before that call.
     */
    SuperTextView userLevelTitle;
    TextView tvUserLevelContent;
    TextView tvUserLevelTitle;
    ImageView imgUserLevel;

    protected final String tag = MoreUserRightActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_user_right);
        // Binding has to happen before initView, which sets a listener on userLevelTitle.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // Tapping the title's left text closes the screen.
        userLevelTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching in onResume reloads the data every time the screen comes back into view.
        loadUserLevel(AppLike.merchantDistrictId);
    }

    /**
     * 获取会员等级说明
     */
    private void loadUserLevel(String districtId) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi().getUserLevel(districtId)
                .enqueue(new BaseCallback<BaseBean<UserLevelBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserLevelBean> data) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "会员等级升降说明：", data.toString());
                        }
                        // A screen destroyed meanwhile (turned or closed) takes no image load.
                        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
                            // On versions below 17 the SDK test fails first, so isDestroyed, which
                            // those versions lack, is never called and the views are filled
                            // anyway.
                            return;
                        }

                        // Views are filled only for code "0" with non-null data; a null title or
                        // remark is shown as an empty string.
                        if ((data.getCode().equals("0")) && (data.getData() != null)) {
                            UserLevelBean userLevel = data.getData();

                            tvUserLevelTitle.setText(userLevel.getTitle() != null ? userLevel.getTitle() : "");
                            tvUserLevelContent.setText(userLevel.getRemark() != null ? userLevel.getRemark() : "");

                            // Glide is bound to the activity, and the image is drawn with all
                            // corners rounded at radius 30 over a placeholder.
                            Glide.with(MoreUserRightActivity.this)
                                    .load(userLevel.getImg() != null ? userLevel.getImg() : "")
                                    .placeholder(R.drawable.place_holder)
                                    .bitmapTransform(new RoundedCornersTransformation(MoreUserRightActivity.this, 30, 0, RoundedCornersTransformation.CornerType.ALL))
                                    .crossFade()
                                    .into(imgUserLevel);
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        // On error only a toast appears, and previously shown content stays in
                        // place.
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }
}
