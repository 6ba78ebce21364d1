/*
 * Shows the business circles near the device's last known location as a list and hands the one the
 * user taps back to the calling screen. onCreate binds the views and sets up the adapter over the
 * businessCircles list. On Android 6.0 and later it also asks for location and storage
 * permissions. onResume fetches the nearby list whenever AppLike.location is set. A successful
 * response replaces the rows, and the row whose id matches AppLike.merchantDistrictId is marked.
 * Tapping a row ends the screen with result code 106 and the chosen circle in the "KEY_BCIRCLE"
 * extra.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.home.entity.BusinessCircle;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

// 切换商圈
public class SwitchBusinessCircleActivity extends BaseActivity {

    SuperTextView switchBcircleTitle;// title
    RecyclerView rvBcircle;// 商圈列表

    /**
     * Row adapter built over businessCircles; convert below draws each row.
     */
    private BaseQuickAdapter<BusinessCircle, BaseViewHolder> businessCircleAdapter;
    /**
     * Starts empty, so the list shows no rows until the first load succeeds.
     */
    private List<BusinessCircle> businessCircles = new ArrayList<>();

    protected final String TAG = SwitchBusinessCircleActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_business_circle);
        // Must run before initViews, which calls methods on switchBcircleTitle and rvBcircle;
        // ButterKnife.bind creates the matching _ViewBinding, and that assigns both fields.
        ButterKnife.bind(this);
        initViews();
        // Runtime permission prompts exist only from API 23; below that, permissions are granted
        // at install time.
        if (Build.VERSION.SDK_INT >= 23)
            requestPermissions();
    }

    private void initViews() {

        // The title's left text acts as the back button.
        switchBcircleTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });

        // 商圈列表
        businessCircleAdapter = new BaseQuickAdapter<BusinessCircle, BaseViewHolder>(R.layout.item_business_circle, businessCircles) {
            @Override
            protected void convert(BaseViewHolder helper, final BusinessCircle businessCircle) {
                helper.setText(R.id.item_Bcircle_name, TextUtils.isEmpty(businessCircle.getBcName()) ? "" : businessCircle.getBcName());
                // TextUtils.equals treats two nulls as equal, so the mark also shows when both the
                // current district id and the item id are null.
                helper.setVisible(R.id.item_Bcircle_select, TextUtils.equals(AppLike.merchantDistrictId, businessCircle.getId()));
                // A missing distance is passed on as an empty string, and " km" is appended to
                // whatever formatToKilometers returns.
                helper.setText(R.id.item_Bcircle_distance,
                        CommonUtil.formatToKilometers(TextUtils.isEmpty(businessCircle.getDistance()) ? "" : businessCircle.getDistance()) + " km");

                helper.setOnClickListener(R.id.item_Bcircle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reuses the launching Intent, so any extras it arrived with go back with
                        // the result; putExtra needs BusinessCircle to be Parcelable or
                        // Serializable.
                        Intent intent = getIntent();
                        intent.putExtra("KEY_BCIRCLE", businessCircle);
                        setResult(106, intent);
                        finish();
                    }
                });
            }
        };
        rvBcircle.setLayoutManager(new OKLinearLayoutManager(this));
        rvBcircle.setAdapter(businessCircleAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the list; with no location
        // nothing is requested and the current rows stay.
        if (null != AppLike.location)
            loadBusinessCircles(AppLike.location.getLatitude(), AppLike.location.getLongitude());
    }

    /**
     * 获取附近商圈
     *
     * @param lat 纬度
     * @param lng 经度
     */
    private void loadBusinessCircles(final double lat, final double lng) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi().getNearbyBusinessCircles(lat, lng)// 获取附近商圈列表
                .enqueue(new BaseCallback<BaseBean<List<BusinessCircle>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<BusinessCircle>> resp) {
                        if (AppLike.DEBUG) Log.e("\u5546\u5708\u5217\u8868\uff1a", resp.toString());
                        // Only code "0" with non-null data updates the list; any other response
                        // leaves the previous rows in place.
                        if (resp.getCode().equals("0") && resp.getData() != null) {
                            businessCircles.clear();
                            businessCircles.addAll(resp.getData());
                            // The adapter receives the response list itself, while businessCircles
                            // keeps its own copy of the same items.
                            businessCircleAdapter.setNewData(resp.getData());
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        // Runs the base error handling first, then shows the error message as a
                        // toast.
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // Asks for both groups when either is missing; when both are already granted, nothing is
        // requested and permissionListener is not called.
        if (!AndPermission.hasPermission(this, Permission.LOCATION) || !AndPermission.hasPermission(this, Permission.STORAGE))
            AndPermission.with(this)
                    .requestCode(107)
                    .permission(Permission.LOCATION, Permission.STORAGE)
                    .callback(permissionListener)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(SwitchBusinessCircleActivity.this, rationale).show();
                        }
                    })
                    .start();
    }

    /**
     * Field initializers run at construction, so this listener is already set when onCreate calls
     * requestPermissions, even though it is declared later.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Granting only logs the list; loading circles depends on AppLike.location, not on
            // this outcome.
            if (requestCode == 107) {
                Log.e("\u8bf7\u6c42\u591a\u4e2a\u6743\u9650  onSucceed", grantedPermissions.toString());
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // A denial only shows a toast; the screen stays open.
            if (requestCode == 107) {// 请求多个权限
                ToastUtil.showToast("\u672a\u5168\u90e8\u6388\u6743\uff0c\u90e8\u5206\u529f\u80fd\u53ef\u80fd\u65e0\u6cd5\u6b63\u5e38\u8fd0\u884c");
            }
        }
    };
}
