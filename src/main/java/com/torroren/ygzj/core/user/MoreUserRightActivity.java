/*
 * Shows user level information from the server (a title, a remark text and an image) for the
 * merchant district held in AppLike. Views are bound in onCreate, and every onResume sends a fresh
 * request, so the screen refreshes each time it returns to the foreground. The callback fills the
 * views only for a success code with a non-null data body.
 */
package com.torroren.ygzj.core.user;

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
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.core.user.entity.UserLevelBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MoreUserRightActivity extends BaseActivity {

    protected final String simpleName = MoreUserRightActivity.class.getSimpleName();

    SuperTextView userLevelTitle;
    TextView tvUserLevelContent;
    TextView tvUserLevelTitle;
    ImageView imgUserLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_user_right);
        // The four view fields are filled here by the matching binding class; initTitle has to run
        // after this call or userLevelTitle is still null.
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        userLevelTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                // The title bar's left text acts as a back button and closes this screen.
                MoreUserRightActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means coming back from another screen shows current data, at
        // the cost of one request per resume.
        loadUserLevel(AppLike.merchantDistrictId);
    }

    private void loadUserLevel(String districtId){
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getUserLevelInfo(districtId)
                .enqueue(new BaseCallback<BaseBean<UserLevelBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserLevelBean> bean) {
                        if (AppLike.DEBUG){
                            Log.e(simpleName + "会员等级升降说明：", bean.toString());
                        }
                        // A screen destroyed meanwhile (turned or closed) takes no image load.
                        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
                            return;
                        }
                        // Any code other than "0", or a null data body, leaves the views unchanged
                        // and shows the user nothing.
                        if(bean.getCode().equals("0") && bean.getData()!=null){
                            UserLevelBean data = bean.getData();
                            // A null title or remark is shown as empty text.
                            tvUserLevelTitle.setText(data.getTitle()!=null?data.getTitle():"");
                            tvUserLevelContent.setText(data.getRemark()!=null?data.getRemark():"");
                            // The image shows the placeholder while pending and is rounded with
                            // radius 30 and margin 0 on all corners.
                            Glide.with(MoreUserRightActivity.this)
                                    .load(data.getImg()!=null?data.getImg():"")
                                    .placeholder(R.drawable.place_holder)
                                    .bitmapTransform(new RoundedCornersTransformation(MoreUserRightActivity.this, 30, 0, RoundedCornersTransformation.CornerType.ALL))
                                    .crossFade()
                                    .into(imgUserLevel);
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        // The base error handling runs first, then the error message is also shown
                        // as a toast.
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

}
