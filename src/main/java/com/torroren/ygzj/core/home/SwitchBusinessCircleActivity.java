/*
 * Lists the business circles near the device and returns the tapped one to the caller. onCreate
 * sets up the list. On API 23 and above it checks or requests location and storage permission, and
 * it loads circles from the cached AppLike.location if one exists. Once permission is confirmed,
 * startLocationUpdates picks a provider, stores the last known location in AppLike.location,
 * registers the listener that keeps it current, and loads circles again, so the list can be
 * requested twice on one open. A tap returns the circle under "KEY_BCIRCLE" with result code 106.
 * onDestroy unregisters the listener.
 */
package com.torroren.ygzj.core.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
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

public class SwitchBusinessCircleActivity extends BaseActivity{
    protected final String tag = SwitchBusinessCircleActivity.class.getSimpleName();
    /**
     * Assigned by SwitchBusinessCircleActivity_ViewBinding during ButterKnife.bind in onCreate.
     */
    SuperTextView switchBcircleTitle;
    RecyclerView rvBcircle;

    private BaseQuickAdapter<BusinessCircle, BaseViewHolder> businessCircleAdapter;
    private List<BusinessCircle> businessCircles = new ArrayList<>();

    /**
     * Request code 107 matches the one used in requestLocationPermission. A grant starts location
     * updates; a denial only shows a toast.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 107) {
                Log.e("请求多个权限  onSucceed", grantedPermissions.toString());
                //权限申请获得后就开始定位与跟踪
                startLocationUpdates();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 判断权限是哪一组。
            if (requestCode == 107) {
                ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
            }
        }
    };

    /**
     * Created lazily in startLocationUpdates; onDestroy only removes updates when it has been
     * created.
     */
    private LocationManager locationManager;
    private String locationProvider;
    /**
     * Keeps the shared AppLike.location current while registered. Only non-null fixes are stored;
     * the other callbacks do nothing.
     */
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            /**
             * 记录实时坐标变更
             */
            if(location != null){
                AppLike.location = location;
            }
            if(AppLike.DEBUG)
                Log.e("实时定位：", location.toString());

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_business_circle);
        ButterKnife.bind(this);
        initViews();

        // Runtime permission requests only exist from API 23, so below that this path, and with it
        // startLocationUpdates, is not taken.
        if (Build.VERSION.SDK_INT >= 23) {
            //请求权限
            requestLocationPermission();
        }

        // Uses the location cached from earlier, so the list can show before a new fix arrives.
        if (AppLike.location != null)
            loadBusinessCircles(AppLike.location.getLatitude(), AppLike.location.getLongitude());
    }

    private void initViews() {
        switchBcircleTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                SwitchBusinessCircleActivity.this.finish();
            }
        });

        businessCircleAdapter = new BaseQuickAdapter<BusinessCircle, BaseViewHolder>(R.layout.item_business_circle, businessCircles) {
            @Override
            protected void convert(BaseViewHolder helper, BusinessCircle item) {
                bindBusinessCircle(helper, item);
            }

            protected void bindBusinessCircle(final BaseViewHolder helper, final BusinessCircle item) {
                helper.setText(R.id.item_Bcircle_name, item.getBcName() != null ? item.getBcName() : "");
                // The check mark appears only on the circle whose id equals
                // AppLike.merchantDistrictId; TextUtils.equals treats two nulls as equal. Both
                // branches set visibility because rows are recycled.
                if (TextUtils.equals(AppLike.merchantDistrictId, item.getId())) {
                    helper.setVisible(R.id.item_Bcircle_select, true);
                } else {
                    helper.setVisible(R.id.item_Bcircle_select, false);
                }
                // A null distance is passed to the formatter as an empty string, and " km" is
                // appended to whatever it returns.
                helper.setText(R.id.item_Bcircle_distance, CommonUtil.formatToKilometers(item.getDistance() != null ? item.getDistance() : "") + " km");
                helper.setOnClickListener(R.id.item_Bcircle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The launching intent is reused as the result data, carrying the chosen
                        // circle under "KEY_BCIRCLE" with result code 106.
                        Intent intent = getIntent();
                        intent.putExtra("KEY_BCIRCLE", item);
                        setResult(106, intent);
                        finish();
                    }
                });
            }
        };

        // Layout manager built with only a context, which gives the default vertical list.
        rvBcircle.setLayoutManager(new OKLinearLayoutManager(this));
        rvBcircle.setAdapter(businessCircleAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener so AppLike.location stops being updated once this screen is
        // gone.
        if (locationManager != null)
            locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    private void loadBusinessCircles(double lat, double lon) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getBusinessCircles(lat, lon).enqueue(new BaseCallback<BaseBean<List<BusinessCircle>>>() {
            @Override
            protected void onSuccess(BaseBean<List<BusinessCircle>> baseBean) {
                if (AppLike.DEBUG)
                    Log.e("商圈列表：", baseBean.toString());
                String code = baseBean.getCode();
                // businessCircles is refilled with the response items, while the adapter is handed
                // the response list itself.
                if (code.equals("0") && baseBean.getData() != null) {
                    businessCircles.clear();
                    businessCircles.addAll(baseBean.getData());
                    businessCircleAdapter.setNewData(baseBean.getData());
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    private void requestLocationPermission() {
        // Camera is part of the check but not of the request. Without camera, the request is made
        // even when location is already granted. When all three are granted, nothing is requested
        // and updates start at once.
        if (AndPermission.hasPermission(this, Permission.CAMERA)
                && AndPermission.hasPermission(this, Permission.STORAGE)
                && AndPermission.hasPermission(this, Permission.LOCATION)) {
            // 有权限了
            startLocationUpdates();
        } else {
            // 有权限没有通过，需要申请
            AndPermission.with(this)
                    .requestCode(107)
                    .permission(Permission.LOCATION, Permission.STORAGE)
                    .callback(permissionListener)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                            // Shows the library's rationale dialog, which lets the user continue
                            // or cancel the request.
                            AndPermission.rationaleDialog(SwitchBusinessCircleActivity.this, rationale).show();
                        }
                    })
                    .start();
        }
    }

    /**
     * 开始定位，请先检查权限
     */
    private void startLocationUpdates() {
        if (locationManager == null)
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // If either fine or coarse location is missing, nothing is registered, but a cached
        // AppLike.location still triggers a load below.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            /**
             *  权限授权在Activity启动时申请，此处不再处理，仅在此出注释说明
             */
        } else {
            /**
             * 根据设备获取最近的位置
             */
            locationProvider = chooseProvider(locationManager);
            // With no provider the cached location is kept. getLastKnownLocation can return null,
            // which replaces the cached location with null and skips the load below.
            if (!TextUtils.isEmpty(locationProvider))
                AppLike.location = locationManager.getLastKnownLocation(locationProvider);
            /**
             * 注册跟踪（位置变化时请求频率）
             */
            if (LocationManager.NETWORK_PROVIDER.equals(locationProvider)) {
                // Updates arrive at most every 3000 ms and only after at least 5 metres of
                // movement; the same limits apply to GPS.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 5, locationListener);
            } else if (LocationManager.GPS_PROVIDER.equals(locationProvider)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 5, locationListener);
            }
        }
        // Loads circles for whatever location is cached now, even if no provider was chosen.
        if (AppLike.location != null)
            loadBusinessCircles(AppLike.location.getLatitude(), AppLike.location.getLongitude());
    }

    /**
     * 选择可用的位置提供器，没有则返回 null
     */
    private String chooseProvider(LocationManager locationManager) {
        /**
         * 优先使用网络定位，其次 GPS
         */
        List<String> allProviders = locationManager.getProviders(true);
        // Only enabled providers are listed, so a switched-off provider is not chosen.
        if (allProviders.contains(LocationManager.NETWORK_PROVIDER)) {
            // Network location is preferred over GPS when both are enabled.
            return LocationManager.NETWORK_PROVIDER;
        } else if (allProviders.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        // When neither provider is enabled the user is told, and the null return makes
        // startLocationUpdates skip both the last-known lookup and the registration.
        ToastUtil.showToast("没有可用的位置提供器");
        return null;
    }
}
