/*
 * Shows the membership rights for the current merchant district: a cover image with rounded
 * corners and a block of rights text. The title's left button closes the screen, and the
 * more-rights link opens MoreUserRightActivity. On every onResume, including the first, the rights
 * for AppLike.merchantDistrictId are requested with a loading dialog shown. A successful response
 * fills the image and the text.
 */
package com.torroren.ygzj.core.user;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.user.entity.UserRightBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class UserRightActivity extends BaseActivity {

    SuperTextView userRightTitle;
    ImageView userRightCover;
    TextView userRightContent;
    TextView tvMoreUserRight;

    protected final String tag = UserRightActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_right);
        ButterKnife.bind(this);
        setupListeners();
    }

    private void setupListeners() {
        userRightTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        tvMoreUserRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserRightActivity.this, MoreUserRightActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        // Because the data is requested on each resume, returning from MoreUserRightActivity
        // fetches it again.
        super.onResume();
        loadRights(AppLike.merchantDistrictId);
    }

    private void loadRights(String districtId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getUserRights(districtId)
                .enqueue(new BaseCallback<BaseBean<UserRightBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserRightBean> response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "会员权益说明：", response.toString());
                        }
                        // A screen destroyed meanwhile (turned or closed) takes no image load.
                        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
                            return;
                        }
                        // Only code "0" with non-null data updates the views; any other response
                        // leaves the cover and text as they were.
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null) {
                                UserRightBean userRightBean = response.getData();
                                // Corners are rounded with radius 30 and margin 0 on all four
                                // corners; a null image URL is passed as an empty string.
                                Glide.with(UserRightActivity.this)
                                        .load(userRightBean.getImg() == null ? "" : userRightBean.getImg())
                                        .placeholder(R.drawable.place_holder)
                                        .bitmapTransform(new RoundedCornersTransformation(UserRightActivity.this, 30,
                                                0, RoundedCornersTransformation.CornerType.ALL))
                                        .crossFade()
                                        .into(userRightCover);
                                // Missing rights text is shown as an empty string.
                                userRightContent.setText(userRightBean.getRights() != null ? userRightBean.getRights() : "");
                            }
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        // Failures show the error message as a toast, and the views are not
                        // changed.
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }
}
