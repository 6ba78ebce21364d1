/*
 * Opening screen that first requests runtime permissions and then, whichever way the user answers,
 * plays a zoom animation on the start image. When the animation ends, it asks the server for the
 * newest Android version. If the server's major.minor number is higher than the installed one, an
 * update dialog offers to download the APK and hand it to the system installer. No update, empty
 * data, a non-zero code, a network error, cancelling the dialog, a bad URL or a failed download
 * each open MainActivity and close this screen. A six-page guide pager is also prepared, while
 * showWelcomePage shows the start image and hides first_show.
 */
package com.torroren.ygzj.core.guide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.beiing.flikerprogressbar.FlikerProgressBar;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.FileUtil;
import com.torroren.ygzj.util.SpUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.adapter.GuiderAdapter;
import com.torroren.ygzj.core.home.entity.VersionBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.network.FileDownloader;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.YoungDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SplashActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    RelativeLayout first_show;

    ViewPager welcomeVP;

    Button start_Button;

    ImageView welcomPage;

    FlikerProgressBar downloadProgress;

    private GuiderAdapter guiderAdapter;

    private String appVersionName;      //本地保存的版本名称

    protected final String logTag = SplashActivity.class.getSimpleName();
    /**
     * Both outcomes of request 101 lead on to startEnterAnimation, so a refusal only adds a toast
     * before startup continues.
     */
    private PermissionListener permissionListener=new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调
            if (requestCode == 101) {   //多个权限同时申请，结果在这里返回
                Log.e("请求多个权限  onSucceed", grantPermissions.toString());
                startEnterAnimation();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调
            if (requestCode == 101) {
                ToastUtil.showToast("未全部授权，部分功能可能无法正常运行");
                startEnterAnimation();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // This comes first because the rest of startup waits for the permission result; only its
        // callback starts the animation that leads to the version check.
        requestPermissions();       //申请运行权限
        // Publishes the stored login to the static AppLike.loginBean, which SetUserHeadActivity's
        // Skip action reads.
        AppLike.loginBean = AppLike.getLoginBean();
        // Defaults to "" when nothing is stored, and is used only in the downloaded APK's file
        // name.
        appVersionName = SpUtil.getUserDataString(this,"VERSION_NAME","");

        ArrayList<Integer> pagerData = new ArrayList<>();
        pagerData.add(R.drawable.gd1);
        pagerData.add(R.drawable.gd2);
        pagerData.add(R.drawable.gd3);
        pagerData.add(R.drawable.gd4);
        pagerData.add(R.drawable.gd5);
        pagerData.add(R.drawable.gd6);

        guiderAdapter = new GuiderAdapter(this, pagerData);

        //欢迎页显示
        showWelcomePage();
    }

    @Override
    protected void onResume() {
        super.onResume();

        welcomeVP.setAdapter(guiderAdapter);
    }

    /**
     * 欢迎首页
     */
    private void showWelcomePage() {
        welcomPage.setVisibility(View.VISIBLE);
        first_show.setVisibility(View.GONE);
    }

    /**
     * 首页执行动画
     */
    private void startEnterAnimation() {
        //enlarge
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.enlarge);
        // setFillAfter keeps the enlarged end frame on screen while the version check runs,
        // instead of snapping back.
        animation.setFillAfter(true);
        welcomPage.startAnimation(animation);
        // The listener can be attached right after startAnimation because the animation only
        // advances on later frames.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // Sends type ANDROID with an empty version code; the update decision is made here
                // by comparing the returned version with CommonUtil.getAppVersionName().
                checkVersion("ANDROID","");
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * 跳转首页
     */
    private void goToMain(){
        startActivity(new Intent(SplashActivity.this,MainActivity.class));
        // finish removes the splash screen from the back stack, so pressing Back in MainActivity
        // does not return here.
        finish();
    }

    /**
     * 检查新版本
     */
    private void checkVersion(String versionType, String versionCode) {
        LoadingDialog.show(this);
        Call<BaseBean<VersionBean>> versionBeanCall = ApiFactory.createYsqAppApi().getVersion(versionType, versionCode);
        versionBeanCall.enqueue(new BaseCallback<BaseBean<VersionBean>>() {
            @Override
            protected void onSuccess(BaseBean<VersionBean> versionBeanBaseBean) {
                if (AppLike.DEBUG) Log.e("检查新版本：", versionBeanBaseBean.toString());
                if (versionBeanBaseBean.getCode().equals("0")) {
                    if (versionBeanBaseBean.getData()!=null) {
                        VersionBean versionBean = versionBeanBaseBean.getData();

                        // For example, a server version of "1.3.0" gives 1.3 and an installed
                        // "1.2.5" gives 1.2, and since 1.2 < 1.3 the dialog is shown; equal or
                        // lower values go straight to MainActivity.
                        double versionNewName = versionNumber(versionBean.getVersion());
                        double versionOldName = versionNumber(CommonUtil.getAppVersionName());

                        if (versionOldName < versionNewName) {
                            showUpdateDialog(versionBean);
                        } else {
                            //跳转首页
                            goToMain();
                        }
                    } else {
                        //跳转首页
                        goToMain();
                    }
                } else {
                    //跳转首页
                    goToMain();
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());

                //跳转首页
                goToMain();
            }
        });
    }

    /**
     * The version name as the decimal number major.minor (2.36 for versionCode 236). Further parts,
     * such as the patch of 2.37.1, are left out.
     */
    private static double versionNumber(String name) {
        String[] parts = name.split("\\.");
        return Double.parseDouble(parts.length > 1 ? parts[0] + "." + parts[1] : parts[0]);
    }

    /**
     * 显示应用更新对话框
     */
    private void showUpdateDialog(final VersionBean versionBean) {
        final YoungDialog youngDialog = new YoungDialog(this);
        youngDialog.setTitle("");
        youngDialog.setCloseHidden(true);
        youngDialog.setContent("检测到有新版本，是否立即更新？");
        if (versionBean.isForceUpdate()) {
            youngDialog.setButtons(YoungDialog.TYPE_SINGLE,"","");
        } else {
            youngDialog.setButtons(YoungDialog.TYPE_DOUBLE,"","");
        }
        youngDialog.show();
        // Cancelling moves on to MainActivity, while confirming downloads the APK from the
        // version's update path.
        youngDialog.setCancelListener(new YoungDialog.CancelListener() {
            @Override
            public void onCancel() {
                youngDialog.dismiss();
                //跳转首页
                goToMain();
            }
        });
        youngDialog.setConfirmListener(new YoungDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                youngDialog.dismiss();
                downloadApk(versionBean.getUpdatePath());
            }
        });
    }

    /**
     * 下载APK
     */
    private void downloadApk(String apkUrl) {
        if (!URLUtil.isNetworkUrl(apkUrl)) { //验证当前更新的文件路径是否有效
            Log.e("文件路径错误", apkUrl);
            ToastUtil.showToast("下载地址错误，下次更新！");
            goToMain();
        } else {
            //显示进度条
            LoadingDialog.show(this);
            downloadProgress.setVisibility(View.VISIBLE);
            // The file is saved in FileUtil.APK_DIR, named from the stored version name, an
            // underscore, the current milliseconds and a fixed suffix, so an empty stored name
            // gives a name starting with "_". The milliseconds keep repeated downloads from
            // sharing a name.
            FileDownloader.download(apkUrl, FileUtil.APK_DIR, appVersionName + "_" + System.currentTimeMillis()+"HiBusiness.apk", new FileDownloader.DownloadListener() {
                @Override
                public void onSuccess(File file) {
                    //下载文件成功
                    installApk(getApplicationContext(), file);
                }

                @Override
                public void onError(String errorMsg) {
                    Log.e(logTag, "" + errorMsg);
                    ToastUtil.showToast("下载失败，请下次重试");
                    goToMain();
                }

                @Override
                public void onProgress(float progress, long total) {
                    // The progress value is scaled by 100 before it reaches the bar, so for
                    // example 0.42 shows as 42.
                    downloadProgress.setProgress(progress * 100f);
                    if (progress * 100f == total * 100){
                        downloadProgress.finishLoad();
                    }
                }
            });
        }
    }

    /**
     * 安装APK
     */
    private void installApk(Context context, File file) {
        // setFlags replaces all flags, so the API 24+ branch combines the read grant and NEW_TASK
        // in one call. NEW_TASK is needed in both branches because the context passed in is the
        // application context, not an Activity.
        Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        if (Build.VERSION.SDK_INT < 24) {
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(FileUtil.getFileUri(context, file), "application/vnd.android.package-archive");
        }
        context.startActivity(installIntent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Shows the start button only on the last page; with a count of 6, getCount() - 2 is 4, so
        // only position 5 passes.
        if (position > guiderAdapter.getCount() - 2) {
            start_Button.setVisibility(View.VISIBLE);
        } else {
            start_Button.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 申请运行权限
     */
    private void requestPermissions() {
        // The same request as in SetUserHeadActivity; request code 101 must match the check in
        // permissionListener, or the app never moves past the splash screen.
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
                        AndPermission.rationaleDialog(SplashActivity.this, rationale).show();
                    }
                })
                .start();
    }

}
