/*
 * Shows the membership-rights description, a cover image and text, for the current merchant
 * district, and links to MoreUserRightActivity. Each onResume shows a loading dialog and requests
 * the rights from the server. A successful reply with data fills the rounded cover and the text,
 * and a failed request shows a toast.
 */
package com.torroren.ygzj.core.code;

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
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.user.entity.UserRightBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class UserRightActivity extends BaseActivity {
    SuperTextView userRightTitle;
    ImageView userRightCover;
    TextView userRightContent;
    TextView tvMoreUserRight;

    protected final String logTag = UserRightActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_right);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The title bar's left text closes this screen.
        userRightTitle.setLeftTvClickListener(() -> {
            UserRightActivity.this.finish();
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
        super.onResume();
        // Reloads on every resume, so coming back from MoreUserRightActivity fetches the data
        // again.
        loadRights(AppLike.merchantDistrictId);
    }

    /**
     * 会员权益说明
     */
    private void loadRights(String districtId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getUserRight(districtId)
                .enqueue(new BaseCallback<BaseBean<UserRightBean>>() {

                    @Override
                    protected void onSuccess(BaseBean<UserRightBean> baseBean) {
                        if (AppLike.DEBUG)
                            Log.e(logTag + "会员权益说明：", baseBean.toString());
                        // A screen destroyed meanwhile (turned or closed) takes no image load.
                        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
                            return;
                        }

                        // Only code "0" with data fills the screen. A null image becomes an empty
                        // string, and null rights show empty text. The cover is drawn with all
                        // corners rounded at radius 30 and margin 0.
                        if (baseBean.getCode().equals("0") && baseBean.getData() != null) {
                            UserRightBean userRightBean = baseBean.getData();
                            Glide.with(UserRightActivity.this)
                                    .load(userRightBean.getImg() == null ? "" : userRightBean.getImg())
                                    .placeholder(R.drawable.place_holder)
                                    .bitmapTransform(new RoundedCornersTransformation(UserRightActivity.this, 30, 0, RoundedCornersTransformation.CornerType.ALL))
                                    .crossFade()
                                    .into(userRightCover);

                            userRightContent.setText(userRightBean.getRights() != null ? userRightBean.getRights() : "");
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
