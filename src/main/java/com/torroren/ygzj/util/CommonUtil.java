/*
 * Small static helpers: a guard that rejects taps that come too fast, date parsing and formatting
 * with SimpleDateFormat, money and distance formatting with BigDecimal half-up rounding, a version
 * check against SharedPreferences, and dp-to-pixel conversion. The tap guard keeps one timestamp
 * for the whole process, so every screen that calls it shares the same window.
 */
package com.torroren.ygzj.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.torroren.ygzj.AppLike;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具：防重复点击、时间格式化、金额格式化、版本号等。
 */
public class CommonUtil {

    private static final long DOUBLE_CLICK_INTERVAL = 500;
    /**
     * Static and shared, so a tap on one screen can make a tap on another within 500 ms count as a
     * double click.
     */
    private static long lastClickTime;

    /**
     * 距上次点击不足 500ms 返回 true
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // With lastClickTime at 1000 and now at 1300 this returns true and leaves lastClickTime
        // alone, so the window stays measured from the last accepted tap, not from the rejected
        // one.
        if (now - lastClickTime < DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 按 pattern 解析时间为毫秒，解析失败返回 0
     */
    public static long parseTimeToMillis(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            // A new SimpleDateFormat on every call, since the class is not thread-safe; the
            // default locale and time zone decide how time is read.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 保留两位小数，如 12.5 -> "12.50"
     */
    public static String formatDecimalString(double value) {
        // valueOf goes through the double's shortest decimal text, so 2.675 becomes 2.675 and
        // rounds to 2.68 instead of suffering binary error.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 当前时间按 pattern 格式化，pattern 为空时用 yyyyMMddHHmmss
     */
    public static String formatCurrentTime(String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }

    public static String formatTime(long millis, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyyMMddHHmmss";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 上次退出登录时记下的版本与当前版本不同（或从未记录）
     */
    public static boolean isVersionChanged(Context context) {
        String savedVersion = SpUtil.getUserDataString(context, "VERSION_NAME", "");
        // Compares with the version the app currently reports; a missing saved value also counts
        // as a change unless both sides match.
        return !TextUtils.equals(savedVersion, getAppVersionName());
    }

    /**
     * 中国大陆手机号：1 开头的 11 位数字
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static String getAppVersionName() {
        try {
            // Reads AppLike.appContext, so it must be set before this is called.
            return AppLike.appContext.getPackageManager()
                    .getPackageInfo(AppLike.appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int dp2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 is 27.5, plus 0.5 is 28.
        return (int) (dpValue * density + 0.5);
    }

    /**
     * 米转千米，保留两位小数；无法解析时返回空串
     */
    public static String formatToKilometers(String meters) {
        if (meters == null) {
            return "";
        }
        try {
            // Three decimal places of input shrink to two: "1234" gives "1.23", "1500" gives
            // "1.50"; text that is not a number, such as "12km", lands in the catch.
            return new BigDecimal(meters).divide(new BigDecimal(1000), 2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
